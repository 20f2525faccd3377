/*
 * Inflates the browser fragment layout and resolves its find bar, shortcut grid, web view
 * container, progress bar and home view. Unlike the other bindings, inflate takes a parent, so the
 * root gets real layout parameters and can optionally be added to that parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_fragment_main.xml. BrowserFragment: shortcut grid, web container, progress and find bar.
 */
public final class FragmentMainBinding {

    private final View rootView;
    public final View findBar;
    public final EditText findInput;
    public final View findNextButton;
    public final View findCloseButton;
    public final View findBarIcon;
    public final View findNextLayout;
    public final RecyclerView sitesRecycler;
    /**
     * Typed as FrameLayout, so a caller can add child views to it directly.
     */
    public final FrameLayout webViewContainer;
    public final ProgressBar progressBar;
    public final View homeView;

    private FragmentMainBinding(View rootView) {
        this.rootView = rootView;
        findBar = rootView.findViewById(R.id.findBar);
        findInput = rootView.findViewById(R.id.findInput);
        findNextButton = rootView.findViewById(R.id.findNextButton);
        findCloseButton = rootView.findViewById(R.id.findCloseButton);
        findBarIcon = rootView.findViewById(R.id.findBarIcon);
        findNextLayout = rootView.findViewById(R.id.findNextLayout);
        sitesRecycler = rootView.findViewById(R.id.sitesRecycler);
        webViewContainer = rootView.findViewById(R.id.webViewContainer);
        progressBar = rootView.findViewById(R.id.progressBar);
        homeView = rootView.findViewById(R.id.homeView);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build LayoutParams from the root's layout_ attributes.
        // Attaching is done by hand below, so inflate returns the root itself rather than the
        // parent.
        View root = inflater.inflate(R.layout.browser_fragment_main, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException. A parent that already holds views gains this root as its last
        // child.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMainBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
