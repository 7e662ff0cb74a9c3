/*
 * Plugs the filter screen into the editor: an icon click logs a debug line and passes the editor
 * to FilterActivity.openFromPhoto, while accept and close clicks do nothing.
 */
package com.zaldevia.filtermodule2;

import android.util.Log;

import com.zaldevia.filtermodule2.activity.FilterActivity;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class FilterEditorModule implements IEditorModule {
    @Override
    public void onIconClick(IEditorMainPhoto editorMainPhoto) {
        Log.d("aaaaaaaaa.", "bbbbbbb9");
        FilterActivity.openFromPhoto(editorMainPhoto);
    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editorMainPhoto) {

    }

    @Override
    public void onCloseClick(IEditorMainPhoto editorMainPhoto) {

    }
}
