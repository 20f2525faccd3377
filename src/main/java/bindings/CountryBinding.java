/*
 * Inflates the country layout and looks up its single list once, keeping it as a final field
 * beside the root view.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

/**
 * View binding written by hand over res/layout/vpn_country.xml. The cached servers of one country, SelectCountry.
 */
public final class CountryBinding {

    private final View rootView;
    public final RecyclerView countryList;

    private CountryBinding(View rootView) {
        this.rootView = rootView;
        countryList = rootView.findViewById(R.id.country_list);
    }

    public static CountryBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params built from its XML
        // attributes.
        return new CountryBinding(inflater.inflate(R.layout.vpn_country, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
