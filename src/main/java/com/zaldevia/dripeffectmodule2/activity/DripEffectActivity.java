/*
 * Runs a two-tab editor that adds a drip effect to a subject cut out of the current photo, then
 * lays the result over a gradient background with an optional brush image. After the first layout
 * pass and the cut-out task finish, renderDrip fits the subject and its mirror image onto the
 * gradient, reshapes the area below a movable line with a mask, and shows the frame in mainImage.
 * On the background tab the same method runs in erasing mode, leaving the dripped subject on
 * transparency in undoBitmap. renderDripPreview then draws that over the gradient and brush in
 * secondaryImage. Swatch rows, picker adapters and touch handlers all write shared fields and
 * re-run a renderer: the palette, the line position, the brush offset and zoom, and the last
 * render arguments. The Done item saves resultBitmap, which is the output of whichever renderer
 * ran last.
 */
package com.zaldevia.dripeffectmodule2.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.BrushDrawableIds;
import resources.ImageIds;
import resources.LayoutIds;
import resources.MenuIds;
import resources.StringIds;
import resources.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.zaldevia.pytorchcropmodule.MLCropAsyncTask;
import com.zaldevia.pytorchcropmodule.MLOnCropTaskCompleted;
import com.lorrolin.common.AppSettings;
import com.lorrolin.common.DialogInfo;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import app.picker.BrushAdapter;
import app.picker.IconPickerAdapter;

import helpers.BrushAssets;
import brushes.BrushItem;

import java.util.ArrayList;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;

/**
 * State lives in fields that UI callbacks change and the two renderers read, so each handler must
 * set its fields before it calls a renderer. Neither renderer does anything until the crop result
 * has set ready.
 */
public class DripEffectActivity extends AppCompatActivity implements LZActivityOnResume {
    /**
     * A single LayoutParams instance, built in the static block, is set on every swatch view, so
     * each swatch is a 30dp square with 5dp margins on all sides.
     */
    static final LinearLayout.LayoutParams swatchParams;

    /**
     * Holds the two end colours of a top-to-bottom gradient, used both for the frame background
     * and for the swatch thumbnails.
     */
    class ColorPair {
        int startColor;
        int endColor;

        /**
         * Color.parseColor throws IllegalArgumentException on a malformed string, so every pair
         * added to the palette list must hold valid colour strings.
         */
        public ColorPair(String start, String end) {
            startColor = Color.parseColor(start);
            endColor = Color.parseColor(end);
        }
    }

    /**
     * Holds the overlay scaled for the current render. renderDrip rebuilds it from loadedOverlay
     * on each call, so values assigned here by other code do not survive the next render.
     */
    Bitmap overlayBitmap;
    /**
     * Holds the drip mask loaded from assets, either when a picker item is chosen or after the
     * crop. renderDrip overwrites it with a copy scaled to the fitted subject, and the next render
     * scales from that copy.
     */
    Bitmap maskBitmap;
    /**
     * The selected brush entry, or null. Its locked flag blocks top-swatch changes and makes the
     * preview stretch the brush over the whole frame. Its compact, tall and centered flags choose
     * the placement ratios.
     */
    BrushItem brushItem;
    ImageViewTouch imageTouch;
    ImageView mainImage;
    ImageView secondaryImage;
    ImageView dripHelpView;
    ImageView bgHelpView;
    private FrameLayout overlayFrame;
    /**
     * Number of pixels above the fitted subject's top edge at which renderDrip places the brush on
     * its first frame.
     */
    public static int initialBrushOffset = 200;
    /**
     * Swatch tags hold indexes into this list, filled once by initSwatches.
     */
    ArrayList<ColorPair> palettes = new ArrayList<>();
    /**
     * A null value comes from the none swatch. initBackground paints plain white for null, but
     * both renderers replace null with a fixed default pair before drawing. Once ready, choosing
     * none therefore ends up with that default pair.
     */
    ColorPair currentPalette = null;
    Matrix imageMatrix = null;
    /**
     * Created in the first layout pass. renderDrip reads its x scale as the zoom and resets it to
     * identity when the rotation argument is -1, so it must exist before any render runs.
     */
    private Matrix drawMatrix = null;
    /**
     * Holds the pan and pinch on the background tab. Only its x scale is read, and only after a
     * pinch has set zoomed, to scale the brush.
     */
    private Matrix zoomMatrix = null;
    // === 객체 변수 ===
    private Bitmap whiteBitmap = null;

