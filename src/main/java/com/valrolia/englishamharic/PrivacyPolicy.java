/*
 * Shows the activity_privacy_policy layout; the translate screen's floating button starts it.
 */
package com.valrolia.englishamharic;

import android.app.Activity;
import android.os.Bundle;

import com.valrolia.english_amharictranslator.R;

public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
