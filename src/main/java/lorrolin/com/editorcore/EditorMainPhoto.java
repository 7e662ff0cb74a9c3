/*
 * Shows the stored current photo in the center view and loads EditorMainFragment with the module
 * icons into the modules container. Modules talk back through the IEditorMainPhoto methods:
 * closeFromModule closes the open module and may open another. The toolbar menu leaves for the
 * save or home screen, whose class names come from AppSettings.
 */
package lorrolin.com.editorcore;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorrolin.common.AppSettings;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

/**
 * The main editor: shows the current photo and the module icons. Each module opens its own screen,
 * which stores its result in StoreManager and starts this screen again.
 */
public class EditorMainPhoto extends AppCompatActivity implements IEditorMainPhoto {
    private ImageView imageViewCenter;
    private EditorMainFragment editorMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_main_photo);
        Toolbar toolbar = findViewById(R.id.editor_toolbar);
        setSupportActionBar(toolbar);
        imageViewCenter = findViewById(R.id.editor_image);
        // The image comes from StoreManager, not from the intent, so whatever the previous screen
        // stored there is shown.
        imageViewCenter.setImageBitmap(StoreManager.getCurrentBitmap(this));
        editorMainFragment = EditorMainFragment.newInstance(this);
        // replace rather than add, so no second module fragment stacks up in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_modules, editorMainFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Settings settings = AppSettings.getInstance(this);
        // Save keeps this screen in the back stack; home also finishes it.
        if (item.getItemId() == R.id.editor_save) {
            open(settings.saveShareImageActivityPath);
            return true;
        }
        if (item.getItemId() == R.id.editor_home) {
            open(settings.homeScreenActivityPath);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void open(String className) {
        try {
            Intent intent = new Intent(this, Class.forName(className));
            // If the target is already in the task, the screens above it are closed rather than
            // another one being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A class name that can't be found is logged and nothing opens.
            Log.e("EditorMainPhoto", "No screen " + className, e);
        }
    }

    @Override
    public boolean isFromCamera() {
        // Set by EditorUtils.startEditor; false when the intent lacks it.
        return getIntent().getBooleanExtra("arg_is_camera", false);
    }

    /** A module opened here is still open until it is accepted or closed. */
    @Override
    public boolean isAcceptExist() {
        return editorMainFragment.getCurrentModule() != null;
    }

    /** Closes the open module, then opens the chosen one. */
    @Override
    public void closeFromModule(IEditorModule module) {
        // A module must be open when this is called, since its onCloseClick runs first. Passing
        // null only closes it; otherwise the new module's icon handler runs before it is recorded
        // as current.
        editorMainFragment.getCurrentModule().onCloseClick(this);
        editorMainFragment.currentModule = null;
        if (module != null) {
            module.onIconClick(this);
            editorMainFragment.currentModule = module;
        }
    }

    @Override
    public ImageView getImageViewCenter() {
        return imageViewCenter;
    }

    @Override
    public void setControlLineVisible() {
        // Shows the container that holds the module icons.
        findViewById(R.id.editor_modules).setVisibility(View.VISIBLE);
    }
}