    /**
     * The top row and its scroll view are shown on the background tab; the bottom row and its
     * scroll view are shown on the drip tab.
     */
    private LinearLayout topSwatchRow;
    private LinearLayout bottomSwatchRow;
    private HorizontalScrollView topScroll;
    private HorizontalScrollView bottomScroll;
    private Bitmap originalBitmap;
    private IconPickerAdapter overlayAdapter;
    /**
     * Holds the white asset loaded in the first layout pass. It is passed to the renderers as the
     * background, but initBackground paints the gradient over its content.
     */
    private Bitmap baseBitmap = null;
    /**
     * Source that renderDrip scales into overlayBitmap on every call. When it is null, no overlay
     * is drawn.
     */
    private Bitmap loadedOverlay = null;
    private RecyclerView topRecycler;
    private RecyclerView effectRecycler;
    /**
     * Set only when the crop callback delivers a non-null result. Until then both renderers return
     * at once and drip touches do nothing.
     */
    private boolean ready = false;
    /**
     * 0 is the drip tab, where touches on mainImage move the drip line. On any other tab those
     * touches are consumed but ignored.
     */
    private int tabIndex = 0;
    /**
     * Holds the trimmed cut-out subject that picker, brush and tab handlers pass to the renderers
     * as croppedBitmap.
     */
    Bitmap sourceBitmap = null;
    /**
     * Keeps the one-time layout setup from running more than once.
     */
    int loadCount = 0;
    /**
     * Position of the drip line in frame pixels. renderDrip treats an offsetYf of exactly 0 as not
     * yet placed.
     */
    float offsetXf = 0, offsetYf = 0;
    /**
     * workingBitmap is the gradient frame sized to secondaryImage, which both renderers copy as
     * their base. currentBitmap and croppedBitmap keep the last arguments so the handlers can
     * repeat a render.
     */
    Bitmap croppedBitmap, currentBitmap, workingBitmap;
    /**
     * offsetX and offsetY are the subject's top-left corner in the last frame. deltaX and deltaY
     * are the last pan step on the background tab. accumulatedDy adds up the vertical drags of the
     * drip line.
     */
    int offsetX, offsetY, deltaX = 0, deltaY = 0, accumulatedDy = 0, accumulatedDx = 0, cropOffsetX, cropOffsetY;
    /**
     * brushBitmap is the selected brush image and maskSource is the bitmap renderDripPreview
     * scales and draws as the brush. mergedBitmap is the gradient with the subject's shape cut
     * out.
     */
    Bitmap mergedBitmap, brushBitmap = null, maskSource = null;
    /**
     * translateX and brushY are the brush translation that the preview applies to the dripped
     * subject. lastX and lastY are the dx and dy of the last render.
     */
    int translateX = 0, brushY, lastX, lastY;
    /**
     * firstFrame lets the brush start position be set once. The two help flags become true after
     * the first touch on the matching image view.
     */
    boolean lastReset, firstFrame = true, dripHelpShown = false, bgHelpShown = false;
    float lastRotation;
    int lastAction;
    /**
     * The most recent frame from either renderer; the Done item saves it.
     */
    Bitmap resultBitmap;
    /**
     * Holds the dripped subject on a transparent frame. It is refreshed only by renderDrip runs
     * with drawMask set, and renderDripPreview draws it over the brush.
     */
    Bitmap undoBitmap;
    Matrix savedMatrix = new Matrix();
    /**
     * 0 means idle, 1 a one-finger drag and 2 a two-finger gesture. onDrawTouch moves the line
     * only in mode 1.
     */
    int touchMode = 0;
    PointF lastTouchPoint = new PointF();
    PointF startTouchPoint = new PointF();
    PointF midPoint = new PointF();
    public float pivotX = -1f, pivotY = -1f;
    /**
     * Stays at 1 in this class. The touch-up path passes its negation, -1, as the rotation that
     * resets drawMatrix.
     */
    float fingerScale = 1, unusedScale = -1;
    /**
     * Becomes true after the first pinch on the preview. Only then is the zoom matrix's scale
     * applied to the brush.
     */
    boolean zoomed = false;
    /**
     * True while the drip tab is selected. While it is true, the renderers leave the brush
     * translation unchanged.
     */
    boolean inEditMode = true;
    float[] pointerCoords;
    Matrix savedZoomMatrix = new Matrix();
    /**
     * Same idle, drag and pinch modes as touchMode, but for touches on secondaryImage.
     */
    int zoomTouchMode = 0;
    PointF zoomStartPoint = new PointF();
    PointF panStartPoint = new PointF();
    PointF zoomMidPoint = new PointF();
    float startDistance = 1, zoomScale = 1;
    /**
     * Stays at -1 until the first pinch, then holds the pinch midpoint that the brush is scaled
     * around.
     */
    public float zoomPivotX = -1f, zoomPivotY = -1f;
    /**
     * The view highlighted in each row. Both click handlers update both rows, so the two rows
     * always show the same choice.
     */
    View selectedTopSwatch = null, selectedBottomSwatch = null;
    ImageView noneTopSwatch, noneBottomSwatch;
    /**
     * Handles the row shown on the background tab. It refuses changes while a locked brush is
     * selected, mirrors the choice into the other row, sets the palette, rebuilds the gradient and
     * redraws the preview.
     */
    private final View.OnClickListener onTopSwatchClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (brushItem != null && brushItem.locked) {
                Toast.makeText(DripEffectActivity.this, DripEffectActivity.this.getString(StringIds.BUSY_MESSAGE), Toast.LENGTH_SHORT).show();
                return;
            }
            // The none swatch is tagged with the string "-2" and the palette swatches with Integer
            // indexes. Parsing toString covers both cases.
            int idx = Integer.parseInt(v.getTag().toString());
            // Removes the highlight from the other row's current choice before moving it.
            if (selectedBottomSwatch != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    selectedBottomSwatch.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND));
                } else {
                    selectedBottomSwatch.setBackground(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND));
                }
            }
            // The none swatch is child 0 of each row, so palette index i sits at child i + 1. For
            // example, index 3 is child 4.
            View swatch = idx != -2 ? bottomSwatchRow.getChildAt(idx + 1) : noneBottomSwatch;
            DripEffectActivity.this.selectedBottomSwatch = swatch;
            Drawable selectedBg;
            Drawable unselectedBg;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                swatch.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND));
            } else {
                swatch.setBackground(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND));
            }
            // The none swatch clears the palette, so initBackground below paints white until a
            // renderer puts the default pair in place.
            if (idx == -2) {
                DripEffectActivity.this.currentPalette = null;
            } else {
                DripEffectActivity.this.currentPalette = palettes.get(idx);
            }
            // swatch is reused to remove this row's old highlight before the tapped view is
            // highlighted.
            swatch = selectedTopSwatch;
            if (swatch != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    unselectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND);
                    swatch.setBackgroundDrawable(unselectedBg);
                } else {
                    unselectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND);
                    swatch.setBackground(unselectedBg);
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                selectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND);
                v.setBackgroundDrawable(selectedBg);
            } else {
                selectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND);
                v.setBackground(selectedBg);
            }
            // The gradient is rebuilt with the new palette before re-rendering the background tab.
            // The subject stays where it is, so no pan delta is passed again.
            DripEffectActivity.this.initBackground(currentBitmap);
            renderDripPreview(0, 0, lastReset, lastRotation, lastAction, currentBitmap, croppedBitmap, true);
            // Recorded last so that the next tap knows which view in this row to unhighlight.
            selectedTopSwatch = v;
        }
    };
    /**
     * Does the same highlight and palette bookkeeping for the drip tab's row. It has no
     * locked-brush check and ends with renderDrip, which draws into mainImage.
     */
    private final View.OnClickListener onBottomSwatchClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int idx = Integer.parseInt(v.getTag().toString());
            if (selectedTopSwatch != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    selectedTopSwatch.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND));
                } else {
                    selectedTopSwatch.setBackground(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND));
                }
            }
            // Mirrors the choice into the top row using the same i + 1 child offset as the other
            // handler.
            View swatch = idx != -2 ? topSwatchRow.getChildAt(idx + 1) : noneTopSwatch;
            DripEffectActivity.this.selectedTopSwatch = swatch;
            Drawable selectedBg;
            Drawable unselectedBg;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                swatch.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND));
            } else {
                swatch.setBackground(androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND));
            }
            if (idx == -2) {
                DripEffectActivity.this.currentPalette = null;
            } else {
                DripEffectActivity.this.currentPalette = palettes.get(idx);
            }
            swatch = selectedBottomSwatch;
            if (swatch != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    unselectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND);
                    swatch.setBackgroundDrawable(unselectedBg);
                } else {
                    unselectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.UNSELECTED_BACKGROUND);
                    swatch.setBackground(unselectedBg);
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                selectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND);
                v.setBackgroundDrawable(selectedBg);
            } else {
                selectedBg = androidx.core.content.ContextCompat.getDrawable(DripEffectActivity.this, BrushDrawableIds.SELECTED_BACKGROUND);
                v.setBackground(selectedBg);
            }
            DripEffectActivity.this.initBackground(currentBitmap);
            // Repeats the last recorded line arguments with drawMask false, so the drip frame is
            // redrawn over the new gradient.
            renderDrip(lastX, lastY, lastReset, lastRotation, lastAction, currentBitmap, croppedBitmap, false);
            selectedBottomSwatch = v;
        }
    };


    static {
        // Computed once when the class loads, so all swatches share these pixel sizes.
        int paddingPx = Utils.dpToPx(5);
        swatchParams = new LinearLayout.LayoutParams(Utils.dpToPx(30), Utils.dpToPx(30));
        swatchParams.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    // === 유틸리티 ===
    private float getSpacing(MotionEvent event) {
        // Returns the straight-line distance between pointers 0 and 1. It needs two pointers, so
        // callers use it only after ACTION_POINTER_DOWN. For points at (0,0) and (30,40) it
        // returns 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidpoint(PointF point, MotionEvent event) {
        // Writes into the given point instead of allocating a new one, because it runs on touch
        // events.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    private float getRotation(MotionEvent event) {
        // Returns the angle of the vector from pointer 1 to pointer 0, in degrees from atan2, so
        // the result lies between -180 and 180.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // === 그리기 ===
    private void renderDrip(int dx, int dy, boolean reset, float rotation, int action, Bitmap background, Bitmap croppedBitmap, boolean drawMask) {
        // renderDrip builds the drip-tab frame shown in mainImage. It returns without touching any
        // state until the crop result has arrived.
        if (ready == false) return;

        try {
            // Records the arguments so the swatch and tab handlers can repeat this render. In this
            // method lastX is stored as 0.
            lastX = 0;
            lastY = dy;
            lastReset = reset;
            lastRotation = rotation;
            lastAction = action;
            this.currentBitmap = background;
            this.croppedBitmap = croppedBitmap;
            // Before the first palette is chosen, or after the none swatch, a fixed default pair
            // is set and the gradient frame is rebuilt.
            if (currentPalette == null) {
                currentPalette = new ColorPair("#D13ABD", "#EEBD89");
                initBackground(currentBitmap);
            }

            // From here on the base is workingBitmap, not the background argument. bg is a mutable
            // copy, so drawing on it leaves the shared gradient unchanged.
            this.currentBitmap = workingBitmap;
            Bitmap bg = workingBitmap.copy(workingBitmap.getConfig(), true);
            this.croppedBitmap = croppedBitmap;

            Log.d("backgroundW", workingBitmap.getWidth() + "");
            Log.d("backgroundH", workingBitmap.getHeight() + "");
            Log.d("backgroundcroppedW", croppedBitmap.getWidth() + "");
            Log.d("backgroundcroppedH", croppedBitmap.getHeight() + "");

            // Fits the subject into 60% of the frame along the side with less room. A 1000x1500
            // frame gives 600x900. A 400x800 subject has 200 spare in width and 100 in height, so
            // height binds and it becomes 450x900. An 800x400 subject has -200 spare in width, so
            // width binds and it becomes 600x300.
            int maxW = (int) (workingBitmap.getWidth() * 0.6);
            int maxH = (int) (workingBitmap.getHeight() * 0.6);
            Bitmap scaledBmp;

            if ((maxW - croppedBitmap.getWidth()) > (maxH - croppedBitmap.getHeight()))
                scaledBmp = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth() * maxH / croppedBitmap.getHeight(), maxH, true);
            else
                scaledBmp = Bitmap.createScaledBitmap(croppedBitmap, maxW, croppedBitmap.getHeight() * maxW / croppedBitmap.getWidth(), true);
            int scaledH = scaledBmp.getHeight();

            Canvas canvas = new Canvas(bg);
            int bgH = bg.getHeight();
            int bgW = bg.getWidth();
            int scaledW = scaledBmp.getWidth();
            // Centres the fitted subject. A 1000x1500 frame with a 450x900 subject gives offsets
            // of 275 and 300.
            offsetX = (bgW - scaledW) / 2;
            offsetY = (bgH - scaledH) / 2;

            // offsetXf follows the subject's left edge on every render, so dragging moves the drip
            // line only vertically.
            offsetXf = offsetX;

            Matrix brushMatrix = new Matrix();
            if (this.brushBitmap != null) {
                // The background help overlay stays visible until a touch on secondaryImage sets
                // bgHelpShown. Its flag is stored now, so a later launch starts with it hidden.
                if (!bgHelpShown) {
                    bgHelpView.setVisibility(View.VISIBLE);
                    DialogInfo info = StoreManager.getCurrentDialogInfo(DripEffectActivity.this);
                    if (info == null)
                        info = new DialogInfo();
                    info.is_show_drip_help_bg = true;
                    StoreManager.setCurrentDialogInfo(info, DripEffectActivity.this);
                } else
                    bgHelpView.setVisibility(View.GONE);

                // 최초에는 초기 위치로; 이후에 편집 모드가 아니면 deltaX, deltaY를 누적 반영
                if (firstFrame) {
                    translateX = 0;
                    // On the first frame the brush starts initialBrushOffset pixels above the
                    // subject. With offsetY at 300, that puts it at y 100.
                    brushY = offsetY - initialBrushOffset;
                    firstFrame = false;
                } else if (!inEditMode) {
                    translateX += deltaX;
                    brushY += deltaY;
                }
                Log.d("brushax=", translateX + "");
                Log.d("brushay=", brushY + "");

                float zoomScale = 1f;
                if (zoomed) {
                    float[] values = new float[9];
                    zoomMatrix.getValues(values);
                    zoomScale = values[Matrix.MSCALE_X];
                }
                if (firstFrame) {
                    translateX = 0;
                    brushY = offsetY - initialBrushOffset;
                    firstFrame = false;
                } else if (!inEditMode) {
                    translateX += deltaX;
                    brushY += deltaY;
                }
                brushMatrix.setTranslate(translateX, brushY);
                brushMatrix.postScale(0.6f, 0.6f, zoomPivotX, zoomPivotY);
            }

            // 합성 bmp 만들기
            // 복제본 생성 (flip)
            Matrix flipMatrix = new Matrix();
            // A vertical flip creates the reflection. Stacking it under the original gives a
            // bitmap twice the subject's height whose lower half is the mirror image.
            flipMatrix.preScale(1, -1);

            Bitmap flipped = Bitmap.createBitmap(scaledBmp, 0, 0, scaledBmp.getWidth(), scaledBmp.getHeight(), flipMatrix, true);
            Bitmap combined  = Bitmap.createBitmap(scaledBmp.getWidth(), scaledBmp.getHeight() * 2, scaledBmp.getConfig());

            Canvas combinedCanvas = new Canvas(combined);
            combinedCanvas.drawBitmap(scaledBmp, 0, 0, null);
            combinedCanvas.drawBitmap(flipped, 0, scaledBmp.getHeight(), null);

            // The frame gets a fresh gradient copy, then the subject and its reflection are drawn
            // at the centred offset. Any part past the bottom edge is clipped by the canvas.
            canvas.drawBitmap(workingBitmap.copy(workingBitmap.getConfig(), true), 0, 0, null);
            canvas.drawBitmap(combined, offsetX, offsetY, null);

            Paint overlayPaint = new Paint();

            // The x scale of drawMatrix is read as the zoom. A rotation argument of exactly -1
            // resets drawMatrix to identity and the zoom to 1; picker selections and the touch-up
            // render pass that value.
            float[] values = new float[9];
            drawMatrix.getValues(values);
            float zoom = values[Matrix.MSCALE_X];

            float[] values1 = new float[9];
            this.drawMatrix.getValues(values1);
            Math.round(Math.atan2(values1[Matrix.MSKEW_X], values1[Matrix.MSCALE_X]) * 57.29577951308232D);
            if (rotation == -1.0f) {
                drawMatrix = new Matrix();
                zoom = 1;
            }
            // The overlay is rebuilt from loadedOverlay on every call, at the subject's width and
            // 30% of its height to match the mask. A 450x900 subject gives 450x270 for both.
            if (loadedOverlay == null) {
                this.overlayBitmap = null;
            } else {
                this.overlayBitmap = Bitmap.createScaledBitmap(loadedOverlay, scaledBmp.getWidth(), (int) (scaledBmp.getHeight() * 0.3), true);
            }
            // The field itself is overwritten, so the reads of maskBitmap below, and the next
            // render, use the scaled size.
            this.maskBitmap = Bitmap.createScaledBitmap(maskBitmap, scaledBmp.getWidth(), (int) (scaledBmp.getHeight() * 0.3), true);

            // The line is placed once, so the mask's bottom edge meets the subject's bottom edge,
            // which is where the reflection begins. With offsetY 300, subject height 900 and mask
            // height 270, it sits at 930.
            if (offsetYf == 0)
                offsetYf = (offsetY + scaledH - maskBitmap.getHeight());

            // reset 플래그에 따라 오프셋 누적 처리
            if (reset) {
                offsetXf += 0;
                offsetYf += dy;  // 사용자가 방금 준 dy
                accumulatedDx = 0;
                // accumulatedDy keeps the total vertical drag since placement. Drags of 20 and
                // then -5 leave it at 15 and move offsetYf by the same 15.
                accumulatedDy += dy;
                Log.d("dxx==", 0 + "");
                Math.abs(accumulatedDy);
            }

            // Action -3 comes from the none picker item and skips all drip work, leaving only the
            // subject and its reflection on the gradient.
            if (action != -3) {
                // The drip help overlay stays visible until the first touch on mainImage sets
                // dripHelpShown. Its stored flag hides it on later launches.
                if (dripHelpShown == false) {
                    dripHelpView.setVisibility(View.VISIBLE);
                    DialogInfo info = StoreManager.getCurrentDialogInfo(DripEffectActivity.this);
                    if (info == null)
                        info = new DialogInfo();
                    info.is_show_drip_help = true;
                    StoreManager.setCurrentDialogInfo(info, DripEffectActivity.this);
                } else
                    dripHelpView.setVisibility(View.GONE);

                Path clipPath = new Path();

                clipPath.reset();

                Paint mErasePaint = new Paint();
                if (drawMask) {
                    // 드립 영역 삭제 모드
                    mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                } else {
                    // 드립 영역 살리기 모드
                    mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                }


                mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                // A transparent, frame-sized layer that collects the drip stencil when drawMask is
                // false.
                Bitmap outputBitmap = Bitmap.createBitmap(
                        workingBitmap.getWidth(),
                        workingBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );

                Canvas drawCanvas;
                // With drawMask, the mask pixels are first drawn onto the frame at the line, and
                // the stencil below is cut straight out of the frame. Without it, the stencil is
                // built on outputBitmap and applied at the end.
                if (drawMask) {
                    drawCanvas = canvas;
                    canvas.drawBitmap(maskBitmap, offsetXf, offsetYf, mErasePaint);
                } else {
                    drawCanvas = new Canvas(outputBitmap);
                }
                // The overlay is aligned with the mask's top-left corner at the drip line.
                if (overlayBitmap != null)
                    canvas.drawBitmap(overlayBitmap, offsetXf, offsetYf, overlayPaint);
                Log.d("mErasePaintmErasePaint", "mErasePaint");
                int imgWidth = workingBitmap.getWidth();

                // 마스크 아래쪽 영역
                float maskHeight = maskBitmap.getHeight();

                // Stencil region one runs from the line's left edge to the frame's right edge and
                // covers everything below the mask's bottom edge.
                clipPath.moveTo(offsetXf, offsetYf + maskHeight);
                clipPath.lineTo(workingBitmap.getWidth(), offsetYf + maskHeight);
                clipPath.lineTo(workingBitmap.getWidth(), workingBitmap.getHeight());
                clipPath.lineTo(offsetXf, workingBitmap.getHeight());
                clipPath.lineTo(offsetXf, offsetYf + maskHeight);

                Matrix zoomMatrixCopy = new Matrix();
                RectF renderedContentRect = new RectF();
                float currentZoom = zoom;
                zoomMatrixCopy.setScale(currentZoom, currentZoom, pivotX, pivotY);
                // 마스크 왼쪽 영역
                Path clipPath2 = new Path();
                clipPath2.reset();
                // Stencil region two covers the whole strip left of offsetXf, from the line down
                // to the frame bottom.
                clipPath2.moveTo(0,
                        offsetYf);
                clipPath2.lineTo(offsetXf,
                        offsetYf);
                clipPath2.lineTo(offsetXf,
                        workingBitmap.getHeight());
                clipPath2.lineTo(0, workingBitmap.getHeight());

                clipPath2.lineTo(0, offsetYf);

                Matrix zoomMatrixCopy2 = new Matrix();
                RectF renderedContentRect2 = new RectF();
                currentZoom = zoom;
                zoomMatrixCopy2.setScale(currentZoom, currentZoom, pivotX, pivotY);
                // 마스크 오른쪽 영역
                Path clipPath3 = new Path();
                clipPath3.reset();
                Log.d("axaxaxaxaxax=", offsetXf + "");
                // Stencil region three runs from the mask's right edge to past the frame's right
                // edge, from the line down. Together with region one, region two and the mask's
                // own pixels, it covers everything below the line except the mask's transparent
                // pixels.
                clipPath3.moveTo(offsetXf + maskBitmap.getWidth(),
                        offsetYf);
                clipPath3.lineTo(workingBitmap.getWidth() + Math.abs(accumulatedDx),
                        offsetYf);
                clipPath3.lineTo(workingBitmap.getWidth() + Math.abs(accumulatedDx),
                        workingBitmap.getHeight());
                clipPath3.lineTo(offsetXf + maskBitmap.getWidth(),
                        workingBitmap.getHeight());

                clipPath3.lineTo(offsetXf + maskBitmap.getWidth(),
                        offsetYf);

                Matrix zoomMatrixCopy3 = new Matrix();
                RectF renderedContentRect3 = new RectF();
                currentZoom = zoom;
                zoomMatrixCopy3.setScale(currentZoom, currentZoom, pivotX, pivotY);

                // The paint keeps its default opaque black. With SRC_OVER on the empty layer it
                // marks the stencil region as opaque; with DST_OUT it erases that same region from
                // the frame.
                Paint stencilPaint = new Paint();
                if (drawMask) {
                    stencilPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                } else {
                    stencilPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                }
                stencilPaint.setStyle(Paint.Style.FILL);

                Paint guidePaint = null;
                // The green guide line at offsetYf is drawn unless the call is a -5 render with a
                // dy of 0. The delayed picker render and the touch-up render both hide it that
                // way.
                if (action == -4 || dy != 0 || action != -5) {
                    guidePaint = new Paint();
                    guidePaint.setColor(Color.GREEN);
                    guidePaint.setStrokeWidth(5f);
                    // offsetYf 위치에 가로 안내선 그리기
                    canvas.drawLine(0,
                            offsetYf,

                            workingBitmap.getWidth(),
                            offsetYf,

                            guidePaint);
                }

                drawCanvas.drawPath(clipPath, stencilPaint);
                drawCanvas.drawPath(clipPath2, stencilPaint);
                drawCanvas.drawPath(clipPath3, stencilPaint);

                // The mask's own alpha becomes part of the stencil, so the subject shows through
                // its transparent pixels as drips below the line.
                drawCanvas.drawBitmap(maskBitmap, offsetXf, offsetYf, stencilPaint);

                Paint clip = new Paint();

                clip.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_ATOP));
                // mergedBitmap is the gradient with the shape of the subject and its reflection
                // cut out, at the same offset it was drawn at.
                mergedBitmap = cutOut(
                        workingBitmap.copy(workingBitmap.getConfig(), true),
                        combined,
                        offsetX, offsetY);

                Paint clip2 = new Paint();

                // The stencil goes down first, then the gradient drawn with SRC_ATOP fills only
                // its opaque pixels, giving background-coloured drip regions. With drawMask both
                // layers are erased, so this layer stays transparent.
                Bitmap mergedSource = Bitmap.createBitmap(
                        workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888
                );
                Canvas mergedCanvas = new Canvas(mergedSource);
                mergedCanvas.drawBitmap(outputBitmap, 0, 0, new Paint()); // 모션 드립 먼저

                if (drawMask) {
                    clip2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                } else {
                    clip2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                }

                // SRC_ATOP on the opaque frame paints plain gradient everywhere outside the
                // subject shape. With drawMask, DST_OUT instead erases that area, leaving only the
                // subject on transparency.
                canvas.drawBitmap(mergedBitmap, 0, 0, clip2); // 고정 드립

                if (this.workingBitmap != null)
                    mergedCanvas.drawBitmap(this.workingBitmap, 0, 0, clip2); // 배경

                // Drawing the drip layer last replaces the subject below the line with background,
                // except where the mask is transparent.
                canvas.drawBitmap(mergedSource, 0, 0, null);
            }
            // Only the erasing pass is kept, as the transparent dripped subject that the preview
            // draws over the brush.
            if (drawMask)
                undoBitmap = bg.copy(bg.getConfig(), true);
            resultBitmap = bg.copy(bg.getConfig(), true);

            mainImage.setImageBitmap(resultBitmap);
        } catch (Exception | OutOfMemoryError e) {
            return;
        }
    }

    private void renderDripPreview(int dx, int dy,
                                   boolean reset,
                                   float rotation,
                                   int action,
                                   Bitmap background,
                                   Bitmap croppedBitmap,
                                   boolean drawMask) {
        // renderDripPreview builds the background-tab frame in secondaryImage in this order:
        // gradient, brush image, then the dripped subject from undoBitmap moved by the brush
        // matrix. It also does nothing until ready is set.
        if (ready == false) return;

        try {
            // Unlike renderDrip, this method records the real dx in lastX.
            lastX = dx;
            lastY = dy;
            lastReset = reset;
            lastRotation = rotation;
            lastAction = action;
            this.currentBitmap = background;
            this.croppedBitmap = croppedBitmap;
            if (currentPalette == null) {
                currentPalette = new ColorPair("#D13ABD", "#EEBD89");
                initBackground(currentBitmap);
            }

            this.currentBitmap = workingBitmap;
            Bitmap bg = workingBitmap.copy(workingBitmap.getConfig(), true);

            Canvas canvas = new Canvas(bg);
            int bgH = bg.getHeight();
            int cropH = croppedBitmap.getHeight();
            // Here the subject is not scaled: it is centred horizontally and rests on the frame's
            // bottom edge. A 1000x1500 frame with a 400x800 subject gives offsets of 300 and 700.
            offsetX = (bg.getWidth() - croppedBitmap.getWidth()) / 2;
            offsetY = bgH - cropH;

            // 브러시 처리
            Matrix brushMatrix = new Matrix();
            if (this.brushBitmap != null) {
                // Shows the background help overlay and stores its flag, as in renderDrip, but
                // only while a brush image is set.
                if (!bgHelpShown) {
                    bgHelpView.setVisibility(View.VISIBLE);

                    DialogInfo info = StoreManager.getCurrentDialogInfo(DripEffectActivity.this);
                    if (info == null)
                        info = new DialogInfo();
                    info.is_show_drip_help_bg = true;
                    StoreManager.setCurrentDialogInfo(info, DripEffectActivity.this);
                } else
                    bgHelpView.setVisibility(View.GONE);
            }
            // Each pan step is added to the brush translation on the first frame and whenever edit
            // mode is off. A step of (5, -3) moves the brush from (0, 100) to (5, 97).
            if (firstFrame) {
                translateX += dx;
                brushY += dy;
                firstFrame = false;
            } else if (!inEditMode) {
                translateX += dx;
                brushY += dy;
            }

            // After a pinch has set zoomed, the brush matrix is scaled by the pinch zoom around
            // the pinch midpoint; before that it only translates.
            float zoomScale = 1f;
            if (zoomed) {
                float[] values = new float[9];
                zoomMatrix.getValues(values);
                zoomScale = values[Matrix.MSCALE_X];
            }
            Log.d("brushax=", translateX + "");
            Log.d("brushay=", brushY + "");

            brushMatrix.setTranslate(translateX, brushY);
            brushMatrix.postScale(zoomScale, zoomScale, zoomPivotX, zoomPivotY);

            Paint overlayPaint = new Paint();

            float[] values = new float[9];
            drawMatrix.getValues(values);
            float zoom = values[Matrix.MSCALE_X];

            float[] values1 = new float[9];
            this.drawMatrix.getValues(values1);
            Math.round(Math.atan2(values1[Matrix.MSKEW_X], values1[Matrix.MSCALE_X]) * 57.29577951308232D);
            if (rotation == -1.0f) {
                drawMatrix = new Matrix();
                zoom = 1;
            }

            // A reset render only adds dy to accumulatedDy and keeps the line where it is.
            if (reset) {
                accumulatedDx = 0;
                accumulatedDy += dy;
                Log.d("dxx==", dx + "");

                int offset = Math.abs(accumulatedDy);

            } else {
                // A non-reset render puts the line at the left edge and, at zoom 1, 30% of the
                // subject's height above the frame bottom. With a 1500-pixel frame and an
                // 800-pixel subject that is 1260. offsetYf is shared, so renderDrip then uses this
                // line too.
                offsetXf = 0;
                if (zoom == 1) {
                    offsetYf = bg.getHeight() - (int) (cropH * 0.3);
                }

                accumulatedDy = 0;
                accumulatedDx = 0;
            }


            // Action -3, the none picker item, skips the brush and the dripped subject, leaving
            // the plain gradient.
            if (action != -3) {
                if (dripHelpShown == false) {
                    dripHelpView.setVisibility(View.VISIBLE);
                    DialogInfo info = StoreManager.getCurrentDialogInfo(DripEffectActivity.this);
                    if (info == null)
                        info = new DialogInfo();
                    info.is_show_drip_help = true;
                    StoreManager.setCurrentDialogInfo(info, DripEffectActivity.this);
                } else
                    dripHelpView.setVisibility(View.GONE);
                Path clipPath = new Path();
                clipPath.reset();

                Paint mErasePaint = new Paint();
                if (drawMask) {
                    // 드립 영역 삭제 모드
                    mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                }
                Bitmap outputBitmap = Bitmap.createBitmap(
                        workingBitmap.getWidth(),
                        workingBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Log.d("mErasePaintmErasePaint", "mErasePaint");

                Paint guidePaint = null;
                // The guide line is drawn for every action except -5.
                if (action == -4 || action != -5) {
                    guidePaint = new Paint();
                    guidePaint.setColor(Color.GREEN);
                    guidePaint.setStrokeWidth(5f);
                    // offsetYf 위치에 가로 안내선 그리기
                    canvas.drawLine(0,
                            offsetYf,

                            workingBitmap.getWidth(),
                            offsetYf,

                            guidePaint);
                }

                Paint atopPaint = new Paint();

                atopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

                // mergedBitmap is rebuilt here from the unscaled subject at this method's offsets,
                // replacing the one from renderDrip.
                mergedBitmap = cutOut(
                        workingBitmap.copy(workingBitmap.getConfig(), true),
                        croppedBitmap, offsetX, offsetY);

                Paint clip2 = new Paint();

                clip2.setXfermode(drawMask
                        ? new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        : new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

                // The brush is drawn only when a brush image is selected. It is scaled from an
                // ARGB_8888 copy, so maskSource itself is never resized.
                if (maskSource != null) {
                    Bitmap scaledMask = maskSource.copy(Bitmap.Config.ARGB_8888, true);

                    // With no item, or a locked item, the brush is stretched over the whole frame
                    // and its aspect ratio is ignored.
                    if (brushItem == null || brushItem.locked) {
                        this.brushBitmap = Bitmap.createScaledBitmap(
                                scaledMask,
                                bg.getWidth(),
                                bg.getHeight(),
                                true);

                        canvas.drawBitmap(this.brushBitmap, 0, 0, null);
                    } else {
                        float scaleRatioX;
                        float offsetRatioY;
                        float offsetRatioX;
                        // By default the brush is 90% of the frame width at offsets of 5% across
                        // and 1% down; compact makes it 60% at 20% and 10%. tall and then centered
                        // override these in that order, so centered wins when several flags are
                        // set.
                        if (brushItem.compact) {
                            scaleRatioX = 0.6f;
                            offsetRatioY = 0.1f;
                            offsetRatioX = 0.2f;
                        } else {
                            scaleRatioX = 0.9f;
                            offsetRatioY = 0.01f;
                            offsetRatioX = 0.05f;
                        }

                        if (brushItem.tall) {
                            scaleRatioX = 0.9f;
                            offsetRatioY = 0.2f;
                            offsetRatioX = 0.05f;
                        }

                        if (brushItem.centered) {
                            scaleRatioX = 0.9f;
                            offsetRatioY = 0.1f;
                            offsetRatioX = 0.05f;
                        }

                        // The height follows the brush's aspect ratio, capped at 90% of the frame.
                        // A 1000x1500 frame, ratio 0.9 and a 500x400 brush give 900x720, placed at
                        // (50, 15) with the default offsets.
                        int scaleHeight = (int) (bg.getWidth() * scaleRatioX * scaledMask.getHeight() / scaledMask.getWidth());
                        if (scaleHeight > bg.getHeight() - bg.getHeight() * 0.1) {
                            scaleHeight = (int) (bg.getHeight() - bg.getHeight() * 0.1);
                        }
                        this.brushBitmap = Bitmap.createScaledBitmap(
                                scaledMask,
                                (int) (bg.getWidth() * scaleRatioX),
                                scaleHeight,
                                true
                        );
                        canvas.drawBitmap(this.brushBitmap,
                                (int) (bg.getWidth() * offsetRatioX),
                                (int) (bg.getHeight() * offsetRatioY),
                                new Paint());
                    }
                }
                try {

                    // The dripped subject from the last erasing renderDrip is drawn over the brush
                    // through the brush matrix. The frame is opaque, so SRC_ATOP keeps the
                    // subject's own alpha.
                    if (undoBitmap != null)
                        canvas.drawBitmap(undoBitmap, brushMatrix, atopPaint);
                } catch (IllegalArgumentException | OutOfMemoryError e) {
                    return;
                }
            }

            // resultBitmap and the shown image are separate copies of bg, so later drawing on bg
            // cannot change the saved result.
            resultBitmap = bg.copy(bg.getConfig(), true);

            secondaryImage.setImageBitmap(resultBitmap);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            return;
        }
    }


    /**
     * Rebuilds workingBitmap as a frame the size of secondaryImage, filled top to bottom with the
     * current palette, or plain white when currentPalette is null. The input is only scaled, and
     * its content is painted over by the gradient.
     */
    void initBackground(Bitmap renderedBitmap) {
        try {

            // secondaryImage must already be laid out. A zero width or height makes
            // createScaledBitmap throw, the catch below swallows it, and workingBitmap keeps its
            // previous value.
            Bitmap bitmap = Bitmap.createScaledBitmap(
                    renderedBitmap,
                    secondaryImage.getWidth(),
                    secondaryImage.getHeight(),
                    true
            );


            workingBitmap = bitmap.copy(bitmap.getConfig(), true);
            // 캔버스 초기화 및 컬러 그림
            Canvas canvas = new Canvas(workingBitmap);
            GradientDrawable gradientDrawable = null;
            // setColors repeats the constructor's colours; either branch leaves a two-colour
            // vertical gradient.
            if (currentPalette != null) {
                int[] colors = new int[]{currentPalette.startColor, currentPalette.endColor};

                // Drawable 드로잉
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                gradientDrawable.setColors(colors);
            } else {
                int[] colors = new int[]{Color.WHITE, Color.WHITE};

                // Drawable 드로잉
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                gradientDrawable.setColors(colors);
            }
            // The bounds cover the whole scaled frame, so the gradient is drawn edge to edge.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = bitmap.getWidth();
            bounds.bottom = bitmap.getHeight();


            gradientDrawable.setCornerRadius(1);
            gradientDrawable.setStroke(0, Color.BLUE);
            gradientDrawable.setBounds(bounds);
            gradientDrawable.draw(canvas);
        } catch (Exception e) {

        }
    }

    public Bitmap cutOut(Bitmap src, Bitmap mask, int width, int height) {
        // Returns a new ARGB_8888 copy of src with every non-transparent pixel of mask erased. The
        // last two arguments set the mask's draw position, and the mask keeps its own size. A null
        // src or mask, or an empty src, gives null.
        if (src == null || mask == null) return null;

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        // 결과 비트맵 생성
        Bitmap result = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 마스크가 겹치는 영역을 투명 처리
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 1. 원본 src 그리기
        canvas.drawBitmap(src, 0, 0, null);

        // 2. 마스크 위에 그림 (DST_OUT)
        canvas.drawBitmap(mask, width, height, paint);

        // 3. Xfermode 초기화
        paint.setXfermode(null);

        return result;
    }

    // === Touch 이벤트 ===
    public boolean onDrawTouch(View v, MotionEvent event) {
        // Any touch on mainImage marks the drip help as seen, so the next render hides it. Nothing
        // else happens before the crop result arrives.
        if (!ready) return true;
        dripHelpShown = true;

        // Touch points are mapped through the inverse of mainImage's image matrix so that deltas
        // are in bitmap pixels. At a display scale of 0.5, a 10-pixel finger move becomes 20.
        Matrix inverse = new Matrix();
        Matrix imgMat = mainImage.getImageMatrix();
        imgMat.invert(inverse);
        float[] pt = new float[]{event.getX(), event.getY()};
        inverse.mapPoints(pt);
        int sx = (int) pt[0], sy = (int) pt[1];

        Log.d("hhhhhhhhhhh3=", v.getHeight() + "");
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Saves the matrix and both reference points so that each move is measured from
                // the previous event.
                savedMatrix.set(drawMatrix);
                lastTouchPoint.set(event.getX(), event.getY());
                startTouchPoint.set(sx, sy);

                touchMode = 1;

                break;
            // A second finger switches to mode 2, in which moves are ignored, so two-finger
            // gestures never move the drip line.
            case MotionEvent.ACTION_POINTER_DOWN:
                float dist = getSpacing(event);
                float fx = event.getX(0), fy = event.getX(1);
                savedMatrix.set(drawMatrix);
                computeMidpoint(midPoint, event);
                touchMode = 2;
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                float rvalue = getRotation(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move renders with the step since the previous event, because both reference
                // points are reset afterwards. renderDrip adds these steps to offsetYf; drags of
                // 12 and then 8 pixels move the line down by 20.
                if (touchMode == 1) {
                    drawMatrix.set(savedMatrix);
                    drawMatrix.postTranslate(event.getX() - lastTouchPoint.x, event.getY() - lastTouchPoint.y);


                    renderDrip((int) (sx - startTouchPoint.x), (int) (sy - startTouchPoint.y),
                            true, fingerScale, -4, baseBitmap, sourceBitmap, false);
                    lastTouchPoint.set(event.getX(), event.getY());
                    startTouchPoint.set(sx, sy);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // On release the frame is rendered once more with a rotation of -1 and action -5.
                // drawMatrix is reset and, since dy is 0, the guide line is left out.
                renderDrip(0, 0, true, -fingerScale, -5, baseBitmap, sourceBitmap, false);
                break;
        }
        return true;
    }

    public boolean onZoomTouch(View v, MotionEvent event) {
        // A touch on the preview marks both help overlays as seen. A one-finger drag moves the
        // brush and a pinch scales it, and both redraw the preview.
        bgHelpShown = true;
        dripHelpShown = true;

        Matrix inverse = new Matrix();
        Matrix imgMat = mainImage.getImageMatrix();
        imgMat.invert(inverse);
        float[] pt = new float[]{event.getX(), event.getY()};
        inverse.mapPoints(pt);
        int sx = (int) pt[0], sy = (int) pt[1];

        Log.d("hhhhhhhhhhh3=", v.getHeight() + "");
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedZoomMatrix.set(zoomMatrix);
                zoomStartPoint.set(event.getX(), event.getY());
                panStartPoint.set(sx, sy);

                zoomTouchMode = 1;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = getSpacing(event);
                float fx = event.getX(0), fy = event.getX(1);
                savedZoomMatrix.set(zoomMatrix);
                computeMidpoint(zoomMidPoint, event);
                zoomTouchMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomTouchMode == 1) {
                    zoomMatrix.set(savedZoomMatrix);
                    zoomMatrix.postTranslate(event.getX() - zoomStartPoint.x, event.getY() - zoomStartPoint.y);

                    // The step is stored in fields as well as passed on. The preview adds it to
                    // the brush translation only while edit mode is off, which is the case on this
                    // tab.
                    deltaX = (int) (sx - panStartPoint.x);
                    deltaY = (int) (sy - panStartPoint.y);
                    renderDripPreview(deltaX, deltaY, lastReset, lastRotation, lastAction, currentBitmap, croppedBitmap, true);
                    zoomStartPoint.set(event.getX(), event.getY());
                    panStartPoint.set(sx, sy);
                } else if (zoomTouchMode == 2) {
                    float newDist = getSpacing(event);
                    // Pinches under 10 pixels apart are ignored, which also avoids dividing by a
                    // tiny start distance. The scale is measured from the pinch start, because
                    // zoomMatrix is restored first: fingers moving from 100 to 150 pixels apart
                    // give 1.5.
                    if (newDist > 10f) {
                        zoomMatrix.set(savedZoomMatrix);
                        float scale = newDist / startDistance;
                        zoomScale = scale;
                        zoomPivotX = zoomMidPoint.x;
                        zoomPivotY = zoomMidPoint.y;
                        zoomMatrix.postScale(scale, scale, zoomPivotX, zoomPivotY);
                        zoomed = true;
                        renderDripPreview(0, 0, lastReset, lastRotation, lastAction, currentBitmap, croppedBitmap, true);
                        float x0 = event.getX(0), x1 = event.getX(1);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                zoomTouchMode = 0;
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back opens the same confirmation dialog as the toolbar's navigation icon instead of
        // closing the screen directly.
        onClose();
    }

    private final TabLayout.OnTabSelectedListener onTabSelected
            = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switching tabs swaps the visible image view and pickers, sets edit mode, and redraws
            // the frame for the newly shown view.
            tabIndex = tab.getPosition();
            if (tabIndex == 0) {

                DripEffectActivity.this.secondaryImage.setVisibility(View.INVISIBLE);
                DripEffectActivity.this.mainImage.setVisibility(View.VISIBLE);

                // edit 모드 활성화 및 드립 이동

                DripEffectActivity.this.inEditMode = true;
                // The drip tab shows the overlay picker and the bottom swatch row; edit mode keeps
                // the brush where it is.
                DripEffectActivity.this.effectRecycler.setVisibility(View.GONE);
                DripEffectActivity.this.topRecycler.setVisibility(View.VISIBLE);
                DripEffectActivity.this.topScroll.setVisibility(View.GONE);
                DripEffectActivity.this.bottomScroll.setVisibility(View.VISIBLE);

                DripEffectActivity.this.brushBitmap = null;
                DripEffectActivity.this.secondaryImage.setVisibility(View.INVISIBLE);
                DripEffectActivity.this.mainImage.setVisibility(View.VISIBLE);
                // The last dy may be a pan on the other tab, so the drip line is not moved by it.
                renderDrip(lastX, 0, lastReset, lastRotation, lastAction, currentBitmap, croppedBitmap, false);

            } else {

                DripEffectActivity.this.secondaryImage.setVisibility(View.VISIBLE);
                DripEffectActivity.this.mainImage.setVisibility(View.INVISIBLE);

                // edit 모드 비활성화 및 드립 이동 중지
                DripEffectActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                // The background tab shows the brush picker and the top swatch row; with edit mode
                // off, pans move the brush.
                DripEffectActivity.this.topRecycler.setVisibility(View.GONE);
                DripEffectActivity.this.topScroll.setVisibility(View.VISIBLE);
                DripEffectActivity.this.bottomScroll.setVisibility(View.GONE);

                DripEffectActivity.this.inEditMode = false;
                DripEffectActivity.this.secondaryImage.setVisibility(View.VISIBLE);
                DripEffectActivity.this.mainImage.setVisibility(View.INVISIBLE);

                DripEffectActivity.this.brushBitmap = null;
                // The erasing renderDrip must run first, because it refreshes undoBitmap with the
                // dripped subject that renderDripPreview then draws over the gradient and brush.
                renderDrip(0, 0, true, fingerScale, -5, baseBitmap, sourceBitmap, true);
                DripEffectActivity.this.brushBitmap = null;
                renderDripPreview(0, 0, true, fingerScale, -5, baseBitmap, sourceBitmap, true);
            }


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    // === 생명 주기 및 UI 초기화 ===
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ACTIVITY);

        topSwatchRow = findViewById(ViewIds.TOP_SWATCH_ROW);
        bottomSwatchRow = findViewById(ViewIds.BOTTOM_SWATCH_ROW);
        topScroll = findViewById(ViewIds.TOP_SCROLL);
        bottomScroll = findViewById(ViewIds.BOTTOM_SCROLL);
        topRecycler = findViewById(ViewIds.TOP_RECYCLER);
        secondaryImage = findViewById(ViewIds.SECONDARY_IMAGE);
        secondaryImage.setVisibility(View.INVISIBLE);

        effectRecycler = findViewById(ViewIds.EFFECT_RECYCLER);
        overlayFrame = findViewById(ViewIds.OVERLAY_FRAME);
        final ProgressBar progressBar = findViewById(ViewIds.PROGRESS);
        Toolbar tb = findViewById(ViewIds.TOOLBAR);

        // Once a render has stored a help overlay's flag, that overlay starts hidden on later
        // launches.
        DialogInfo info = StoreManager.getCurrentDialogInfo(DripEffectActivity.this);
        if (info != null && info.is_show_drip_help)
            dripHelpShown = true;
        else
            dripHelpShown = false;
        if (info != null && info.is_show_drip_help_bg)
            bgHelpShown = true;
        else
            bgHelpShown = false;

        TabLayout tabLayout = findViewById(ViewIds.TAB_LAYOUT);
        // 1) “Tab 1” 새 tab 생성
        TabLayout.Tab dripTab = tabLayout.newTab();
        tabLayout.addTab(dripTab);
        // 2) “Tab 2” 새 tab 생성
        TabLayout.Tab backgroundTab = tabLayout.newTab();
        tabLayout.addTab(backgroundTab);
        LinearLayout tab1Layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(LayoutIds.TAB_ITEM, null);
        TextView tab1Text = tab1Layout.findViewById(ViewIds.TAB_TEXT);
        tab1Text.setText(getText(StringIds.TAB_DRIP));

        ImageView tab1Icon = tab1Layout.findViewById(ViewIds.TAB_ICON);
        tab1Icon.setImageResource(BrushDrawableIds.TAB_DRIP_ICON);
        tabLayout.getTabAt(0).setCustomView(tab1Layout);

        LinearLayout tab2Layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(LayoutIds.TAB_ITEM, null);
        TextView tab2Text = tab2Layout.findViewById(ViewIds.TAB_TEXT);
        tab2Text.setText(getText(StringIds.TAB_BACKGROUND));
        ImageView tab2Icon = tab2Layout.findViewById(ViewIds.TAB_ICON);
        tab2Icon.setImageResource(BrushDrawableIds.TAB_BG_ICON);
        tabLayout.getTabAt(1).setCustomView(tab2Layout);
        // The listener is added after both tabs exist, so building the tabs does not trigger a
        // render.
        tabLayout.addOnTabSelectedListener(onTabSelected);
        tb.setNavigationIcon(
                androidx.core.content.ContextCompat.getDrawable(this, BrushDrawableIds.NAV_ICON)
        );
        setSupportActionBar(tb);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                // Clears the shared isChanged flag before the exit dialog opens.
                Utils.isChanged = false;
                DripEffectActivity.this.onClose();
            }
        });


        imageTouch = findViewById(ViewIds.IMAGE_TOUCH);
        mainImage = findViewById(ViewIds.MAIN_IMAGE);
        dripHelpView = findViewById(ViewIds.DRIP_HELP);
        bgHelpView = findViewById(ViewIds.BG_HELP);
        // imageTouch shows the original photo and serves as the layout anchor for the first-pass
        // setup.
        originalBitmap = StoreManager.getCurrentOriginalBitmap(this);
        imageTouch.setImageBitmap(originalBitmap);
        imageTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);


        BrushAdapter effectAdapter = new BrushAdapter(
                new BrushAdapter.OnBrushSelectedListener() {
                    @Override
                    public void onBrushChosen(ImageView thumb, Bitmap full, BrushItem item) {
                        // A thumbnail without a full image means the brush failed to load; a toast
                        // is shown and the current brush is kept.
                        if (thumb != null && full == null) {
                            Toast t = Toast.makeText(DripEffectActivity.this,
                                    getText(StringIds.LOAD_ERROR),
                                    Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            return;
                        } else if (thumb == null && full == null) {
                            DripEffectActivity.this.brushBitmap = null;
                            DripEffectActivity.this.maskSource = null;
                            DripEffectActivity.this.brushItem = null;
                            DripEffectActivity.this.overlayFrame.setForeground(new ColorDrawable(Color.TRANSPARENT));
                            DripEffectActivity.this.secondaryImage.setVisibility(View.VISIBLE);
                            DripEffectActivity.this.mainImage.setVisibility(View.INVISIBLE);
                            renderDripPreview(0, 0, true, fingerScale, -5, baseBitmap, sourceBitmap, true);
                            return;
                        }

                        DripEffectActivity.this.secondaryImage.setVisibility(View.VISIBLE);
                        DripEffectActivity.this.mainImage.setVisibility(View.INVISIBLE);
                        DripEffectActivity.this.brushBitmap = null;
                        // The full image is used as brushBitmap, which enables the help overlay
                        // logic, and as maskSource, which renderDripPreview scales and draws.
                        DripEffectActivity.this.brushBitmap = full;

                        DripEffectActivity.this.maskSource = full;

                        DripEffectActivity.this.brushItem = item;
                        // A locked brush puts a tinted foreground over the frame; any other brush
                        // clears it.
                        if (brushItem != null && brushItem.locked)
                            DripEffectActivity.this.overlayFrame.setForeground(new ColorDrawable(Color.parseColor("#99000000")));
                        else
                            DripEffectActivity.this.overlayFrame.setForeground(new ColorDrawable(Color.TRANSPARENT));
                        renderDripPreview(0, 0, true, fingerScale, -5, baseBitmap, sourceBitmap, true);

                    }
                },
                this
        );
        // 1) Effects RecyclerView 세팅
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecycler.setLayoutManager(effectLayoutManager);
        effectRecycler.setAdapter(effectAdapter);

        // 2) IconPicker 어댑터 생성
        overlayAdapter = new IconPickerAdapter(
                new IconPickerAdapter.OnIconSelectedListener() {
                    @Override
                    public void onIconSelected(ImageView thumb, String baseName) {
                        // Names starting with non_overlay have only a mask asset; every other name
                        // also loads an overlay.
                        if (!baseName.startsWith("non_overlay")) {
                            overlayBitmap = BrushAssets.loadAsset(DripEffectActivity.this, baseName + "_overlay.webp");
                        } else {
                            overlayBitmap = null;
                        }

                        // mask 비트맵 로드
                        maskBitmap = BrushAssets.loadAsset(DripEffectActivity.this, baseName + "_mask.webp");
                        // The none entry renders with action -3, which skips the drip and leaves
                        // only the subject and its reflection.
                        if ("none".equals(baseName)) {
                            loadedOverlay = null;
                            renderDrip(0, 0, false, -1, -3, baseBitmap, sourceBitmap, false);
                            return;
                        }
                        // renderDrip builds its overlay from loadedOverlay, so this assignment is
                        // what makes the new overlay appear.
                        loadedOverlay = overlayBitmap;
                        // 화면 새로고침
                        renderDrip(0, 0, false, -1, -4, baseBitmap, sourceBitmap, false);
                        // The -4 render shows the guide line; this timer renders again with -5
                        // after 600 ms to hide it.
                        new CountDownTimer(600, 100) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                renderDrip(0, 0, false, -1, -5, baseBitmap, sourceBitmap, false);
                            }
                        }.start();
                    }
                },
                this
        );

        // 3) RecyclerView 설정
        LinearLayoutManager overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        topRecycler.setLayoutManager(overlayLayoutManager);
        topRecycler.setAdapter(overlayAdapter);


        // 4) swatch 초기화
        initSwatches();

        // initBackground scales to secondaryImage's size, which is only known after layout, so
        // setup waits for the first global layout. The listener removes itself, and loadCount
        // prevents a second run.
        imageTouch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                boolean afterJB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
                ViewTreeObserver obs = imageTouch.getViewTreeObserver();
                if (afterJB)
                    obs.removeOnGlobalLayoutListener(this);
                else
                    obs.removeGlobalOnLayoutListener(this);
                if (loadCount == 0) {
                    whiteBitmap = BrushAssets.loadAsset(DripEffectActivity.this, "white.png");
                    baseBitmap = whiteBitmap;
                    mainImage.setImageBitmap(baseBitmap);
                    // Touches on mainImage act only on the drip tab but are always consumed.
                    mainImage.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (tabIndex == 0)
                                onDrawTouch(v, event);
                            return true;
                        }
                    });
                    secondaryImage.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            onZoomTouch(v, event);
                            return true;
                        }
                    });
                    // Keeps imageTouch's display matrix as it is after the first layout.
                    DripEffectActivity.this.imageMatrix = imageTouch.getImageViewMatrix();
                    loadCount++;
                    // Glide loads the two help images into their overlay views.
                    com.bumptech.glide.request.target.DrawableImageViewTarget target = new com.bumptech.glide.request.target.DrawableImageViewTarget(dripHelpView);
                    com.bumptech.glide.Glide.with(DripEffectActivity.this)
                            .load(ImageIds.DRIP_HELP_IMAGE)
                            .into(target);
                    com.bumptech.glide.request.target.DrawableImageViewTarget target2 = new com.bumptech.glide.request.target.DrawableImageViewTarget(bgHelpView);
                    com.bumptech.glide.Glide.with(DripEffectActivity.this)
                            .load(ImageIds.BG_HELP_IMAGE)
                            .into(target2);
                    // Both help views take secondaryImage's matrix so they line up with the
                    // preview.
                    dripHelpView.setImageMatrix(secondaryImage.getImageMatrix());
                    bgHelpView.setImageMatrix(secondaryImage.getImageMatrix());
                    // drawMatrix and zoomMatrix are created here, before ready can become true,
                    // because every render and touch handler reads them.
                    if (drawMatrix == null)
                        drawMatrix = new Matrix();
                    if (zoomMatrix == null)
                        zoomMatrix = new Matrix();
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);

                    // The crop task gets the progress bar and reports through this callback. A
                    // null result leaves ready false, so nothing renders.
                    new MLCropAsyncTask(new MLOnCropTaskCompleted() {
                        @Override
                        public void onTaskCompleted(Bitmap result, Bitmap croppedBitmap, int cropLeft, int cropTop, Path clipPath) {
                            if (result != null) {
                                // The cut-out comes at full size; the drip and its mirror need it trimmed to the subject.
                                sourceBitmap = BrushAssets.copyOf(Utils.TrimBitmapCommon(result, DripEffectActivity.this));

                                // 크롭 오프셋 저장
                                cropOffsetX = cropLeft;
                                cropOffsetY = cropTop;
                                Log.d("onTaskComplete", "onTaskCompletedonTaskCompleted");
                                // ready is set before the adapter's default overlay and mask load,
                                // and the first render is delayed 600 ms by the timer.
                                ready = true;
                                String baseName = overlayAdapter.getDefaultItem();
                                Bitmap overlay = BrushAssets.loadAsset(DripEffectActivity.this, baseName + "_overlay.webp");
                                maskBitmap = BrushAssets.loadAsset(DripEffectActivity.this, baseName + "_mask.webp");
                                loadedOverlay = overlay;

                                new CountDownTimer(600, 100) {

                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        renderDrip(0, 0, false, -1, -5, baseBitmap, sourceBitmap, false);
                                    }
                                }.start();

                            }
                        }
                    }, DripEffectActivity.this, progressBar, null);
                }
            }
        });
    }

    private void initSwatches() {
        // Swatch tags are indexes into this order of 28 pairs, so reordering the list changes
        // which palette each tag selects.
        palettes.add(new ColorPair("#9600FF", "#AEBAF8"));
        palettes.add(new ColorPair("#F048C6", "#F6EA41"));
        palettes.add(new ColorPair("#BB73E0", "#FF8DDB"));
        palettes.add(new ColorPair("#0CCDA3", "#C1FCD3"));
        palettes.add(new ColorPair("#C973FF", "#AEBAF8"));
        palettes.add(new ColorPair("#F9957F", "#F2F5D0"));
        palettes.add(new ColorPair("#B60F46", "#D592FF"));
        palettes.add(new ColorPair("#9618F7", "#A3C9E2"));
        palettes.add(new ColorPair("#FF0078", "#F6E6A7"));
        palettes.add(new ColorPair("#849B5C", "#BFFFC7"));
        palettes.add(new ColorPair("#9A52C7", "#E5AAC3"));
        palettes.add(new ColorPair("#EF33B1", "#F6E6BC"));
        palettes.add(new ColorPair("#9FA5D5", "#E8F5C8"));
        palettes.add(new ColorPair("#E27C39", "#E3FF73"));
        palettes.add(new ColorPair("#07A3B2", "#D9ECC7"));
        palettes.add(new ColorPair("#F254A8", "#DAFEA4"));
        palettes.add(new ColorPair("#EF96C5", "#CCFBFF"));
        palettes.add(new ColorPair("#A96F44", "#F2ECB6"));
        palettes.add(new ColorPair("#AF6480", "#C3CEE5"));
        palettes.add(new ColorPair("#ED765E", "#E3BDE5"));
        palettes.add(new ColorPair("#A0F1EA", "#EAD6EE"));
        palettes.add(new ColorPair("#7DC387", "#DBE9EA"));
        palettes.add(new ColorPair("#AE8BA1", "#F2ECB6"));
        palettes.add(new ColorPair("#AF6480", "#F6B2E1"));
        palettes.add(new ColorPair("#6CC6CB", "#EAE5C9"));
        palettes.add(new ColorPair("#A96F44", "#F6B2E1"));
        palettes.add(new ColorPair("#ED765E", "#FEA858"));
        palettes.add(new ColorPair("#B51F1A", "#F98EF6"));
        int margin = Utils.dpToPx(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(margin, margin, margin, margin);

        // The none swatch is added first to both rows, making it child 0 and putting the palette
        // swatches from child 1 on.
        noneTopSwatch = new ImageView(this);
        noneTopSwatch.setLayoutParams(swatchParams);
        noneTopSwatch.setImageResource(BrushDrawableIds.NONE_ICON);
        noneTopSwatch.setTag("-2");
        topSwatchRow.addView(noneTopSwatch);
        noneTopSwatch.setOnClickListener(onTopSwatchClick);

        // noneBottomSwatch 하단 줄에도 추가
        noneBottomSwatch = new ImageView(this);
        noneBottomSwatch.setLayoutParams(swatchParams);
        noneBottomSwatch.setImageResource(BrushDrawableIds.NONE_ICON);
        noneBottomSwatch.setTag("-2");
        bottomSwatchRow.addView(noneBottomSwatch);
        noneBottomSwatch.setOnClickListener(onBottomSwatchClick);

        // 색상 스와치들 생성 (인덱스 0부터)
        for (int i = 0; i < palettes.size(); i++) {
            // Each thumbnail is a 30dp gradient of its pair, and the same bitmap backs the
            // matching swatch in both rows.
            Bitmap swatchBitmap = Bitmap.createBitmap(Utils.dpToPx(30), Utils.dpToPx(30), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(swatchBitmap);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{palettes.get(i).startColor, palettes.get(i).endColor});
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = Utils.dpToPx(30);
            bounds.bottom = Utils.dpToPx(30);
            gradientDrawable.setCornerRadius(1);
            gradientDrawable.setColors(new int[]{palettes.get(i).startColor, palettes.get(i).endColor});
            gradientDrawable.setStroke(0, Color.BLUE);
            gradientDrawable.setBounds(bounds);
            gradientDrawable.draw(canvas);

            ImageView topSwatch = new ImageView(this);
            topSwatch.setLayoutParams(swatchParams);
            topSwatch.setImageBitmap(swatchBitmap);
            // Each palette swatch is tagged with the Integer index that the click handlers look up
            // in palettes.
            topSwatch.setTag(i);
            topSwatchRow.addView(topSwatch);
            topSwatch.setOnClickListener(onTopSwatchClick);
            ImageView bottomSwatch = new ImageView(this);
            bottomSwatch.setLayoutParams(swatchParams);
            bottomSwatch.setImageBitmap(swatchBitmap);
            bottomSwatch.setTag(i);
            bottomSwatchRow.addView(bottomSwatch);
            bottomSwatch.setOnClickListener(onBottomSwatchClick);
        }
    }


    // === 메뉴 아이템 렌더 방법
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that contains the Done item handled below.
        inflater.inflate(MenuIds.MAIN_MENU, menu);
        return true;
    }

    private void onClose() {
        // Stay only closes the dialog. Exit returns to the main screen without saving and passes
        // on the launch flags this activity received.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DripEffectActivity.this);
        builder.setMessage(getResources().getString(StringIds.EXIT_TITLE)).setCancelable(true).setNegativeButton(getResources().getString(StringIds.STAY), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(getResources().getString(StringIds.EXIT), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DripEffectActivity.launchCoreActivity(DripEffectActivity.this,  false, true, DripEffectActivity.this.getIntent().getBooleanExtra("from_collage", false), DripEffectActivity.this.getIntent().getBooleanExtra("from_edit_image_activity", false));
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done saves the last rendered frame, from whichever tab rendered last, if there is one,
        // then returns to the main screen. Without a frame it returns with nothing saved.
        if (item.getItemId() == ViewIds.ACTION_DONE) {
            if (resultBitmap != null) {
                StoreManager.setCurrentBitmap(this, resultBitmap);
            }
            DripEffectActivity.launchCoreActivity(DripEffectActivity.this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
        }
        // Every menu item is reported as handled, including ones other than Done.
        return true;
    }

    public static void launchEditor(IEditorMainPhoto mainPhotoActivity) {
        // The caller must be an Activity. Its entry flags are passed on, and it finishes so that
        // this editor takes its place.
        Intent intent = new Intent((Activity) mainPhotoActivity, DripEffectActivity.class);
        intent.putExtra("from_collage", ((Activity) mainPhotoActivity).getIntent().getBooleanExtra("from_collage", false));
        intent.putExtra("from_edit_image_activity", ((Activity) mainPhotoActivity).getIntent().getBooleanExtra("from_edit_image_activity", false));
        ((Activity) mainPhotoActivity).startActivity(intent);
        ((Activity) mainPhotoActivity).finish();
    }

    public static void launchCoreActivity(Activity currentActivity, boolean is_camera, boolean contain_sticker, boolean from_collage, boolean from_edit_image_activity) {
        try {
            Settings currentSettings = AppSettings.getInstance(currentActivity);
            // The target class is looked up by name from the app settings. If it cannot be found,
            // the stack trace is printed and the current activity stays open.
            Intent intent = new Intent(currentActivity, Class.forName(currentSettings.mainCoreActivity));
            intent.putExtra("from_edit_image_activity", from_edit_image_activity);
            intent.putExtra("from_collage", from_collage);
            intent.putExtra("arg_is_camera", is_camera);
            intent.putExtra("contain_sticker", contain_sticker);
            currentActivity.startActivity(intent);
            currentActivity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
