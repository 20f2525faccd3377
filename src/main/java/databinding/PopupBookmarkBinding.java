/*
 * Inflates the bookmark popup detached and resolves its layout, its divider and the edit and
 * delete buttons once. A caller shows getRoot in a popup and wires the two buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/popup_bookmark.xml. The popup a long press on a
 * bookmark opens (edit, delete).
 */
public final class PopupBookmarkBinding {

    private final View rootView;
    public final View popupLayout;
    public final View divider;
    public final View editButton;
    public final View deleteButton;

    private PopupBookmarkBinding(View rootView) {
        this.rootView = rootView;
        popupLayout = rootView.findViewById(R.id.popupLayout);
        divider = rootView.findViewById(R.id.divider);
        editButton = rootView.findViewById(R.id.editButton);
        deleteButton = rootView.findViewById(R.id.deleteButton);
    }

    public static PopupBookmarkBinding inflate(LayoutInflater inflater) {
        // Built without a parent, so the root's layout_ attributes are ignored until whatever
        // displays it supplies LayoutParams.
        return new PopupBookmarkBinding(inflater.inflate(R.layout.popup_bookmark, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
