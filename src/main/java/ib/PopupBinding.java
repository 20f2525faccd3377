/*
 * Inflates the history screen's popup layout detached and resolves its container and the
 * clear-history and settings buttons. Callers wire these before showing getRoot.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/popup_history.xml. The history screen's "more"
 * popup (clear all, settings).
 */
public final class PopupBinding {

    private final View rootView;
    public final View popupLayout;
    public final View clearHistoryButton;
    public final View settingsButton;

    private PopupBinding(View rootView) {
        this.rootView = rootView;
        popupLayout = rootView.findViewById(R.id.popupLayout);
        // Lookups include the root itself, so popupLayout is the root when the layout puts that id
        // on its top element.
        clearHistoryButton = rootView.findViewById(R.id.clearHistoryButton);
        settingsButton = rootView.findViewById(R.id.settingsButton);
    }

    public static PopupBinding inflate(LayoutInflater inflater) {
        return new PopupBinding(inflater.inflate(R.layout.popup_history, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
