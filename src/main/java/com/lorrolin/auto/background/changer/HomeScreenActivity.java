/*
 * Home screen that shows a banner ad and registers the user on a background thread. Its four
 * buttons lead to a color-splash screen, a storage-checked all-photos screen, a camera flow and a
 * collage dialog. Actions that need storage or camera access first request any missing
 * permissions, each with its own request code, and onRequestPermissionsResult matches that code to
 * resume the right action once access is granted. An ImagePicker delivers picked images through
 * onActivityResult, and its callback forwards the image path and a size limit to AdActivity. Back
 * presses close the gallery grid when it is visible and otherwise show a rating dialog.
 */
package com.lorrolin.auto.background.changer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.lorrolin.common.ADSingleton;
import com.lorrolin.common.AppSettings;
import com.lorrolin.common.Settings;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.activity.AdActivity;
import com.lorrolin.socialnetwork.activity.AllPhotosActivity;
import com.lorrolin.socialnetwork.activity.BaseDrawerActivity;

import app.config.CollageDialog;

import bitmaputil.BitmapHelper;

import editorutil.EditorUtils;

import gallery.PhotoPickerGridFragment;

import galleryutil.GalleryFragmentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picker.ImagePicker;

public class HomeScreenActivity extends BaseDrawerActivity implements View.OnClickListener {

    LinearLayout singleEditorButton;
    LinearLayout cameraButton;
    RelativeLayout collageButton;
    LinearLayout galleryButton;
    /**
     * Order matters: READ comes first, so for request code 3 grantResults[0] is the read
     * permission's result.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request codes below are matched in onRequestPermissionsResult; each must stay distinct from
     * the others and from the literals 3 and 931 used there.
     */
    int captureRequestCode = 100;
    int mediaTypeImage = 1;
    int readPermissionRequestCode = 11;
    int textPermissionRequestCode = 22;
    int collagePermissionRequestCode = 33;
    int cameraPermissionRequestCode = 44;
    int pickPermissionRequestCode = 55;

