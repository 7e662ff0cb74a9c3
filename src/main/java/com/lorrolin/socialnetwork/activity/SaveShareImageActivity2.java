/*
 * On first creation, writes StoreManager's current bitmap to a new timestamped PNG, tells the
 * media scanner about it and shows it. The file is kept in the saved state, so a recreated screen
 * reuses it instead of saving again. Share sends that file through the FileProvider, and home
 * opens the activity named in the settings.
 */
package com.lorrolin.socialnetwork.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lorrolin.common.AppSettings;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the editor's current photo into the app's pictures folder under settings.directory, shows it and
 * offers sharing it and going home.
 */
public class SaveShareImageActivity2 extends AppCompatActivity {
    private static final String SAVED_FILE = "saved_file";
    private File savedFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable. After a failed save, null is stored and restored, which keeps the
        // share button inert.
        outState.putSerializable(SAVED_FILE, savedFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share_activity);
        Settings settings = AppSettings.getInstance(this);
        Bitmap bitmap = StoreManager.getCurrentBitmap(this);
        ((ImageView) findViewById(R.id.save_share_image)).setImageBitmap(bitmap);
        // App-specific external storage needs no storage permission, and its files are removed
        // with the app.
        File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), settings.directory);
        directory.mkdirs();
        if (savedInstanceState != null) {
            // A recreated screen (rotation) keeps the file saved when it was first created.
            savedFile = (File) savedInstanceState.getSerializable(SAVED_FILE);
        } else {
            // The millisecond timestamp gives each save its own file name.
            File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Set only once compress returns without throwing, so an exception leaves
                // savedFile null.
                savedFile = file;
                // Lets media apps index the new picture. Both callbacks are null because nothing
                // waits for the scan.
                MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
                Toast.makeText(this, getString(R.string.save_share_saved, file.getPath()), Toast.LENGTH_SHORT).show();
            } catch (IOException | RuntimeException e) {
                // RuntimeException also catches a null bitmap from StoreManager, which throws on
                // compress.
                Log.e("SaveShareImageActivity2", "Could not save", e);
                Toast.makeText(this, R.string.save_share_failed, Toast.LENGTH_LONG).show();
            }
        }
        findViewById(R.id.save_share_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when saving failed, since there is no file to share.
                if (savedFile != null) {
                    // The authority matches the one BaseDrawerActivity uses for camera photos, so
                    // both go through the same FileProvider.
                    Utils.shareUri(FileProvider.getUriForFile(SaveShareImageActivity2.this, getPackageName() + ".fileprovider", savedFile), SaveShareImageActivity2.this);
                }
            }
        });
        findViewById(R.id.save_share_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(SaveShareImageActivity2.this, Class.forName(settings.homeScreenActivityPath));
                    // When a home instance is already on the back stack, CLEAR_TOP removes the
                    // screens above it instead of piling a new home on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    Log.e("SaveShareImageActivity2", "No home screen", e);
                }
            }
        });
    }
}
