/*
 * Screen that shows the cropped photo as a movable sticker over a chosen background, then merges
 * the two and returns to the main editor. onCreate wires a background list and a color panel and
 * shows a transparent placeholder. After the first layout it captures the image matrix and adds
 * the sticker. Each pick replaces currentBitmap with no background, a bundled asset, a tinted
 * white base, or a gallery image. Done calls prepareBackground, which runs MergeBackgroundTask
 * and, on completion, starts the main activity. The static Utils.isImagePNG records whether no
 * background is chosen, and Utils.isAddedBackground is set after a merge when one was chosen.
 */
package com.lorrolin.backgroundphotos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrolin.backgroundphotos.view.StickerView;
import com.lorrolin.common.AppSettings;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import adapters.BackgroundAdapter;
import adapters.ColorAdapter;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Menus;
import res.Strings;

import tools.MergeBackgroundTask;
import tools.OnMergeCompleteListener;
import tools.StickerFactory;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;

public class BGPhotosActivity extends AppCompatActivity implements LZActivityOnResume {

    /**
     * Holds the cropped photo as a sticker; this view is passed to the merge task.
     */
    StickerView stickerView;

    RecyclerView backgroundList;

    LinearLayout colorPanel;

    /**
     * Shows the chosen background; its view matrix is handed to the merge task.
     */
    ImageViewTouch photoView;

    /**
     * Layer aligned to the photo view's matrix after the first layout; it shows the transparent
     * overlay before a merge with no background.
     */
    ImageView overlayImage;
    RecyclerView colorList;

    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    public static int requestPickImage = 111;

    /**
     * Photo view matrix, captured once after the first layout and null until then; it is reapplied
     * before merging.
     */
    Matrix imageMatrix = null;
    /**
     * Width and height bound requested when decoding a gallery pick, so a large photo is sampled
     * down.
     */
    public static int maxImageSize = 1200;
    /**
     * White base loaded on the first color pick and then reused, so every later tint starts from
     * white rather than from a previous tint.
     */
    Bitmap originalBitmap = null;

    /**
     * The background handed to the merge task; each pick replaces it once that pick's load
     * finishes.
     */
    Bitmap currentBitmap;

    /**
     * True after an asset, color or gallery background and cleared by the none option. It decides
     * whether Utils.isAddedBackground is set after the merge.
     */
    boolean backgroundChanged = false;

    /**
     * Set on the first Done tap and not cleared here, so later taps cannot start a second merge.
     */
    boolean processing = false;

    /**
     * Resets the photo view to the current background and the saved matrix, then merges the
     * background with the sticker using the view's matrix. On completion it sets the
     * added-background flag only when a real background was chosen. It then returns to the main
     * activity marked as containing a sticker, forwarding the collage flag.
     */
    private void runBackgroundTask() {

        photoView.setImageBitmap(currentBitmap);
        photoView.setImageMatrix(imageMatrix);
        new MergeBackgroundTask(this, photoView.getImageViewMatrix(), stickerView, new OnMergeCompleteListener() {
            @Override
            public void onMergeComplete(Bitmap bitmap) {
                if (backgroundChanged) {
                    Utils.isAddedBackground = true;
                }
                returnToMainActivity(BGPhotosActivity.this, false, true, getIntent().getBooleanExtra("from_collage", false));



            }
        }).execute(new Bitmap[]{currentBitmap});
    }

    /**
     * Returns a tinted mutable copy and leaves the input untouched; the copy is drawn onto itself
     * through the filter. The lighting filter multiplies each channel by the color's channel, so a
     * white source becomes the color itself. For example, a 255,255,255 pixel with red #FF0000
     * gives 255,0,0, plus the add value 1 on the blue channel.
     */
    public static Bitmap applyColorFilter(Bitmap originalBitmap, int color) {
        Bitmap filteredBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        Paint filterPaint = new Paint();
        filterPaint.setColorFilter(new LightingColorFilter(color, 1));
        Canvas canvas = new Canvas(filteredBitmap);
        canvas.drawBitmap(filteredBitmap, 0f, 0f, filterPaint);
        return filteredBitmap;
    }

    /**
     * Swaps the color panel out for the background list; the color key does the reverse.
     */
    private void showBackgroundList() {
        backgroundList.setVisibility(View.VISIBLE);
        colorPanel.setVisibility(View.GONE);
    }

