/*
 * Fills the inherited Settings fields for this app when constructed: a new AdConfig for ad
 * identifiers, the isMlCrop flag, storage directory names and fully qualified activity class
 * names.
 */
package app.config;

import com.lorrolin.common.Settings;

public class AppSettings2 extends Settings {
    public AppSettings2() {
        currentAdInfo = new AdConfig();
        isMlCrop = true;
        directory = "/AutoBackgroundChanger/";
        homeScreenActivityPath = "com.lorrolin.auto.background.changer.HomeScreenActivity";
        mainCoreActivity = "lorrolin.com.editorcore.EditorMainPhoto";
        tempDirectory = "AutoBackgroundChangerTemp";
        saveShareImageActivityPath = "com.lorrolin.socialnetwork.activity.SaveShareImageActivity2";
    }
}
