package com.lorrolin.common;

/**
 * The application's settings; an app fills them in its own subclass.
 */
public class Settings {
    public ADInfo currentAdInfo;
    public boolean isMlCrop;
    public String directory;
    public String homeScreenActivityPath;
    public String mainCoreActivity;
    public String tempDirectory;
    public String saveShareImageActivityPath;
}
