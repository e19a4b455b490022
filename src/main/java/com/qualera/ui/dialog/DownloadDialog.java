/*
 * Shows a confirmation dialog for one map item, then runs that item's download inside the same
 * dialog, with progress on its bar and the result sent to a listener. create builds the dialog and
 * showDialog displays it. The positive button either opens a payment dialog or calls
 * startDownload. startDownload uses FileDownloader for http and https URLs and the project
 * Downloader for any other path, and every success or error ends in finish, which dismisses,
 * resets state and reports. The cancelled flag, set by the negative button, is read first by every
 * transfer callback.
 */
package com.qualera.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.model.MapGroup;
import com.qualera.utils.Downloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;

public class DownloadDialog implements MaterialDialog.SingleButtonCallback {

    public MaterialDialog dialog;
    public MapGroup.MapSubGroup.MapListBean mapItem;
    public int position;
    /**
     * This class sets it only in the negative branch and never resets it here.
     */
    public boolean cancelled;

    /**
     * Guards against a second start: it is true from startDownload until finish.
     */
    private boolean downloading;
    private int downloadId;
    private DownloadListener listener;

    public interface DownloadListener {
        void onFinished(boolean isSuccess);
    }

    /**
     * The fields are assigned before buildDialog because the title and content are built from
     * mapItem.
     */
    public static DownloadDialog create(Context context, MapGroup.MapSubGroup.MapListBean mapItem, DownloadListener listener, int position) {
        DownloadDialog download = new DownloadDialog();
        download.listener = listener;
        download.mapItem = mapItem;
        download.position = position;
        download.buildDialog(context);
        return download;
    }

    private void buildDialog(Context context) {
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(mapItem.isDownloaded() ? R.string.map_redownload : (mapItem.isPdf() ? R.string.guide_item_download : R.string.tip_download_title))
                .content(Html.fromHtml(context.getString(mapItem.isDownloaded() ? R.string.tip_download_content2 : R.string.tip_download_content, mapItem.getTitle(),
                        Formatter.formatFileSize(context, mapItem.getSize())) + (CacheUtils.isNeedPay() && mapItem.getPrice() > 0 ? "<br><font color='#fd9003'>会员</font>" :
                        "<br><font color='#76cb11'>" + context.getString(R.string.free) + "</font>")))
                .progress(false, 100)
                .positiveText(R.string.download)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onNegative(this)
                .onPositive(this)
                .onNeutral(this).build();
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        switch (which) {
            case POSITIVE:
                // Taps while a download is running are ignored, so a transfer is never started
                // twice.
                if (!downloading) {
                    // A download is allowed when the MAP_VR feature is usable, when payment is not
                    // needed, or when the price is zero or less. Otherwise the payment dialog
                    // opens and this dialog stays up.
                    if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay() || mapItem.getPrice() <= 0) {
                        this.dialog.setActionButton(DialogAction.POSITIVE, R.string.tip_download_wait);
                        // The back key cannot close the dialog while the transfer runs. Only the
                        // negative button or finish does.
                        this.dialog.setCancelable(false);
                        startDownload();
                    } else {
                        new PayDialog(dialog.getContext()).show();
                    }
                }
                break;
            case NEGATIVE:
                // Every callback checks this flag first, so later progress or results never touch
                // the dialog or listener. A started http transfer is stopped.
                cancelled = true;
                FileDownloader.getImpl().pause(downloadId);
                finish(false);
                break;
        }
    }

    /**
     * finish dismisses the dialog, clears downloading, tells the listener, and then drops the
     * dialog reference, so a later showDialog does nothing.
     */
    public void finish(boolean success) {
        if (dialog != null) {
            // An exception from dismiss is printed and does not stop the listener from being told.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloading = false;
        if (listener != null)
            listener.onFinished(success);
        if (success) {
            mapItem.isBuy();
        }
        dialog = null;
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        if (downloading) return;
        downloading = true;
        // The old local file is deleted before the transfer, so a redownload writes to an empty
        // target.
        mapItem.getLocalStorageFile().delete();
        String path = mapItem.getDownloadUrl();
        // The URL scheme chooses the engine. A path without http: or https: goes to Downloader.
        if (path.startsWith("http:") || path.startsWith("https:")) {
            downloadId = FileDownloader.getImpl().create(path).setPath(mapItem.getLocalStorageFile().getAbsolutePath()).setListener(new FileDownloadSampleListener() {

                @Override
                protected void progress(BaseDownloadTask task, int sofar, int total) {
                    if (cancelled) return;
                    // The fraction becomes a percentage. For example, sofar 512 of total 2048
                    // gives 0.25 * 100 = 25.
                    dialog.setProgress((int) (sofar * 1.0 / total * 100.0));
                    dialog.setActionButton(DialogAction.POSITIVE, R.string.tip_download_doing);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    if (cancelled) return;
                    finish(true);
                    Toast.makeText(MyApplication.getContext(), R.string.tip_download_ok, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    if (cancelled) return;
                    Toast.makeText(MyApplication.getContext(), "下载失败!", Toast.LENGTH_SHORT).show();
                    finish(false);
                }

            }).start();
        } else {
            Log.e("doDownloadMap", "path =====" + path);
            Downloader.getInstance(MyApplication.getContext()).download(path, mapItem.getLocalStorageFile().getAbsolutePath()).setCallback(new Downloader.Callback() {

                @Override
                public void onProgress(int current, int total) {
                    if (cancelled) return;
                    // On this path the bar maximum follows the reported total, so current 3 of
                    // total 10 fills 3/10 of the bar with no percentage step.
                    dialog.setMaxProgress(total);
                    dialog.setProgress(current);
                    dialog.setActionButton(DialogAction.POSITIVE, R.string.tip_download_doing);
                }

                @Override
                public void onFinished() {
                    if (cancelled) return;
                    finish(true);
                    Toast.makeText(MyApplication.getContext(), R.string.tip_download_ok, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String error) {
                    if (cancelled) return;
                    Toast.makeText(MyApplication.getContext(), "下载失败：" + error, Toast.LENGTH_SHORT).show();
                    finish(false);
                }

            });
        }
    }
}
