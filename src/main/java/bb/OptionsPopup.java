/*
 * Adds nothing to PopupWindow. The no-argument constructor leaves content, size and focus at
 * PopupWindow's defaults.
 */
package bb;

import android.widget.PopupWindow;

/**
 * The options menu of the notes list. The caller inflates R.layout.more_option_layout, sets it as
 * the content view and shows the popup under its option button.
 */
public class OptionsPopup extends PopupWindow {

    public OptionsPopup() {
        super();
    }
}
