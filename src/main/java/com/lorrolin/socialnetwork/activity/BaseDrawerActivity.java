package com.lorrolin.socialnetwork.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorrolin.socialnetwork.R;

import editorutil.EditorUtils;

import java.io.File;

/**
 * A screen inside the drawer shell: the subclass's layout goes under the toolbar. It also takes
 * photos with the camera app and sends them to the editor.
 */
public class BaseDrawerActivity extends AppCompatActivity {
    private static final int CAPTURE_REQUEST = 100;
    /** The file the camera app writes the photo into. */
    protected Uri fileUri;
    private Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.home_base_drawer);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.home_content), true);
        toolbar = findViewById(R.id.home_toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.home_drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** A new file for a photo (type 1), shared with the camera app through the FileProvider. */
    public Uri getOutputMediaFileUri(int type) {
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    public void openCameraActivity() {
        fileUri = getOutputMediaFileUri(1);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAPTURE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = EditorUtils.decodeBitmap(this, fileUri, EditorUtils.getMaxImageSize(this, 1, 1500f));
            if (photo != null) {
                EditorUtils.startEditor(this, photo, true);
            }
        }
    }
}
