package com.lorrolin.common;

/**
 * Implemented by the Application that owns the settings.
 */
public interface AppSettingCommon {
    Settings getAppSettings();
}
