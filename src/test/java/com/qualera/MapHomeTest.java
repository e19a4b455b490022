/*
 * Runs the map home screen under Robolectric: MainActivity, its MapFragment and AMap, the POI and
 * settings bottom sheets, the drawer and the screens launched from it. The @Before method records
 * privacy consent, grants location and clears the static current fix. Each test then calls
 * start(), which builds the activity, finds its data binding, fragment and map, and can feed a
 * fix. Child screens are built from the intents MainActivity starts, and their results are fed
 * back by hand with receiveResult. Most checks read the POI sheet through sheet().
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qualera.config.AppSettings;
import com.qualera.config.FavoritePoiManager;
import com.qualera.databinding.ActivityMainBinding;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.ContainerActivity;
import com.qualera.ui.activity.FavoriteActivity;
import com.qualera.ui.activity.MainActivity;
import com.qualera.ui.activity.SearchAddressActivity;
import com.qualera.ui.activity.SelectPoiActivity;
import com.qualera.ui.activity.SettingActivity;
import com.qualera.ui.fragment.MapFragment;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The map home (location, POI sheet, back), its settings, favourites and search. */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {
    /**
     * Set by start() and used by every helper, so each test must call start() first.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    ActivityMainBinding b;
    MapFragment map;
    AMap amap;

    @Before
    public void consent() {
        // currentLocation is static, so it is cleared to start each test with no fix.
        MyApplication.currentLocation = null;
        // The consent flag is stored before agreePrivacy runs.
        SharePreferenceUtils.put(MyApplication.KEY_PRIVACY_AGREED, true);
        MyApplication.agreePrivacy(RuntimeEnvironment.getApplication());
        Screens.grantLocation();
    }

    /** The map screen as the app starts it after consent; data: the shortcut's. */
    void start(String data, boolean located) {
        // data becomes the intent's Uri, standing for a launcher shortcut. "search" makes the
        // first fix open the search screen, and null sends no data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent.setData(data == null ? null : Uri.parse(data))).setup();
        main = controller.get();
        Screens.idle();
        // The binding is taken from the root drawer layout rather than created, so it is the one
        // the activity inflated.
        b = DataBindingUtil.getBinding(main.findViewById(R.id.drawerLayout));
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.lay_content);
        amap = map.viewBinding.mapView.getMap();
        if (located) {
            // Gives the fix 12.7 m accuracy and 45.3 m altitude, which the sheet shows truncated
            // as 12 and 45 metres.
            Screens.feedLocation(39.9087, 116.3975, 12.7f, 45.3);
        }
    }

    /**
     * Only the name and coordinates are set. The address stays empty, which gives the double space
     * in expected sheets such as the one for a place 1 km away.
     */
    static PoiBean poi(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        return poi;
    }

    /**
     * Joins name, address and distance with single spaces, writing "GONE" when the distance view
     * is hidden.
     */
    String sheet() {
        return b.tvPoiName.getText() + " " + b.tvPoiAddress.getText() + " "
                + (b.tvPoiDistance.getVisibility() == View.VISIBLE ? b.tvPoiDistance.getText() : "GONE");
    }

    /**
     * Advances 600 ms of looper time in ten steps and draws the window on a 1×1 bitmap each step,
     * so both the drawer and the bottom sheets settle before the next check.
     */
    void back() {
        main.onBackPressed();
        for (int i = 0; i < 10; i++) { // the drawer animates as it is drawn, the sheets on the looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * The same call toggles: on an unstarred place it stars it, on a starred one it unstars it.
     */
    void confirmFavorite() {
        b.tvPoiFavorite.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Screens.idle();
    }

    /**
     * Clicks a row with no view and requires REQUEST_SEARCH as the result code. The home screen
     * acts only on that code, not on RESULT_OK.
     */
    static Intent pick(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, 0);
        assertEquals(MainActivity.REQUEST_SEARCH, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void fixAndTappedPlaceOpenThePoiSheet() {
        start("search", true);
        PoiBean me = MyApplication.currentLocation;
        assertEquals("当前位置 北京市 12.7 45.3", me.getName() + " " + me.getCity() + " " + me.getAccuracy() + " " + me.getAltitude());
        // the first fix runs the search shortcut; the fix again after a pause does not
        assertEquals(MainActivity.REQUEST_SEARCH, shadowOf(main).getNextStartedActivityForResult().requestCode);
        controller.pause().resume();
        Screens.idle();
        // The second fix after resuming starts nothing more, so the shortcut runs once.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        b.ivLocation.performClick();
        assertEquals("当前位置  精度12米以内  海拔45米", sheet());
        // Converts the place's coordinates to a screen point and taps there with a 50 ms press.
        // Its address arrives later, hence the wait.
        Point at = amap.getProjection().toScreenLocation(new LatLng(39.916345, 116.397155));
        map.viewBinding.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.viewBinding.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        Screens.await(() -> b.tvPoiAddress.length() > 0);
        assertEquals("故宫博物院 北京市东城区景山前街4号 850米", sheet());
        map.showPoi(poi("王府井", 39.90785, 116.4113)); // 1181 m: in whole km
        assertEquals("王府井  1公里", sheet());

        back(); // the sheet hides: 我的位置 is where I am now
        // The location button then reflects the newest fix, 5 m and 60 m, not the first one.
        Screens.feedLocation(39.915, 116.404, 5f, 60);
        b.ivLocation.performClick();
        assertEquals("当前位置  精度5米以内  海拔60米", sheet());
    }

    @Test
    public void backClosesDrawerThenSettingsThenPoiThenAsksTwice() {
        start(null, false);
        map.showPoi(poi("天安门", 39.908692, 116.397477));
        // This button expands the settings sheet over the open POI sheet.
        b.ivMore.performClick();
        b.drawerLayout.openDrawer(Gravity.END, false);
        BottomSheetBehavior<View> settings = BottomSheetBehavior.from(b.llBottomSetting);
        BottomSheetBehavior<View> poi = BottomSheetBehavior.from(b.llBottomPoi);
        back();
        assertFalse(b.drawerLayout.isDrawerOpen(Gravity.END));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, settings.getState());
        back();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, settings.getState());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, poi.getState());
        back();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, poi.getState());
        // With nothing left open, the first back press only warns with a toast, and the second
        // finishes the activity.
        back();
        assertEquals("再按一次返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerSwitchesReachTheMapWhenTheDrawerCloses() {
        start(null, false);
        b.drawerLayout.openDrawer(Gravity.END, false);
        View header = b.navigationView.getHeaderView(0);
        for (int id : new int[]{R.id.cbScreenLight, R.id.cbTraffic, R.id.cbZoom, R.id.cbRotate, R.id.cbOverlook}) {
            header.findViewById(id).performClick();
        }
        UiSettings ui = amap.getUiSettings();
        // While the drawer is open the switches have not reached the map: traffic is still off and
        // zoom controls are still on.
        assertFalse(amap.isTrafficEnabled() || !ui.isZoomControlsEnabled());
        b.drawerLayout.closeDrawer(Gravity.END, false);
        assertTrue(amap.isTrafficEnabled());
        assertFalse(ui.isZoomControlsEnabled() || ui.isRotateGesturesEnabled() || ui.isTiltGesturesEnabled());
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The screen-light switch takes effect only when the activity resumes, so the flag is
        // still clear here.
        assertEquals(0, main.getWindow().getAttributes().flags & keepOn);
        controller.pause().resume();
        assertEquals(keepOn, main.getWindow().getAttributes().flags & keepOn);

        // map type and 3D: both copies of the controls and the map
        header.findViewById(R.id.llMore3).performClick();
        // The header's llMore3 sets the satellite map type and marks both copies of that control
        // as selected.
        assertEquals(AMap.MAP_TYPE_SATELLITE, amap.getMapType());
        assertTrue(header.findViewById(R.id.llMore3).isSelected() && b.layoutMenu.llMore3.isSelected());
        b.layoutMenu.llMore2.performClick();
        // llMore2 in the side menu tilts the camera to 45 degrees, and again both copies are
        // selected.
        assertEquals(45, amap.getCameraPosition().tilt, 0);
        assertTrue(header.findViewById(R.id.llMore2).isSelected() && b.layoutMenu.llMore2.isSelected());
    }

    @Test
    public void settingScreenSavesWhatTheMapAndRouteRead() {
        start(null, false);
        b.layoutMenu.tvSetting.performClick();
        Activity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.rgNavigation, R.id.rgMapStyle, R.id.rgZoomSide}) { // 公交, 夜间, 左侧
            ((RadioGroup) setting.findViewById(id)).getChildAt(id == R.id.rgNavigation ? 2 : 1).performClick();
        }
        setting.findViewById(R.id.cbScale).performClick();
        // The choices are saved as they are made, but the map reads them only when it resumes.
        assertFalse(AppSettings.isZoomControlsRight());
        controller.pause().resume();
        assertEquals(AMap.MAP_TYPE_NIGHT, amap.getMapType());
        assertFalse(amap.getUiSettings().isScaleControlsEnabled());
        map.showPoi(poi("天安门", 39.908692, 116.397477));
        Screens.tapOnScreen(map.viewBinding.tvRouteLine); // the bar stays above the place's sheet
        // The route screen gets the navigation type saved on the setting screen, here BUS.
        assertEquals(NavigationType.BUS, shadowOf(main).getNextStartedActivity().getSerializableExtra("typeNavi"));
    }

    @Test
    public void favouriteIsKeptListedAndShownOnTheMap() throws Exception {
        start(null, false);
        PoiBean place = poi("故宫博物院", 39.916345, 116.397155);
        map.showPoi(place);
        confirmFavorite();
        assertEquals("已收藏", b.tvPoiFavorite.getText().toString());
        assertTrue(Screens.texts(b.coordinatorLayout).contains("收藏成功"));
        // A fresh FavoritePoiManager sees the star, so the favourite is kept in storage, not only
        // in the view.
        assertTrue(new FavoritePoiManager(main).isFavorite(place));

        // 我的 -> 收藏夹: the choice goes through the container back to the map
        map.onMapClick(null);
        map.viewBinding.tvMine.performClick();
        Intent mine = shadowOf(main).getNextStartedActivityForResult().intent;
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, mine).setup().get();
        container.findViewById(R.id.tvFavorite).performClick();
        Intent list = shadowOf(container).getNextStartedActivityForResult().intent;
        Intent data = pick(Robolectric.buildActivity(FavoriteActivity.class, list).setup().get(), 0);
        // The favourites list answers the container with REQUEST_SEARCH. The container then
        // finishes and its result is passed on to MainActivity by hand.
        shadowOf(container).receiveResult(list, MainActivity.REQUEST_SEARCH, data);
        assertTrue(container.isFinishing());
        shadowOf(main).receiveResult(mine, shadowOf(container).getResultCode(), shadowOf(container).getResultIntent());
        assertEquals("故宫博物院", b.tvPoiName.getText().toString());

        confirmFavorite();
        assertEquals("收藏", b.tvPoiFavorite.getText().toString());
        assertFalse(new FavoritePoiManager(main).isFavorite(place));

        // the place starred again in the home picker is marked, in the sheet too, when the map shows again
        main.findViewById(R.id.llGoHome).performClick();
        SelectPoiActivity picker = Robolectric.buildActivity(SelectPoiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        picker.showPoiLayout(place);
        picker.findViewById(R.id.ivFavorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // The map adds favourite markers, and the sheet reads its star state, only when
        // MainActivity resumes.
        controller.pause().resume();
        // The map's private overlays list is read by reflection to find a marker by its title.
        Field overlays = AMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        assertTrue(((List<?>) overlays.get(amap)).stream().anyMatch(o -> o instanceof Marker && "故宫博物院".equals(((Marker) o).getTitle())));
        assertEquals("已收藏", b.tvPoiFavorite.getText().toString());
    }

    @Test
    public void searchFindsInTheCityAndOnlyCode999ReachesTheMap() {
        start(null, true);
        map.viewBinding.tvSearch.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(SearchAddressActivity.class, request).setup().get();
        search.findViewById(R.id.tvSearch).performClick();
        // An empty keyword is rejected with a toast before any search runs.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.etKeyword)).setText("地铁");
        search.findViewById(R.id.tvSearch).performClick();
        // Seven results are expected, all of them in the city of the fix.
        Screens.await(() -> ((ListView) search.findViewById(R.id.listView)).getCount() == 7); // Beijing's only
        Intent data = pick(search, 1);
        // The result carries every place found plus the chosen index, so the map can list the
        // others.
        assertEquals(7, data.getParcelableArrayListExtra("poiAll").size());
        assertEquals(1, data.getIntExtra("position", -1));

        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
        // The same data sent with RESULT_OK is ignored and the sheet stays empty.
        assertEquals("", b.tvPoiName.getText().toString());
        shadowOf(main).receiveResult(request, MainActivity.REQUEST_SEARCH, data);
        assertEquals("天安门西(地铁站) 北京市西城区西长安街 546米", sheet());

        // the places found are listed under it: a row shows its place, its 路线 routes to it
        View row = b.listResult.getAdapter().getView(2, null, b.listResult);
        // Tapping a result row shows that place in the sheet.
        row.performClick();
        assertEquals(((PoiBean) b.listResult.getAdapter().getItem(2)).getName(), b.tvPoiName.getText().toString());
        row.findViewById(R.id.itemSet).performClick();
        // The row's route button starts routing with the place now shown in the sheet as "end".
        assertEquals(b.tvPoiName.getText().toString(), ((PoiBean) shadowOf(main).getNextStartedActivity().getParcelableExtra("end")).getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet has opened
        back();
        // Back hides the result list as well.
        assertEquals(View.GONE, b.listResult.getVisibility());
    }
}
