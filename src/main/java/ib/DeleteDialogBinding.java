/*
 * Inflates the shared delete confirmation layout detached and resolves its title and message text
 * views, yes and no buttons and decoration once. Callers set the texts for the item being deleted
 * and react to the two buttons.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/delete_dialog.xml. The delete confirmation of the
 * bookmark, history and preview screens.
 */
public final class DeleteDialogBinding {

    private final View rootView;
    /**
     * TextView fields let each calling screen put its own title and message into the one layout.
     */
    public final TextView titleText;
    public final TextView messageText;
    public final View yesButton;
    public final View noButton;
    public final View dialogLayout;
    public final View iconFrame;
    public final View icon;

    private DeleteDialogBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.titleText);
        messageText = rootView.findViewById(R.id.messageText);
        yesButton = rootView.findViewById(R.id.yesButton);
        noButton = rootView.findViewById(R.id.noButton);
        dialogLayout = rootView.findViewById(R.id.dialogLayout);
        iconFrame = rootView.findViewById(R.id.iconFrame);
        icon = rootView.findViewById(R.id.icon);
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater) {
        // Null parent, so the root's layout_ attributes apply only once the dialog attaches it.
        return new DeleteDialogBinding(inflater.inflate(R.layout.delete_dialog, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
