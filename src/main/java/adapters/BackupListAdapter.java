/*
 * Shows each backup file path as a list row with its file name and a delete icon. Tapping the icon
 * deletes that file from disk and, on success, closes the restore dialog held statically by
 * BackupRestoreActivity and shows a toast.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.core.DisplayUtils;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.BackupRestoreActivity;

public class BackupListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> backupPaths;
    LayoutInflater inflater = null;

    public BackupListAdapter(Context context, ArrayList<String> backupPaths) {
        this.context = context;
        this.backupPaths = backupPaths;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.backupPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path, so callers that need the path must
        // index backupPaths themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled view is passed in, and it has no parent. The
            // child widgets are looked up again on every call.
            view = this.inflater.inflate(R.layout.restore_backup_adapter_items, null);
        }
        // The screen size is refreshed before setViewSize scales the row to 750 by 140 and the
        // icon to 60 by 60 in DisplayUtils' own units.
        DisplayUtils.initScreenSize(this.context);
        LinearLayout rowLayout = view.findViewById(R.id.lay_restore);
        ImageView deleteIcon = view.findViewById(R.id.ic_delete);
        TextView nameText = view.findViewById(R.id.tv_name);
        DisplayUtils.setViewSize(rowLayout, 750, 140, true);
        DisplayUtils.setViewSize(deleteIcon, 60, 60, true);
        // Only the last path segment is shown. For example, "/sdcard/Backups/vault_1.zip" appears
        // as "vault_1.zip".
        nameText.setText(new File(this.backupPaths.get(position)).getName());
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from bind time and reads the path again when the
                // icon is tapped.
                File file = new File(BackupListAdapter.this.backupPaths.get(position));
                // Deletion runs only when the file exists, and the dialog closes with the toast only
                // when it was removed.
                if (file.exists() && file.delete()) {
                    BackupRestoreActivity.restoreDialog.dismiss();
                    Toast.makeText(BackupListAdapter.this.context, "Backup Deleted Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
