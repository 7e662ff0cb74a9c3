package com.lorrolin.common;

import android.content.Context;

public class AppSettings {
    /**
     * The settings of the application, which implements AppSettingCommon.
     */
    public static Settings getInstance(Context context) {
        return ((AppSettingCommon) context.getApplicationContext()).getAppSettings();
    }
}
