package lorrolin.com.editormodulecommon;

import android.widget.ImageView;

/**
 * The main editor screen, as its modules see it.
 */
public interface IEditorMainPhoto {
    boolean isFromCamera();

    boolean isAcceptExist();

    void closeFromModule(IEditorModule module);

    ImageView getImageViewCenter();

    void setControlLineVisible();
}
