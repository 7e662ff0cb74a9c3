/*
 * Turns a picked photo into a mirrored picture and lets stickers be stamped on it before editing.
 * onCreate decodes the photo named by the selectedImagePath extra, capped by MAX_SIZE, into
 * mirrorBitmap with its left half flipped onto the right. Stickers returned from the sticker list
 * are drawn straight into mirrorBitmap, so successive picks add up, and done hands that same
 * bitmap to the editor.
 */
package com.talrorix.photocollageeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolin.auto.background.changer.R;

import editorutil.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.Sticker;

/**
 * The picked photo with its left half mirrored onto the right, with the stickers picked in the sticker
 * list on it; done sends it to the editor as a new photo.
 */
public class MirrorNewActivity extends AppCompatActivity {
    /**
     * Sent with the sticker list and checked in onActivityResult to recognise its result.
     */
    static final int STICKER_REQUEST = 1;
    Bitmap mirrorBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_mirror);
        Bitmap photo = EditorUtils.decodeBitmap(this, Uri.fromFile(new File(getIntent().getStringExtra("selectedImagePath"))),
                getIntent().getIntExtra("MAX_SIZE", 1500));
        // Without a photo the screen closes, and the return keeps the drawing steps below off a
        // null bitmap.
        if (photo == null) {
            Toast.makeText(this, R.string.error_img_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int width = photo.getWidth();
        mirrorBitmap = Bitmap.createBitmap(width, photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mirrorBitmap);
        canvas.drawBitmap(photo, 0, 0, null);
        // The clip keeps only the right width / 2 columns, and the flip about width / 2 sends
        // column x to width - 1 - x. With width 101, columns 0 to 49 land on 100 down to 51, and
        // column 50 stays as first drawn.
        canvas.clipRect(width - width / 2, 0, width, photo.getHeight());
        canvas.scale(-1, 1, width / 2f, 0);
        canvas.drawBitmap(photo, 0, 0, null);
        ((ImageView) findViewById(R.id.home_mirror_image)).setImageBitmap(mirrorBitmap);
        findViewById(R.id.home_mirror_stickers).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(MirrorNewActivity.this, StrickerListActivity.class), STICKER_REQUEST);
            }
        });
        findViewById(R.id.home_mirror_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditorUtils.startEditor(MirrorNewActivity.this, mirrorBitmap, false);
                finish();
            }
        });
    }

    /** The picked stickers go side by side across the middle of the photo, each a quarter of its width. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != STICKER_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<Sticker> stickers = (ArrayList<Sticker>) data.getSerializableExtra("imgSticker");
        Canvas canvas = new Canvas(mirrorBitmap);
        // Half of a quarter of the width, so each sticker becomes a square of side width / 4
        // around its centre.
        float half = mirrorBitmap.getWidth() / 8f;
        float centerY = mirrorBitmap.getHeight() / 2f;
        for (int i = 0; i < stickers.size(); i++) {
            // Centres split the width into n + 1 equal gaps. With width 800 and three stickers
            // they fall at 200, 400 and 600, so the 200-wide squares just touch.
            float centerX = mirrorBitmap.getWidth() * (i + 1f) / (stickers.size() + 1);
            // A sticker whose asset can't be opened is logged and skipped, and the rest are still
            // drawn.
            try (InputStream in = getAssets().open("sticker/" + stickers.get(i).getPath())) {
                canvas.drawBitmap(BitmapFactory.decodeStream(in), null,
                        new RectF(centerX - half, centerY - half, centerX + half, centerY + half), null);
            } catch (IOException e) {
                Log.e("MirrorNewActivity", "No sticker " + stickers.get(i).getPath(), e);
            }
        }
        ((ImageView) findViewById(R.id.home_mirror_image)).setImageBitmap(mirrorBitmap);
    }
}
