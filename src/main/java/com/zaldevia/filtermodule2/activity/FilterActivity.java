/*
 * Shows the stored current bitmap through a GPU filter picked from a horizontal thumbnail list,
 * lets the user tune its strength with a seek bar, and writes the filtered bitmap back to
 * StoreManager on Done. openFromPhoto starts the screen from the editor and carries over the
 * from_collage and from_edit_image_activity flags. Every exit goes through returnToCoreActivity,
 * which passes those flags on to the main activity named in the app settings. applyFilter records
 * currentFilter, progress and isCustomFilter. The touch listeners reuse that state to restore the
 * filter after a press-and-hold preview, and the seek bar listener reads it to choose how
 * intensity is set.
 */
package com.zaldevia.filtermodule2.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.AppSettings;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.MenuIds;
import resources.StringIds;
import resources.ViewIds;

import filter.thumbnail.FilterThumbnailAdapter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import photo.filter.FilterAdjuster;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;

public class FilterActivity extends AppCompatActivity {

    ImageView overlayImage;

    /**
     * The editor is cast to Activity, so it must be one. Both flags are copied from the caller's
     * intent, defaulting to false, and the caller is finished so the filter screen replaces it.
     */
    public static void openFromPhoto(IEditorMainPhoto editor) {
        Activity a = (Activity) editor;
        Intent intent = new Intent(a, FilterActivity.class);
        intent.putExtra("from_collage", a.getIntent().getBooleanExtra("from_collage", false));
        intent.putExtra("from_edit_image_activity", a.getIntent().getBooleanExtra("from_edit_image_activity", false));
        a.startActivity(intent);
        a.finish();
    }

