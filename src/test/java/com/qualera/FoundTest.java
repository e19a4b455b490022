/*
 * Robolectric tests for the discovery page. Each test sets the city of the static current
 * location, opens FoundFragment inside ContainerActivity from a ToolActivity host, then checks the
 * city label, which activity each entry starts, and the search address that the bus and subway web
 * pages load. openFound sets the shared page field, which click and webPage need, and tearDown
 * clears the static location so it cannot leak into later tests.
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.model.PoiBean;
import com.qualera.ui.activity.ContainerActivity;
import com.qualera.ui.activity.LevelActivity;
import com.qualera.ui.activity.SubwayBusWebViewActivity;
import com.qualera.ui.activity.ToolActivity;
import com.qualera.ui.activity.ZhengquActivity;
import com.qualera.ui.fragment.FoundFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoundTest {
    private ContainerActivity page;

    private Intent click(int id) {
        page.findViewById(id).performClick();
        // Returns the next started intent, or null when the click started nothing.
        return shadowOf(page).getNextStartedActivity();
    }

    /** The address the bus or subway page loads. */
    private String webPage(int id) {
        SubwayBusWebViewActivity web = Robolectric.buildActivity(SubwayBusWebViewActivity.class, click(id)).setup().get();
        // The loaded address is decoded so the assertions can compare the readable query text.
        return Uri.decode(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private void openFound(String city) {
        PoiBean here = new PoiBean();
        here.setCity(city);
        // The page takes its city from this static field, so the field is set before the fragment
        // is created.
        MyApplication.currentLocation = here;
        ToolActivity host = Robolectric.setupActivity(ToolActivity.class);
        ContainerActivity.startIntent(host, FoundFragment.class, "发现");
        page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        MyApplication.currentLocation = null;
    }

    @Test
    public void foundPageOpensItsEntries() {
        openFound("北京市");
        assertEquals("北京市", ((TextView) page.findViewById(R.id.tvCity)).getText().toString());
        assertEquals(ZhengquActivity.class.getName(), click(R.id.tvZhengqu).getComponent().getClassName());
        assertEquals(LevelActivity.class.getName(), click(R.id.tvLevel).getComponent().getClassName());
        assertEquals("https://m.baidu.com/s?word=北京市公交", webPage(R.id.tvBus));
        assertEquals("https://m.baidu.com/s?word=北京市地铁", webPage(R.id.tvSubway));

        ((RecyclerView) page.findViewById(R.id.rvTips)).getChildAt(4).performClick();
        assertEquals("医院", shadowOf(page).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void withoutACityTheBusPageStillOpens() {
        openFound(null);
        // A null city shows an empty label, and the bus query falls back to the bare keyword with
        // no city in front of it.
        assertEquals("", ((TextView) page.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("https://m.baidu.com/s?word=公交", webPage(R.id.tvBus));
    }
}
