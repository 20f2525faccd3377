/*
 * Inflates the browser main layout detached and resolves twenty-six views once: the URL field, tab
 * counter, top and bottom bar buttons with their icons, and the FrameLayout that hosts the page
 * fragment. Callers install getRoot as the activity content, then read and wire these final
 * fields. No field is reassigned, so views swapped into the tree later are not seen here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_main.xml. The browser's main screen: URL bar, bottom bar and the fragment container.
 */
public final class MainBinding {

    private final View rootView;
    /**
     * Typed as EditText so the URL text can be read and replaced without a cast.
     */
    public final EditText urlEditText;
    public final TextView tabCountText;
    public final ImageView bookmarkIcon;
    public final ImageView searchButton;
    public final ImageView reloadButton;
    /**
     * The bar's clickable holders are plain View fields. The separate ImageView icon fields
     * further down give typed access to their images.
     */
    public final View homeButton;
    public final View backButton;
    public final View refreshButton;
    public final View exitButton;
    public final View vpnButton;
    public final View bookmarkButton;
    public final View menuButton;
    public final View tabsButton;
    public final View topBar;
    public final View urlBar;
    public final View searchLayout;
    public final View bottomBar;
    public final View divider;
    public final ImageView exitIcon;
    public final ImageView urlIcon;
    public final ImageView backIcon;
    public final ImageView refreshIcon;
    public final ImageView homeIcon;
    public final ImageView vpnIcon;
    public final ImageView menuIcon;
    /**
     * Typed as FrameLayout; a fragment can be placed in it through the id R.id.fragmentContainer.
     */
    public final FrameLayout fragmentContainer;

    private MainBinding(View rootView) {
        // inflate builds the whole layout before the constructor runs, so every lookup sees the
        // complete tree. A missing id yields null, and an id on a view of another class throws
        // ClassCastException here.
        this.rootView = rootView;
        urlEditText = rootView.findViewById(R.id.urlEditText);
        tabCountText = rootView.findViewById(R.id.tabCountText);
        bookmarkIcon = rootView.findViewById(R.id.bookmarkIcon);
        searchButton = rootView.findViewById(R.id.searchButton);
        reloadButton = rootView.findViewById(R.id.reloadButton);
        homeButton = rootView.findViewById(R.id.homeButton);
        backButton = rootView.findViewById(R.id.backButton);
        refreshButton = rootView.findViewById(R.id.refreshButton);
        exitButton = rootView.findViewById(R.id.exitButton);
        vpnButton = rootView.findViewById(R.id.vpnButton);
        bookmarkButton = rootView.findViewById(R.id.bookmarkButton);
        menuButton = rootView.findViewById(R.id.menuButton);
        tabsButton = rootView.findViewById(R.id.tabsButton);
        topBar = rootView.findViewById(R.id.topBar);
        urlBar = rootView.findViewById(R.id.urlBar);
        searchLayout = rootView.findViewById(R.id.searchLayout);
        bottomBar = rootView.findViewById(R.id.bottomBar);
        divider = rootView.findViewById(R.id.divider);
        exitIcon = rootView.findViewById(R.id.exitIcon);
        urlIcon = rootView.findViewById(R.id.urlIcon);
        backIcon = rootView.findViewById(R.id.backIcon);
        refreshIcon = rootView.findViewById(R.id.refreshIcon);
        homeIcon = rootView.findViewById(R.id.homeIcon);
        vpnIcon = rootView.findViewById(R.id.vpnIcon);
        menuIcon = rootView.findViewById(R.id.menuIcon);
        fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // Null parent: the root is not attached, and its layout_ attributes are ignored until a
        // parent supplies LayoutParams.
        return new MainBinding(inflater.inflate(R.layout.browser_main, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
