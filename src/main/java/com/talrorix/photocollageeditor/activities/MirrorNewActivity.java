package com.talrorix.photocollageeditor.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolin.auto.background.changer.R;

import editorutil.EditorUtils;

import java.io.File;

/** The picked photo with its left half mirrored onto the right; done sends it to the editor as a new photo. */
public class MirrorNewActivity extends AppCompatActivity {
    Bitmap mirrorBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_mirror);
        Bitmap photo = EditorUtils.decodeBitmap(this, Uri.fromFile(new File(getIntent().getStringExtra("selectedImagePath"))),
                getIntent().getIntExtra("MAX_SIZE", 1500));
        if (photo == null) {
            Toast.makeText(this, R.string.error_img_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int width = photo.getWidth();
        mirrorBitmap = Bitmap.createBitmap(width, photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mirrorBitmap);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.clipRect(width - width / 2, 0, width, photo.getHeight());
        canvas.scale(-1, 1, width / 2f, 0);
        canvas.drawBitmap(photo, 0, 0, null);
        ((ImageView) findViewById(R.id.home_mirror_image)).setImageBitmap(mirrorBitmap);
        findViewById(R.id.home_mirror_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditorUtils.startEditor(MirrorNewActivity.this, mirrorBitmap, false);
                finish();
            }
        });
    }
}
