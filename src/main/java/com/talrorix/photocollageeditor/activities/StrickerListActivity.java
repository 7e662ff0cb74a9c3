/*
 * Shows a full-screen picker of the stickers bundled in the app's assets and hands the ones the
 * user ticks back to the caller. On create, a progress dialog is shown while loadStickers fills
 * the shared groups list from asset subfolders. setupGroupList then shows those groups in a side
 * drawer and clicks the first one. Clicking a group closes the drawer and shows its stickers in a
 * four-column grid through a fresh StickerAdapter. Tapping a sticker flips a flag stored on the
 * Sticker object itself, so choices survive switching groups, and the done button returns every
 * flagged sticker from all groups.
 */
package com.talrorix.photocollageeditor.activities;

import com.squareup.picasso.Picasso;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.Sticker;
import model.StickerGroup;
import res.DrawerStrings;
import res.Id;
import res.Layout;

public class StrickerListActivity extends AppCompatActivity {

    RecyclerView stickerGrid;
    TextView selectedCountText;
    ImageView doneButton, backButton, drawerButton;
    private RecyclerView groupList;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private GroupAdapter groupAdapter;
    /**
     * Filled once by loadStickers and read by both adapters; GroupAdapter holds this same list
     * instance, and getSelectedStickers walks it directly.
     */
    ArrayList<StickerGroup> groups = new ArrayList();

    /**
     * Must run after loadStickers, because the adapter shows the groups list as it stands. The
     * click on the first row closes the drawer and puts that group's stickers in the grid.
     */
    private void setupGroupList() {
        this.groupAdapter = new GroupAdapter(this, this.groups);
        this.groupList.setAdapter(this.groupAdapter);
        // select the first group once the list has been laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StrickerListActivity.this.groupList.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }, 1);
    }

