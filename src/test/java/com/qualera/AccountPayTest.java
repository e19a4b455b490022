/*
 * Robolectric tests that drive the account page, hosted in ContainerActivity, through its login,
 * register, logout and confirm dialogs, then the VIP pay screen and the donation screen. They
 * assert on toasts, on the text on screen and on which activity each click starts. The helpers
 * share one pattern: click a view by id, call Screens.idle, then read the latest dialog or the
 * next started intent. Accounts are set up through LoginInterface and CacheUtils directly, so a
 * test can start signed in or signed out without going through the dialogs.
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualera.ui.activity.*;
import com.qualera.ui.fragment.MineFragment;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.InterfaceManager.LoginInterface;
import com.viewstreetvr.net.net.common.vo.*;
import com.viewstreetvr.net.net.event.*;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** Account (MineFragment and its dialogs), VIP purchase (PayActivity) and donation (DaShangActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountPayTest {
    /**
     * This toast ends every payment attempt in these tests, both for VIP and for donations.
     */
    private static final String UNPAID = "支付服务不可用，未完成支付";

    /**
     * Starts the fragment the way the app does, from a plain host activity, then builds the
     * ContainerActivity from the recorded intent, because Robolectric only records started
     * activities and does not launch them.
     */
    private static ContainerActivity mine() {
        Activity map = Robolectric.setupActivity(Activity.class);
        ContainerActivity.startIntent(map, MineFragment.class, "我的");
        return next(map, ContainerActivity.class);
    }

    /**
     * Takes the next started intent from the shadow's queue, so two calls read two separate
     * launches. It fails when the launch was of another class, and it also fails when nothing was
     * started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(from, cls);
    }

    private static String texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast(String text) {
        Screens.await(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /**
     * Takes either an Activity or a Dialog because the views under test live in both. It returns
     * the latest dialog so that chained calls can reach whatever dialog the click opened.
     */
    private static Dialog click(Object screen, int id) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id)).performClick();
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * fields alternates view id and text, as in (R.id.etPhone, "user1"). Fields not listed keep
     * their earlier text, which lets a test complete a form over several submits.
     */
    private static String submit(Dialog dialog, int button, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) dialog.findViewById((int) fields[i])).setText((String) fields[i + 1]);
        }
        click(dialog, button);
        return toast();
    }

    /**
     * Registering signs the user in, so a signed-out start needs an explicit exitLogin.
     */
    private static void account(String name, boolean signedIn) {
        LoginInterface.register(name, "pw");
        if (!signedIn) {
            CacheUtils.exitLogin();
        }
    }

    /**
     * Gives the cached login the MAP_VR feature, which the account and pay screens then treat as
     * VIP.
     */
    private static void grantVip() {
        LoginVO vo = CacheUtils.getLoginData();
        vo.setUserFeatures(Collections.singletonList(new UserFeatureVO("MAP_VR")));
        CacheUtils.setLoginData(vo);
    }

    @Test
    public void registerLogsInAndExitClears() {
        ContainerActivity mine = mine();
        assertTrue(texts(mine).contains("你还未登录\n游客用户，登录体检更佳\n立即开通"));
        Dialog login = click(mine, R.id.llUserInfoContainer);
        Dialog register = click(login, R.id.tvRegisterAndLogin);
        // Only the phone field is filled, so registration is refused for the empty password. The
        // next submit adds the password and keeps the phone text.
        assertEquals("密码不能为空", submit(register, R.id.tvRegister, R.id.etPhone, "user1"));
        assertEquals("注册成功", submit(register, R.id.tvRegister, R.id.etName, "pw"));
        assertFalse(login.isShowing());
        assertTrue(texts(mine).contains("user1\n普通会员，VIP会员体检更佳\n立即开通"));

        // The inner click opens the exit confirmation and the outer click confirms it.
        click(click(mine, R.id.tvExit), R.id.tvConfirm);
        assertTrue(texts(mine).contains("你还未登录") && !texts(mine).contains("退出登录"));
    }

    @Test
    public void loginAndDeleteChecks() {
        account("user2", false);
        ContainerActivity mine = mine();
        Dialog login = click(mine, R.id.llUserInfoContainer);
        // The login dialog reports one rule per submit, in this order: empty name, empty password,
        // unknown account, wrong password. Each submit builds on the fields left from the one
        // before.
        assertEquals("用户名不能为空", submit(login, R.id.tvLogin));
        assertEquals("密码不能为空", submit(login, R.id.tvLogin, R.id.etPhone, "nobody"));
        assertEquals("账号不存在，请先注册", submit(login, R.id.tvLogin, R.id.etName, "pw"));
        assertEquals("密码错误", submit(login, R.id.tvLogin, R.id.etPhone, "user2", R.id.etName, "bad"));
        assertEquals("登录成功", submit(login, R.id.tvLogin, R.id.etName, "pw"));

        // Confirming here opens a password dialog that checks its own rules before it deletes the
        // account.
        Dialog logout = click(click(mine, R.id.tvLogout), R.id.tvConfirm);
        assertEquals("密码不能为空", submit(logout, R.id.tvLogin));
        assertEquals("密码错误", submit(logout, R.id.tvLogin, R.id.etName, "bad"));
        assertEquals("注销成功", submit(logout, R.id.tvLogin, R.id.etName, "pw"));
        assertTrue(texts(mine).contains("你还未登录"));
        // Logging in with the old credentials fails, which shows the account was deleted and not
        // just signed out.
        LoginInterface.login("user2", "pw");
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void vipTextAndBuyButton() {
        account("user4", false);
        ContainerActivity mine = mine();
        // Buying while signed out asks for login first. After login the pay screen starts, and
        // next consumes that launch before the second, direct tap.
        submit(click(click(mine, R.id.tvBuyVip), R.id.tvConfirm), R.id.tvLogin, R.id.etPhone, "user4", R.id.etName, "pw");
        next(mine, PayActivity.class);
        open(mine, R.id.tvBuyVip, PayActivity.class);

        grantVip();
        ContainerActivity vip = mine();
        assertTrue(texts(vip).contains("VIP会员，极致体检"));
        assertEquals(View.GONE, vip.findViewById(R.id.tvBuyVip).getVisibility());
        // The hidden button's handler still runs on performClick; for a VIP it only shows a toast
        // and starts nothing.
        click(vip, R.id.tvBuyVip);
        assertEquals("当前已是VIP会员", toast());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void entriesOpenTheirScreensFeedbackIsStored() throws Exception {
        ContainerActivity mine = mine();
        // Each open consumes its own launch, so the checks stay in step with the clicks.
        open(mine, R.id.tvFavorite, FavoriteActivity.class);
        open(mine, R.id.tvSetting, SettingActivity.class);
        FeedbackActivity feedback = open(mine, R.id.tvFeedback, FeedbackActivity.class);
        click(feedback, R.id.tvSubmit);
        assertEquals("请输入反馈内容", toast());
        ((TextView) feedback.findViewById(R.id.etContent)).setText("街景加载慢");
        click(feedback, R.id.tvSubmit);
        awaitToast("提交成功");
        // After the success toast the screen finishes, and the text has been appended under the
        // feedback preference key.
        assertTrue(feedback.isFinishing());
        assertTrue(((String) SharePreferenceUtils.get("feedback", "")).contains("街景加载慢"));
        assertTrue(texts(open(mine, R.id.tvAboutSystem, AboutActivity.class)).contains("全景地图\n版本 1.0"));
        PrivacyActivity privacy = open(mine, R.id.tvPrivacy, PrivacyActivity.class);
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl().contains("navigation.html?n=全景地图"));
        // Opening the assets only checks that both agreement pages are packaged; close releases
        // each stream.
        privacy.getAssets().open("user_agreement.html").close();
        privacy.getAssets().open("user_agreement_and_privacy.html").close();

        account("user5", false);
        // Donating needs a signed-in user: the tap shows the login dialog and starts nothing until
        // login succeeds.
        Dialog login = click(mine, R.id.tvDashang);
        assertNull(shadowOf(mine).getNextStartedActivity());
        submit(login, R.id.tvLogin, R.id.etPhone, "user5", R.id.etName, "pw");
        next(mine, DaShangActivity.class);
    }

    /**
     * Opens PayActivity through the host's VIP dialog, then waits until the product list has
     * rendered a row, because the rows appear only after the screen has started.
     */
    private static PayActivity pay() {
        ContainerActivity host = mine();
        host.showVipDialog();
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        PayActivity pay = next(host, PayActivity.class);
        Screens.await(() -> ((ViewGroup) pay.findViewById(R.id.recycler)).getChildCount() > 0);
        return pay;
    }

    @Test
    public void vipPurchaseEndsUnpaid() {
        account("user6", true);
        PayActivity pay = pay();
        // The first product starts selected, and the selection follows the tap.
        assertTrue(texts(pay).contains("月度VIP\n¥18.00") && texts(pay).contains("永久VIP\n¥128.00"));
        ViewGroup list = pay.findViewById(R.id.recycler);
        assertTrue(list.getChildAt(0).isSelected());
        list.getChildAt(1).performClick();
        Screens.idle();
        assertTrue(list.getChildAt(1).isSelected() && !list.getChildAt(0).isSelected());

        ConnectivityManager cm = pay.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the pay button answers with the connect-network toast. The saved
        // NetworkInfo is put back afterwards so the second tap gets through.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(pay, R.id.aliyPayButton);
        assertEquals("请连接网络", toast());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(pay, R.id.aliyPayButton);
        awaitToast(UNPAID);

        // A pay event posted after the unpaid attempt is answered with the transaction-closed
        // toast.
        EventBus.getDefault().post(new PayEvent(true, "order1", null));
        awaitToast("交易已关闭");
    }

    @Test
    public void payScreenRules() {
        PayActivity pay = pay();
        // With the default login config only the Alipay button is visible.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.aliyPayButton).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.wechatPayButton).getVisibility());
        // An empty product list posted on the bus counts as a failed load and shows a retry
        // dialog; retrying reloads three products.
        EventBus.getDefault().post(new ArrayList<ProductVO>());
        Screens.idle();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("初始化数据失败，请重试！", shadowOf(retry).getMessage());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> ((ViewGroup) pay.findViewById(R.id.recycler)).getChildCount() == 3);
        // A failed auto-login event finishes the pay screen.
        EventBus.getDefault().post(new AutoLoginEvent(false, "登录失效"));
        assertTrue(pay.isFinishing());

        // This config hides both pay buttons, and for a user who is already VIP the screen shows a
        // warning dialog.
        HashMap<String, String> config = new HashMap<>();
        config.put("wxappId", "wx0123456789");
        config.put("disableAlipay", "true");
        CacheUtils.setLoginData(new LoginVO("u1", "u1", config));
        grantVip();
        PayActivity other = pay();
        assertEquals(View.GONE, other.findViewById(R.id.aliyPayButton).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.wechatPayButton).getVisibility());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前已是VIP，请谨慎购买。"));
    }

    @Test
    public void donationPaysChosenAmountUnpaid() {
        account("user8", true);
        ContainerActivity mine = mine();
        DaShangActivity donate = open(mine, R.id.tvDashang, DaShangActivity.class);
        ViewGroup amounts = donate.findViewById(R.id.llAmounts);
        // The amount children act as a single choice: selecting the third clears the first, which
        // starts selected.
        amounts.getChildAt(2).performClick();
        assertTrue(amounts.getChildAt(2).isSelected() && !amounts.getChildAt(0).isSelected());
        click(donate, R.id.aliyPayButton);
        awaitToast(UNPAID);
    }
}
