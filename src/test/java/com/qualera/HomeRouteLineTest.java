/*
 * Robolectric tests on a fixed 360x640 dp xhdpi screen. They cover the home and company shortcuts,
 * the place picker's keyword paging, route planning into the navigation page with its trial limit
 * and logo placement, and distance and area measuring. Tests grant location before building
 * MainActivity, then follow started intents by hand, using receiveResult where the app asked for a
 * result. Static state in MyApplication, AppSettings and HomeCompanySetter carries from one step
 * to the next, so the order of steps inside a test matters.
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.R.id;
import com.qualera.config.AppSettings;
import com.qualera.config.HomeCompanySetter;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.*;
import com.qualera.ui.dialog.PayDialog;
import com.qualera.utils.AppConfig;
import com.qualera.view.LoadMoreListView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home and company, route planning and navigation, measuring. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeRouteLineTest {

    /**
     * Builds a bare place with only a name and coordinates, which is all the screens under test
     * read.
     */
    private static PoiBean poi(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        return poi;
    }

    private static String text(Activity a, int viewId) {
        return ((TextView) a.findViewById(viewId)).getText().toString();
    }

    /**
     * Location is granted before each build, so MainActivity is created with location access
     * already in place.
     */
    private static MainActivity main() {
        Screens.grantLocation();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The picker; the map's first move searches around its centre, 天安门. */
    private static SelectPoiActivity picker(Intent intent) {
        SelectPoiActivity picker = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();
        // searchResultAdapter is set once the first nearby search has returned, and only then can
        // the list be read.
        Screens.await(() -> picker.searchResultAdapter != null);
        return picker;
    }

    @Test
    public void homeIsPickedAroundTheMapSavedAndThenRoutedTo() {
        MyApplication.agreePrivacy(RuntimeEnvironment.getApplication());
        MainActivity main = main();
        Screens.feedLocation(39.9087, 116.3975, 10, 0); // in 北京市
        main.findViewById(R.id.llGoHome).performClick();
        // The picker is started for a result, so its answer has to be handed back through
        // receiveResult below.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectPoiActivity picker = picker(request);
        assertEquals("天安门", text(picker, R.id.tvName));
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Tapping the second nearby row makes it the selection shown in the name field.
        list.getChildAt(1).performClick();
        assertEquals("天安门东(地铁站)", text(picker, R.id.tvName));
        shadowOf(picker).clickMenuItem(R.id.action_ok);
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("天安门东(地铁站)", text(main, R.id.tvPoiName));
        // The row's set button saves the place as home in HomeCompanySetter, where the next
        // MainActivity reads it.
        list.getChildAt(1).findViewById(R.id.itemSet).performClick();
        assertEquals("天安门东(地铁站)", HomeCompanySetter.getHomePoi().getName());

        // A fresh MainActivity picks up the saved home, so the go-home tap now starts routing with
        // that place as the end extra.
        main = main();
        assertEquals("回家", text(main, R.id.tvHome));
        main.findViewById(R.id.llGoHome).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals("天安门东(地铁站)", ((PoiBean) route.getParcelableExtra("end")).getName());

        // the picker's keyword search keeps to my city; its +/- buttons sit on the chosen side
        AppSettings.setZoomControlsRight(false);
        main.findViewById(R.id.ivHomeMore).performClick();
        picker = picker(shadowOf(main).getNextStartedActivity());
        LoadMoreListView found = picker.findViewById(R.id.list_result);
        ((EditText) picker.findViewById(R.id.editSearch)).setText("地铁");
        Screens.await(() -> found.getAdapter() != null);
        assertEquals(7, found.getAdapter().getCount());
        // With setZoomControlsRight(false) the zoom buttons sit on the left, vertically centred.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) picker.findViewById(R.id.layoutZoom).getLayoutParams()).gravity);
        // above the sheet of places, - zooms out and sets no home
        picker.setPoiList(0, new ArrayList<>(List.of(poi("天坛公园", 39.8823, 116.4066))));
        AMap map = ((MapView) picker.findViewById(R.id.mapView)).getMap();
        float zoom = map.getCameraPosition().zoom;
        // tapOnScreen sends the touch at the button's screen position, so this checks the button
        // is still reachable above the sheet. The camera goes out one level, and home stays as it
        // was.
        Screens.tapOnScreen(picker.findViewById(R.id.tvZoomOut));
        assertEquals(zoom - 1, map.getCameraPosition().zoom, 0);
        assertEquals("天安门东(地铁站)", HomeCompanySetter.getHomePoi().getName());

        // opened with a place and no type, the picker sets that place as home
        picker = Robolectric.buildActivity(SelectPoiActivity.class, new Intent().putExtra("poiBean", poi("天坛公园", 39.8823, 116.4066))).setup().get();
        // With no type extra, the set-home action applies to the place passed in poiBean.
        picker.findViewById(R.id.tvSettingHome).performClick();
        assertEquals("天坛公园", HomeCompanySetter.getHomePoi().getName());
    }

    @Test
    public void keywordPage1ReplacesLaterPagesAppendAndAShortPageEnds() {
        // Keyword search is limited to this city, so it is set on the static location before the
        // picker is built.
        MyApplication.myLocation.setCity("北京市");
        SelectPoiActivity picker = picker(new Intent());
        LoadMoreListView list = picker.findViewById(R.id.list_result);
        EditText search = picker.findViewById(R.id.editSearch);
        search.setText("北京");
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // Reports the last five of 20 rows as visible, which requests page two; its 11 rows bring
        // the total to 31.
        list.onScroll(list, 15, 5, 20);
        Screens.await(() -> list.getAdapter().getCount() == 31);
        int[] loads = {0};
        // After a page shorter than 20 rows the list stops asking for more, so scrolling to the
        // end calls this counting listener zero times.
        list.setOnLoadMoreListener(() -> loads[0]++);
        list.onScroll(list, 26, 5, 31);
        assertEquals(0, loads[0]);

        // A new keyword restarts at page one and replaces the rows instead of appending to them.
        search.setText("天安门");
        Screens.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("天安门", ((PoiBean) list.getAdapter().getItem(0)).getName());
    }

    /**
     * Finds the first view whose text matches the app's logo text; if no such view is shown,
     * get(0) throws.
     */
    private static View logo(Activity page) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, AppConfig.getLogoText(), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void routeToAChosenEndOpensTheGatedRoutePageWithItsLogo() {
        // The route starts from this static location. It is cleared once the end has been chosen,
        // so later steps do not depend on it.
        MyApplication.currentLocation = poi("当前位置", 39.915, 116.404);
        MainActivity main = main();
        main.routeLine();
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent search = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals(SearchAddressActivity.class.getName(), search.getComponent().getClassName());
        // Hands back the chosen end with result code 999.
        shadowOf(route).receiveResult(search, 999, new Intent().putExtra("poi", poi("颐和园", 39.999, 116.275)));
        MyApplication.currentLocation = null;
        assertEquals("终点：颐和园", text(route, R.id.tvEnd));
        assertEquals("直线距离：14.43公里", text(route, R.id.tvDistance));
        ((RadioGroup) route.findViewById(R.id.rgMode)).getChildAt(1).performClick();
        route.findViewById(R.id.tvNavigation).performClick();
        ActivityController<MyRouteActivity> controller = Robolectric.buildActivity(MyRouteActivity.class,
                shadowOf(route).getNextStartedActivity()).setup();
        MyRouteActivity page = controller.get();
        assertEquals("当前位置 → 颐和园", text(page, id.navi_sdk_route_title));
        assertTrue(text(page, id.navi_sdk_route_info).startsWith("步行"));
        // Before navigation starts, the logo sits in the route selection header.
        assertSame(page.findViewById(id.navi_sdk_route_select_top), logo(page).getParent());

        // three free trials (navigation starts: the logo goes to the map) on either navigation button, then the pay dialog
        TextView status = page.findViewById(id.navi_sdk_route_status);
        int[] buttons = {id.navi_sdk_route_select_info_navi, id.navi_sdk_route_select_foot_gpsnavi_btn};
        // Alternates the two start buttons. Taps one to three start navigation and set the status
        // text; the fourth sets no status and opens PayDialog instead.
        for (int i = 0; i < 4; i++) {
            status.setText("");
            Screens.tap(page.findViewById(buttons[i % 2]), 1, 1);
            assertEquals(i < 3, status.length() > 0);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // After the blocked fourth tap the logo is still on the activity content, so navigation
        // from the third trial is still running.
        assertSame(page.findViewById(android.R.id.content), logo(page).getParent());
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // In landscape the logo's left margin is 195 dp.
        assertEquals(DensityUtil.dp2px(195), ((FrameLayout.LayoutParams) logo(page).getLayoutParams()).leftMargin);
        page.findViewById(id.navi_sdk_route_back).performClick(); // navigation ends
        assertSame(page.findViewById(id.navi_sdk_route_select_top), logo(page).getParent());
        // Ending navigation returns the logo to the header and leaves the page open.
        assertFalse(page.isFinishing());
        controller.destroy();
    }

    /** Three taps on the map of a measuring entry of the drawer. */
    private static LineActivity measure(int entry) {
        MainActivity main = main();
        main.findViewById(entry).performClick();
        LineActivity line = Robolectric.buildActivity(LineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View map = line.findViewById(R.id.mapView);
        // Tap positions are in view pixels, so the measured lengths depend on the map's camera at
        // this screen size.
        Screens.tap(map, 100, 300);
        Screens.tap(map, 600, 350);
        Screens.tap(map, 500, 900);
        return line;
    }

    @Test
    public void tapsMeasureTheDistanceAlongThemOrTheAreaTheyEnclose() {
        LineActivity line = measure(R.id.goCeju);
        // Three taps give the sum of both segments; undo drops the last point and leaves only the
        // first segment.
        assertEquals("总距离：971米", text(line, R.id.tvResult));
        line.findViewById(R.id.tvUndo).performClick();
        assertEquals("总距离：459米", text(line, R.id.tvResult));
        line.findViewById(R.id.tvClear).performClick();
        assertEquals("点击地图添加测量点", text(line, R.id.tvResult));
        // The area entry measures the triangle enclosed by the same three taps.
        assertEquals("面积：117236平方米", text(measure(R.id.goMainJi), R.id.tvResult));
    }
}
