/*
 * Inflates the menu sheet layout detached and resolves its container and nine action buttons once.
 * Callers place getRoot in the sheet and attach click handlers to the buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_menu_sheet.xml. The menu bottom sheet of the browser's main screen.
 */
public final class MenuSheetBinding {

    private final View rootView;
    /**
     * findViewById also checks the view it is called on. So sheetContainer is the root itself if
     * the id sits on the top element, and an inner view otherwise.
     */
    public final View sheetContainer;
    public final View privateModeButton;
    public final View bookmarksButton;
    public final View historyButton;
    public final View openNewTabButton;
    public final View screenshotButton;
    public final View clearDataButton;
    public final View addTabButton;
    public final View settingsButton;
    public final View myCreationButton;

    private MenuSheetBinding(View rootView) {
        this.rootView = rootView;
        sheetContainer = rootView.findViewById(R.id.sheetContainer);
        privateModeButton = rootView.findViewById(R.id.privateModeButton);
        bookmarksButton = rootView.findViewById(R.id.bookmarksButton);
        historyButton = rootView.findViewById(R.id.historyButton);
        openNewTabButton = rootView.findViewById(R.id.openNewTabButton);
        screenshotButton = rootView.findViewById(R.id.screenshotButton);
        clearDataButton = rootView.findViewById(R.id.clearDataButton);
        addTabButton = rootView.findViewById(R.id.addTabButton);
        settingsButton = rootView.findViewById(R.id.settingsButton);
        myCreationButton = rootView.findViewById(R.id.myCreationButton);
    }

    public static MenuSheetBinding inflate(LayoutInflater inflater) {
        // Each call builds a new tree, so one binding serves one sheet instance.
        return new MenuSheetBinding(inflater.inflate(R.layout.browser_menu_sheet, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
