/*
 * Connects the blur tool to the editor's module interface. An icon click opens the blur screen for
 * the given photo host, and accept and close clicks do nothing here.
 */
package lorrolin.com.blurmodule;

import lorrolin.com.blurmodule.activity.BlurActivity;
import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class BlurEditorModule implements IEditorModule {
    /**
     * Kept public and without arguments because the editor creates modules by reflection through
     * their public no-argument constructor.
     */
    public BlurEditorModule() {
    }

    @Override
    public void onIconClick(IEditorMainPhoto editorMainPhoto) {
        BlurActivity.startBlurActivity(editorMainPhoto);
    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editorMainPhoto) {

    }

    @Override
    public void onCloseClick(IEditorMainPhoto editorMainPhoto) {

    }
}
