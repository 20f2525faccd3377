/*
 * Inflates the history screen layout detached and resolves eighteen views once. These are the
 * history RecyclerView, a search bar with its input and close control, header buttons with their
 * icons, and an empty-state text and image. Callers install getRoot as content, give the list an
 * adapter and wire the remaining fields.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/history_data.xml. The history screen of
 * HistoryDataActivity.
 */
public final class HistoryDataBinding {

    private final View rootView;
    /**
     * Typed as RecyclerView so a caller can set its adapter and layout manager without a cast.
     */
    public final RecyclerView historyList;
    /**
     * An EditText, so the query text can be read and cleared directly.
     */
    public final EditText searchInput;
    public final View searchBar;
    public final View title;
    public final View header;
    public final View moreButton;
    public final View searchButton;
    public final View backButton;
    public final View deleteButton;
    public final View closeSearchButton;
    public final View backIcon;
    public final View moreIcon;
    public final View deleteIcon;
    public final View searchIcon;
    public final View searchBarIcon;
    public final View closeSearchIcon;
    /**
     * Plain View fields: only visibility and click handlers are reachable without a cast.
     */
    public final View emptyText;
    public final View emptyImage;

    private HistoryDataBinding(View rootView) {
        // Each lookup runs once, here. A missing id leaves its field null, and an id on a view of
        // another class throws ClassCastException at this point rather than later at use.
        this.rootView = rootView;
        historyList = rootView.findViewById(R.id.historyList);
        searchInput = rootView.findViewById(R.id.searchInput);
        searchBar = rootView.findViewById(R.id.searchBar);
        title = rootView.findViewById(R.id.title);
        header = rootView.findViewById(R.id.header);
        moreButton = rootView.findViewById(R.id.moreButton);
        searchButton = rootView.findViewById(R.id.searchButton);
        backButton = rootView.findViewById(R.id.backButton);
        deleteButton = rootView.findViewById(R.id.deleteButton);
        closeSearchButton = rootView.findViewById(R.id.closeSearchButton);
        backIcon = rootView.findViewById(R.id.backIcon);
        moreIcon = rootView.findViewById(R.id.moreIcon);
        deleteIcon = rootView.findViewById(R.id.deleteIcon);
        searchIcon = rootView.findViewById(R.id.searchIcon);
        searchBarIcon = rootView.findViewById(R.id.searchBarIcon);
        closeSearchIcon = rootView.findViewById(R.id.closeSearchIcon);
        emptyText = rootView.findViewById(R.id.emptyText);
        emptyImage = rootView.findViewById(R.id.emptyImage);
    }

    public static HistoryDataBinding inflate(LayoutInflater inflater) {
        // Returns a new detached tree on each call.
        return new HistoryDataBinding(inflater.inflate(R.layout.history_data, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
