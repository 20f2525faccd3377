/*
 * Checks that the country screen lists only the servers cached under the country named in its
 * launch intent. Two countries are put into DataManager's shared cache, the screen is built for
 * one of them, and its rows are compared in order.
 */
package com.ralmerio.potato_lib.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.core.DataManager;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import model.CacheItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryTest {

    /** The extra "name" picks that country's cached servers. */
    @Test
    public void listsTheNamedCountry() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL);
        DataManager.getCachedFiles().put("Japan", Arrays.asList(
                new CacheItem("Tokyo_1", url + "all/Tokyo_1.ovpn"), new CacheItem("Osaka_1", url + "all/Osaka_1.ovpn")));
        // France is cached too, so the assertion proves that entries under another key are left
        // out, not just that the list is non-empty.
        DataManager.getCachedFiles().put("France", Arrays.asList(new CacheItem("Paris_1", url + "all/Paris_1.ovpn")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCountry.class).putExtra("name", "Japan");
        SelectCountry screen = Robolectric.buildActivity(SelectCountry.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.country_list);
        assertEquals(Arrays.asList("Tokyo_1", "Osaka_1"), VpnTestEnv.rowNames(list));
    }
}
