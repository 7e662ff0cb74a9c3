/*
 * Lets the user refine a background-removed cutout of the current photo by touch. onCreate loads
 * the cropped or original bitmap from StoreManager and builds the paints and tool list. It waits
 * for the first layout to capture the fitted image matrix, then starts MLCropAsyncTask, whose
 * callback installs an editable copy of the result as currentBitmap and keeps a second copy as
 * baseBitmap. Touches on the mask view either draw erase, brush or restore paths into
 * currentBitmap through drawCanvas, recording each finished path in strokes, or pan and zoom the
 * shared matrix. Undo hands the strokes to RemoveBackgroundTask, whose callback returns a bitmap
 * and canvas; save writes currentBitmap into StoreManager and opens the main activity named in the
 * app settings. The setup*SeekBar methods must run before the panels they assign are used.
 */
package com.lorrolin.autoremovebackgroundmodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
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
import com.lorrolin.common.LZActivityOnResume;
import com.lorrolin.common.R;
import com.lorrolin.common.Settings;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import java.util.ArrayList;

import drawing.Stroke;
import drawing.StrokeHistory;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.ImageViewTouch;
import lorrolin.com.editormodulecommon.ImageViewTouchBase;

import res.ArrayIds;
import res.ColorIds;
import res.DimenIds;
import res.DrawableIds;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

public class AutoRemoveBGActivity extends AppCompatActivity implements LZActivityOnResume {
    /**
     * Adapter position of the highlighted tool. It is static, so every instance of the activity
     * shares it, and each new ToolAdapter resets it to 0; -1 is treated as nothing highlighted.
     */
    static int selectedTool;
    private RelativeLayout moveModePanel;
    Canvas drawCanvas;
    /**
     * Untouched copy of the ML result, set in the crop callback. renderHistoryBitmap replays older
     * strokes onto copies of it, so it must be set before that method runs.
     */
    Bitmap baseBitmap;
    ImageViewTouch photoView;
    ImageView overlayView;
    ImageView maskView;
    ImageView backView;
    /**
     * Same size as originalBitmap; its width and height size textureBitmap and shaderBitmap, so
     * their pixels line up one to one with the bitmap being edited.
     */
    Bitmap scaledBitmap;
    /**
     * Overlay drawable scaled to the working size; the restore tool paints a filtered copy of it.
     */
    Bitmap textureBitmap;
    /**
     * Scaled copy of the stored original photo that brushPaint uses as its shader, so brushing
     * paints the photo's own pixels back at the same coordinates.
     */
    Bitmap shaderBitmap;
    RecyclerView toolList;
    ToolAdapter toolAdapter;
    Bitmap maskResult;
    Bitmap filteredBitmap;
    Bitmap originalBitmap;
    private float lastX;
    private float lastY;
    int lastMode;
    int defaultIconRes;
    TypedArray iconArray;
    TypedArray labelArray;
    int lastToolIndex;
    float zoomScale;
    private RelativeLayout erasePanel;
    private RelativeLayout brushPanel;
    private RelativeLayout restorePanel;
    private TextView eraseSizeLabel;
    private TextView brushSizeLabel;
    private TextView restoreSizeLabel;
    /**
     * Tool index as used by applyTool and updateStrokeWidth: 0 erase, 1 brush, 2 move, 3 restore.
     */
    private int activeTool = 0;
    /**
     * Matrix that pan and zoom edit. After the first layout it is the same object as baseMatrix,
     * not a copy, so moving the picture also changes the matrix handleDrawTouch inverts to map
     * touches into bitmap space.
     */
    private Matrix drawMatrix = null;
    /**
     * Set only when the crop callback installs a result; save is ignored while it is false.
     */
    private boolean hasResult = false;
    /**
     * The first-layout listener does its setup only while this is 0 and then increments it.
     */
    int initCount = 0;
    /**
     * Tool sizes are kept in screen pixels, and updateStrokeWidth divides them by the zoom scale
     * to get bitmap-space widths. The starting dpToPx(40) matches the seek bars' starting progress
     * of 40, which is set before their listeners are attached and so never passes through them.
     */
    private int brushSize = Utils.dpToPx(40);
    private int eraseSize = Utils.dpToPx(40);
    private int restoreSize = Utils.dpToPx(40);
    /**
     * Filter level for the restore texture. applyTool uses the current value, and drawStrokes
     * overwrites it with the level of each restore stroke it replays.
     */
    private int filterLevel;
    private Paint brushPaint;
    private Paint erasePaint;
    /**
     * Paint the live stroke is drawn with; null in move mode, which makes refreshMask draw
     * nothing.
     */
    private Paint currentPaint;
    private Paint restorePaint;
    private Paint guidePaint;
    private Path strokePath;
    /**
     * Routes mask touches to handleMoveTouch instead of drawing; only applyTool sets it.
     */
    private boolean moveMode = false;
    private boolean eraseMode = true;
    private boolean brushMode = false;
    private boolean restoreMode = false;
    /**
     * Finished strokes in drawing order, each with its own path copy, type, width and filter; they
     * drive undo availability and replay.
     */
    private ArrayList<Stroke> strokes = new ArrayList<>();
    private SeekBar eraseSeekBar = null;
    private SeekBar brushSeekBar = null;
    private SeekBar restoreSeekBar = null;
    Matrix baseMatrix = null;
    /**
     * Number of oldest strokes baked into the bitmap by renderHistoryBitmap; passed to
     * RemoveBackgroundTask together with the stroke list on undo.
     */
    int historyOffset = 0;
    /**
     * Bitmap last handed back by RemoveBackgroundTask, passed back to it on the next undo.
     */
    Bitmap resultBitmap = null;
    Matrix savedMatrix = null;
    /**
     * Gesture state for move mode: 0 idle, 1 one-finger pan, 2 two-finger zoom.
     */
    int touchState = 0;
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the zoom began. It is only stored as a zoom start when above 10 px, so
     * the zoom ratio never divides by a near-zero distance.
     */
    float startSpacing = 1.0f;
    /**
     * Bitmap that strokes are drawn into and that save stores. The crop result and undo replace
     * it, and drawCanvas is rebuilt each time so that drawing lands in the new bitmap.
     */
    Bitmap currentBitmap = null;

