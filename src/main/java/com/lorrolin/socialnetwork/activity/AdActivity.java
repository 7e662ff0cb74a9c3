package com.lorrolin.socialnetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolin.common.ADSingleton;

/**
 * Shows the loaded interstitial, if there is one, then opens the screen named by the extra
 * arg_activity_path_to_ad with the other extras.
 */
public class AdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ADSingleton.interstitialAd != null) {
            ADSingleton.interstitialAd.show(this);
            ADSingleton.interstitialAd = null;
        }
        try {
            Intent intent = new Intent(this, Class.forName(getIntent().getStringExtra("arg_activity_path_to_ad")));
            intent.putExtras(getIntent());
            intent.removeExtra("arg_activity_path_to_ad");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("AdActivity", "No screen to open", e);
        }
        finish();
    }
}
