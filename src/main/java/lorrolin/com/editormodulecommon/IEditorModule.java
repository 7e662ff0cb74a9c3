package lorrolin.com.editormodulecommon;

/**
 * A tool of the main editor: its icon opens it; accept and close end it.
 */
public interface IEditorModule {
    void onIconClick(IEditorMainPhoto editor);

    void onAcceptClick(IEditorMainPhoto editor);

    void onCloseClick(IEditorMainPhoto editor);
}
