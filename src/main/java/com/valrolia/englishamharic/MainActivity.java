/*
 * Initializes Parse from string resources, then shows a tab host with Translate first and History
 * second.
 */
package com.valrolia.englishamharic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.parse.Parse;
import com.valrolia.english_amharictranslator.R;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parse is set up before the layout and tabs, so it is ready before either tab's fragment
        // is created.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        setContentView(R.layout.activity_main);

        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        // setup must come before addTab; the first tab added, Translate, is the one shown at
        // start.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.addTab(tabHost.newTabSpec("translate").setIndicator("Translate"),
                AmharicTranslateFragment.class, new Bundle());
        tabHost.addTab(tabHost.newTabSpec("history").setIndicator("History"),
                HistoryFragment.class, new Bundle());
    }
}
