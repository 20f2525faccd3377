/*
 * Copies the vault's three SQLite stores, named in STORES, into one zip and can put them back from
 * such a zip. backup writes one entry per existing store file into a timestamped file in the
 * private Backup folder. showRestoreDialog lists those files newest first. restore reads the
 * chosen zip fully into memory, then deletes every store and writes back those it found. The
 * calculator lock flag follows the same stop/resume rule as the other vault screens.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import adapters.BackupListAdapter;
import data.CalculatorView;
import database.ContactHider;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Backup writes the vault's stores (hidden contacts, notes and safe passwords, each an SQLite file
 * that its class opens and closes per call) into one dated zip in the app's Backup folder. Restore
 * lists those zips in restoreDialog; choosing one puts the stores back as they were.
 */
public class BackupRestoreActivity extends AppCompatActivity {

    /** The open restore list; BackupListAdapter dismisses it when a backup is deleted. */
    public static Dialog restoreDialog;

    /**
     * Each name is both a database file name and the zip entry name that holds it; restore accepts
     * no other entry names.
     */
    static final String[] STORES = {CalculatorView.DATABASE_NAME, xa.ContactHider.NOTES_DATABASE, ContactHider.DB_NAME};

    Context context;
    /**
     * Armed by every onStop and consumed by the next onResume.
     */
    boolean showCalculatorOnResume = false;

    @Override
    public void onBackPressed() {
        // Like the sibling vault screens: the hub finished when it opened this one.
        startActivity(new Intent(getApplicationContext(), VaultOptionMainActivity.class));
        // The base onBackPressed is not called; finishing here after starting the hub is enough.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;

        findViewById(R.id.btn_take_backup).setOnClickListener(v -> backup());
        findViewById(R.id.btn_restore_backup).setOnClickListener(v -> showRestoreDialog());
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
    }

    private File backupFolder() {
        // The folder is inside the app's private files directory, and mkdirs is a no-op when it
        // already exists.
        File folder = new File(getFilesDir(), "Backup");
        folder.mkdirs();
        return folder;
    }

    private void backup() {
        // The pattern uses Locale.US so the digits are ASCII, and its fixed-width fields make the
        // file names sort by time.
        File file = new File(backupFolder(),
                "Backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".zip");
        // try-with-resources closes the zip even when a copy fails; the catch then deletes the
        // half-written file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // A store that was never opened has no file yet: it is empty, and so is its restore.
            for (String store : STORES) {
                File db = getDatabasePath(store);
                if (db.exists()) {
                    zip.putNextEntry(new ZipEntry(store));
                    try (InputStream in = new FileInputStream(db)) {
                        copy(in, zip);
                    }
                    zip.closeEntry();
                }
            }
            Toast.makeText(context, getString(R.string.applock_backup_done, file.getName()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            file.delete();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showRestoreDialog() {
        ArrayList<String> paths = new ArrayList<>();
        // Every file in the folder is listed, whatever its name.
        for (File file : backupFolder().listFiles()) {
            paths.add(file.getAbsolutePath());
        }
        if (paths.isEmpty()) {
            Toast.makeText(context, R.string.applock_no_backup, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dated names sort by time: newest first.
        Collections.sort(paths, Collections.reverseOrder());
        // The dialog is kept in a static field so BackupListAdapter can dismiss it.
        restoreDialog = new Dialog(context);
        restoreDialog.setContentView(R.layout.dialog_restore_backup);
        ListView list = restoreDialog.findViewById(R.id.lv_backups);
        list.setAdapter(new BackupListAdapter(context, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the restore runs, so a failure only shows a toast.
            restoreDialog.dismiss();
            try {
                // The position indexes the same sorted list the adapter shows.
                restore(paths.get(position));
                Toast.makeText(context, R.string.applock_restore_done, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        restoreDialog.show();
    }

    private void restore(String path) throws IOException {
        // The whole backup is read before any store is replaced, so a broken file changes nothing.
        HashMap<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Entries with any other name are skipped, so only the three database paths are
                // ever written.
                if (Arrays.asList(STORES).contains(entry.getName())) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    copy(zip, data);
                    files.put(entry.getName(), data.toByteArray());
                }
            }
        }
        // A store missing from the backup is still deleted and left without a file, so it comes
        // back empty.
        for (String store : STORES) {
            // deleteDatabase also drops the journal files, which would not match the restored file.
            deleteDatabase(store);
            if (files.containsKey(store)) {
                File db = getDatabasePath(store);
                // The databases directory may not exist yet if no store was ever opened.
                db.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(db)) {
                    out.write(files.get(store));
                }
            }
        }
    }

    /**
     * Copies with a 64 KiB buffer until read stops returning data. On a ZipInputStream that is the
     * end of the current entry only.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    // Like the other vault screens: after any stop, the next resume shows the calculator lock.
    @Override
    protected void onResume() {
        if (showCalculatorOnResume) {
            showCalculatorOnResume = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        showCalculatorOnResume = true;
    }
}