    public AutoRemoveBGActivity() {
        new StrokeHistory();
    }

    /**
     * Draws the in-progress path onto the working bitmap and pushes that bitmap to the mask view.
     * It runs on every drawing event, so the growing path is drawn again each time over the pixels
     * it already covered; finishStroke then draws the full path once more.
     */
    private void refreshMask() {
        if (currentPaint != null) {
            drawCanvas.drawPath(strokePath, currentPaint);
            maskView.setImageBitmap(currentBitmap);
            maskView.invalidate();
        }
    }

    /**
     * Rebuilds the brush and erase paints, keeping their stroke widths (50 when a paint is null),
     * and makes erase the current paint. The new paints carry no shader, so each call is followed
     * by setting the brush's bitmap shader and the erase gradient again.
     */
    private void resetBrushPaints() {
        float eraseWidth;
        float strokeWidth = brushPaint != null ? brushPaint.getStrokeWidth() : 50.0f;
        if (erasePaint != null) {
            eraseWidth = erasePaint.getStrokeWidth();
        } else {
            eraseWidth = 50.0f;
        }
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(strokeWidth);
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_OUT keeps source colour only where the destination is empty. With the fully
        // transparent gradient set as this paint's shader, pixels under the stroke become
        // transparent, which is how erasing clears the cutout.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(eraseWidth);
        currentPaint = erasePaint;
    }

    /**
     * This rebuilds restorePaint keeping its width. makeCurrent decides whether it also becomes the current
     * paint; replay passes false so the active tool is not changed.
     */
    private void resetRestorePaint(boolean makeCurrent) {
        float width;
        if (restorePaint != null) {
            width = restorePaint.getStrokeWidth();
        } else {
            width = 50.0f;
        }
        // The new paint has no shader; drawStrokes sets the filtered texture on it right after
        // calling this.
        restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        restorePaint.setStyle(Paint.Style.STROKE);
        restorePaint.setStrokeJoin(Paint.Join.ROUND);
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        restorePaint.setStrokeWidth(width);
        if (makeCurrent) {
            currentPaint = restorePaint;
        }
    }

    /**
     * Midpoint of the first two pointers, used as the zoom centre; fingers at (100, 200) and (300,
     * 400) give (200, 300). The event must hold two pointers.
     */
    private void computeMidpoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    // Keeps the on-screen brush size constant by dividing by the current zoom scale.
    private void updateStrokeWidth() {
        Paint paint;
        float width;
        try {
            // The horizontal scale is read from drawMatrix. With eraseSize at 80 px and a fit
            // scale of 0.5, the erase width becomes 160 bitmap pixels. Before the first layout
            // drawMatrix is null, and the exception is swallowed with widths left unchanged; the
            // move tool and unknown tools return without changes.
            float[] values = new float[9];
            drawMatrix.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            if (activeTool == 1) {
                width = this.brushSize / scale;
                paint = this.brushPaint;
            } else if (activeTool == 0) {
                width = this.eraseSize / scale;
                paint = this.erasePaint;
            } else if (activeTool != 3) {
                return;
            } else {
                width = this.restoreSize / scale;
                paint = this.restorePaint;
            }
            paint.setStrokeWidth(width);
        } catch (Exception unused) {
        }
    }

    /**
     * Distance between the first two pointers; fingers at (0, 0) and (30, 40) give 50. Returns 0
     * when the event has no second pointer and getX(1) throws.
     */
    private float touchSpacing(MotionEvent motionEvent) {
        try {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        } catch (IllegalArgumentException unused) {
            return 0.0f;
        }
    }

