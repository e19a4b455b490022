/*
 * Runs the nearby-places screens under Robolectric. A category in NearActivity opens
 * NearSearchActivity, whose result rows are maps with "name" and "info". A row opens
 * PoiDetailActivity, which offers street view behind payment and a route from the current
 * location. setUp records consent and clears the static fix, because the search prefers that fix
 * over one freshly fed. One test round-trips NearBean through a Parcel to check that its fields
 * survive.
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.qualera.model.NearBean;
import com.qualera.model.PoiBean;
import com.qualera.model.SearchType;
import com.qualera.ui.activity.NearActivity;
import com.qualera.ui.activity.NearSearchActivity;
import com.qualera.ui.activity.PoiDetailActivity;
import com.qualera.ui.activity.RouteActivity;
import com.qualera.ui.dialog.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() {
        MyApplication.agreePrivacy(RuntimeEnvironment.getApplication());
        MyApplication.currentLocation = null;
    }

    /**
     * Checks that the started screen is the expected class before building it, so a wrong
     * navigation fails here with a clear message.
     */
    private static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Starts a NEARBY search with both name and code set to the given category.
     */
    private static NearSearchActivity search(String code) {
        NearActivity near = Robolectric.setupActivity(NearActivity.class);
        NearSearchActivity.startIntent(near, new NearBean.NearName().setName(code).setCode(code), SearchType.NEARBY);
        return next(near, NearSearchActivity.class);
    }

    /**
     * Waits until the list has an adapter, then joins each row's name and info with one space.
     * Info holds the distance, two spaces and the address.
     */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lvResult);
        Screens.await(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            rows.add(row.get("name") + " " + row.get("info"));
        }
        return rows;
    }

    @Test
    public void categoryListsNearbyPlacesAndOpensOne() {
        Screens.grantLocation();
        Screens.feedLocation(39.9087, 116.3975, 10, 0);
        NearActivity near = Robolectric.setupActivity(NearActivity.class);
        ArrayList<View> entries = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the words, ignoring case, and
        // the first match is tapped.
        near.getWindow().getDecorView().findViewsWithText(entries, "地铁站", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        NearSearchActivity search = next(near, NearSearchActivity.class);
        assertEquals("天安门东(地铁站) 340米  北京市东城区东长安街", rows(search).get(0));

        ((ListView) search.findViewById(R.id.lvResult)).performItemClick(null, 0, 0);
        PoiDetailActivity detail = next(search, PoiDetailActivity.class);
        String texts = Screens.texts(detail.findViewById(R.id.content));
        assertTrue(texts, texts.startsWith("天安门东(地铁站)\n北京市东城区东长安街\n距离340米\n"));
        detail.findViewById(R.id.tvStreetView).performClick();
        // Street view is gated: it opens the pay dialog instead of a viewer.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        detail.findViewById(R.id.tvRoute).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("天安门东(地铁站)", route.<PoiBean>getParcelableExtra("end").getName());
        // The route starts from the current location and ends at the chosen place.
        assertEquals("当前位置", route.<PoiBean>getParcelableExtra("start").getName());
    }

    @Test
    public void nearBeanAndNearNameSurviveTheExtras() {
        NearBean bean = new NearBean().setTitle("出行").setNearNameList(Arrays.asList(
                new NearBean.NearName().setName("地铁站").setCode("地铁站"), new NearBean.NearName().setName("加油站")));
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("bean", bean).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The extras must unparcel with the app's class loader, or NearBean cannot be recreated.
        back.setExtrasClassLoader(NearBean.class.getClassLoader());
        NearBean copy = back.getParcelableExtra("bean");
        List<NearBean.NearName> names = copy.getNearNameList();
        // The second NearName had no code set and reads back as -1.
        assertEquals("出行 地铁站/地铁站 加油站/-1", copy.getTitle() + " " + names.get(0).getName() + "/" + names.get(0).getCode()
                + " " + names.get(1).getName() + "/" + names.get(1).getCode());
    }

    @Test
    public void searchUsesTheMapFixAndKeepsToTheCategoryNearestFirst() {
        Screens.grantLocation();
        Screens.feedLocation(39.9087, 116.3975, 10, 0);
        // The static fix is set after the fed one and wins. Results are ordered from it, the
        // nearest at 0 m.
        MyApplication.currentLocation = new PoiBean();
        MyApplication.currentLocation.setLatitude(31.2397);
        MyApplication.currentLocation.setLongitude(121.4998);
        assertEquals(Arrays.asList("东方明珠广播电视塔 0米  上海市浦东新区世纪大道1号", "外滩 896米  上海市黄浦区中山东一路"), rows(search("景点")));
    }

    @Test
    public void noLocationSaysSo() {
        NearSearchActivity activity = search("银行");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Location was never granted, so the screen asks for it. Answering -1 for both permissions
        // denies them, and the toast follows once the looper runs.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        Screens.idle();
        assertEquals("无法获取到位置信息，请连接网络后再试", ShadowToast.getTextOfLatestToast());
    }
}