    /**
     * Request code for the chooser started after pick permission is granted; onActivityResult only
     * handles results carrying this code.
     */
    public static int pickImageRequest = 3;
    /**
     * Cap on how many images the gallery grid may select outside collage mode.
     */
    public static int galleryMaxSize = 9;
    ImagePicker mediaPicker;
    PhotoPickerGridFragment galleryFragment;
    /**
     * Every entry here must be granted before the camera flow opens, both when the button is
     * tapped and when the 931 result arrives.
     */
    final String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_activity);
        Settings appSettings = AppSettings.getInstance(this);
        BaseAdView adView = new AdView(this);
        // The banner's unit id comes from the shared settings, so the ad shown depends on the
        // active ad configuration.
        adView.setAdUnitId(appSettings.currentAdInfo.adMobBannerAdUnit);
        adView.setAdSize(AdSize.BANNER);
        ((LinearLayout) findViewById(R.id.linerUnderNews)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Registration runs off the main thread, and nothing waits for it before the screen is
        // usable.
        new Thread(new Runnable() {
            public void run() {
                com.lorrolin.socialnetwork.utils.Utils.regUser(HomeScreenActivity.this, null);
            }
        }).start();
        this.mediaPicker = new ImagePicker(this);
        this.mediaPicker.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
            // Called by the picker after onActivityResult hands it the pick; by then
            // mediaPicker.imagePath holds the selected file.
            public void onImagePicked() {
                HomeScreenActivity.this.checkSelectedImageSize();
            }
        });
        bindViews();
    }

    private void checkSelectedImageSize() {
        // Limit of 1500 passed with 1; the same call is repeated in openAdActivity, which sends
        // its value on as MAX_SIZE.
        int maxSize = EditorUtils.getMaxImageSize(this, 1, 1500.0f);
        Point p = BitmapHelper.getScaledSize(new File(this.mediaPicker.imagePath), maxSize);
        if (p != null) {
            int i = p.x;
        }
        // The flow continues to the ad screen whatever getScaledSize returned, including null.
        openAdActivity();
    }

    private void bindViews() {
        this.singleEditorButton = findViewById(R.id.linearSingleEditor);
        this.cameraButton = findViewById(R.id.linearCamera);
        this.collageButton = findViewById(R.id.linearCollage);
        this.galleryButton = findViewById(R.id.linearGallery);
        this.singleEditorButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.collageButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
    }

    /**
     * Hands the picked image to AdActivity; the extras mark the source as gallery and carry the
     * next activity's class name, the image path and the size limit.
     */
    private void openAdActivity() {
        int maxSize = EditorUtils.getMaxImageSize(this, 1, 1500.0f);
        try {
            // keeps the checked ClassNotFoundException handler valid
            if (false) {
                throw (ClassNotFoundException) null;
            }
            AppSettings.getInstance(this);
            Intent intent = new Intent(this, AdActivity.class);
            intent.putExtra("from_collage", false);
            intent.putExtra("arg_is_camera", false);
            intent.putExtra("contain_sticker", false);
            intent.putExtra("arg_is_gallery", true);
            intent.putExtra("arg_activity_path_to_ad", "com.talrorix.photocollageeditor.activities.MirrorNewActivity");
            intent.putExtra("from_ad_to_mirror", true);
            intent.putExtra("selectedImagePath", this.mediaPicker.imagePath);
            intent.putExtra("isSession", false);
            intent.putExtra("MAX_SIZE", maxSize);
            // Editor setup runs before startActivity, so it completes before AdActivity starts.
            EditorUtils.beforeStartEditor(this);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when read access is already granted; otherwise it starts a request with code 11
     * and returns false, and the result later opens the gallery grid in normal mode.
     */
    public boolean checkStoragePermissionForSingleEditor() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), this.readPermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Same check as above, but with code 55; a granted result opens the system image chooser.
     */
    public boolean checkStoragePermissionForPick() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), this.pickPermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Same check, with code 33; a granted result opens the gallery grid in collage mode.
     */
    public boolean checkStoragePermissionForCollage() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), this.collagePermissionRequestCode);
            return false;
        }
        return true;
    }

    public void openAllPhotos() {
        AllPhotosActivity.startAllPhotosActivity(this);
    }

    public void showGalleryFragment(boolean showSaveIcon, boolean collage, boolean selectSingleImage) {
        // The gallery fragment is shown with the toolbar hidden.
        getToolbar().setVisibility(View.GONE);
        // Replaces whatever grid reference was held before; later calls to the setters below
        // configure this new fragment.
        this.galleryFragment = GalleryFragmentHelper.addGalleryFragment(this, R.id.gallery_fragment_container2, null, true, null);
        this.galleryFragment.setShowSaveIcon(showSaveIcon);
        this.galleryFragment.setCollageMode(collage);
        this.galleryFragment.setSelectSingleImage(selectSingleImage);
        // In collage mode no count cap is set here, so the fragment's own limit applies.
        if (!collage) {
            this.galleryFragment.setMaxImageCount(galleryMaxSize);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == pickImageRequest) {
            try {
                this.mediaPicker.handleActivityResult(data, this);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the picked image ends in this toast.
                Toast.makeText(this, "" + getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Neither branch calls super.onBackPressed, so back never finishes this activity directly.
     */
    public void onBackPressed() {
        PhotoPickerGridFragment pickerGridFragment = GalleryFragmentHelper.findGalleryFragment(this);
        if (pickerGridFragment == null || !pickerGridFragment.isVisible()) {
            Utils.doYouLoveThisAppDialog(this);
            return;
        }
        // The toolbar is passed in so dismissal can restore what showGalleryFragment hid.
        pickerGridFragment.dismiss(getToolbar());
        Log.d("ttttttttt", "bbbbbbbbb");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Interstitial setup runs on every resume, not just the first, so returning to this screen
        // prepares it again.
        ADSingleton.initInterstitialAd(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The checks are independent ifs; a view matches at most one button because each field
        // holds a different view.
        if (this.collageButton == view) {
            Utils.openColorSplash(this);
        }
        if (this.singleEditorButton == view) {
            // Type 3 becomes the permission request code; when both storage permissions are
            // already held, all photos open at once.
            checkPermissionsAndOpen(this, 3);
        }
        if (this.cameraButton == view) {
            // Runtime checks apply only above API 15; on older devices the camera flow opens
            // without asking.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                List<String> permissionsNeeded = new ArrayList<>();
                for (String p : this.cameraPermissions) {
                    int result = ContextCompat.checkSelfPermission(this, p);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(p);
                    }
                }
                if (!permissionsNeeded.isEmpty()) {
                    // Only the missing permissions are requested, under code 931, which is handled
                    // separately below.
                    ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 931);
                } else {
                    openCameraActivity();
                }
            } else {
                openCameraActivity();
            }
        }
        if (this.galleryButton == view) {
            new CollageDialog(this).show();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture output URI is saved so a recreated activity still knows where the camera
        // wrote its image.
        outState.putParcelable("file_uri", this.fileUri);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.fileUri = savedInstanceState.getParcelable("file_uri");
        // A grid kept across recreation keeps the toolbar hidden, as showGalleryFragment left it.
        if (GalleryFragmentHelper.findGalleryFragment(this) != null) getToolbar().setVisibility(View.GONE);
    }

    /**
     * Works as three separate stages: an if-chain for codes 11, 33 and 55, a check for 931, then a
     * chain for 3, 22 and 44. For example, with code 33 granted, the first stage shows the collage
     * grid and a toast, the 931 check is skipped, and in the last stage 33 is neither 3 nor 22 nor
     * 44, so nothing more happens. Grants are read back through checkSelfPermission on
     * permissions[0], not from grantResults, except for code 3.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Toast tost;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request returns empty arrays and counts as cancelled.
        if (permissions.length == 0) {
            return;
        }
        if (requestCode == this.readPermissionRequestCode) {
            // Only the first requested permission is checked, which for codes 11, 33 and 55 is the
            // single read permission.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                tost = Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT);
            } else {
                showGalleryFragment(false, false, false);
                tost = Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT);
            }
            tost.show();
        } else if (requestCode == this.collagePermissionRequestCode) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                tost = Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT);
            } else {
                showGalleryFragment(false, true, false);
                tost = Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT);
            }
            tost.show();
        } else if (requestCode == this.pickPermissionRequestCode) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                tost = Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequest);
                tost = Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT);
            }
            tost.show();
        }
        if (requestCode == 931) {
            List<String> permissionsRejected = new ArrayList<>();
            // All camera permissions are checked again, not just those requested, so an earlier
            // denial of any of them still blocks the camera.
            for (String permission : this.cameraPermissions) {
                int result = ContextCompat.checkSelfPermission(this, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsRejected.add(permission);
                }
            }
            if (!permissionsRejected.isEmpty()) {
                Toast.makeText(this, getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                openCameraActivity();
            }
        }
        if (requestCode == 3) {
            // grantResults[0] is the read result, because storagePermissions lists READ first; a
            // denial gives no message here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAllPhotos();
            }
        } else if (requestCode != this.textPermissionRequestCode) {
            if (requestCode == this.cameraPermissionRequestCode) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The output URI is stored in the field before launching so onSaveInstanceState
                // can keep it and the result can find the photo; the capture uses request code
                // 100.
                this.fileUri = getOutputMediaFileUri(this.mediaTypeImage);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, this.fileUri);
                startActivityForResult(intent, this.captureRequestCode);
                Toast.makeText(this, getString(R.string.text_permission_granted), Toast.LENGTH_SHORT).show();
            }
        } else if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.text_permission_granted), Toast.LENGTH_SHORT).show();
        }
    }

    public void checkPermissionsAndOpen(Activity activity, int type) {
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // If either permission is missing, both are requested, with the caller's type as the
        // request code, so the result is routed by that code.
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, type);
        } else if (type == 3) {
            openAllPhotos();
        }
    }
}
