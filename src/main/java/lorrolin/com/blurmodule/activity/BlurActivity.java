/*
 * Lets the user brush sharp or blurred areas onto a photo. On creation it loads the stored bitmap,
 * blurs a copy with ImageBlur, then runs MLCropAsyncTask and pastes the bitmap it returns onto the
 * blurred copy at the given offset, giving effectBitmap. That composite becomes displayBitmap, the
 * bitmap maskCanvas draws into and drawingView shows. Touches on drawingView either build a Path
 * drawn with a paint whose BitmapShader samples the sharp or the blurred image, or pan and pinch
 * the matrix shared by the overlay views. Seek bars, color buttons, undo and invert rerun the blur
 * through updateBlur, applyBitmap and BlurTask, and apply stores the overlaid result through
 * StoreManager.
 */
package lorrolin.com.blurmodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevia.pytorchcropmodule.MLCropAsyncTask;
import com.zaldevia.pytorchcropmodule.MLOnCropTaskCompleted;
import com.lorrolin.common.AppSettings;
import com.lorrolin.common.DialogInfo;
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.R;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import resources.DrawableIds;
import app.resources.IdPair;
import app.resources.IdQuad;
import app.resources.IdSingle;
import app.resources.IdValueOne;
import app.resources.IdValues;
import resources.IdViews;
import app.resources.ArrayIds;
import drawing.BrushStroke;
import drawing.ColorArrays;
import drawing.DrawableTints;
import imageblur.BlurListener;
import imageblur.ImageBlur;

import java.util.ArrayList;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;

/**
 * Serves as the listener of the radius seek bar registered in onCreate; the brush, eraser and blur
 * amount seek bars use their own anonymous listeners.
 */
public class BlurActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,LZActivityOnResume{

    RecyclerView toolRecycler;
    ToolAdapter toolAdapter;
    TextView progressText;

    private LinearLayout colorContainer;
    ImageView blurLayerView;
    ImageView maskPreviewView;
    ImageView drawingView;
    private RelativeLayout colorPanel;

    ImageViewTouch imageViewTouch;

    /**
     * Source for every blur rerun; onCreate ends up pointing it at scaledOriginalBitmap, which
     * comes from Utils.unBlurImage when that is set, so a second visit blurs the sharp image
     * again.
     */
    Bitmap originalBitmap;
    Bitmap scaledOriginalBitmap;
    /**
     * Latest ImageBlur output, replaced in each onBlurReady callback; invert reads it to choose
     * the next currentBitmap.
     */
    Bitmap blurredBitmap;
    /**
     * Sharp image; a same-size scaled version of it is the shader of brushPaint and the base layer
     * in invert mode.
     */
    Bitmap unblurredBitmap;
    /**
     * Last bitmap given to applyBitmap (null if that bitmap was null); passed on to BlurTask.
     */
    Bitmap currentBitmap;
    /**
     * Same-size scaled bitmap of the blurred image; shader of effectPaint and image of
     * maskPreviewView.
     */
    Bitmap scaledBlurBitmap;
    Bitmap scaledUnblurBitmap;
    /**
     * Blurred image with the crop task's bitmap drawn over it; first displayBitmap and the base
     * layer used by apply when not inverted.
     */
    Bitmap effectBitmap;
    Bitmap originalCopy;

    /**
     * 30dp square with 5dp margins for every color button; built once in the static block and
     * shared by all instances.
     */
    static final LinearLayout.LayoutParams iconLayoutParams;

    /**
     * Range and start value of the blur amount seek bar; the start value 50 matches
     * blurIntensity's initial 0.25, since 50 * 0.5 / 100 = 0.25.
     */
    public static int maxBlurProgress = 100;
    public static int defaultBlurProgress = 50;
    /**
     * Adapter position of the highlighted tool row; static, so it is shared across instances and
     * reset to 0 when a ToolAdapter is built.
     */
    static int selectedToolPosition = 0;
    private RelativeLayout toolPanel;
    static{
        iconLayoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(30), Utils.dpToPx(30));
        int margin = Utils.dpToPx(5);
        iconLayoutParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Bitmap returned by the crop task, drawn at (overlayX, overlayY) in pixels of the blurred
     * image.
     */
    Bitmap overlayBitmap = null;
    int overlayX;
    int overlayY;
    Bitmap workingBitmap;
    HorizontalScrollView colorScroll;
    int activeMode;
    int selectedTool;
    /**
     * Previous touch point in bitmap coordinates; it becomes the control point of the next
     * quadratic segment.
     */
    private float lastX;
    private float lastY;

    /**
     * Canvas over displayBitmap, so strokes drawn here change the very bitmap drawingView shows;
     * it is rebuilt whenever displayBitmap is replaced.
     */
    Canvas maskCanvas;
    private RelativeLayout sizePanel;

    private RelativeLayout blurSizePanel;
    /**
     * Copied from the tool position in switchMode; tells updateStrokeWidth which paint to resize:
     * 0 brushPaint, 1 effectPaint, 3 colorPaint, any other value none.
     */
    private int brushType = 0;
    /**
     * Stroke paints: brushPaint gets a shader of the sharp image and effectPaint one of the
     * blurred image, so a stroke copies those pixels; activePaint is the paint used for live
     * strokes and is null while the zoom tool is chosen.
     */
    private Paint brushPaint;
    private Paint effectPaint;
    private Paint colorPaint;
    private Paint activePaint;
    /**
     * Stays false until the crop task callback finishes setting up shaders and canvases;
     * onDrawTouch ignores touches until then.
     */
    private boolean canDraw = false;
    private int defaultRadiusProgress = 70;
    /**
     * Matrix applied to the three overlay views while zooming; it is assigned the same Matrix
     * object as imageMatrix, so pans and pinches also change the matrix onDrawTouch inverts to map
     * touches.
     */
    private Matrix baseMatrix = null;

