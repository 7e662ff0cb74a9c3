package com.lorrolin.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppConfig {
    /**
     * The maker's servers can't be had: the hosts point at this machine, where the stand-in server
     * (stubs/standin/StandInServer) runs. The system property app.server changes the address.
     */
    public static String HOST = System.getProperty("app.server", "http://localhost:8089/");
    public static String PETITIONS_HOST = HOST;
    public static String URL_TOKEN = HOST + "register";
    public static String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=";

    /** The image at url, or null when there is none or it can't be read. */
    public static Bitmap getBitmapFromURL(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("AppConfig", "Could not load " + url, e);
            return null;
        }
    }

    /** The colour-splash app that the home screen's tile opens in the store. */
    public static String COLOR_SPLASH_PACKAGE = "com.lorrolin.colorsplash";
}
