/*
 * Shows a summary page for one map or guide, with its title, summary, update date, price and cover
 * image, plus a button that opens the item or first downloads it. The map JSON and a map type
 * arrive as extras. populateViews parses them and fills the views, setupToolbar sets up the
 * collapsing title, and refreshDownloadButton picks the button label. A click opens the item at
 * once if it is downloaded; otherwise it shows the download dialog and opens the item when the
 * download succeeds. A second button can open the item's web page.
 */
package com.qualera.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualera.R;
import com.qualera.model.MapGroup;
import com.qualera.ui.dialog.DownloadDialog;
import com.qualera.utils.PriceUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.thefinestartist.finestwebview.FinestWebView;
import com.viewstreetvr.net.net.util.GsonUtil;
import com.viewstreetvr.net.net.util.PublicUtil;
import com.yingyongduoduo.ad.AdController;

/**
 * The click listener is attached only to the download button.
 */
public class MapSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    private AdController adController;
    private ImageView coverImage;
    private MapGroup.MapSubGroup.MapListBean map;
    private Button downloadButton;
    /**
     * Passed on to DownloadDialog; it defaults to 1 when the extra is absent.
     */
    private int mapType;

    public static void startIntent(Context context, String mapJson, int mapType) {
        Intent intent = new Intent(context, MapSummaryActivity.class);
        intent.putExtra("map", mapJson);
        intent.putExtra("mapType", mapType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_summary);
        adController = new AdController();
        // Must run before setupToolbar and refreshDownloadButton, which both read map and
        // downloadButton.
        populateViews();
        setupToolbar();

        refreshDownloadButton();
    }

    protected void populateViews() {

        if (getIntent() != null) {
            map = GsonUtil.fromJson(getIntent().getStringExtra("map"), MapGroup.MapSubGroup.MapListBean.class);
            mapType = getIntent().getIntExtra("mapType", 1);
        }
        coverImage = findViewById(R.id.backdrop);
        downloadButton = findViewById(R.id.btn);

        ((TextView) findViewById(R.id.list_item_title)).setText(map.getTitle());
        ((TextView) findViewById(R.id.list_item_details)).setText(map.getSummary());
        ((TextView) findViewById(R.id.list_item_subtitle)).setText(getString(R.string.map_item_last_update_time, map.getUpdateDate()));
        ((TextView) findViewById(R.id.list_item_price)).setText(PriceUtils.formatPrice(this, (int) map.getPrice()));

        downloadButton.setOnClickListener(this);

        // Catching Throwable also covers errors such as OutOfMemoryError, so a failed cover load
        // doesn't end the page; System.gc then asks the VM to reclaim memory.
        try {
            Glide.with(this).load(map.getThumbnailUrl("2", "中国地图")).placeholder(R.mipmap.ic_map_placeholder_group).into(coverImage);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            System.gc();
        }

        TextView tipTV = findViewById(R.id.tipTV);

        // PDF items keep the layout's default tip text.
        if (!map.isPdf()) {
            tipTV.setText(R.string.guide_item_normal);
        }

        if (map.isChinaZQ()) {
            Button btn2 = findViewById(R.id.btn2);
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // The web button appears only for non-ChinaZQ items that have a web URL, and it opens
            // the page in an in-app web view with a black toolbar and custom transitions.
            if (map.getWebUrl() != null) {
                Button btn2 = findViewById(R.id.btn2);
                btn2.setText(R.string.map_item_look_baidu);
                btn2.setVisibility(View.VISIBLE);
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FinestWebView.Builder(MapSummaryActivity.this)
                                .toolbarColorRes(R.color.black)
                                .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                                .show(map.getWebUrl());
                    }
                });
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(map.getTitle());

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // if AppBar is (nearly) collapsed
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 100) {
                    collapsingToolbar.setTitle(map.getTitle());
                } else {
                    collapsingToolbar.setTitle(" "); // hide title while expanded
                }
            }
        });
    }

    private void onNavigationClicked(View v) {
        onBackPressed();
    }

    /**
     * The label depends on two things: PDF versus map, and downloaded versus not.
     */
    public void refreshDownloadButton() {
        if (map.isPdf()) {
            downloadButton.setText(map.isDownloaded() ? R.string.guide_item_look : R.string.guide_item_download);
        } else {
            downloadButton.setText(map.isDownloaded() ? R.string.map_item_look : R.string.map_item_download);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void onClick(View v) {
        // The activity is resolved from the clicked view; if none is found, the click does
        // nothing.
        Activity activity = PublicUtil.getActivityFromView(v);

        if (activity != null) {
            if (map.isDownloaded()) {
                openMap(activity);
            } else {
                DownloadDialog.create(activity, map, new DownloadDialog.DownloadListener() {
                    @Override
                    public void onFinished(boolean success) {
                        if (success) {
                            // The label is refreshed before opening so that the button shows the
                            // open label when the user comes back.
                            refreshDownloadButton();
                            openMap(activity);
                        } else {
                            // A failed download deletes the local file so no partial copy stays
                            // behind.
                            map.getLocalStorageFile().delete();
                        }

                    }
                }, mapType).showDialog();
            }
        }
    }

    /**
     * PDFs open by their file path; other maps are handed over as the whole map serialized to
     * JSON.
     */
    private void openMap(Activity activity) {
        if (map.isPdf()) {
            PdfDetailsActivity.startIntent(this, map.getLocalStorageFile().getAbsolutePath());
        } else {
            MapDetailsActivity.startIntent(this, GsonUtil.toJson(map));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a null controller before destroying it.
        if (adController != null) {
            adController.destroy();
        }
    }
}
