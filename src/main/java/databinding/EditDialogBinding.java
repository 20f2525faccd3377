/*
 * Inflates the bookmark edit dialog detached and resolves its inputs, buttons and decoration views
 * once. Callers prefill titleInput and urlInput, read them back on save, and give getRoot to a
 * dialog as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/edit_dialog.xml. The dialog that edits a bookmark's
 * title and url.
 */
public final class EditDialogBinding {

    private final View rootView;
    /**
     * Typed as EditText so callers can call getText and setText without casting; both fields are
     * null if the layout lacks the id.
     */
    public final EditText titleInput;
    public final EditText urlInput;
    public final View dialogLayout;
    public final View titleInputLayout;
    public final View urlInputLayout;
    public final View saveButton;
    public final View cancelButton;
    public final View iconBackground;
    public final View icon;
    public final View headerText;

    private EditDialogBinding(View rootView) {
        this.rootView = rootView;
        titleInput = rootView.findViewById(R.id.titleInput);
        urlInput = rootView.findViewById(R.id.urlInput);
        dialogLayout = rootView.findViewById(R.id.dialogLayout);
        titleInputLayout = rootView.findViewById(R.id.titleInputLayout);
        urlInputLayout = rootView.findViewById(R.id.urlInputLayout);
        saveButton = rootView.findViewById(R.id.saveButton);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        iconBackground = rootView.findViewById(R.id.iconBackground);
        icon = rootView.findViewById(R.id.icon);
        headerText = rootView.findViewById(R.id.headerText);
    }

    public static EditDialogBinding inflate(LayoutInflater inflater) {
        // The dialog layout is built without a parent, so its root size attributes take effect
        // only once the dialog window attaches it.
        return new EditDialogBinding(inflater.inflate(R.layout.edit_dialog, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