    /**
     * The editor must be an Activity, since it is cast to one. The collage flag is copied from the
     * editor's intent, and the editor is finished so that this screen replaces it.
     */
    public static void launchFromEditor(IEditorMainPhoto editor) {
        Activity activity = (Activity) editor;
        Intent intent = new Intent(activity, BGPhotosActivity.class);
        intent.putExtra("from_collage", activity.getIntent().getBooleanExtra("from_collage", false));
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Asks before leaving. Confirming returns to the main activity without running the merge, and
     * cancelling only dismisses the dialog.
     */
    private void onClose() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(getResources().getString(Strings.closeMessage))
                .setCancelable(true)
                .setNegativeButton(getResources().getString(Strings.closeCancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the alert dialog and do nothing
                    }
                })
                .setPositiveButton(getResources().getString(Strings.closeConfirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        // current activity
                        returnToMainActivity(BGPhotosActivity.this, false, true, getIntent().getBooleanExtra("from_collage", false));
                    }
                });
        alertDialogBuilder.create().show();
    }

    /**
     * Resolves the main activity by reflection from the class name in app settings, with extras
     * carrying the collage, camera and sticker flags. If that class is not found, the error is
     * printed and the caller stays open.
     */
    public static void returnToMainActivity(Activity activity, boolean isCamera, boolean containsSticker, boolean isCollage) {
        try {
            Settings settings = AppSettings.getInstance(activity);
            Intent intent = new Intent(activity, Class.forName(settings.mainCoreActivity));
            intent.putExtra("from_collage", isCollage);
            intent.putExtra("arg_is_camera", isCamera);
            intent.putExtra("contain_sticker", containsSticker);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * isImagePNG true means no background was picked, either in the start state or after the none
     * option. In that case a transparent asset is first loaded into currentBitmap and the overlay,
     * and the merge runs once it arrives. Otherwise the merge runs at once with the chosen
     * background.
     */
    public void prepareBackground(Activity activity){


        if (activity instanceof Activity) {

            if(Utils.isImagePNG){

                Glide.with(overlayImage.getContext())
                        .asBitmap()
                        .load(Uri.parse("file:///android_asset/temp/" +
                                "tr.png"))

                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onLoadCleared( Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                                currentBitmap = resource;
                                overlayImage.setImageBitmap(currentBitmap);
                                runBackgroundTask();

                            }
                        });


            }else {
                runBackgroundTask();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the gallery request is handled; any other result leaves the
        // background as it was.
        if (resultCode == Activity.RESULT_OK && requestPickImage == requestCode) {
            try {
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
                // Many providers give no file path; the image itself is read from the uri below.
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        String picturePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                    } finally {
                        cursor.close();
                    }
                }
                Uri selectedImage = data.getData();

                // Decoded with sampling against maxImageSize in both dimensions, which keeps
                // memory bounded for large photos.
                Bitmap backgroundBitmap = Utils.decodeSampledBitmapFromUri(this, selectedImage, maxImageSize, maxImageSize, "BGPhotosActivity");


                // A failed decode returns null and keeps the previous background.
                if (backgroundBitmap != null) {
                    currentBitmap = backgroundBitmap;
                    photoView.setImageBitmap(currentBitmap);
                    backgroundChanged = true;
                    // Cleared so that Done merges this image instead of loading the transparent
                    // asset.
                    Utils.isImagePNG = false;

                }
            } catch (Exception ex) {
                // Any failure is printed and ignored, including a null result intent, which makes
                // the getData call throw.
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar arrow.
        onClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityBgPhotos);

        stickerView = findViewById(Ids.stickerView);


        // Starts in the no-background state, so pressing Done without a pick merges onto the
        // transparent asset.
        Utils.isImagePNG = true;

        Toolbar toolbar = findViewById(Ids.toolbar);


        backgroundList = findViewById(Ids.backgroundList);
        colorPanel = findViewById(Ids.colorPanel);
        colorList = findViewById(Ids.colorList);
        photoView = findViewById(Ids.photoView);
        overlayImage = findViewById(Ids.overlayImage);

        ImageView btnBackground = findViewById(Ids.btnBackground);
        btnBackground.setVisibility(View.GONE);

        StoreManager.getCurrentCropedBitmap(BGPhotosActivity.this);



        ImageView addBackground = findViewById(Ids.addBackground);
        addBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBackgroundList();
            }
        });


        // The key picks the action: none restores the transparent background, gallery opens the
        // picker, color shows the color panel, and any other key loads the asset background named
        // after it. Glide loads finish asynchronously, so state set inside a load callback changes
        // only when the image arrives.
        BackgroundAdapter templatesAdapter = new BackgroundAdapter(new BackgroundAdapter.OnBackgroundSelectedListener() {
            @Override
            public void onBackgroundSelected(int colorInt, String key) {
                if ("none".equals(key)) {
                    // Cleared at once, while isImagePNG is set only when the transparent image
                    // finishes loading.
                    backgroundChanged = false;

                    Glide.with(photoView.getContext())
                            .asBitmap()
                            .load(Uri.parse("file:///android_asset/temp/" +
                                    "transparent.webp"))

                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onLoadCleared( Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                                    currentBitmap = resource;
                                    photoView.setImageBitmap(currentBitmap);
                                    Utils.isImagePNG = true;


                                }
                            });

                }  else if ("gallery".equals(key)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The picked image arrives in onActivityResult under requestPickImage.
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestPickImage);

                } else if ("color".equals(key)) {
                    backgroundList.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.VISIBLE);
                } else {
                    photoView.setColorFilter(0);

                    // For a key of, say, beach, this loads background/beach.webp from the assets.
                    Glide.with(photoView.getContext())
                            .asBitmap()
                            .load(Uri.parse("file:///android_asset/background/" +
                                    key + ".webp"))

                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onLoadCleared( Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                                    currentBitmap = resource;
                                    photoView.setImageBitmap(currentBitmap);
                                    Utils.isImagePNG = false;
                                    backgroundChanged = true;


                                }
                            });


                }
            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        backgroundList.setLayoutManager(layoutManager);
        backgroundList.setAdapter(templatesAdapter);

        // The first pick loads the white asset into originalBitmap and tints it when ready; later
        // picks tint the kept base at once. Color strings must be accepted by Color.parseColor,
        // which throws on an unknown format.
        ColorAdapter colorAdapter = new ColorAdapter(0, 1, new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int colorInt, String color) {
                if (originalBitmap == null) {

                    Glide.with(overlayImage.getContext())
                            .asBitmap()
                            .load(Uri.parse("file:///android_asset/temp/" +
                                    "white.webp"))

                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onLoadCleared( Drawable placeholder) {

                                }

                                @Override
                                public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                                    originalBitmap = resource;
                                    currentBitmap = applyColorFilter(originalBitmap, Color.parseColor(color));
                                    photoView.setImageBitmap(currentBitmap);

                                }
                            });

                } else {
                    currentBitmap = applyColorFilter(originalBitmap, Color.parseColor(color));
                    photoView.setImageBitmap(currentBitmap);
                }

                // Set straight away, even before a pending white load has finished.
                backgroundChanged = true;
                Utils.isImagePNG = false;
                Log.d("mBitmap=", "" + currentBitmap);


            }
        });

        LinearLayoutManager layoutManagerColor
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManagerColor);
        colorList.setAdapter(colorAdapter);

        // Gives the photo view an initial transparent image, fitted to the screen, before any
        // background is chosen.
        Glide.with(photoView.getContext())
                .asBitmap()
                .load(Uri.parse("file:///android_asset/temp/" +
                        "transparent.webp"))

                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared( Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                        photoView.setImageBitmap(resource);
                        photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    }
                });


        // Runs once, after the first layout, when the views have their sizes. It removes itself
        // first, using the older method name below Jelly Bean.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // Saved for runBackgroundTask, which reapplies it so the merge uses this
                        // framing; the overlay shares the matrix to stay aligned.
                        imageMatrix = photoView.getImageViewMatrix();
                        overlayImage.setImageMatrix(imageMatrix);

                        Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(Uri.parse("file:///android_asset/temp/" +
                                        "transparent.webp"))

                                .into(new CustomTarget<Bitmap>() {

                                    @Override
                                    public void onLoadCleared( Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                                        // Seeds currentBitmap with the transparent image, so a
                                        // merge has a bitmap even when no background is picked.
                                        currentBitmap = resource;
                                        overlayImage.setImageBitmap(currentBitmap);

                                    }
                                });

                        overlayImage.invalidate();

                        // The cropped photo from the store becomes the sticker placed over the
                        // background.
                        stickerView.addSticker(StickerFactory.createSticker(StoreManager.getCurrentCropedBitmap(BGPhotosActivity.this), BGPhotosActivity.this));

                    }
                });

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, Drawables.backIcon));
        setSupportActionBar(toolbar);

        // The toolbar arrow asks for confirmation, like back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                onClose();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.bgPhotosMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Done starts the merge only once. Other items are consumed without action, since true is
        // returned for every item.
        if (item.getItemId() == Ids.actionDone) {
            if (!processing) {
                processing = true;

                prepareBackground(BGPhotosActivity.this);
            }

        }

        return true;
    }


}
