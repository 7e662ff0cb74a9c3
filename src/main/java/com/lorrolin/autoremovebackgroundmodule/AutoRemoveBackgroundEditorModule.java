/*
 * Editor module entry that hands the editor to the automatic background-removal screen when its
 * icon is tapped; accept and close clicks have empty bodies, so they do nothing.
 */
package com.lorrolin.autoremovebackgroundmodule;

import com.lorrolin.autoremovebackgroundmodule.activity.AutoRemoveBGActivity;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class AutoRemoveBackgroundEditorModule implements IEditorModule {
    @Override
    public void onIconClick(IEditorMainPhoto editor) {
        AutoRemoveBGActivity.startFromEditor(editor);
    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editor) {

    }

    @Override
    public void onCloseClick(IEditorMainPhoto editor) {

    }

}
