/*
 * Drives the street-view screens against data served for the run: PanoramaActivity loading a
 * street page for a POI, the panorama lists of PanoramaListActivity and the search screen they
 * open. Gated features are unlocked by grantVip, which rewrites the cached login data, and offline
 * removes the active network. Street data arrives as a StreetDataEvent on EventBus; each reply
 * adds a new WebView under web_layout, and web always reads the newest one. Lists fill
 * asynchronously, so list waits for an exact item count before a test clicks or scrolls.
 */
package com.qualera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.api.ScenicRequest;
import com.qualera.event.StreetDataEvent;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.*;
import com.qualera.ui.dialog.PayDialog;
import com.qualera.utils.ProjectionUtils;
import com.viewstreetvr.net.net.*;
import com.viewstreetvr.net.net.common.vo.*;
import com.viewstreetvr.net.net.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** Street view of a POI, the street-view lists and the street-view search. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

    /**
     * Prefix of every street page URL; the street id is appended as the pid query parameter.
     */
    private static final String PAGE = "https://map.baidu.com/mobile/webapp/index/streetview/";

    private static void grantVip() {
        // Adds the MAP_VR user feature to the cached login data; without it the gated actions
        // below only open PayDialog.
        LoginVO vo = CacheUtils.getLoginData();
        vo.setUserFeatures(Collections.singletonList(new UserFeatureVO("MAP_VR")));
        CacheUtils.setLoginData(vo);
    }

    /** No network: no street-data request is made. */
    private static void offline() {
        // A null active network info is what the screen reads as offline, so tests then drive
        // street data by posting replies themselves.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Builds and fully sets up the activity the intent names, passing the intent so its extras
        // reach the activity.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** 天安门 by default. */
    private static PoiBean poi(double... latLng) {
        PoiBean poi = new PoiBean();
        // Coordinates, when given, must include both latitude and longitude; a single value fails
        // on latLng[1].
        poi.setLatitude(latLng.length > 0 ? latLng[0] : 39.908823);
        poi.setLongitude(latLng.length > 0 ? latLng[1] : 116.39747);
        return poi;
    }

    /** The street page loaded once the street-data server has answered. */
    private static String streetPage(Activity street) {
        // Waits until the first WebView container has been added, which happens only after street
        // data arrives, then reads the URL that WebView last loaded.
        Screens.await(() -> ((ViewGroup) street.findViewById(R.id.web_layout)).getChildCount() > 0);
        return shadowOf(web(street)).getLastLoadedUrl();
    }

    /** Posts a street-data reply: the URL loaded in the newest WebView. */
    private static String reply(Activity street, String json) {
        // The URL is read right after posting, so this relies on the subscriber loading the page
        // during post, on this thread.
        EventBus.getDefault().post(new StreetDataEvent().setJson(json));
        return shadowOf(web(street)).getLastLoadedUrl();
    }

    private static WebView web(Activity street) {
        ViewGroup parent = street.findViewById(R.id.web_layout);
        // Each reply adds one container to web_layout with the WebView as its first child; the
        // last container is the newest.
        return (WebView) ((ViewGroup) parent.getChildAt(parent.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void streetViewOfAPoiIsGatedThenLoadsThePanoramaNearIt_noPoiCloses() throws Exception {
        MyApplication.agreePrivacy(RuntimeEnvironment.getApplication());
        SelectPoiActivity select = Robolectric.setupActivity(SelectPoiActivity.class);
        select.showPoiLayout(poi());
        select.findViewById(R.id.tvStreetView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Without MAP_VR the click only opens PayDialog and starts nothing.
        assertNull(shadowOf(select).getNextStartedActivity());

        grantVip();
        select.findViewById(R.id.tvStreetView).performClick();
        Activity street = open(shadowOf(select).getNextStartedActivity());
        String url = streetPage(street);
        // The page for the default POI ends with the pid that the served street data gives for
        // those coordinates.
        assertTrue(url, url.startsWith(PAGE) && url.endsWith("&pid=SV-BJ-TIANANMEN"));
        assertEquals(View.GONE, street.findViewById(R.id.loadingText).getVisibility());
        // A POI with no street data near it still loads the page, but with an empty pid.
        assertTrue(streetPage(open(intent(PanoramaActivity.class).putExtra("poi", poi(39.95, 116.30)))).endsWith("&pid="));
        offline();
        street = open(intent(PanoramaActivity.class).putExtra("poi", poi()));
        // Offline, the loading text shows the not-connected message.
        assertEquals("网络未连接", ((TextView) street.findViewById(R.id.loadingText)).getText().toString());
        // Opened without a poi extra, the screen finishes at once.
        assertTrue(Robolectric.setupActivity(PanoramaActivity.class).isFinishing());
    }

    @Test
    public void projectionIsBaidusMercator() {
        Map<String, Double> beijing = ProjectionUtils.toMercator(116.403874, 39.914889);
        Map<String, Double> nanjing = ProjectionUtils.toMercator(118.0, 32.0);
        // Expected Mercator metres for two points, each to within 0.01; x grows with longitude and
        // y with latitude, as 116.4° to 118° and 39.9° to 32° show.
        assertArrayEquals(new double[]{12958160.97, 4825907.72, 13135842.84, 3740459.45},
                new double[]{beijing.get("x"), beijing.get("y"), nanjing.get("x"), nanjing.get("y")}, 0.01);
    }

    @Test
    public void streetIdIsTheFirstContentId_listedLinksAreKept_firstAppLinkReloads() throws Exception {
        offline();
        Activity street = open(intent(PanoramaActivity.class).putExtra("poi", poi()));
        // Each pair is a reply body and the pid it must give: the first content item's ID when
        // there is one, and an empty pid for an empty array, a non-object item or a body that is
        // not JSON.
        String[][] cases = {{"{\"content\":[{\"ID\":\"A1\"},{\"ID\":\"A2\"}]}", "A1"}, {"{\"content\":[]}", ""}, {"{\"content\":[7]}", ""}, {"<html>", ""}};
        for (String[] c : cases) {
            assertTrue(c[0], reply(street, c[0]).endsWith("&pid=" + c[1]));
        }

        // Loads the page for A1 again, so the link checks below start from a known page.
        String page = reply(street, cases[0][0]);
        WebView view = web(street);
        // opens is false when the WebViewClient takes the URL itself: the maplink URL is kept out
        // of the WebView, while a street page URL such as pid=A2 is let through.
        assertFalse(opens(view, "https://clientmap.baidu.com/map/maplink.php?a=1"));
        assertTrue(opens(view, PAGE + "pid=A2"));
        // The first app-scheme link reloads the street page; a second one leaves the blank page in
        // place, so only the first link reloads.
        for (String expected : new String[]{page, "about:blank"}) {
            view.loadUrl("about:blank");
            assertFalse(opens(view, "baidumap://map/streetscape"));
            assertEquals(expected, shadowOf(view).getLastLoadedUrl());
        }
    }

    private static boolean opens(WebView view, String url) {
        // Builds a main-frame GET request with a gesture and hands it to the installed
        // WebViewClient; true from shouldOverrideUrlLoading means the client handled the URL, so
        // opens returns the negation.
        return !shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    private static RecyclerView list(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Repeats await up to five times, about ten seconds in all, and then asserts, so a count
        // that is never reached fails the test.
        for (int i = 0; i < 5; i++) {
            Screens.await(() -> list.getAdapter().getItemCount() == count);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** Scrolls to the end; true when that asked for another page. */
    private static boolean loadsMore(RecyclerView list) {
        // Scrolling far past the end reaches the last item; a ProgressDialog left showing is taken
        // as the sign that another page was requested.
        list.scrollBy(0, 100000);
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private static void click(RecyclerView list, int position) {
        // The item is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        list.scrollToPosition(position);
        Screens.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void hometownListPagesGatesVipAndOpensASpot() throws Exception {
        Activity screen = Robolectric.setupActivity(PanoramaListActivity.class);
        // The first page holds 20 items, and scrolling to the end fetches 3 more; after a page
        // shorter than 20, no further page is requested.
        RecyclerView list = list(screen, R.id.recyclerView, 20);
        assertTrue(loadsMore(list));
        list(screen, R.id.recyclerView, 23);
        assertFalse(loadsMore(list));

        // Item 4 is gated and only opens PayDialog without VIP, while item 1 opens its spot page
        // with its title and article URL.
        click(list, 4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(list, 1);
        Activity spot = open(shadowOf(screen).getNextStartedActivity());
        assertEquals("周庄", ((TextView) spot.findViewById(R.id.tv_title)).getText());
        assertEquals("https://zh.wikipedia.org/wiki/周庄", shadowOf((WebView) spot.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void worldListShowsTheGlobalSpots() throws Exception {
        Activity screen = open(intent(PanoramaListActivity.class).putExtra("isWorld", true));
        // the list's view made again (its tab detached and attached) lists again
        FragmentManager tabs = ((FragmentActivity) screen).getSupportFragmentManager();
        Fragment tab = tabs.findFragmentById(R.id.fragment_container);
        tabs.beginTransaction().detach(tab).commitNow();
        tabs.beginTransaction().attach(tab).commitNow();
        // The world list shows 4 spots, and the first one opens its spot page.
        click(list(screen, R.id.recyclerView, 4), 0);
        Activity spot = open(shadowOf(screen).getNextStartedActivity());
        assertEquals("埃菲尔铁塔", ((TextView) spot.findViewById(R.id.tv_title)).getText());
    }

    private static Activity searchFromList(boolean isWorld) throws Exception {
        Activity screen = open(intent(PanoramaListActivity.class).putExtra("isWorld", isWorld));
        // tvSearch starts the search screen; the isWorld extra decides which spinner item the
        // search starts on.
        screen.findViewById(R.id.tvSearch).performClick();
        return open(shadowOf(screen).getNextStartedActivity());
    }

    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.searchEdit)).setText(keyword);
        screen.findViewById(R.id.searchButton).performClick();
    }

    private static void assertSpinner(Activity screen, String item, String hint) {
        Screens.idle();
        // Checks the spinner item and the search box hint together, because the selection sets the
        // hint.
        assertEquals(item, ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals(hint, ((EditText) screen.findViewById(R.id.searchEdit)).getHint().toString());
    }

    private static void assertFound(Activity screen, String tips, int empty) {
        assertEquals(tips, ((TextView) screen.findViewById(R.id.searchTips)).getText().toString());
        assertEquals(empty, screen.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void searchFromTheWorldListIsGatedThenFindsOrShowsEmpty() throws Exception {
        Activity screen = searchFromList(true);
        assertSpinner(screen, "全球", "搜索全球景点");
        search(screen, "铁塔");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);

        grantVip();
        // A blank keyword shows no new dialog: the latest dialog is still the same PayDialog.
        search(screen, "  ");
        assertSame(pay, ShadowDialog.getLatestDialog());
        search(screen, "铁塔");
        // One match shows the found tips and hides the empty layout; no match shows the other tips
        // and the empty layout.
        list(screen, R.id.hometownRecycler, 1);
        assertFound(screen, "检索到以下信息", View.GONE);
        search(screen, "不存在");
        list(screen, R.id.hometownRecycler, 0);
        assertFound(screen, "没有检索到信息", View.VISIBLE);
    }

    @Test
    public void spinnerSetsTagUserUploadAndHint_loadMoreOnlyAfterAFullPage() throws Exception {
        grantVip();
        Activity screen = searchFromList(false);
        // Opened from the hometown list, the search starts on the first spinner item.
        assertSpinner(screen, "家乡", "搜索网友家乡景点");
        search(screen, "湖");
        list(screen, R.id.hometownRecycler, 2);
        Spinner spinner = screen.findViewById(R.id.spinner);
        // Selecting items 2 and 1 changes the hint each time; the same keyword then finds 1 result
        // under item 1 against 2 under item 0, so the selection also changes what is searched.
        spinner.setSelection(2);
        assertSpinner(screen, "VR", "搜索VR景点");
        spinner.setSelection(1);
        assertSpinner(screen, "国内", "搜索国内景点");
        search(screen, "湖");
        list(screen, R.id.hometownRecycler, 1);

        spinner.setSelection(0);
        search(screen, "镇");
        RecyclerView list = list(screen, R.id.hometownRecycler, 8);
        // 8 results are fewer than a full page of 20, so reaching the end requests nothing.
        assertFalse(loadsMore(list));
        ScenicRequest.SearchResultEvent page = new ScenicRequest.SearchResultEvent();
        // A full page of 20 empty spots, posted as a search result, replaces the list and makes
        // loading more possible.
        page.response = new DataResponse<>(true, new PagedList<>(Collections.nCopies(20, GsonUtil.fromJson("{}", ScenicSpotVO.class))), null);
        EventBus.getDefault().post(page);
        list(screen, R.id.hometownRecycler, 20);
        assertTrue(loadsMore(list));
        // Waits for the progress dialog to close; the same page posted again is then appended, for
        // 40 items.
        Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // a load-more during a search sends nothing: the search's first page replaces the list
        EventBus.getDefault().post(page);
        list(screen, R.id.hometownRecycler, 40);
        search(screen, "镇");
        loadsMore(list);
        list(screen, R.id.hometownRecycler, 8);
    }
}
