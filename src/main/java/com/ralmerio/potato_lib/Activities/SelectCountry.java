/*
 * Shows the cached files stored under the "name" extra: the list comes from the map returned by
 * DataManager.getCachedFiles() and is handed to a CountryAdapter on countryList. With a missing or
 * empty name no adapter is set.
 */
package com.ralmerio.potato_lib.Activities;

import android.os.Bundle;
import android.view.WindowManager;

import adapters.CountryAdapter;

import androidx.appcompat.app.AppCompatActivity;

import bindings.CountryBinding;

import java.util.List;

import model.CacheItem;

import app.core.DataManager;

public class SelectCountry extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CountryBinding binding = CountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String name = getIntent().getStringExtra("name");
        if (name != null && !name.isEmpty()) {
            // A name with no entry in the map yields null, which is passed to the adapter as is.
            List<CacheItem> cachedFiles = DataManager.getCachedFiles().get(name);
            CountryAdapter countryAdapter = new CountryAdapter(cachedFiles, this);
            binding.countryList.setAdapter(countryAdapter);
        }
    }
}