    /**
     * The drawerButton is hidden while the drawer is open and shown again once it closes. The
     * selected count is refreshed on both events, so it reflects taps made in any group.
     */
    private void setupDrawer() {
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, DrawerStrings.open_drawer, DrawerStrings.close_drawer) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                StrickerListActivity.this.drawerButton.setVisibility(View.VISIBLE);
                StrickerListActivity.this.selectedCountText.setText(StrickerListActivity.this.groupAdapter.getSelectedStickers().size() + " Items Selected");
                StrickerListActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                StrickerListActivity.this.drawerButton.setVisibility(View.GONE);
                StrickerListActivity.this.selectedCountText.setText(StrickerListActivity.this.groupAdapter.getSelectedStickers().size() + " Items Selected");
                StrickerListActivity.this.invalidateOptionsMenu();
            }
        };
        this.drawerToggle.setDrawerIndicatorEnabled(true);
        this.drawerLayout.setDrawerListener(this.drawerToggle);
    }


    /**
     * Builds one StickerGroup per subfolder of the assets folder sticker, in the order the asset
     * manager lists them. Paths are kept relative to that folder: a folder animals holding
     * icon.png and cat.png gives a group named animals with icon animals/icon.png and a single
     * sticker, animals/cat.png. Any exception is printed and ends the scan, and groups already
     * added are kept.
     */
    public void loadStickers() {
        try {
            String[] folders = getAssets().list("sticker");
            for (int i = 0; i < folders.length; i ++) {
                String[] files = getAssets().list("sticker/" + folders[i]);
                StickerGroup group = new StickerGroup();
                group.setName(folders[i]);
                ArrayList<Sticker> stickers = new ArrayList<>();
                for (int j = 0; j < files.length; j ++) {
                    // the group's icon is not a sticker itself
                    if (files[j].equals("icon.png")) {
                        group.setIcon(folders[i] + "/" + files[j]);
                        continue;
                    }

                    Sticker sticker = new Sticker();
                    sticker.setPath(folders[i] + "/" + files[j]);
                    stickers.add(sticker);
                }
                group.setStickers(stickers);
                groups.add(group);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one group's stickers. A new instance is set on the grid each time a group is picked,
     * and the selection state lives on the Sticker objects rather than in the adapter.
     */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        private StickerGroup group;
        private LayoutInflater inflater;

        /**
         * Counts the selected stickers across all groups, not just this one. It does nothing while
         * groupAdapter is still null.
         */
        void updateSelectedCount() {
            if (StrickerListActivity.this.groupAdapter != null) {
                StrickerListActivity.this.selectedCountText.setText(StrickerListActivity.this.groupAdapter.getSelectedStickers().size() + " Items Selected");
            }
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            ImageView image;

            StickerViewHolder(View view) {
                super(view);
                this.image = view.findViewById(Id.sticker_image);
                this.checkBox = view.findViewById(Id.sticker_check);
            }
        }

        StickerAdapter(Context context, StickerGroup group) {
            this.inflater = LayoutInflater.from(context);
            this.group = group;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(this.inflater.inflate(Layout.item_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(final StickerViewHolder holder, int position) {
            final Sticker sticker = this.group.getStickers().get(position);
            Picasso.with(StrickerListActivity.this.getBaseContext()).load("file:///android_asset/sticker/" + sticker.getPath()).into(holder.image);
            // Set from the model on every bind, so a recycled row never keeps the tick of the
            // sticker it showed before.
            holder.checkBox.setChecked(sticker.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the model first, then mirrors the new value in the checkbox and in the
                    // count text.
                    boolean selected = !sticker.isSelected();
                    sticker.setSelected(selected);
                    holder.checkBox.setChecked(selected);
                    StickerAdapter.this.updateSelectedCount();
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.group.getStickers().size();
        }
    }


    /**
     * Lists the groups in the drawer and, through getSelectedStickers, is the one place that
     * gathers picks from every group.
     */
    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
        private LayoutInflater inflater;
        private ArrayList<StickerGroup> groups;

        public class GroupViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;

            GroupViewHolder(View view) {
                super(view);
                this.image = view.findViewById(Id.group_image);
                this.title = view.findViewById(Id.group_title);
            }
        }

        GroupAdapter(Context context, ArrayList<StickerGroup> groups) {
            this.inflater = LayoutInflater.from(context);
            this.groups = groups;
        }

        /**
         * Builds a new list on each call by scanning every sticker of every group in order. With 3
         * ticked in the first group and 2 in a later one, it returns those 5, the first group's
         * first.
         */
        public ArrayList<Sticker> getSelectedStickers() {
            ArrayList<Sticker> selectedStickers = new ArrayList<>();
            for (int i = 0; i < StrickerListActivity.this.groups.size(); i++) {
                for (int j = 0; j < StrickerListActivity.this.groups.get(i).getStickers().size(); j++) {
                    if (StrickerListActivity.this.groups.get(i).getStickers().get(j).isSelected()) {
                        selectedStickers.add(StrickerListActivity.this.groups.get(i).getStickers().get(j));
                    }
                }
            }
            return selectedStickers;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(this.inflater.inflate(Layout.item_sticker_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            final StickerGroup group = this.groups.get(position);

            // The icon path already includes the group folder, such as animals/icon.png, so it
            // joins the same asset prefix the stickers use.
            Picasso.with(StrickerListActivity.this.getBaseContext()).load("file:///android_asset/sticker/" + group.getIcon()).into(holder.image);
            holder.title.setText(group.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the drawer fires onDrawerClosed, which shows the drawerButton again
                    // and refreshes the count text.
                    StrickerListActivity.this.drawerLayout.closeDrawer(GravityCompat.START, true);
                    StrickerListActivity.this.stickerGrid.setAdapter(new StickerAdapter(StrickerListActivity.this, group));
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.groups.size();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle adapts to the new configuration. drawerToggle is set in
        // onCreate, before this can be called.
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as the window API requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layout.activity_sticker_list);
        this.groupList = findViewById(Id.group_list);
        this.groupList.setLayoutManager(new LinearLayoutManager(this));

        this.drawerLayout = findViewById(Id.drawer_layout);

        backButton = findViewById(Id.back_button);
        doneButton = findViewById(Id.done_button);
        drawerButton = findViewById(Id.drawer_button);
        selectedCountText = findViewById(Id.selected_count);

        this.stickerGrid = findViewById(Id.sticker_grid);
        // Four stickers per row.
        this.stickerGrid.setLayoutManager(new GridLayoutManager(this, 4));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing with a result is allowed only when at least one sticker in any group
                // is ticked; otherwise the activity stays open and shows a toast.
                if (groupAdapter.getSelectedStickers().size() > 0) {
                    Intent intent = new Intent();
                    // An ArrayList matches the Serializable overload of putExtra, so each Sticker
                    // in it must be serializable when the intent is packed. The list is built
                    // again here rather than reused from the check above.
                    intent.putExtra("imgSticker", groupAdapter.getSelectedStickers());
                    setResult(RESULT_OK, intent);
                    finish();
                } else Toast.makeText(StrickerListActivity.this, "Please select at least one stricker", Toast.LENGTH_SHORT).show();
            }
        });

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START, true);
            }
        });

        // Must run before onPostCreate, which calls syncState on the toggle created here.
        this.setupDrawer();
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... voids) {
                // loadStickers runs on the UI thread. It is posted there before this task's result
                // is delivered to the same thread, so groups is filled by the time onPostExecute
                // calls setupGroupList.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadStickers();
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Closes the dialog opened in onPreExecute before the group list is built.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                setupGroupList();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(StrickerListActivity.this);
                progressDialog.show();
            }
        }.execute();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle's indicator with the drawer's open or closed state once the activity's
        // state has been restored.
        this.drawerToggle.syncState();
    }

}
