/*
 * Shows a title-less dialog offering three choices and hands the tapped one to the owning
 * HomeScreenActivity. Every click dismisses the dialog first, then runs the chosen action on the
 * activity's UI thread. Two choices open the gallery fragment with different flags, and the third
 * launches the system image picker for a result. On Android M and later, each action runs only if
 * the activity's matching storage permission check returns true.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrolin.auto.background.changer.HomeScreenActivity;
import com.lorrolin.auto.background.changer.R;

public class CollageDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Must be a HomeScreenActivity whenever one of the three choices is tapped, because onClick
     * casts it.
     */
    public Activity activity;

    LinearLayout collageLayout,mirrorLayout,scrapbookLayout;
    public CollageDialog(Activity activity) {
        super(activity);

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Dismissed before any branch, so a tap on the background layout, which matches no id
        // below, only closes the dialog.
        dismiss();
        Log.d("dialogggggg", "ggggggg");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (R.id.linearScrapbook == view.getId()){
                    // Below M, storage needs no runtime grant, so the fragment opens directly.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        ((HomeScreenActivity)activity).showGalleryFragment(false,true, false);
                    else if (((HomeScreenActivity)activity).checkStoragePermissionForCollage())
                        ((HomeScreenActivity)activity).showGalleryFragment(false,true, false);

                }else if (R.id.linearMirror == view.getId()){
                    // Both branches build the same ACTION_PICK intent for external images, and the
                    // result comes back under pickImageRequest.
                    Intent intent;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((HomeScreenActivity)activity).startActivityForResult(intent, HomeScreenActivity.pickImageRequest);
                    }else if (((HomeScreenActivity)activity).checkStoragePermissionForPick()){
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((HomeScreenActivity)activity).startActivityForResult(intent, HomeScreenActivity.pickImageRequest);
                    }

                }else if (R.id.linearCollage == view.getId()){
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        ((HomeScreenActivity)activity).showGalleryFragment(false,false, false);
                    else if (((HomeScreenActivity)activity).checkStoragePermissionForSingleEditor())
                        ((HomeScreenActivity)activity).showGalleryFragment(false,false, false);
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collage_dialog);
        ((RelativeLayout)findViewById(R.id.mainLayout)).setOnClickListener(this);

        collageLayout = findViewById(R.id.linearCollage);
        mirrorLayout = findViewById(R.id.linearMirror);
        scrapbookLayout = findViewById(R.id.linearScrapbook);

        collageLayout.setOnClickListener(this);
        mirrorLayout.setOnClickListener(this);
        scrapbookLayout.setOnClickListener(this);
    }
}
