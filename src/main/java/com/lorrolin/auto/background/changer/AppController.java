/*
 * Application subclass that sets up process-wide state before any activity runs. It installs
 * multidex as the base context attaches and starts the mobile ads SDK unless the configured ad app
 * id is "0". For two specific package names it stores a user key on first launch, and it enables
 * vector drawables from resources for AppCompat. It also supplies a lazily built AppSettings2
 * through the AppSettingCommon getter.
 */
package com.lorrolin.auto.background.changer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.lorrolin.common.AppSettingCommon;
import com.lorrolin.common.AppSettings;
import com.lorrolin.common.Settings;
import com.lorrolin.common.Utils;

import app.config.AppSettings2;

public class AppController extends Application implements AppSettingCommon {
    AppSettings2 appSettings = null;

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, right after super.attachBaseContext, so secondary dex files
        // are loaded before onCreate or any other class needs them.
        MultiDex.install(this);
    }

    public Settings getAppSettings() {
        // Created on the first call; later calls return the same instance.
        if (this.appSettings == null) {
            this.appSettings = new AppSettings2();
        }
        return this.appSettings;
    }

    public void onCreate() {
        super.onCreate();
        // An ad app id equal to the string "0" skips SDK initialization entirely; the completion
        // listener below does nothing with the status.
        if (!"0".equals(AppSettings.getInstance(this).currentAdInfo.adMobAppId)) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
        if ("com.example.whatsapp.sticker.maker.status.video".equals(getPackageName()) || "com.example.whatsapp.sticker.maker".equals(getPackageName())) {
            // A key is saved only when none is stored yet, so later launches keep the first key.
            if (Utils.getUserKey(this) == null) {
                Utils.saveUserKey(this);
            }
        }
        Log.d("AppController", "AppController");
        getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
