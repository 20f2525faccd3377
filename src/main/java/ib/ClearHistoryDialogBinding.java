/*
 * Inflates the clear-history confirmation layout detached and resolves its container, yes and no
 * buttons, icon and title once. Callers put getRoot in a dialog and act on the two button clicks.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/clear_history_dialog.xml. The "clear all history"
 * confirmation of the history and settings screens.
 */
public final class ClearHistoryDialogBinding {

    private final View rootView;
    public final View dialogLayout;
    public final View yesButton;
    public final View noButton;
    public final View iconFrame;
    public final View icon;
    public final View titleText;

    private ClearHistoryDialogBinding(View rootView) {
        this.rootView = rootView;
        dialogLayout = rootView.findViewById(R.id.dialogLayout);
        yesButton = rootView.findViewById(R.id.yesButton);
        noButton = rootView.findViewById(R.id.noButton);
        iconFrame = rootView.findViewById(R.id.iconFrame);
        icon = rootView.findViewById(R.id.icon);
        titleText = rootView.findViewById(R.id.titleText);
    }

    public static ClearHistoryDialogBinding inflate(LayoutInflater inflater) {
        // Each inflate gives a fresh tree. A view can have only one parent, so a root already
        // placed in one dialog cannot be added to another.
        return new ClearHistoryDialogBinding(inflater.inflate(R.layout.clear_history_dialog, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
