/*
 * Shows a downloaded map image in a zoomable view and lets the user save a copy of it. The map
 * arrives as a JSON string extra and is parsed in initView, and its local file feeds the image
 * view. Zooming in past a threshold slides the top bar out of sight, and zooming back brings it
 * in. The save button opens a confirmation dialog whose positive button checks entitlement, then
 * requests storage permission and hands off to saveImage. saveImage copies the file on a
 * background thread and posts its results back through the image view.
 */
package com.qualera.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityMapDetailsBinding;
import com.qualera.model.MapGroup;
import com.qualera.ui.dialog.PayDialog;
import com.qualera.utils.StreamUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;
import com.viewstreetvr.net.net.util.GsonUtil;
import com.viewstreetvr.net.net.util.PublicUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import io.reactivex.functions.Consumer;

public class MapDetailsActivity extends BaseActivity<ActivityMapDetailsBinding> {

    /**
     * Parsed from the "map" extra; the rest of the activity dereferences it without a null check.
     */
    private MapGroup.MapSubGroup.MapListBean map;

    /**
     * Expects the map already serialized as JSON, the same form MapSummaryActivity produces with
     * GsonUtil.toJson.
     */
    public static void startIntent(Context context, String map) {
        Intent intent = new Intent(context, MapDetailsActivity.class);
        intent.putExtra("map", map);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            map = GsonUtil.fromJson(getIntent().getStringExtra("map"), MapGroup.MapSubGroup.MapListBean.class);
        }

        viewBinding.imageView.setPanLimit(3);
        // Loads from the file path on local storage, so the map file must already exist before
        // this screen opens.
        viewBinding.imageView.setImage(ImageSource.uri(map.getLocalStorageFile().getAbsolutePath()));
        viewBinding.backButton.setOnClickListener(v -> onBackPressed());

        // Slide the top bar away when zooming in, bring it back when zooming out
        viewBinding.imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            // -1 marks that no scale has been seen yet; the first callback records the starting
            // scale, which later comparisons measure against.
            float initialScale = -1.f;
            // Starts at 0, so the first callback always counts as zooming in.
            float lastScale;
            // Together with isHidden and isShown, this lets each slide animation start only once
            // until the direction flips; the two visibility flags are both false at the start.
            boolean isScrollingUp;
            boolean isHidden;
            boolean isShown;

            @Override
            public void onScaleChanged(float newScale, int origin) {
                if (initialScale == -1.f) {
                    initialScale = newScale;
                }
                if (newScale != lastScale) {
                    // Direction comes from comparing with the previous callback, while the
                    // threshold compares with the initial scale.
                    isScrollingUp = newScale - lastScale > 0;
                    // Starting at 1.0 and zooming in to 1.4 gives a delta of 0.4, which hides the
                    // bar; zooming back out to 1.3 is a decrease with delta 0.3 below 0.4, so the
                    // bar returns to 0.
                    if (isScrollingUp && ((newScale - initialScale) >= 0.4f) && !isHidden) {
                        isHidden = true;
                        isShown = false;
                        // Moves the bar up by its own height so it sits just above the view.
                        viewBinding.relativeLayout.animate().translationY(-viewBinding.relativeLayout.getHeight()).setDuration(300).start();
                    } else if (!isScrollingUp && ((newScale - initialScale) < 0.4f) && !isShown) {
                        isShown = true;
                        isHidden = false;
                        viewBinding.relativeLayout.animate().translationY(0).setDuration(300).start();
                    }
                }
                lastScale = newScale;
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
            }
        });

        // Shared by both dialog variants. On the positive button, saving goes ahead when the map
        // feature is unlocked or payment isn't required; otherwise the dialog closes and a payment
        // dialog opens instead.
        final MaterialDialog.SingleButtonCallback simpleCallback = (dialog, which) -> {
            switch (which) {
                case POSITIVE:
                    if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay()) {
                        // The permission subscription is added to the inherited
                        // compositeDisposable.
                        compositeDisposable.add(new RxPermissions(MapDetailsActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) {
                                        // saveImage runs only with write permission granted; a
                                        // refusal shows a toast asking the user to enable storage
                                        // permission.
                                        if (granted) {
                                            saveImage();
                                        } else {
                                            Toast.makeText(MapDetailsActivity.this, "保存失败，请开启存储权限！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }));
                    } else {
                        dialog.dismiss();
                        new PayDialog(MapDetailsActivity.this).show();
                    }
                    break;
                case NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        };

        // Both branches build the same dialog and differ only in content: when payment is needed
        // the text mentions the VIP privilege, otherwise it is a plain confirmation question.
        viewBinding.saveButton.setOnClickListener(v -> {
            if (CacheUtils.isNeedPay()) {
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title(R.string.save_title)
                        .content(Html.fromHtml(getString(R.string.save_content, "<font color='#fd9003'>VIP特权</font>", "<br/><br/>提示：VIP用户无限次数免费保存!")))
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(simpleCallback)
                        .onNeutral(simpleCallback)
                        .build()
                        .show();
            } else {
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title(R.string.save_title)
                        .content("启奏皇上，确定要保存吗？")
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(simpleCallback)
                        .onNeutral(simpleCallback)
                        .build()
                        .show();
            }
        });
    }

    /**
     * Runs the file work on a new thread; every UI update is posted to the image view so that it
     * runs on the main thread.
     */
    final void saveImage() {
        new Thread() {
            @Override
            public void run() {
                // The target folder is named after the app and sits under the external storage
                // root; mkdirs also creates any missing parents.
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + PublicUtil.getAppName(MapDetailsActivity.this));
                if (!path.exists()) {
                    path.mkdirs();
                }

                // The file name is the title's hash code, so the same title always maps to the
                // same file and two titles with an equal hash share one file.
                File file = new File(path, map.getTitle().hashCode() + ".png");
                // An existing file is neither overwritten nor rescanned; only its path is shown.
                if (file.exists()) {
                    viewBinding.imageView.post(() -> showSavedPath(file));
                    return;
                } else {
                    try (FileInputStream in = new FileInputStream(map.getLocalStorageFile()); FileOutputStream out = new FileOutputStream(file)) {
                        StreamUtils.copy(in, out);
                    } catch (Exception e) {
                        // A failed copy leaves no file behind and is reported, with no media scan.
                        e.printStackTrace();
                        file.delete();
                        viewBinding.imageView.post(() -> Toast.makeText(MapDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
                        return;
                    }
                }

                // Reached only after a successful copy.
                viewBinding.imageView.post(() -> scanAndShowPath(path, file));
            }

            private void showSavedPath(File file) {
                Toast.makeText(MapDetailsActivity.this, getString(R.string.save_finish) + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }

            private void scanAndShowPath(File path, File file) {
                // The scan broadcast asks the media scanner to index the new image so that it
                // appears in galleries.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scannerIntent.setData(Uri.fromFile(file));
                MyApplication.getInstance().sendBroadcast(scannerIntent);
                Toast.makeText(MyApplication.getInstance(), getString(R.string.save_finish) + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume.
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image view's decoded tiles when the activity goes away.
        viewBinding.imageView.recycle();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_map_details;
    }
}