    /**
     * Counts handled layout callbacks so the fit matrix is taken only once, whichever of the two
     * layout listeners runs first.
     */
    int layoutCount = 0;
    /**
     * Brush, eraser and color sizes in screen pixels, set from the seek bars; updateStrokeWidth
     * converts them to bitmap pixels.
     */
    private int brushSize = Utils.dpToPx(40);
    private int eraserSize = Utils.dpToPx(40);
    private int colorSize = Utils.dpToPx(40);
    /**
     * zoomMode routes touches to onZoomTouch; the other three flags decide the mode stored in each
     * BrushStroke by endStroke.
     */
    private boolean zoomMode = false;
    private boolean eraseMode = false;
    private boolean blurMode = true;
    private boolean paintMode = false;
    /**
     * Every finished stroke in order; its size enables the undo menu item, and renderStrokes
     * replays a range of it.
     */
    private ArrayList<BrushStroke> strokes = new ArrayList<>();
    private TextView eraserSizeText;
    private TextView brushSizeText;
    private TextView blurAmountText;
    private SeekBar eraserSeekBar = null;
    private SeekBar brushSeekBar = null;
    private SeekBar blurSeekBar = null;
    private RelativeLayout maskPanel;
    /**
     * Matrix ImageViewTouch uses to fit the image to the screen; its inverse maps touch points to
     * bitmap pixels.
     */
    Matrix imageMatrix = null;
    /**
     * Palette loaded in populateColorButtons; a color button's tag is its index here.
     */
    int[] colors;
    /**
     * Tint for the blur; Color.WHITE means no tint and is also what the "none" button selects.
     */
    int selectedColor = Color.WHITE;
    /**
     * -1 means no blur (radius seek bar at 0); otherwise progress / 10, raised to at least 1.
     */
    int blurRadius = 6;
    /**
     * Scales the alpha of the tint color, from 0 to 0.5.
     */
    float blurIntensity = 0.25f;
    int blurProgress = Utils.configureBlurProgress(defaultRadiusProgress);
    /**
     * Color button currently highlighted, so the next click can restore its normal background.
     */
    View selectedView = null;
    /**
     * Stroke in progress, in bitmap coordinates; reset when a stroke starts and after it is
     * stored.
     */
    private Path currentPath;
    int defaultIconRes;
    TypedArray iconArray;
    TypedArray labelArray;
    /**
     * Handles every color button: tag -2 (the "none" button) selects white, any other tag indexes
     * colors; toString() lets both the String and the Integer tags parse. It moves the selected
     * background to the clicked button and reruns the blur with the new tint.
     */
    private final View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            int tag = Integer.parseInt(v.getTag().toString());
            if(tag == -2)
                selectedColor = Color.WHITE;
            else
                selectedColor = colors[tag];
            if(selectedView != null){
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    selectedView.setBackgroundDrawable(ContextCompat.getDrawable(BlurActivity.this, DrawableIds.normalBackground));
                else
                    selectedView.setBackground(ContextCompat.getDrawable(BlurActivity.this, DrawableIds.normalBackground));
            }
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                v.setBackgroundDrawable(ContextCompat.getDrawable(BlurActivity.this, DrawableIds.selectedBackground));
            else
                v.setBackground(ContextCompat.getDrawable(BlurActivity.this, DrawableIds.selectedBackground));
            updateBlur(false);
            selectedView = v;
        }
    };
    /**
     * Mode value handed unchanged to each BlurTask.
     */
    int processMode = 0;
    /**
     * Bitmap returned by the last BlurTask and passed into the next one.
     */
    Bitmap cropBitmap = null;
    /**
     * When true the sharp image is the base layer and strokes swap roles: endStroke stores the
     * opposite mode and renderStrokes picks the opposite paint.
     */
    private boolean invertMode = false;
    /**
     * Snapshot of the matrix at the start of a drag or pinch; each move restarts from it, so
     * offsets and scales do not pile up across events.
     */
    Matrix savedMatrix = null;
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger pinch.
     */
    int touchState = 0;
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();
    float initialDistance = 1f;
    /**
     * Bitmap maskCanvas draws into and drawingView shows.
     */
    Bitmap displayBitmap = null;

    @Override
    public void onBackPressed(){
        onClose();
    }

    /**
     * Adds a "none" button and one tinted button per palette color to colorContainer, all with the
     * shared click listener.
     */
    private void populateColorButtons() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Utils.dpToPx(5);
        params.setMargins(margin, margin, margin, margin);
        // Base icon; each color button gets a drawable built from its constant state and colored
        // with SRC_ATOP, which keeps the icon's shape alpha and replaces its color.
        Drawable tint = DrawableTints.tintedDrawable(this, DrawableIds.tintSource);

        // Create color array
        colors = ColorArrays.loadColors(getResources(), ArrayIds.colors);

        // First button, tag "-2", selects white, which updateBlur treats as no tint.
        ImageView colorBtn = new ImageView(this);
        colorBtn.setLayoutParams(iconLayoutParams);
        colorBtn.setImageResource(DrawableIds.noneIcon);
        colorBtn.setTag("-2");
        this.colorContainer.addView(colorBtn);
        colorBtn.setOnClickListener(this.colorClickListener);

        for (int i = 0; i < this.colors.length; ++i) {
            int color = colors[i];
            Drawable currentColorDrawable = tint.mutate().getConstantState().newDrawable();

            currentColorDrawable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);

            colorBtn = new ImageView(this);
            colorBtn.setLayoutParams(iconLayoutParams);
            colorBtn.setImageDrawable(currentColorDrawable);

            // The palette index as tag, parsed back in colorClickListener.
            colorBtn.setTag(i);
            this.colorContainer.addView(colorBtn);

            colorBtn.setOnClickListener(this.colorClickListener);
        }
    }

    /**
     * Records bitmap as currentBitmap and stops on null. Otherwise the blurred side is refreshed
     * (a same-size scaled bitmap becomes effectPaint's shader and the preview image),
     * displayBitmap is pointed at the new bitmap, and BlurTask is started with the undo flag.
     */
    private void applyBitmap(Bitmap bitmap, boolean undo){
        this.currentBitmap = bitmap;
        if(bitmap == null)
            return;
        scaledBlurBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        effectPaint.setShader(new BitmapShader(scaledBlurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        maskPreviewView.setImageBitmap(scaledBlurBitmap);
        displayBitmap = bitmap;
        runBlurTask(undo);
    }

    /**
     * Reruns the blur from originalBitmap with the current radius, strength and tint, then hands
     * the result to applyBitmap. On undo with strokes present, the tint is first taken from the
     * last stroke's stored color.
     */
    private void updateBlur(boolean undo) {
        if (undo && strokes.size() > 0) {
            selectedColor = strokes.get(strokes.size() - 1).color;
        }
        // Radius -1 skips ImageBlur and passes an unblurred copy straight on.
        if (blurRadius == -1) {
            Bitmap copy = originalBitmap.copy(originalBitmap.getConfig(), true);
            applyBitmap(copy, undo);
        } else {
            if (selectedColor != Color.WHITE) {
                // Tint alpha is scaled by blurIntensity; for an opaque color at intensity 0.25,
                // alpha becomes round(255 * 0.25) = 64.
                int blurTintColor = applyAlpha(selectedColor, blurIntensity);

                // A mutable copy is handed to ImageBlur, leaving originalBitmap as the source for
                // later reruns.
                Bitmap copy =  originalBitmap.copy(originalBitmap.getConfig(), true);
                ImageBlur.create(this).radius(blurRadius).strength(blurProgress).color(blurTintColor)
                        .listener(new BlurListener() {
                            @Override
                            public void onBlurReady(final BitmapDrawable drawable) {
                                // A null bitmap ends the callback without touching the views.
                                blurredBitmap = drawable.getBitmap();
                                if (blurredBitmap == null)
                                    return;
                                applyBitmap(blurredBitmap, undo);
                            }
                        }).from(copy).into(blurLayerView);

            } else {

                Bitmap copy = originalBitmap.copy(originalBitmap.getConfig(), true);
                ImageBlur.create(this).radius(blurRadius).strength(blurProgress).listener(new BlurListener() {
                    @Override
                    public void onBlurReady(final BitmapDrawable drawable) {
                        blurredBitmap = drawable.getBitmap();
                        if (blurredBitmap == null)
                            return;
                        applyBitmap(blurredBitmap, undo);

                    }
                }).from(copy).into(blurLayerView);
            }
        }
    }

    /**
     * Starts a BlurTask with the current crop, stroke list, display bitmap, canvas and views. Its
     * callback replaces cropBitmap and displayBitmap and builds maskCanvas over the new
     * displayBitmap, so later strokes go into the bitmap drawingView shows.
     */
    private void runBlurTask(boolean undo) {
        BlurTask blurTask = new BlurTask(new BlurResultListener() {
            @Override
            public void onBlurApplied(Bitmap bitmap, Bitmap displayBitmap, Canvas maskCanvas) {

                cropBitmap = bitmap;
                BlurActivity.this.displayBitmap = displayBitmap;
                BlurActivity.this.maskCanvas = maskCanvas;
                BlurActivity.this.maskCanvas = new Canvas(BlurActivity.this.displayBitmap);
                // Base layer: sharp image in invert mode, blurred composite otherwise.
                blurLayerView.setImageBitmap(invertMode ? scaledUnblurBitmap : effectBitmap);
            }
        }, cropBitmap, strokes, processMode, displayBitmap, toolAdapter, maskCanvas, drawingView, this, undo, currentBitmap);
        blurTask.execute();
    }

    /**
     * Asks before leaving; the negative button only closes the dialog, the positive one discards
     * the edits by opening the main editor with the two origin flags taken from this activity's
     * intent.
     */
    private void onClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getResources().getString(IdQuad.leaveMessage)).setCancelable(true)
                .setNegativeButton(getResources().getString(IdQuad.leaveStay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(getResources().getString(IdQuad.leaveDiscard),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                openMainCore(BlurActivity.this, false, true, getIntent().getBooleanExtra("from_collage",false),getIntent().getBooleanExtra("from_edit_image_activity",false));
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Ignores touches until the fit matrix exists and setup has enabled drawing. View coordinates
     * are mapped into bitmap pixels with the inverse matrix; for a matrix scaling by 0.5 and
     * shifting x by 100, a touch at (300, 200) maps to (400, 400). Down, move and up extend the
     * path; any other action returns without drawing.
     */
    public boolean onDrawTouch(View v, MotionEvent event) {
        if (imageMatrix == null || !canDraw) {
            return true;
        }
        Matrix matrix = new Matrix();
        imageMatrix.invert(matrix);

        float[] pos = {event.getX(), event.getY()};

        matrix.mapPoints(pos);

        // Truncated to whole bitmap pixels.
        int x = (int) pos[0];
        int y = (int) pos[1];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww1");
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww2");
                continueStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww3");
                endStroke(x, y);
                break;
            default:
                return true;
        }

        // Redraws the whole path so far after each event; after ACTION_UP endStroke has already
        // reset the path, so this draw adds nothing.
        commitStroke();
        return true;
    }

    /**
     * Draws the current path with activePaint into maskCanvas, which writes into displayBitmap,
     * then re-sets and invalidates drawingView so the change appears. Skipped while activePaint is
     * null.
     */
    private void commitStroke() {
        if (activePaint != null) {
            maskCanvas.drawPath(currentPath, activePaint);
            drawingView.setImageBitmap(displayBitmap);
            drawingView.invalidate();
        }
    }

    /**
     * Clears any previous path and anchors the new one at the touch point.
     */
    public boolean startStroke(float x, float y) {
        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Smooths the line by using the previous point as control point and the midpoint as end; from
     * (10, 10) to (20, 30) the segment ends at (15, 20).
     */
    public boolean continueStroke(float x, float y) {
        currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Acts only in zoom mode and consumes every event. A one-finger drag translates a copy of the
     * matrix saved at touch down; a pinch scales the saved matrix by current over initial finger
     * distance around the midpoint, so 200px growing to 300px gives 1.5. The result is pushed to
     * all three overlay views so they stay aligned.
     */
    public boolean onZoomTouch(View v, MotionEvent event) {
        float distance;
        if (baseMatrix == null)
            baseMatrix = imageMatrix;
        if(savedMatrix == null)
            savedMatrix = new Matrix();
        Log.d("hhhhhhhhhhh2=", blurredBitmap.getHeight() + "");
        Log.d("hhhhhhhhhhh3=", v.getHeight() + "");
        if (zoomMode) {
            // Masking the action lets pointer down and up match whichever finger index they refer
            // to.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(baseMatrix);
                    downPoint.set(event.getX(), event.getY());
                    touchState = 1;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    touchState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 1) {
                        baseMatrix.set(savedMatrix);
                        baseMatrix.postTranslate(event.getX() - downPoint.x, event.getY()
                                - downPoint.y);
                    } else if (touchState == 2 && (distance = pointerDistance(event)) > 10f) {
                        baseMatrix.set(savedMatrix);
                        float scales = (distance / initialDistance);
                        this.pinchScale =scales;
                        baseMatrix.postScale(scales, scales, midPoint.x, midPoint.y);
                        Log.d("aaaaaaascale=",pinchScale+"");
                        // Keeps stroke width constant on screen after the scale changes.
                        updateStrokeWidth();
                    }
                    break;
                // A second finger starts a pinch only when the fingers are more than 10px apart,
                // which keeps the later division away from tiny distances.
                case MotionEvent.ACTION_POINTER_DOWN:
                    initialDistance = pointerDistance(event);
                    if (initialDistance > 10f) {
                        savedMatrix.set(baseMatrix);
                        setMidPoint(midPoint, event);
                        touchState = 2;
                    }
                    break;
            }
            drawingView.setImageMatrix(baseMatrix);
            blurLayerView.setImageMatrix(baseMatrix);
            maskPreviewView.setImageMatrix(baseMatrix);
        }
        return true;
    }

    /**
     * Straight-line distance between the first two pointers; called only when a second pointer is
     * down.
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Last pinch factor relative to the matrix saved at the gesture start.
     */
    float pinchScale;
    /**
     * Converts the chosen tool's screen size to bitmap pixels by dividing by the matrix's x scale
     * (entry 0); with a 120px brush and a scale of 0.5 the stroke is 240 bitmap pixels wide. Does
     * nothing before the matrix is set.
     */
    private void updateStrokeWidth() {
        if (baseMatrix != null) {
            float[] matrixValue = new float[9];
            baseMatrix.getValues(matrixValue);
            float scale = matrixValue[0];

            if (brushType == 0) {
                brushPaint.setStrokeWidth(((float) brushSize) / scale);
            } else if (brushType == 1) {
                effectPaint.setStrokeWidth(((float) eraserSize) / scale);
            } else if (brushType == 3) {
                colorPaint.setStrokeWidth(((float) colorSize) / scale);
            }
        }
    }

    /**
     * Midpoint of the first two pointers, the pivot for pinch scaling.
     */
    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Replays strokes from start up to but not including end onto an overlaid copy of b. Mode 0
     * uses brushPaint unless inverted, mode 1 uses effectPaint unless inverted, and inversion
     * swaps the two; any other mode, such as 3, gets no paint and is skipped. Each paint keeps the
     * width of the last stroke drawn with it.
     */
    public Bitmap renderStrokes(Bitmap b, int start, int end) {
        Bitmap copy = copyWithOverlay(b);
        copy.setHasAlpha(true);
        Canvas canvas = new Canvas(copy);

        Paint paint;
        int i = start;
        while (i < end) {
            paint = null;
            if (strokes.get(i).mode == 0 && !invertMode) {
                this.brushPaint.setStrokeWidth(strokes.get(i).width);
                paint = this.brushPaint;
            } else {
                if ((strokes.get(i).mode == 0 && invertMode) || (strokes.get(i).mode == 1 && !invertMode)) {
                    this.effectPaint.setStrokeWidth(strokes.get(i).width);
                    paint = this.effectPaint;
                } else if (strokes.get(i).mode == 1 && invertMode) {
                    this.brushPaint.setStrokeWidth(strokes.get(i).width);
                    paint = this.brushPaint;
                }
            }
            if (paint != null){
                canvas.drawPath(strokes.get(i).path, paint);}
            ++i;
        }
        return copy;
    }

    /**
     * Returns a mutable copy with the crop overlay drawn at its offset: SRC_OVER pastes it on top,
     * while in invert mode DST_IN keeps the copy's pixels inside the overlay's rectangle only
     * where the overlay has alpha. Stores the copy in workingBitmap as well.
     */
    private Bitmap copyWithOverlay(Bitmap bitmap) {
        workingBitmap = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(workingBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(!invertMode ?
                new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) :
                new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(workingBitmap, 0.0f, 0.0f, null);
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, overlayX, overlayY, paint);
        }
        return workingBitmap;
    }

    /**
     * The caller must be an Activity; the two origin flags from its intent are forwarded, then the
     * caller finishes so this screen replaces it.
     */
    public static void startBlurActivity(IEditorMainPhoto photo) {
        Intent intent = new Intent((Activity) photo, BlurActivity.class);
        intent.putExtra("from_collage", ((Activity) photo).getIntent().getBooleanExtra("from_collage",false));
        intent.putExtra("from_edit_image_activity", ((Activity) photo).getIntent().getBooleanExtra("from_edit_image_activity",false));
        ((Activity) photo).startActivity(intent);
        ((Activity) photo).finish();
    }

    /**
     * Looks up the main editor class by the name in settings; if that class cannot be found the
     * trace is printed and this activity stays open.
     */
    public static void openMainCore(Activity activity, boolean arg_is_camera, boolean contain_sticker ,boolean from_collage,boolean from_edit_activty) {
        try {
            Settings settings = AppSettings.getInstance(activity);
            Intent intent = new Intent(activity, Class.forName(settings.mainCoreActivity));
            intent.putExtra("from_edit_image_activity", from_edit_activty);
            intent.putExtra("from_collage", from_collage);
            intent.putExtra("arg_is_camera", arg_is_camera);
            intent.putExtra("contain_sticker", contain_sticker);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * One row per tool label; a click highlights the row and switches tool. The saved fields
     * remember the flags and paint of the last brush or eraser choice so the color tool can
     * restore them.
     */
    class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
        private boolean savedZoomMode = false;
        private boolean savedEraseMode = false;
        private boolean savedBlurMode = true;
        private boolean savedPaintMode = false;
        private Paint savedPaint = null;

        /**
         * Resets the highlighted row to 0 and loads the icon and label arrays used by
         * onBindViewHolder.
         */
        ToolAdapter() {
            selectedToolPosition = 0;
            defaultIconRes = DrawableIds.defaultIcon;
            iconArray = getResources().obtainTypedArray(ArrayIds.toolIcons);
            labelArray = getResources().obtainTypedArray(ArrayIds.toolLabels);
        }

        @Override
        public ToolViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(IdPair.toolItemLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(ToolViewHolder holder, int position) {
            // Falls back to defaultIconRes when the entry at this position is not a resource.
            holder.iconView.setImageResource(iconArray.getResourceId(position, defaultIconRes));

            int iconSize = (int) getResources().getDimension(IdValueOne.toolIconSize);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            layoutParams.gravity= Gravity.CENTER_HORIZONTAL ;

            holder.iconView.setLayoutParams(layoutParams);
            holder.labelView.setText(labelArray.getString(position));
            // Cleared first because a recycled holder may still carry another row's highlight.
            holder.itemBackground.setBackgroundColor(Color.TRANSPARENT);

            if (BlurActivity.selectedToolPosition == position)
                holder.itemBackground.setBackgroundColor(ContextCompat.getColor(BlurActivity.this.getApplicationContext(), IdValues.selectedToolColor));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTool(position, v);
                    switchMode(position, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the label array.
            return labelArray.length();
        }

        /**
         * Removes the highlight from the old row if its holder is on screen, then highlights the
         * clicked row, which is on screen, so its holder is found. Position 5 highlights nothing
         * and leaves the stored selection unchanged.
         */
        private void highlightTool(int position, View v){

            int highlightColor = ContextCompat.getColor(getApplicationContext(), IdValues.selectedToolColor);
            if (BlurActivity.selectedToolPosition != -1 && BlurActivity.this.toolRecycler.findViewHolderForAdapterPosition(BlurActivity.selectedToolPosition) != null) {
                ((ToolViewHolder) BlurActivity.this.toolRecycler.findViewHolderForAdapterPosition(BlurActivity.selectedToolPosition)).itemBackground.setBackgroundColor(Color.TRANSPARENT);
            }
            if(position!=5) {
                BlurActivity.selectedToolPosition = position;
                ((ToolViewHolder) BlurActivity.this.toolRecycler.findViewHolderForAdapterPosition(position)).itemBackground.setBackgroundColor(highlightColor);
            }
        }

        /**
         * Shows the tool panel, records the position as brushType and resizes that tool's paint.
         * Position 0 paints with brushPaint, 1 with effectPaint, 2 turns on zoom with no paint, 3
         * shows the palette and restores the flags and paint last saved by 0 or 1 (brushPaint if
         * none). Other positions change only panels and brushType. Since 2 saves nothing, going 1,
         * 2, 3 returns to the eraser.
         */
        void switchMode(int position, View v) {
            activeMode = 2;
            colorScroll.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            toolPanel.setVisibility(View.VISIBLE);

            brushType = position;
            updateStrokeWidth();

            switch (position) {
                default:
                    break;
                case 0:
                    activePaint = brushPaint;
                    maskPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    blurSizePanel.setVisibility(View.VISIBLE);
                    zoomMode = false;
                    eraseMode = false;
                    blurMode = true;
                    paintMode = false;
                    savedZoomMode = zoomMode;
                    savedEraseMode = eraseMode;
                    savedBlurMode = blurMode;
                    savedPaintMode = paintMode;
                    savedPaint = brushPaint;
                    break;
                case 1:
                    activePaint = effectPaint;
                    maskPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.VISIBLE);
                    blurSizePanel.setVisibility(View.GONE);
                    zoomMode = false;
                    eraseMode = true;
                    blurMode = false;
                    paintMode = false;
                    savedZoomMode = zoomMode;
                    savedEraseMode = eraseMode;
                    savedBlurMode = blurMode;
                    savedPaintMode = paintMode;
                    savedPaint = effectPaint;
                    break;
                case 2:
                    activePaint = null;
                    maskPanel.setVisibility(View.VISIBLE);
                    sizePanel.setVisibility(View.GONE);
                    blurSizePanel.setVisibility(View.GONE);
                    zoomMode = true;
                    eraseMode = false;
                    blurMode = false;
                    paintMode = false;
                    break;
                case 3:
                    colorScroll.setVisibility(View.VISIBLE);
                    toolPanel.setVisibility(View.GONE);
                    maskPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    blurSizePanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.VISIBLE);

                    zoomMode = savedZoomMode;
                    eraseMode = savedEraseMode;
                    blurMode = savedBlurMode;
                    paintMode = savedPaintMode;

                    if (savedPaint == null)
                        activePaint = brushPaint;
                    else
                        activePaint = savedPaint;
                    break;
            }
            selectedTool = position;
        }

        /**
         * Holds the icon, label and highlight background of a tool row.
         */
        class ToolViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            LinearLayout itemBackground;
            TextView labelView;
            View rootView;

            ToolViewHolder(View v) {
                super(v);
                rootView = v;
                iconView = v.findViewById(IdViews.toolIcon);
                labelView = v.findViewById(IdViews.toolLabel);
                itemBackground = v.findViewById(IdViews.toolItemBackground);
            }
        }
    }
    /**
     * Ends the path with a line to the last recorded move point, draws it into maskCanvas, and
     * stores a copy of the path, so the reset below does not clear the saved stroke. Paint mode
     * stores 3; blur mode stores 0, or 1 when inverted; erase mode stores 1, or 0 when inverted.
     * Color and width are saved for undo and replay, and the menu is refreshed so undo becomes
     * enabled.
     */
    public boolean endStroke(float x, float y) {
        currentPath.lineTo(lastX, lastY);

        maskCanvas.drawPath(currentPath, activePaint);

        BrushStroke brushData = new BrushStroke();
        brushData.path = new Path(currentPath);

        if (paintMode) {
            brushData.mode = 3;
        }else if (blurMode) {
            if (!invertMode) {
                brushData.mode = 0;
            } else {
                brushData.mode = 1;
            }
        } else if (eraseMode) {
            if (invertMode) {
                brushData.mode = 0;
            } else {
                brushData.mode = 1;
            }
        }
        brushData.color = selectedColor;
        brushData.width = activePaint.getStrokeWidth();

        strokes.add(brushData);
        invalidateOptionsMenu();
        currentPath.reset();
        return true;
    }
    /**
     * Builds the screen, the tool list, the three stroke paints and the first blur; drawing is
     * enabled only later, inside the crop task callback.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            this.setContentView(IdPair.activityLayout);
            final ProgressBar progressBar = findViewById(IdViews.progressBar);

            colorContainer = findViewById(IdViews.colorContainer);
            colorScroll = findViewById(IdViews.colorScroll);


            toolPanel = findViewById(IdViews.toolPanel);


            // Must run before the two visibility calls below, since these setup methods are what
            // assign sizePanel and blurSizePanel.
            setupBrushSizeSeek();
            setupEraserSeek();
            setupBlurStrengthSeek();
            sizePanel.setVisibility(View.GONE);
            blurSizePanel.setVisibility(View.VISIBLE);

            final Toolbar toolbar = findViewById(IdViews.toolbar);
            // Makes sure a DialogInfo is stored before anything reads it.
            if(StoreManager.getCurrentDialogInfo(this)==null) {
                StoreManager.setCurrentDialogInfo(new DialogInfo(), this);
            }
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this,DrawableIds.navigationIcon));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("uuuuuuuuuu", "pppppppppp");
                    // Clears the changed flag before showing the leave dialog.
                    Utils.isChanged = false;
                    onClose();
                }
            });


            colorPanel = findViewById(IdViews.colorPanel);
            TextView seekBarTitle = findViewById(IdViews.blurSeekTitle);
            progressText = findViewById(IdViews.blurProgressText);
            SeekBar radiusSeek = findViewById(IdViews.blurRadiusSeekBar);
            // Radius seek bar runs 0 to 100 and starts at 70; onStopTrackingTouch turns its value
            // into blurRadius.
            radiusSeek.setMax(100);
            radiusSeek.setProgress(defaultRadiusProgress);
            progressText.setText(defaultRadiusProgress+"");
            seekBarTitle.setText(IdQuad.radiusTitle);
            radiusSeek.setOnSeekBarChangeListener(this);
            imageViewTouch = findViewById(IdViews.imageViewTouch);
            blurLayerView = findViewById(IdViews.blurLayer);
            maskPreviewView = findViewById(IdViews.maskPreview);
            drawingView = findViewById(IdViews.drawingView);
            maskPanel = findViewById(IdViews.maskPanel);
            Bitmap bitmap = StoreManager.getCurrentOriginalBitmap(this);
            // Without a stored bitmap the activity shows a toast and finishes.
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.core_original_bitmap_problem), Toast.LENGTH_LONG).show();
                finish();
            }

            toolRecycler = findViewById(IdViews.toolRecycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            toolRecycler.setLayoutManager(layoutManager);

            toolAdapter = new ToolAdapter();
            toolRecycler.setAdapter(toolAdapter);

            // The three paints share a round-capped stroke style; their 50px width holds until
            // updateStrokeWidth runs, and the shaders for two of them are set in the crop
            // callback.
            brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            brushPaint.setAntiAlias(true);
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            brushPaint.setStrokeWidth(50.0f);
            activePaint = brushPaint;

            effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            effectPaint.setAntiAlias(true);
            effectPaint.setStyle(Paint.Style.STROKE);
            effectPaint.setStrokeJoin(Paint.Join.ROUND);
            effectPaint.setStrokeCap(Paint.Cap.ROUND);
            effectPaint.setStrokeWidth(50.0f);

            colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            colorPaint.setAntiAlias(true);
            colorPaint.setStyle(Paint.Style.STROKE);
            colorPaint.setStrokeJoin(Paint.Join.ROUND);
            colorPaint.setStrokeCap(Paint.Cap.ROUND);
            colorPaint.setStrokeWidth(50.0f);

            currentPath = new Path();

            originalBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            imageViewTouch.setImageBitmap(bitmap);
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // Removes itself after the first layout, then takes the fit-to-screen matrix once and
            // gives it to the three overlay views so they line up with the ImageViewTouch image.
            imageViewTouch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            imageViewTouch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            imageViewTouch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (layoutCount == 0) {
                            imageMatrix = imageViewTouch.getImageViewMatrix();
                            layoutCount++;
                            drawingView.setImageMatrix(imageMatrix);
                            maskPreviewView.setImageMatrix(imageMatrix);
                            blurLayerView.setImageMatrix(imageMatrix);
                            if (baseMatrix == null)
                                baseMatrix = imageMatrix;
                        }
                    } catch (Exception e) {
                    } catch (Error e) {
                    }
                }
            });



            // Prefers the sharp image kept by a previous apply, so re-entering blurs that instead
            // of an already blurred result; it is scaled to the stored bitmap's size.
            if(Utils.unBlurImage != null)
                unblurredBitmap = Utils.unBlurImage;
            else
                unblurredBitmap = bitmap;
            scaledOriginalBitmap = Bitmap.createScaledBitmap(unblurredBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            originalBitmap = scaledOriginalBitmap;



            Bitmap copy = originalBitmap.copy(originalBitmap.getConfig(), true);
            // First blur; when it is ready the crop task runs and its callback finishes the setup.
            ImageBlur.create(BlurActivity.this).radius(blurRadius).strength(blurProgress).listener(new BlurListener() {
                @Override
                public void onBlurReady(final BitmapDrawable drawable) {

                    try {

                        blurredBitmap = drawable.getBitmap();
                        if (blurredBitmap == null)
                            return;

                        // The crop task reports its progress on this bar, which starts at 0.
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);

                        new MLCropAsyncTask(new MLOnCropTaskCompleted() {
                            @Override
                            public void onTaskCompleted(Bitmap newBitmap, Bitmap result, int newBitmapX, int newBitmapY, Path path) {

                                try {

                                    overlayBitmap = newBitmap;
                                    overlayX = newBitmapX;
                                    overlayY = newBitmapY;
                                    // Mutable ARGB_8888 copy of the blur with the task's bitmap
                                    // pasted at its offset using SRC_OVER.
                                    effectBitmap = blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    effectBitmap.setHasAlpha(true);

                                    displayBitmap = effectBitmap;
                                    Canvas canvas = new Canvas(effectBitmap);
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                                    canvas.drawBitmap(effectBitmap, 0.0f, 0.0f, null);
                                    canvas.drawBitmap(overlayBitmap, overlayX, overlayY, paint);

                                    currentBitmap = blurredBitmap;
                                    scaledBlurBitmap = Bitmap.createScaledBitmap(blurredBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);
                                    scaledUnblurBitmap = Bitmap.createScaledBitmap(unblurredBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true);
                                    blurLayerView.setImageBitmap(invertMode ? scaledUnblurBitmap : effectBitmap);
                                    maskPreviewView.setImageBitmap(scaledBlurBitmap);


                                    // Both shaders use CLAMP, and strokes are drawn in bitmap
                                    // coordinates on a bitmap the same size as the shader images,
                                    // so each stroke pixel copies the pixel at the same place.
                                    brushPaint.setShader(new BitmapShader(scaledUnblurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                                    effectPaint.setShader(new BitmapShader(scaledBlurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

                                    displayBitmap = effectBitmap;

                                    // Strokes now draw straight into effectBitmap, the shown
                                    // bitmap.
                                    maskCanvas = new Canvas(displayBitmap);
                                    drawingView.setImageBitmap(displayBitmap);

                                    originalCopy = effectBitmap.copy(effectBitmap.getConfig(), true);

                                    blurLayerView.setVisibility(View.VISIBLE);
                                    maskPreviewView.setVisibility(View.GONE);


                                    // Same capture as the listener in onCreate; layoutCount lets
                                    // only the first one that runs take the matrix.
                                    imageViewTouch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            try {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                                    imageViewTouch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                else
                                                    imageViewTouch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                if (layoutCount == 0) {
                                                    imageMatrix = imageViewTouch.getImageViewMatrix();
                                                    layoutCount++;
                                                    drawingView.setImageMatrix(imageMatrix);
                                                    maskPreviewView.setImageMatrix(imageMatrix);
                                                    blurLayerView.setImageMatrix(imageMatrix);

                                                    if (baseMatrix == null)
                                                        baseMatrix = imageMatrix;
                                                }
                                            } catch (Exception e) {
                                            } catch (Error e) {
                                            }
                                        }
                                    });

                                    brushPaint.setShader(new BitmapShader(scaledUnblurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                                    effectPaint.setShader(new BitmapShader(scaledBlurBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

                                    blurLayerView.setImageBitmap(invertMode ? scaledUnblurBitmap : effectBitmap);
                                    maskPreviewView.setImageBitmap(scaledBlurBitmap);
                                    displayBitmap = effectBitmap;

                                    if(baseMatrix == null)
                                        baseMatrix = imageMatrix;
                                    // Starts on the first tool and scales its width to the current
                                    // zoom.
                                    brushType = 0;
                                    updateStrokeWidth();
                                    drawingView.setImageBitmap(displayBitmap);
                                    maskCanvas = new Canvas(displayBitmap);
                                    drawingView.invalidate();
                                    blurLayerView.invalidate();
                                    maskPreviewView.invalidate();
                                    drawingView.invalidate();
                                    blurLayerView.setVisibility(View.VISIBLE);
                                    maskPreviewView.setVisibility(View.GONE);
                                    maskPanel.setVisibility(View.GONE);
                                    sizePanel.setVisibility(View.GONE);
                                    blurSizePanel.setVisibility(View.VISIBLE);

                                    // From here onDrawTouch accepts strokes.
                                    canDraw = true;
                                } catch (Exception e) {
                                } catch (Error e) {
                                }
                            }
                        }, BlurActivity.this, progressBar, null);
                        // Until the crop callback runs, displayBitmap falls back to the plain
                        // blurred bitmap.
                        if (displayBitmap == null)
                            displayBitmap = blurredBitmap;
                    } catch (Exception e) {
                    } catch (Error e) {
                    }
                }
            }).from(copy).into(blurLayerView);

            // Zoom mode sends touches to pan and pinch, otherwise to drawing; every touch is
            // consumed.
            drawingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!zoomMode)
                        onDrawTouch(v, event);
                    else
                        onZoomTouch(v, event);

                    return true;
                }
            });

            populateColorButtons();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }


    /**
     * Sets up only on the first call. The bar runs 0 to 65 dp and starts at 40; each value is
     * converted to pixels with a minimum of 1, so 0 becomes 1 pixel. The new width reaches the
     * paint when the finger lifts.
     */
    public void setupBrushSizeSeek() {
        if (brushSeekBar == null) {
            brushSeekBar = findViewById(IdViews.brushSizeSeekBar);
            blurSizePanel = findViewById(IdViews.brushSizePanel);
            brushSizeText = findViewById(IdViews.brushSizeText);

            blurSizePanel.setVisibility(View.VISIBLE);
            brushSeekBar.setMax(64 + 1);

            brushSeekBar.setProgress(40); // default value
            brushSizeText.setText("40");
            brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brushSize = Utils.dpToPx(progress);
                    if (brushSize <= 0) {
                        brushSize = 1;
                    }

                    brushSizeText.setText("" + progress);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar){ }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateStrokeWidth();
                }
            });
        }
    }

    /**
     * Same setup as the brush bar, for the eraser size and its panel.
     */
    public void setupEraserSeek() {
        if (eraserSeekBar == null) {
            eraserSeekBar = findViewById(IdViews.eraserSizeSeekBar);
            sizePanel = findViewById(IdViews.eraserSizePanel);
            eraserSizeText = findViewById(IdViews.eraserSizeText);

            sizePanel.setVisibility(View.VISIBLE);
            eraserSeekBar.setMax(64 + 1);
            eraserSizeText.setText("40");
            eraserSeekBar.setProgress(40);
            eraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    eraserSize = Utils.dpToPx(progress);
                    if (eraserSize <= 0) {
                        eraserSize = 1;
                    }

                    eraserSizeText.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateStrokeWidth();
                }
            });
        }
    }




    /**
     * Maps progress 0 to 100 onto a tint intensity of 0 to 0.5, so 50 gives 0.25, and reblurs when
     * the finger lifts.
     */
    public void setupBlurStrengthSeek() {
        if (blurSeekBar == null) {
            blurSeekBar = findViewById(IdViews.blurAmountSeekBar);
            blurAmountText = findViewById(IdViews.blurAmountText);
            blurSeekBar.setMax(maxBlurProgress);
            blurAmountText.setText("" +(defaultBlurProgress));
            blurSeekBar.setProgress(defaultBlurProgress);
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                    blurIntensity = (((float) progress) * 0.5f) / 100.0f;
                    blurAmountText.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar){
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar){
                    updateBlur(false);
                }
            });
        }
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue; alpha 255 with factor 0.25
     * becomes 64.
     */
    public static int applyAlpha(int color, float alpha) {
        return Color.argb(Math.round(((float) Color.alpha(color)) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Menu with undo, apply and invert items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(IdSingle.optionsMenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Undo reruns the blur in undo mode, taking the last stroke's color as tint.
        if (item.getItemId() == IdViews.undoMenuItem) {
            updateBlur(true);//undoBtn
        }

        else if (item.getItemId() == IdViews.applyMenuItem) {//applyBtn
            // Keeps the sharp source on the first apply so a later visit starts from it. The
            // stroked display bitmap is overlaid on the sharp image in invert mode or on the
            // composite otherwise, stored as both current and effected bitmap, and the main editor
            // opens whether or not a result was made.
            Bitmap result = null;
            if(Utils.unBlurImage == null)
                Utils.unBlurImage = originalBitmap;
            if (invertMode) {
                if (scaledUnblurBitmap != null){
                    result = Utils.overlay(scaledUnblurBitmap,displayBitmap);
                }
            } else if (effectBitmap != null){
                result = Utils.overlay(effectBitmap,displayBitmap);
            }
            if(result != null){
                Utils.isAddedBackground = true;
                StoreManager.setCurrentBitmap(this, result);
                StoreManager.setCurrentEffecdedBitmap(this, result);
            }
            openMainCore(this, false, true, getIntent().getBooleanExtra("from_collage",false),getIntent().getBooleanExtra("from_edit_image_activity",false));
        } else if (item.getItemId() == IdViews.invertMenuItem) {//invertBtn
            // The next base is chosen from the state before the flip: inverting picks the blurred
            // bitmap, un-inverting the sharp one.
            currentBitmap = invertMode ? unblurredBitmap : blurredBitmap;
            invertMode = !invertMode;
            updateBlur(false);
        }
        return true;
    }

    /**
     * Undo is enabled at full icon opacity only while strokes exist, otherwise disabled and dimmed
     * to 80 of 255.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem undoMenu = menu.findItem(IdViews.undoMenuItem);
        if (strokes.size() > 0){
            undoMenu.setEnabled(true);
            undoMenu.getIcon().setAlpha(255);
        }else {
            undoMenu.setEnabled(false);
            undoMenu.getIcon().setAlpha(80);
        }
        return true;
    }
    /**
     * Only shows the live value; the blur is recomputed when tracking stops.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //Display the current progress of SeekBar
        Log.d("progggeress=",progress+"");
        progressText.setText(progress+"");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
     }

    /**
     * 0 turns blur off (-1); otherwise integer division by 10 with a floor of 1, so 70 gives 7, 5
     * gives 1 and 100 gives 10. Strength is derived from the same progress before reblurring.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() == 0)
            blurRadius = -1;
        else
            blurRadius = seekBar.getProgress() /10;

        if (blurRadius != -1 && blurRadius < 1)
            blurRadius = 1;
        blurProgress = Utils.configureBlurProgress(seekBar.getProgress());
        updateBlur(false);
    }
    /**
     * Lifecycle callbacks only delegate to the superclass; nothing is saved or restored here.
     */
    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
    }
}
