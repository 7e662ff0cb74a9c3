/*
 * Builds the editor's row of tool icons from a resource array in which each entry names a string
 * array: label, drawable name, then module class name. Clicking an icon first checks that
 * StoreManager holds a usable current bitmap. It then creates the module class by reflection and
 * either hands it to the host's closeFromModule when the host has a pending accept, or shows the
 * bitmap in the centre image and calls the module's onIconClick. The fragment must come from
 * newInstance, which sets the host, highlight colour and analytics fields that onClick and select
 * read. For certain package names, the first icon is clicked automatically once for each new
 * image.
 */
package lorrolin.com.editorcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import java.lang.reflect.Constructor;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class EditorMainFragment extends Fragment implements View.OnClickListener {
    public IEditorMainPhoto editorMainPhotoActivity;
    /**
     * Indexed in step with moduleListArray by position in modules_list. A slot stays null when its
     * entry is not a resource.
     */
    View[] moduleViewListArray;
    String[][] moduleListArray;
    IEditorModule currentModule = null;
    /**
     * The icon currently highlighted, cleared back to transparent when another is selected.
     */
    View currentView = null;
    public int colorGrey;
    boolean isFirst = true;
    boolean isForColage = false;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * getIdentifier returns 0 when no string has that name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    public static String byIdName(Context context, String name) {
        Resources resources = context.getResources();

        int nameResourceID = resources.getIdentifier(name, "string", context.getPackageName());
        return resources.getString(nameResourceID);

    }

    /**
     * Returns null when the class is missing, has no public no-argument constructor, fails to
     * construct, or is not an IEditorModule. Each of these failures is only logged.
     */
    public static IEditorModule getFromString(String className) {
        Class<?> cl = null;
        try {
            Log.d("mmmm22=", "" + className);
            cl = Class.forName(className);
        } catch (Exception e) {
            Log.d("mmmm=", "" + e.getMessage());
        }
        Constructor<?> cons = null;
        try {
            if (cl != null)
                cons = cl.getConstructor();
        } catch (Exception ex) {
            Log.d("mmmm=", "" + ex.getMessage());
        }

        IEditorModule object = null;
        if (cons != null) {
            try {
                // A class that does not implement IEditorModule fails this cast, and the
                // ClassCastException is caught below, so the method returns null.
                object = (IEditorModule) cons.newInstance();
            } catch (Exception ex) {
                Log.d("mmmm=", "" + ex.getMessage());
            }
        }
        return object;
    }

    public static EditorMainFragment newInstance(IEditorMainPhoto editorMainPhoto) {
        EditorMainFragment fragment = new EditorMainFragment();
        fragment.editorMainPhotoActivity = editorMainPhoto;
        // The host must itself be an Activity, or this cast throws ClassCastException.
        Activity context = (Activity) editorMainPhoto;
        fragment.colorGrey = ContextCompat.getColor(context, R.color.md_grey_2002);
        fragment.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        return fragment;
    }

    /**
     * Shows a one-button dialog whose button only dismisses it.
     */
    private void cannotAddText(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getResources().getString(R.string.cant_add_text))
                .setPositiveButton(getResources().getString(R.string.cant_add_text_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * Skipped entirely for one package name, so no highlight appears there.
     */
    private void select(View selView) {

        if (!("com.zaldevia.whatsapp.sticker.maker.status.video".equals(getActivity().getPackageName())))
        {
            String tag = (String) selView.getTag();
            // Tags are the string indices set in initModules, so a tag of "2" selects slot 2.
            int id = Integer.parseInt(tag);

            View nextView = moduleViewListArray[id];

            if (currentView != null)
                currentView.setBackgroundColor(Color.TRANSPARENT);

            if (nextView != null) {
                // The highlight goes on the whole inflated icon view, not only on the tagged inner
                // layout that was clicked.
                nextView.setBackgroundColor(colorGrey);
                currentView = nextView;
            }
        }
    }

    public IEditorModule getCurrentModule() {
        return currentModule;
    }

    public void initModules(LayoutInflater inflater, View rootView) {
        TableRow tableRow = rootView.findViewById(R.id.table_row);
        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
        Resources res = getResources();
        TypedArray moduleListTypesArray = res.obtainTypedArray(R.array.modules_list);
        int moduleListTypesCount = moduleListTypesArray.length();
        moduleListArray = new String[moduleListTypesCount][];
        moduleViewListArray = new View[moduleListTypesCount];
        LinearLayout firstMenu = null;

        for (int i = 0; i < moduleListTypesCount; i++) {
            // getResourceId returns the default 0 when entry i is not a resource reference, and
            // that entry is then skipped, leaving null slots.
            int nameResID = moduleListTypesArray.getResourceId(i, 0);
            if (nameResID > 0) {

                String[] typesList = res.getStringArray(nameResID);


                moduleListArray[i] = typesList;
                View moduleIcon = inflater.inflate(R.layout.module_icon, tableRow, false);
                moduleViewListArray[i] = moduleIcon;
                TextView textViewName = moduleIcon.findViewById(R.id.module_icon_text);
                // One package name gets its own label colour, which pairs with select skipping the
                // highlight for the same package.
                if (("com.zaldevia.whatsapp.sticker.maker.status.video".equals(getActivity().getPackageName()))) {
                    textViewName.setTextColor(getResources().getColor(R.color.whatsapp_sticker_main_color));
                }
                LinearLayout layout = moduleIcon.findViewById(R.id.module_menu_id);
                // The index is stored as text so onClick and select can parse it back into the
                // arrays' position.
                layout.setTag(i + "");
                textViewName.setText(typesList[0]);
                ImageView iconView = moduleIcon.findViewById(R.id.module_icon);

                // The second string is a drawable name, not an id, so it is looked up at runtime.
                // A missing name gives id 0.
                int currentIconId = getResources().getIdentifier(typesList[1], "drawable", getActivity().getPackageName());
                iconView.setImageResource(currentIconId);
                tableRow.addView(moduleIcon);

                // Only index 0 is remembered, and only for the listed package names, so every
                // other app never gets an auto-click.
                if (("lorrolin.com.image.blur".equals(getActivity().getPackageName())) && (i == 0))
                {
                    firstMenu = layout;
                }

                if (("com.zaldevia.photoart".equals(getActivity().getPackageName())) && (i == 0))
                {
                    firstMenu = layout;
                }

                if (("com.lorrolin.auto.background.changer".equals(getActivity().getPackageName())) && (i == 0))
                {
                    firstMenu = layout;
                }

                if (("com.zaldevia.auto.background.changer.paid".equals(getActivity().getPackageName())) && (i == 0))
                {
                    firstMenu = layout;
                }

                if (("com.zaldevia.whatsapp.sticker.maker".equals(getActivity().getPackageName())) && (i == 0))
                {
                    firstMenu = layout;
                }

                if (("com.zaldevia.whatsapp.sticker.maker.status.video".equals(getActivity().getPackageName())) && (i == 0))
                {
                    firstMenu = layout;
                }

                layout.setOnClickListener(this);
            }
        }
        // The typed array is released only after all entries have been read, since it must not be
        // used after recycle.
        moduleListTypesArray.recycle();

        if (("lorrolin.com.image.blur".equals(getActivity().getPackageName())) && (firstMenu != null) && (Utils.isNewImageForAuto))
        {
            // The shared flag is cleared before clicking, so the auto-open happens once for each
            // new image even if the views are rebuilt.
            Utils.isNewImageForAuto = false;
            // callOnClick runs onClick synchronously, so the first module opens while the view is
            // still being created.
            firstMenu.callOnClick();
        }


        if (("com.zaldevia.photoart".equals(getActivity().getPackageName())) && (firstMenu != null) && (Utils.isNewImageForAuto))
        {
            Utils.isNewImageForAuto = false;
            firstMenu.callOnClick();
        }

        if (("com.lorrolin.auto.background.changer".equals(getActivity().getPackageName()))) {
            Log.d("checkThenCall", "checkThenCall_55");

            if ((firstMenu != null) && (Utils.isNewImageForAuto)) {
                Utils.isNewImageForAuto = false;
                Log.d("checkThenCall", "checkThenCall_66");
                firstMenu.callOnClick();
            }
        }

        if (("com.zaldevia.auto.background.changer.paid".equals(getActivity().getPackageName())) && (firstMenu != null) && (Utils.isNewImageForAuto))
        {
            Utils.isNewImageForAuto = false;
            firstMenu.callOnClick();
        }

        if (("com.zaldevia.whatsapp.sticker.maker".equals(getActivity().getPackageName())) && (firstMenu != null) && (Utils.isNewImageForAuto))
        {
            Utils.isNewImageForAuto = false;
            firstMenu.callOnClick();
        }

        if (("com.zaldevia.whatsapp.sticker.maker.status.video".equals(getActivity().getPackageName())) && (firstMenu != null) && (Utils.isNewImageForAuto))
        {
            Utils.isNewImageForAuto = false;
            firstMenu.callOnClick();
        }
    }

    @Override public void onClick(final View view) {
        // The bitmap is fetched on every click, so each module opens on the latest stored image.
        Bitmap currentBitmap = StoreManager.getCurrentBitmap((Activity)editorMainPhotoActivity);
        if (currentBitmap == null)
        {
            Toast.makeText(getActivity(), getString(R.string.text_current_bitmap_is_null), Toast.LENGTH_LONG).show();
            // The analytics value records the source, for example "isCamera=1" for a camera image
            // and "isCamera=0" otherwise.
            boolean isCamera = editorMainPhotoActivity.isFromCamera();
            int camera = isCamera ? 1 : 0;

            Bundle bundle = new Bundle();
            bundle.putString("Camera", "isCamera=" + camera);
            mFirebaseAnalytics.logEvent("current_bitmap_is_null", bundle);
            return;
        }
        try
        {
            // touch the bitmap to check that it is usable
            currentBitmap.getWidth();
            Bitmap.createScaledBitmap(currentBitmap, 3, 3, true);
        }
        catch (NullPointerException npe)
        {
            // The same event name is used as in the null case, and the "NullPointerException="
            // prefix tells the two failures apart.
            Toast.makeText(getActivity(), getString(R.string.text_current_bitmap_is_null), Toast.LENGTH_LONG).show();
            boolean isCamera = editorMainPhotoActivity.isFromCamera();
            int camera = isCamera ? 1 : 0;

            Bundle bundle = new Bundle();
            bundle.putString("Camera", "NullPointerException=" + camera);
            mFirebaseAnalytics.logEvent("current_bitmap_is_null", bundle);
            return;
        }

        String tag = (String)view.getTag();
        // Index 2 of the module's string array is its class name. editorModule is null when that
        // class cannot be created, and then nothing opens.
        int id = Integer.parseInt(tag);
        String className = moduleListArray[id][2];
        IEditorModule editorModule = getFromString(className);
        // When the host has a pending accept, the chosen module is not opened here. The icon is
        // highlighted and the module, possibly null, goes to the host's closeFromModule.
        if(editorMainPhotoActivity.isAcceptExist())
        {
            select(view);
            isFirst = false;
            editorMainPhotoActivity.closeFromModule(editorModule);
        }
        else
        {
            if (("com.lorrolin.auto.background.changer".equals(getActivity().getPackageName())) &&
                    (("lorrolin.com.text.TextEditorModule".equals(className))))
            {
                boolean hasBackground = Utils.isAddedBackground;
            }
            if (("com.zaldevia.auto.background.changer.paid".equals(getActivity().getPackageName())) &&
                    (("lorrolin.com.text.TextEditorModule".equals(className))))
            {
                boolean hasBackground = Utils.isAddedBackground;
            }
            select(view);

            //  paste into holder
            ImageView holder = editorMainPhotoActivity.getImageViewCenter();
            // The centre image shows the current bitmap before the module opens, so the module
            // starts from what is stored.
            holder.setImageBitmap(currentBitmap);
            isFirst = false;
            if (editorModule != null)
                editorModule.onIconClick(editorMainPhotoActivity);
            // currentModule is replaced even with null, so getCurrentModule then reports no
            // module.
            currentModule = editorModule;
            // The control line is shown after the module's onIconClick has run.
            editorMainPhotoActivity.setControlLineVisible();

        }

    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.main_module_icons, container, false);
        // The icon row is rebuilt each time the view is created, and the build may auto-open the
        // first module.
        initModules(inflater, rootView);
        return rootView;
    }

    public void showForCollage(boolean isFor) {
        isForColage = isFor;
    }
}
