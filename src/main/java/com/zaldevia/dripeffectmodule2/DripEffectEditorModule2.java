/*
 * Plugs the drip effect into the editor: an icon click hands the current editor to
 * DripEffectActivity.launchEditor, while accept and close clicks do nothing here.
 */
package com.zaldevia.dripeffectmodule2;

import com.zaldevia.dripeffectmodule2.activity.DripEffectActivity;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class DripEffectEditorModule2 implements IEditorModule {
    @Override
    public void onIconClick(IEditorMainPhoto editor) {
        DripEffectActivity.launchEditor(editor);
    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editor) {

    }

    @Override
    public void onCloseClick(IEditorMainPhoto editor) {

    }
}