    /**
     * Replaces the calling editor screen with this one and carries over its from_collage flag. The
     * listener must be an Activity, or the cast throws.
     */
    public static void startFromEditor(IEditorMainPhoto listener) {
        Activity activity = (Activity) listener;
        Intent intent = new Intent(activity, AutoRemoveBGActivity.class);
        intent.putExtra("from_collage", activity.getIntent().getBooleanExtra("from_collage", false));
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Starts the activity whose class name is stored in the app settings, passes the three flags
     * as extras and finishes the caller. If the class name cannot be resolved, the error is only
     * printed: nothing starts and the caller stays open.
     */
    public static void openMainCore(Activity activity, boolean isCamera, boolean containSticker, boolean fromCollage) {
        try {
            Settings settings = AppSettings.getInstance(activity);
            Intent intent = new Intent(activity, Class.forName(settings.mainCoreActivity));
            intent.putExtra("from_collage", fromCollage);
            intent.putExtra("arg_is_camera", isCamera);
            intent.putExtra("contain_sticker", containSticker);
            activity.startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving, and the stay button only dismisses the dialog. For two specific package
     * names, the leave button first tries to open a crop screen looked up by class name and then
     * finish. If that lookup or start throws, or for any other package, it returns to the main
     * activity with containSticker true.
     */
    private void onClose() {
        new AlertDialog.Builder(this).setMessage(getResources().getString(StringIds.closeMessage)).setCancelable(true).setNegativeButton(getResources().getString(StringIds.closeStay), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).setPositiveButton(getResources().getString(StringIds.closeLeave), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                if ("com.zaldevia.whatsapp.sticker.maker.status.video".equals(AutoRemoveBGActivity.this.getPackageName()) || "com.zaldevia.whatsapp.sticker.maker".equals(AutoRemoveBGActivity.this.getPackageName())) {
                    try {
                        AutoRemoveBGActivity.this.startActivity(new Intent(AutoRemoveBGActivity.this, Class.forName("com.zaldevia.wimagecrop.activity.WCropActivity")));
                        AutoRemoveBGActivity.this.finish();
                        return;
                    } catch (Exception unused) {
                    }
                }
                openMainCore(AutoRemoveBGActivity.this, false, true, getIntent().getBooleanExtra("from_collage", false));
            }
        }).create().show();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing directly.
        onClose();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activityAutoRemoveBg);
            ProgressBar progressBar = findViewById(ViewIds.progressBar);
            TextView autoHint = findViewById(ViewIds.hintText);
            // These calls come first because they assign erasePanel, brushPanel and restorePanel,
            // which the next lines use. Each also makes its own panel visible, so two panels are
            // hidden again to leave only the erase panel showing.
            setupBrushSeekBar();
            setupEraseSeekBar();
            setupRestoreSeekBar();
            erasePanel.setVisibility(View.VISIBLE);
            brushPanel.setVisibility(View.GONE);
            restorePanel.setVisibility(View.GONE);
            Toolbar toolbar = findViewById(ViewIds.toolbar);
            // One package gets its own navigation icon.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, "com.zaldevia.whatsapp.sticker.maker.status.video".equals(getPackageName()) ? DrawableIds.stickerAppNavigationIcon : DrawableIds.navigationIcon));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Log.d("uuuuuuuuuu", "pppppppppp");
                    // Clears the shared changed flag before the close prompt.
                    Utils.isChanged = false;
                    onClose();
                }
            });
            photoView = findViewById(ViewIds.photoView);
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ImageView splashView = findViewById(ViewIds.splashImage);
            backView = findViewById(ViewIds.backImage);
            overlayView = findViewById(ViewIds.overlayImage);
            maskView = findViewById(ViewIds.maskImage);
            maskView.setVisibility(View.INVISIBLE);
            moveModePanel = findViewById(ViewIds.moveModePanel);
            // A stored cropped bitmap takes priority over the original as the picture to edit.
            originalBitmap = StoreManager.getCurrentOriginalBitmap(this);
            Bitmap cropped = StoreManager.getCurrentCropedBitmap(this);
            if (cropped != null) {
                originalBitmap = cropped;
            }
            toolList = findViewById(ViewIds.toolList);
            LinearLayoutManager linMan = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            toolList.setLayoutManager(linMan);
            toolAdapter = new ToolAdapter();
            toolList.setAdapter(toolAdapter);
            // These paints are set to width 50. resetBrushPaints below replaces the brush and
            // erase paints, keeps those widths and adds the SRC_OUT mode to erase.
            brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            brushPaint.setAntiAlias(true);
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);
            brushPaint.setStrokeCap(Paint.Cap.ROUND);
            brushPaint.setStrokeWidth(50.0f);
            erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            erasePaint.setAntiAlias(true);
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeWidth(50.0f);
            currentPaint = erasePaint;
            restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            restorePaint.setAntiAlias(true);
            restorePaint.setStyle(Paint.Style.STROKE);
            restorePaint.setStrokeJoin(Paint.Join.ROUND);
            restorePaint.setStrokeCap(Paint.Cap.ROUND);
            restorePaint.setStrokeWidth(50.0f);
            strokePath = new Path();
            guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            guidePaint.setAntiAlias(true);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setStrokeJoin(Paint.Join.ROUND);
            guidePaint.setStrokeCap(Paint.Cap.ROUND);
            guidePaint.setDither(true);
            new Paint(guidePaint);
            new Paint();
            // A Canvas can only draw on a mutable bitmap, so the source is copied as mutable
            // ARGB_8888. This same copy is shown in photoView and also becomes currentBitmap.
            originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
            photoView.setImageBitmap(originalBitmap);
            photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            textureBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.overlayBackground), scaledBitmap.getWidth(), scaledBitmap.getHeight(), true);
            // Built from the stored original even when a cropped bitmap is being edited, and
            // stretched to the working size.
            shaderBitmap = Bitmap.createScaledBitmap(StoreManager.getCurrentOriginalBitmap(this), scaledBitmap.getWidth(), scaledBitmap.getHeight(), true);
            overlayView.setImageBitmap(textureBitmap);
            resetBrushPaints();
            brushPaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Erase uses a fully transparent gradient across the whole bitmap; combined with
            // SRC_OUT, this clears the area under the stroke.
            erasePaint.setShader(new LinearGradient(0.0f, 0.0f, originalBitmap.getWidth(), originalBitmap.getHeight(), Color.TRANSPARENT, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            currentBitmap = originalBitmap;
            currentBitmap.setHasAlpha(true);
            drawCanvas = new Canvas(currentBitmap);
            maskView.setImageBitmap(currentBitmap);
            overlayView.setVisibility(View.GONE);
            Bundle params = new Bundle();
            params.putString("value_tree", "0");
            // Runs after the first layout, when photoView has fitted the image and its matrix is
            // known. The listener removes itself, and initCount limits the setup to one run.
            photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // removeOnGlobalLayoutListener exists only from API 16; older releases use
                        // the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        if (initCount == 0) {
                            Bundle params = new Bundle();
                            params.putString("value_tree", "1");
                            // This fitted matrix is shared with the mask, overlay and back views
                            // so that all the layers line up with the photo.
                            baseMatrix = photoView.getImageViewMatrix();
                            initCount++;
                            maskView.setImageMatrix(baseMatrix);
                            overlayView.setImageMatrix(baseMatrix);
                            backView.setImageMatrix(baseMatrix);
                            // The paints are rebuilt and their shaders reattached. The erase tool
                            // then becomes active so updateStrokeWidth can divide by the fitted
                            // scale now that drawMatrix exists.
                            resetBrushPaints();
                            brushPaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                            erasePaint.setShader(new LinearGradient(0.0f, 0.0f, originalBitmap.getWidth(), originalBitmap.getHeight(), Color.TRANSPARENT, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                            overlayView.setImageBitmap(textureBitmap);
                            currentBitmap = originalBitmap;
                            if (drawMatrix == null) {
                                drawMatrix = baseMatrix;
                            }
                            activeTool = 0;
                            updateStrokeWidth();
                            maskView.setImageBitmap(currentBitmap);
                            drawCanvas = new Canvas(currentBitmap);
                            maskView.invalidate();
                            overlayView.invalidate();
                            maskView.invalidate();
                            overlayView.setVisibility(View.GONE);
                            moveModePanel.setVisibility(View.GONE);
                            erasePanel.setVisibility(View.VISIBLE);
                            brushPanel.setVisibility(View.GONE);
                            restorePanel.setVisibility(View.GONE);
                        }
                    } catch (Exception | Error e) {
                    }
                }
            });
            if (currentBitmap == null) {
                currentBitmap = originalBitmap;
            }
            maskView.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        // Every touch is consumed; an IllegalArgumentException from a pointer
                        // lookup is swallowed while the view still claims the gesture.
                        if (!moveMode) {
                            handleDrawTouch(view, motionEvent);
                        } else {
                            handleMoveTouch(view, motionEvent);
                        }
                        return true;
                    } catch (IllegalArgumentException e) {
                        return true;
                    }
                }
            });
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            // Runs the background removal while the progress bar shows. The callback receives a
            // result, a mask, two ints and a path, of which only the result and the mask are kept.
            new MLCropAsyncTask(new MLOnCropTaskCompleted() {
                @Override // com.zaldevia.pytorchcropmodule.MLOnCropTaskCompleted
                public void onTaskCompleted(Bitmap result, Bitmap mask, int x, int y, Path path) {
                    // A null result, or a copy that fails, leaves hasResult false, so save does
                    // nothing and the mask view stays invisible.
                    if (result != null) {
                        try {
                            // The result is copied as mutable so the canvas can draw on it.
                            // baseBitmap is a second, separate copy, so strokes drawn through
                            // drawCanvas do not reach it and replay can start from the clean
                            // result.
                            Bitmap copy = result.copy(result.getConfig(), true);
                            drawCanvas = new Canvas(copy);
                            maskView.setImageBitmap(copy);
                            maskResult = mask;
                            currentBitmap = copy;
                            Utils.isImagePNG = true;
                            baseBitmap = copy.copy(copy.getConfig(), true);
                            currentBitmap.setHasAlpha(true);
                            maskView.setVisibility(View.VISIBLE);
                            hasResult = true;
                        } catch (Exception | Error unused) {
                        }
                    }
                }
            }, this, progressBar, null);
        } catch (Exception | Error e) {
            // Any exception or error during setup ends in a file-size toast, and the screen stays
            // with whatever was set up by then.
            Toast.makeText(this, getString(R.string.core_file_size_exceeds), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Replays all strokes except the last ten onto a copy of the base bitmap.
    public Bitmap renderHistoryBitmap() {
        Bitmap bitmap;
        // With 14 strokes and a limit of 10, startIndex is 4: strokes 0 to 3 are replayed and
        // historyOffset becomes 4. With 7 strokes, nothing is replayed and a plain copy is
        // returned. With no strokes, the result is null and historyOffset keeps its old value.
        if (strokes.size() > 0) {
            int historyLimit = 10;
            int startIndex = strokes.size() > historyLimit ? strokes.size() - historyLimit : 0;
            historyOffset = startIndex;
            if (historyOffset > 0) {
                bitmap = drawStrokes(baseBitmap.copy(baseBitmap.getConfig(), true), 0, historyOffset);
            } else {
                bitmap = baseBitmap.copy(baseBitmap.getConfig(), true);
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public boolean handleMoveTouch(View view, MotionEvent motionEvent) {
        if (drawMatrix == null) {
            // Falls back to the shared base matrix when no pan or zoom has happened yet.
            drawMatrix = baseMatrix;
        }
        if (savedMatrix == null) {
            savedMatrix = new Matrix();
        }
        Log.d("hhhhhhhhhhh3=", "" + ((ImageView) view).getHeight());
        if (moveMode) {
            // Masking drops the pointer index, so secondary pointer events are recognised.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                // Each gesture works from a snapshot taken at its start, so each move sets
                // drawMatrix to the snapshot plus the total offset instead of adding up per-event
                // deltas.
                savedMatrix.set(drawMatrix);
                downPoint.set(motionEvent.getX(), motionEvent.getY());
                touchState = 1;
            } else if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (touchState == 1) {
                        drawMatrix.set(savedMatrix);
                        drawMatrix.postTranslate(motionEvent.getX() - downPoint.x, motionEvent.getY() - downPoint.y);
                    } else if (touchState == 2) {
                        float touchSpacing = touchSpacing(motionEvent);
                        if (touchSpacing > 10.0f) {
                            drawMatrix.set(savedMatrix);
                            // Scale is the current spacing over the start spacing, applied around
                            // the start midpoint: a spacing of 100 at the start and 150 now gives
                            // 1.5. The stroke widths then follow the new scale.
                            zoomScale = touchSpacing / startSpacing;
                            drawMatrix.postScale(zoomScale, zoomScale, midPoint.x, midPoint.y);
                            Log.d("aaaaaaascale=", "" + zoomScale);
                            updateStrokeWidth();
                        }
                    }
                } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // A second finger switches to zoom only when the fingers are more than 10 px
                    // apart.
                    startSpacing = touchSpacing(motionEvent);
                    if (startSpacing > 10.0f) {
                        savedMatrix.set(drawMatrix);
                        computeMidpoint(midPoint, motionEvent);
                        touchState = 2;
                    }
                } else if (action == MotionEvent.ACTION_POINTER_UP) {
                    // Lifting one finger of two ends the zoom; panning needs a new down event.
                    touchState = 0;
                }
            } else {
                touchState = 0;
            }
            // The three layers get the same matrix so they stay aligned.
            maskView.setImageMatrix(drawMatrix);
            overlayView.setImageMatrix(drawMatrix);
            backView.setImageMatrix(drawMatrix);
        }
        return true;
    }

    public boolean handleDrawTouch(View view, MotionEvent motionEvent) {
        Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww");
        Log.d("motionEvent.getY()=", "" + motionEvent.getY());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        currentBitmap.getDensity();
        ((ImageView) view).getDrawable().getBounds();
        Log.d("viewCoords=", "" + location[0]);
        Log.d("viewCoords=", "" + location[1]);
        Log.d("wwwwtop=", "" + motionEvent.getRawX());
        Log.d("wwwwsssstop2=", "" + Utils.scaleX);
        // Map the touch point from view coordinates into bitmap coordinates.
        Matrix matrix = new Matrix();
        // Inverting undoes the view transform. With a scale of 0.5 and an x offset of 20, a touch
        // at x 120 maps to (120 - 20) / 0.5 = 200. Coordinates are truncated to whole pixels.
        baseMatrix.invert(matrix);
        float[] point = {motionEvent.getX(), motionEvent.getY()};
        matrix.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        // Only down, move and up are handled; any other action returns early without refreshing
        // the mask.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww1");
            startStroke(x, y);
        } else if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
                return true;
            }
            Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww2");
            continueStroke(x, y);
        } else {
            Log.d("aaaaaaaaaaaaaa", "wwwwwwwwww3");
            finishStroke(x, y);
        }
        // Redrawn after each handled event so the mask shows the stroke as it grows.
        refreshMask();
        return true;
    }

    /**
     * Replays the strokes from index from up to, but not including, index to onto the given
     * bitmap, which is changed in place and returned. The replay reuses the activity's paints, so
     * brushPaint and erasePaint keep the last replayed width afterwards, and filterLevel ends at
     * the last restore stroke's level.
     */
    public Bitmap drawStrokes(Bitmap bitmap, int from, int to) {
        Canvas canvas = new Canvas(bitmap);
        for (; from < to; from++) {
            Paint paint = null;
            if (strokes.get(from).type == 1) {
                brushPaint.setStrokeWidth(strokes.get(from).width);
                paint = brushPaint;
            } else if (strokes.get(from).type == 0) {
                erasePaint.setStrokeWidth(strokes.get(from).width);
                paint = erasePaint;
            } else if (strokes.get(from).type == 3 && strokes.get(from).filter != -1) {
                filterLevel = strokes.get(from).filter;
                Bitmap textureCopy = textureBitmap.copy(textureBitmap.getConfig(), true);
                filteredBitmap = textureCopy;
                try {
                    filteredBitmap = Utils.getFilteredBitmap(textureCopy, filterLevel);
                    resetRestorePaint(false);
                    restorePaint.setShader(new BitmapShader(filteredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    restorePaint.setStrokeWidth(strokes.get(from).width);
                    paint = restorePaint;
                } catch (OutOfMemoryError e) {
                }
            }
            if (paint != null) {
                canvas.drawPath(strokes.get(from).path, paint);
            }
        }
        return bitmap;
    }

    /**
     * Binds the brush seek bar, label and panel once; the null check turns repeat calls into
     * no-ops. The range is 0 to 65 dp.
     */
    public void setupBrushSeekBar() {
        if (brushSeekBar == null) {
            brushSeekBar = findViewById(ViewIds.brushSeekBar);
            brushPanel = findViewById(ViewIds.brushPanel);
            brushSizeLabel = findViewById(ViewIds.brushSizeText);
            brushPanel.setVisibility(View.VISIBLE);
            brushSeekBar.setMax(65);
            // default value: 40
            brushSeekBar.setProgress(40);
            // default value: "40"
            brushSizeLabel.setText("40");
            // Each change converts dp to pixels with a floor of 1, so progress 0 gives 1. The
            // paint width only changes when the drag ends, and only if brush is the active tool;
            // otherwise applyTool picks up the new size when brush is chosen.
            brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateStrokeWidth();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brushSize = Utils.dpToPx(progress);
                    if (brushSize <= 0) {
                        brushSize = 1;
                    }
                    brushSizeLabel.setText("" + progress);
                }
            });
        }
    }

    /**
     * Same pattern as the brush bar, for restoreSize and the restore panel.
     */
    public void setupRestoreSeekBar() {
        if (restoreSeekBar == null) {
            restoreSeekBar = findViewById(ViewIds.restoreSeekBar);
            restorePanel = findViewById(ViewIds.restorePanel);
            restoreSizeLabel = findViewById(ViewIds.restoreSizeText);
            restorePanel.setVisibility(View.VISIBLE);
            restoreSeekBar.setMax(65);
            // default value: 40
            restoreSeekBar.setProgress(40);
            // default value: "40"
            restoreSizeLabel.setText("40");
            restoreSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateStrokeWidth();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    restoreSize = Utils.dpToPx(progress);
                    if (restoreSize <= 0) {
                        restoreSize = 1;
                    }
                    restoreSizeLabel.setText("" + progress);
                }
            });
        }
    }

    /**
     * Same pattern again, for eraseSize; the erase panel is the one left visible after onCreate.
     */
    public void setupEraseSeekBar() {
        if (eraseSeekBar == null) {
            eraseSeekBar = findViewById(ViewIds.eraseSeekBar);
            erasePanel = findViewById(ViewIds.erasePanel);
            eraseSizeLabel = findViewById(ViewIds.eraseSizeText);
            erasePanel.setVisibility(View.VISIBLE);
            eraseSeekBar.setMax(65);
            // default value: "40"
            eraseSizeLabel.setText("40");
            // default value: 40
            eraseSeekBar.setProgress(40);
            eraseSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateStrokeWidth();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    eraseSize = Utils.dpToPx(progress);
                    if (eraseSize <= 0) {
                        eraseSize = 1;
                    }
                    eraseSizeLabel.setText("" + progress);
                }
            });
        }
    }

    public boolean continueStroke(float x, float y) {
        Math.abs(x - lastX);
        Math.abs(y - lastY);
        // Smooths the stroke with a quadratic curve whose control point is the previous touch and
        // whose end is the midpoint to the new one: going from (10, 10) to (20, 30), the curve
        // ends at (15, 20). The path therefore trails the finger by half a step.
        strokePath.quadTo(lastX, lastY, (x + lastX) / 2.0f, (y + lastY) / 2.0f);
        lastX = x;
        lastY = y;
        return true;
    }

    public boolean startStroke(float x, float y) {
        // Starts a fresh path at the touch point, dropping any previous one.
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
        return true;
    }

    public boolean finishStroke(float x, float y) {
        // Extends the path from the last midpoint to the last recorded touch so it reaches where
        // the finger was.
        strokePath.lineTo(lastX, lastY);
        drawCanvas.drawPath(strokePath, currentPaint);
        Stroke stroke = new Stroke();
        // Stored as a copy because strokePath is reset below.
        stroke.path = new Path(strokePath);
        // The type follows the mode flags, checking restore first, then brush, then erase; only
        // restore strokes record the filter level.
        if (restoreMode) {
            stroke.type = 3;
            stroke.filter = filterLevel;
        } else if (brushMode) {
            stroke.type = 1;
        } else if (eraseMode) {
            stroke.type = 0;
        }
        // This width is already divided by the zoom, so replay draws the stroke at the same bitmap
        // size.
        stroke.width = currentPaint.getStrokeWidth();
        strokes.add(stroke);
        // Refreshes the menu so undo becomes enabled.
        invalidateOptionsMenu();
        strokePath.reset();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.autoRemoveBg, menu);
        // For one package, the first two items get different icons, so the menu needs at least two
        // items.
        if ("com.zaldevia.whatsapp.sticker.maker.status.video".equals(getPackageName())) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, DrawableIds.stickerAppUndoIcon));
            menu.getItem(1).setIcon(ContextCompat.getDrawable(this, DrawableIds.stickerAppSaveIcon));
        }
        return true;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(ViewIds.undoItem);
        // Undo is enabled and fully opaque only when strokes exist; otherwise it is disabled and
        // dimmed to alpha 80.
        if (strokes.size() > 0) {
            item.setEnabled(true);
            item.getIcon().setAlpha(255);
        } else {
            item.setEnabled(false);
            item.getIcon().setAlpha(80);
        }
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.undoItem) {
            // Undo runs RemoveBackgroundTask with the stroke list, offset, bitmaps, canvas and
            // views. The callback stores the bitmap and canvas it returns, so later strokes draw
            // into the new bitmap.
            new RemoveBackgroundTask(new RemoveBackgroundCallback() {
                @Override
                public void onBackgroundRemoved(Bitmap resultBitmap, Bitmap currentBitmap, Canvas drawCanvas) {
                    AutoRemoveBGActivity.this.resultBitmap = resultBitmap;
                    AutoRemoveBGActivity.this.currentBitmap = currentBitmap;
                    AutoRemoveBGActivity.this.drawCanvas = drawCanvas;
                }
            }, resultBitmap, strokes, historyOffset, currentBitmap, toolAdapter, drawCanvas, maskView, this, false).execute(new Void[0]);
        } else if (item.getItemId() == ViewIds.saveItem) {
            // Save does nothing until the crop result has arrived.
            if (!hasResult) {
                return true;
            }
            // For two specific packages, currentBitmap goes to the cropped slot. It is then
            // trimmed, compressed with arguments 490 and 490 and made into a sticker image, and
            // that image fills the original, current and effected slots. Other packages store
            // currentBitmap unchanged in the cropped, current and effected slots.
            if ("com.zaldevia.whatsapp.sticker.maker.status.video".equals(getPackageName()) || "com.zaldevia.whatsapp.sticker.maker".equals(getPackageName())) {
                StoreManager.setCurrentCropedBitmap(this, currentBitmap);
                Bitmap trimmedBitmap = Utils.createStickerImage(Utils.myCompressBitmap(Utils.TrimBitmapCommon(currentBitmap, this), 490, 490));
                Log.d("bitmap2w=", "" + trimmedBitmap.getWidth());
                Log.d("bitmap2h=", "" + trimmedBitmap.getHeight());
                StoreManager.setCurrentOriginalBitmap(this, trimmedBitmap);
                StoreManager.setCurrentBitmap(this, trimmedBitmap);
                StoreManager.setCurrentEffecdedBitmap(this, trimmedBitmap);
            } else {
                Utils.isAddedBackground = false;
                StoreManager.setCurrentCropedBitmap(this, currentBitmap);
                StoreManager.setCurrentBitmap(this, currentBitmap);
                StoreManager.setCurrentEffecdedBitmap(this, currentBitmap);
            }
            openMainCore(this, false, true, getIntent().getBooleanExtra("from_collage", false));
        }
        return true;
    }

    /**
     * Horizontal tool list backed by two typed arrays, one of icons and one of labels, with its
     * count taken from the label array. A tap highlights the row and switches the tool.
     */
    class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
        ToolAdapter() {
            // Creating the adapter resets the shared selection to the first tool.
            selectedTool = 0;
            defaultIconRes = DrawableIds.defaultToolIcon;
            iconArray = getResources().obtainTypedArray(ArrayIds.toolIcons);
            labelArray = getResources().obtainTypedArray(ArrayIds.toolLabels);
        }

        public void selectItem(int index, View view) {
            int color = ContextCompat.getColor(getApplicationContext(), ColorIds.selectedTool);
            // Clears the previous highlight if that row is on screen, then highlights the tapped
            // row. Index 5 gets no highlight and leaves selectedTool unchanged, so the previous
            // row loses its highlight but stays selected.
            if (selectedTool != -1 && toolList.findViewHolderForAdapterPosition(selectedTool) != null) {
                ((ToolViewHolder) toolList.findViewHolderForAdapterPosition(selectedTool)).bgView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (index != 5) {
                ((ToolViewHolder) toolList.findViewHolderForAdapterPosition(index)).bgView.setBackgroundColor(color);
                selectedTool = index;
            }
        }

        void applyTool(int index, View view) {
            // activeTool is set before updateStrokeWidth so the newly chosen paint gets the
            // current size and zoom. Indices 0 to 3 each set the paint, show one panel and set
            // exactly one mode flag; any other index changes only lastMode, activeTool and
            // lastToolIndex.
            lastMode = 2;
            activeTool = index;
            updateStrokeWidth();
            if (index == 0) {
                currentPaint = erasePaint;
                moveModePanel.setVisibility(View.GONE);
                erasePanel.setVisibility(View.VISIBLE);
                brushPanel.setVisibility(View.GONE);
                restorePanel.setVisibility(View.GONE);
                moveMode = false;
                eraseMode = true;
                brushMode = false;
                restoreMode = false;
            } else if (index == 1) {
                currentPaint = brushPaint;
                moveModePanel.setVisibility(View.GONE);
                erasePanel.setVisibility(View.GONE);
                brushPanel.setVisibility(View.VISIBLE);
                restorePanel.setVisibility(View.GONE);
                moveMode = false;
                eraseMode = false;
                brushMode = true;
                restoreMode = false;
            } else if (index == 2) {
                // Move mode has no paint, and touches go to handleMoveTouch.
                currentPaint = null;
                moveModePanel.setVisibility(View.VISIBLE);
                erasePanel.setVisibility(View.GONE);
                brushPanel.setVisibility(View.GONE);
                restorePanel.setVisibility(View.GONE);
                moveMode = true;
                eraseMode = false;
                brushMode = false;
                restoreMode = false;
            } else if (index == 3) {
                // The live stroke paints the filtered texture, as drawStrokes gives a replayed one.
                restorePaint.setShader(new BitmapShader(Utils.getFilteredBitmap(textureBitmap, filterLevel), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                currentPaint = restorePaint;
                moveModePanel.setVisibility(View.GONE);
                erasePanel.setVisibility(View.GONE);
                brushPanel.setVisibility(View.GONE);
                restorePanel.setVisibility(View.VISIBLE);
                moveMode = false;
                eraseMode = false;
                brushMode = false;
                restoreMode = true;
            }
            lastToolIndex = index;
        }

        @Override
        public void onBindViewHolder(ToolViewHolder holder, int position) {
            // Missing icons fall back to the default resource.
            holder.iconView.setImageResource(iconArray.getResourceId(position, defaultIconRes));
            int dp = (int) getResources().getDimension(DimenIds.toolIconSize);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp, dp);
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            holder.iconView.setLayoutParams(iconParams);
            holder.labelView.setText(labelArray.getString(position));
            // The background is reset first because holders are reused for other rows.
            holder.bgView.setBackgroundColor(Color.TRANSPARENT);
            if (selectedTool == position) {
                holder.bgView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorIds.selectedTool));
            }
            // The position captured at bind time is used for both selection and tool switching.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    selectItem(position, view);
                    applyTool(position, view);
                }
            });
        }

        @Override
        public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.toolItem, parent, false);
            return new ToolViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return labelArray.length();
        }

        /**
         * Caches the row's icon, label and highlight background views.
         */
        class ToolViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            LinearLayout bgView;
            ImageView iconView;
            TextView labelView;

            ToolViewHolder(View view) {
                super(view);
                rootView = view;
                iconView = view.findViewById(ViewIds.toolIcon);
                labelView = view.findViewById(ViewIds.toolLabel);
                bgView = view.findViewById(ViewIds.toolBackground);
            }
        }
    }
}
