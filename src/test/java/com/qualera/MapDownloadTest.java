/*
 * Runs the map download flow end to end under Robolectric. Each test opens the ZhengquActivity
 * list, taps a row to reach that map's summary screen, and confirms the dialog behind its button.
 * It then checks the toast, the new button label and the file's bytes, and opens the viewer the
 * screen starts once the download is done. The helpers share only the app's cached login and
 * Robolectric's toast and dialog records. So a toast is read only after the result has posted, and
 * ShadowToast is reset before a second toast is expected. VIP gating is tested by meeting the pay
 * dialog first, then rewriting the cached login's features and confirming again.
 */
package com.qualera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.qualera.Screens.*;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.qualera.model.MapGroup.MapSubGroup.MapListBean;
import com.qualera.ui.activity.ZhengquActivity;
import com.qualera.ui.dialog.PayDialog;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.common.vo.LoginVO;
import com.viewstreetvr.net.net.common.vo.UserFeatureVO;
import com.viewstreetvr.net.net.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {
    // rows of ZhengquActivity's list; 0, 3 and 5 are headers
    private static final int CHINA = 1, PRICED = 2, GUIDE = 4, REMOTE = 6;
    /**
     * The Robolectric application, used to read the bundled map assets and to bind the download
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Peeks rather than takes, so the started intent stays queued for a later next(). The tests
     * use the viewer being started as the sign that a download finished.
     */
    private static void awaitNext(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * getChildAt counts only laid-out children, so this assumes every row is on screen. Position
     * and id are both passed as the row index.
     */
    private static Activity choose(Activity list, int row) throws Exception {
        ListView view = list.findViewById(R.id.listView);
        view.performItemClick(view.getChildAt(row), row, row);
        return next(list);
    }

    /**
     * Starts a fresh list for every call, so each test gets its own summary screen and intent.
     */
    private static Activity summary(int row) throws Exception {
        Activity list = Robolectric.setupActivity(ZhengquActivity.class);
        idle();
        return choose(list, row);
    }

    /**
     * Parses the "map" extra, which is JSON, back into a MapListBean and asks it for its local
     * file. The test therefore checks the same path the screen writes to.
     */
    private static File file(Activity summary) {
        return GsonUtil.fromJson(summary.getIntent().getStringExtra("map"), MapListBean.class).getLocalStorageFile();
    }

    /**
     * Expected bytes for the bundled maps come from the app's own assets, for example "1.png" for
     * the CHINA row and "2.png" for PRICED.
     */
    private byte[] asset(String name) throws Exception {
        return app.getAssets().open("chinaMap/中国地图/政区/" + name).readAllBytes();
    }

    /**
     * Returns null when no toast has been shown since the last reset. awaitDownload and the save
     * test rely on this.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the click opens a MaterialDialog; any other latest dialog fails the cast. The dialog
     * is returned so callers can read its title or content, or press its positive button again
     * later.
     */
    private static MaterialDialog confirm(Activity activity, int id) {
        activity.findViewById(id).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Replaces the cached login's features with the single "MAP_VR" feature and stores it back.
     * The returned login is dereferenced, so a login must already be cached.
     */
    private static void grantVip() {
        LoginVO vo = CacheUtils.getLoginData();
        vo.setUserFeatures(Collections.singletonList(new UserFeatureVO("MAP_VR")));
        CacheUtils.setLoginData(vo);
    }

    @Test
    public void listedBundledMapDownloadsAndShows() throws Exception {
        Activity list = Robolectric.setupActivity(ZhengquActivity.class);
        idle();
        assertEquals("中国地图 · 政区\n中国政区    免费\n中国地形    ¥6\n中国地图 · 攻略\n旅游攻略    免费\n世界地图 · 在线\n世界政区    免费\n",
                texts(list.findViewById(R.id.listView)));
        Activity summary = choose(list, CHINA);
        assertTrue(texts(summary.getWindow().getDecorView()).contains("中国政区\n更新时间：2023-06-01\n免费\n"
                + "全国各省、自治区、直辖市的行政区划图。\n提示：下载后可双指缩放查看高清地图，并可保存到手机相册。\n下载地图\n中国政区\n"));

        // A free map's confirmation ends with the free label, and confirming it starts the
        // download at once.
        assertTrue(confirm(summary, R.id.btn).getContentView().getText().toString().endsWith("免费"));
        awaitNext(summary);
        assertEquals("下载完成", toast());
        assertEquals("查看地图", text(summary, R.id.btn));
        assertArrayEquals(asset("1.png"), Files.readAllBytes(file(summary).toPath()));
        SubsamplingScaleImageView image = next(summary).findViewById(R.id.imageView);
        // The viewer decodes its image in the background, so the source width is known only after
        // the wait.
        await(() -> image.getSWidth() > 0);
        assertEquals(480, image.getSWidth());
    }

    @Test
    public void pricedMapsNeedVip() throws Exception {
        Activity priced = summary(PRICED);
        // Without VIP the confirmation names membership instead, a PayDialog follows, and no file
        // is written.
        MaterialDialog dialog = confirm(priced, R.id.btn);
        assertTrue(dialog.getContentView().getText().toString().endsWith("会员"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertFalse(file(priced).exists());

        grantVip();
        // The same dialog is confirmed again after the features change, and the download now goes
        // ahead.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        awaitNext(priced);
        assertArrayEquals(asset("2.png"), Files.readAllBytes(file(priced).toPath()));
    }

    @Test
    public void downloadedGuideOpensAndRendererErrorHidesProgress() throws Exception {
        Activity guide = summary(GUIDE);
        assertTrue(texts(guide.getWindow().getDecorView()).endsWith("提示：攻略为PDF文件，下载后可在应用内翻页阅读。\n下载攻略\n"));
        // For a guide the confirmation dialog's title carries the download label instead of its
        // content.
        assertEquals("下载攻略", confirm(guide, R.id.btn).getTitleView().getText().toString());
        awaitNext(guide);
        assertEquals("查看攻略", text(guide, R.id.btn));
        Activity pdf = next(guide);
        // The PDF screen receives the downloaded file's absolute path as "pdfPath".
        assertEquals(file(guide).getAbsolutePath(), pdf.getIntent().getStringExtra("pdfPath"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Only the progress dialog being dismissed is checked, not what the renderer shows.
        await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }

    /** FileDownloader posts its results to the main thread at intervals. */
    private static void awaitDownload() throws Exception {
        // Makes at most 500 rounds of 10 ms of looper time plus 10 ms of real sleep, about 5 s in
        // all. The sleep lets the downloader's own threads progress, while idleFor delivers what
        // they post. The loop ends quietly on timeout, and the caller's toast assertion then
        // fails.
        for (int i = 0; i < 500 && toast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void remoteMapDownloadsFromItsHostAndOpens_aMissingOneFails() throws Exception {
        // Robolectric creates no bound service itself: give it the download service's binder
        Intent service = new Intent(app, SeparateProcessService.class);
        // Registers the binder so that the downloader's bindService call connects to a real
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(SeparateProcessService.class, service).create().get().onBind(service));
        Activity remote = summary(REMOTE);
        // The remote map also offers an online view, which opens in a FinestWebViewActivity.
        assertEquals("在线查看", text(remote, R.id.btn2));
        remote.findViewById(R.id.btn2).performClick();
        assertTrue(shadowOf(remote).getNextStartedActivity().getComponent().getClassName().endsWith("FinestWebViewActivity"));
        confirm(remote, R.id.btn);
        awaitDownload();
        assertEquals("下载完成", toast());
        // The downloaded bytes must equal the stub file, which is read relative to the test's
        // working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/maps/world.png").toPath()), Files.readAllBytes(file(remote).toPath()));
        SubsamplingScaleImageView image = next(remote).findViewById(R.id.imageView);
        await(() -> image.getSWidth() > 0);
        assertEquals(600, image.getSWidth());

        // Without the reset, awaitDownload would return at once on the earlier success toast.
        ShadowToast.reset();
        // Copies the summary intent with world.png swapped for none.png inside the map JSON, so
        // the download targets a file that is not there.
        Intent missing = new Intent(remote.getIntent()).putExtra("map", remote.getIntent().getStringExtra("map").replace("world.png", "none.png"));
        remote = Robolectric.buildActivity(remote.getClass(), missing).setup().get();
        MaterialDialog dialog = confirm(remote, R.id.btn);
        awaitDownload();
        assertEquals("下载失败!", toast());
        // On failure the dialog closes, no partial file remains and no viewer is started.
        assertFalse(dialog.isShowing() || file(remote).exists());
        assertNull(shadowOf(remote).getNextStartedActivity());
    }

    @Test
    public void saveNeedsVipThenCopiesOnce() throws Exception {
        Activity summary = summary(CHINA);
        // Writing the map file directly lets the summary button open the details screen without a
        // download.
        Files.write(file(summary).toPath(), asset("1.png"));
        summary.findViewById(R.id.btn).performClick();
        Activity details = next(summary);
        assertTrue(confirm(details, R.id.saveButton).getContentView().getText().toString().contains("VIP特权"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);

        grantVip();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The saved copy is named by the map name's String.hashCode plus ".png", inside the app's
        // folder on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "全景地图/" + "中国政区".hashCode() + ".png");
        Files.delete(file(summary).toPath()); // a failed copy says so and leaves no file
        confirm(details, R.id.saveButton);
        await(() -> toast() != null);
        assertEquals("保存失败", toast());
        assertFalse(saved.exists());
        Files.write(file(summary).toPath(), asset("1.png"));
        // The first round copies the asset. The test then overwrites the copy with one byte, and
        // the second round still reports the path but keeps that one-byte file, so the copy is
        // made only once.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            confirm(details, R.id.saveButton);
            await(() -> toast() != null);
            assertEquals("已保存到：" + saved.getAbsolutePath(), toast());
            assertArrayEquals(i == 0 ? asset("1.png") : new byte[1], Files.readAllBytes(saved.toPath()));
            Files.write(saved.toPath(), new byte[1]); // the second save reports the file and leaves it
        }
    }
}