    /**
     * Loads the main activity class by the name in Settings.mainCoreActivity, starts it with the
     * four flags, then finishes the given activity. If the class name cannot be resolved, the
     * stack trace is printed, nothing is started and the current screen stays open.
     */
    public static void returnToCoreActivity(Activity activity, boolean isCamera, boolean containSticker, boolean isFromCollage, boolean isFromEditImageActivity) {
        try {
            Settings setting = AppSettings.getInstance(activity);
            Intent mainCoreIntent = new Intent(activity, Class.forName(setting.mainCoreActivity));
            mainCoreIntent.putExtra("from_edit_image_activity", isFromEditImageActivity);
            mainCoreIntent.putExtra("from_collage", isFromCollage);
            mainCoreIntent.putExtra("arg_is_camera", isCamera);
            mainCoreIntent.putExtra("contain_sticker", containSticker);
            activity.startActivity(mainCoreIntent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms before leaving without saving. The negative button only dismisses the dialog, and
     * the positive one returns to the main activity without writing anything to StoreManager. Both
     * the back press and the toolbar arrow lead here.
     */
    private void onClose() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(StringIds.close_dialog_message))
                .setCancelable(true)
                .setNegativeButton(getResources().getString(StringIds.close_dialog_negative), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(getResources().getString(StringIds.close_dialog_positive), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // isCamera false and containSticker true, the same values the Done action
                        // sends.
                        returnToCoreActivity(FilterActivity.this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
                    }
                });
        builder.create().show();
    }

    /**
     * Latest intensity, set by applyFilter and by the seek bar. Lookup filters divide it by 100,
     * so 100 means full strength 1.0.
     */
    int progress = 0;
    Bitmap originalBitmap;
    /**
     * Starts as the very same object as originalBitmap.
     */
    Bitmap editedBitmap;
    ImageViewTouch photoView;
    GPUImageView gpuImageView;
    SeekBar intensitySeekBar;
    /**
     * Built by applyFilter for non-custom filters only, and null until such a filter is applied.
     */
    FilterAdjuster adjuster = null;
    /**
     * Last filter passed to applyFilter; it is reapplied when a touch preview ends.
     */
    GPUImageFilter currentFilter = null;
    /**
     * True when currentFilter is a lookup filter whose intensity is set directly instead of
     * through FilterAdjuster.
     */
    boolean isCustomFilter = false;

    /**
     * A null filter changes nothing except isCustomFilter, which is assigned first. A custom
     * filter must be a GPUImageLookupFilter or the cast fails.
     */
    public void applyFilter(GPUImageFilter filter, int progress, boolean updateProgress, boolean isCustomFilter) {
        // Assigned before the null check, so a null filter still switches the mode the seek bar
        // listener uses.
        this.isCustomFilter = isCustomFilter;
        if (filter != null) {
            gpuImageView.setFilter(filter);
            currentFilter = filter;
            this.progress = progress;
            // Regular filters go through FilterAdjuster, and the seek bar is hidden when the
            // filter has nothing to adjust. With updateProgress false the bar keeps its position,
            // as when the filter is restored after a touch preview.
            if (!isCustomFilter) {
                adjuster = new FilterAdjuster(filter);
                if (adjuster.canAdjust()) {
                    intensitySeekBar.setVisibility(View.VISIBLE);
                    adjuster.adjust(progress);
                    if (updateProgress) {
                        intensitySeekBar.setProgress(progress);
                    }
                } else {
                    intensitySeekBar.setVisibility(View.INVISIBLE);
                }
            } else {
                // Lookup filters always show the bar and take progress divided by 100 as
                // intensity, so 75 becomes 0.75, followed by a forced redraw.
                intensitySeekBar.setVisibility(View.VISIBLE);
                intensitySeekBar.setProgress(progress);
                ((GPUImageLookupFilter) filter).setIntensity(((float) progress) / 100.0f);
                gpuImageView.requestRender();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_filter);

        overlayImage = findViewById(ViewIds.overlay_image);


        photoView = findViewById(ViewIds.photo_view);
        photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        originalBitmap = StoreManager.getCurrentBitmap(this);
        editedBitmap = originalBitmap;
        photoView.setImageBitmap(originalBitmap);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.back_icon));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                onClose();
            }
        });

        gpuImageView = findViewById(ViewIds.gpu_image_view);
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        int ratio = originalWidth / originalHeight;
        // CENTER_INSIDE fits the whole bitmap inside the view without cropping.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        gpuImageView.setImage(originalBitmap);
        // Holding a finger on the image shows it without the filter
        gpuImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing down swaps in a plain GPUImageFilter, which shows the image unfiltered.
                // Release or cancel calls applyFilter with the saved filter, progress and mode,
                // and passes updateProgress false. Returning true claims the gesture so the later
                // UP or CANCEL reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gpuImageView.setFilter(new GPUImageFilter());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    applyFilter(currentFilter, progress, false, isCustomFilter);
                }
                return true;
            }
        });
        // The overlay gets the same hold-to-preview behaviour, so pressing it also shows the
        // unfiltered image.
        overlayImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gpuImageView.setFilter(new GPUImageFilter());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    applyFilter(currentFilter, progress, false, isCustomFilter);
                }
                return true;
            }
        });

        RecyclerView recyclerView = findViewById(ViewIds.filter_list);
        // The adapter is given this activity together with the photo view, the list and the GPU
        // view it works on.
        FilterThumbnailAdapter adapter = new FilterThumbnailAdapter(this, FilterActivity.this, photoView, recyclerView, gpuImageView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FilterActivity.this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        intensitySeekBar = findViewById(ViewIds.intensity_seek_bar);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored first, so a later touch preview restores this same intensity.
                FilterActivity.this.progress = progress;
                // Non-custom filters go through the adjuster. Any exception thrown there or in the
                // redraw is caught and ignored, which leaves the image as it was.
                if (!isCustomFilter) {
                    try {
                        adjuster.adjust(progress);
                        gpuImageView.requestRender();
                    } catch (Exception e) {

                    }
                } else {
                    ((GPUImageLookupFilter) currentFilter).setIntensity(((float) progress) / 100.0f);
                    // Lookup filters take the value directly; for example, progress 40 gives
                    // intensity 0.4.
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that holds the Done action handled below.
        inflater.inflate(MenuIds.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done saves the rendered result only when the GPU view has been laid out, that is, when
        // its width is not 0. Otherwise, or if rendering throws, it returns to the main activity
        // and leaves the stored bitmap unchanged.
        if (item.getItemId() == ViewIds.action_done) {
            Log.d("onOptionsItemSelected", "onOptionsItemSelected");
            try {
                if (gpuImageView.getWidth() != 0) {
                    // Renders the image with the current filter into a new bitmap, which replaces
                    // the stored current bitmap before the screen closes.
                    Bitmap bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                    StoreManager.setCurrentBitmap(this, bitmap);
                    returnToCoreActivity(this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
                } else {
                    returnToCoreActivity(this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
                }
            } catch (Exception e) {
                returnToCoreActivity(this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
            }
        }
        // Returns false for every item, Done included, so no selection is reported as consumed.
        return false;
    }

}
