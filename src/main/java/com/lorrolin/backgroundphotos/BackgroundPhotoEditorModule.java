/*
 * Editor module entry that opens the background-photo screen when its icon is tapped, passing the
 * editor along; accept and close clicks have empty bodies and do nothing.
 */
package com.lorrolin.backgroundphotos;

import com.lorrolin.backgroundphotos.activity.BGPhotosActivity;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class BackgroundPhotoEditorModule implements IEditorModule {
    @Override
    public void onIconClick(IEditorMainPhoto editor) {
        BGPhotosActivity.launchFromEditor(editor);
    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editor) {

    }

    @Override
    public void onCloseClick(IEditorMainPhoto editor) {

    }
}
