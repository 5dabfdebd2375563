/*
 * Checks the entry points of the health-index module. openGasstationIndex sends an entry code to
 * its screen using the cached UpdateBean. setExtraNews places news items under the blood-pressure
 * chart and reports taps to the registered listener. initStep and stopStep start and stop the step
 * service. The entry and step tests call Patient.cache() first, so that a patient is cached.
 */
package com.selverio.healthy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.base.step.service.StepService;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.healthy.bean.ExtraItemBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.index.detect.BloodPressureActivity;
import com.selverio.healthy.view.index.detect.BloodPressureActivityTest;
import com.selverio.healthy.view.index.detect.Patient;
import com.selverio.healthy.view.index.detect.RecentRecordActivity;
import com.selverio.healthy.view.index.detect.XDTListActivity;
import com.selverio.healthy.view.run.RunDayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;

import localserver.ServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AijkApi2Test {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each call uses a new bare host, so getNextStartedActivity returns only the intent from this
     * call.
     */
    private static Intent open(int toWhere, boolean[] enable) throws AijkApiException2 {
        Activity host = Robolectric.setupActivity(Activity.class);
        AijkApi2.openGasstationIndex(host, CacheManager.getInstance().getUpdateBean(), toWhere, enable);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Patient.cache();
        // The enable array must reach the recent-records screen unchanged as "key4".
        boolean[] enable = {true, true, true, true, false, true, true};
        Intent recent = open(-2, enable);
        assertEquals(RecentRecordActivity.class.getName(), recent.getComponent().getClassName());
        assertArrayEquals(enable, recent.getBooleanArrayExtra("key4"));
        Intent ecg = open(3, null);
        assertEquals(XDTListActivity.class.getName(), ecg.getComponent().getClassName());
        // Building the ECG list from the forwarded intent shows that the patient reached it.
        XDTListActivity list = Robolectric.buildActivity(XDTListActivity.class, ecg).setup().get();
        assertEquals("张晓明", ((TextView) list.findViewById(R.id.jkjc_xdt_patient)).getText().toString());
        assertEquals(RunDayActivity.class.getName(), open(6, null).getComponent().getClassName());
        Intent sugar = open(5, null);
        // Code 5 reuses the blood-pressure screen, passing 5 in "key4" and true in "key5".
        assertEquals(BloodPressureActivity.class.getName(), sugar.getComponent().getClassName());
        assertEquals(5, sugar.getIntExtra("key4", 0));
        assertTrue(sugar.getBooleanExtra("key5", false));
    }

    @Test
    public void bloodPressureNewsListsUnderTheChartAndReportsClicks() {
        // Slot 0 receives the click type and slot 1 the clicked bean.
        final Object[] clicked = new Object[2];
        AijkApi2.setOnDetectOpenExtraListener(new OnDetectOepnExtraListener() {
            @Override
            public void OnExtraClick(int type, Activity activity, View view, ExtraItemBean bean) {
                clicked[0] = type;
                clicked[1] = bean;
            }
        });
        ExtraItemBean head = new ExtraItemBean("控压小常识", "news/1");
        ExtraItemBean item = new ExtraItemBean("少盐饮食", "news/2");
        AijkApi2.setExtraNews(head, new ArrayList<>(Arrays.asList(item, new ExtraItemBean("规律测量", "news/3"))), AijkApi2.EXTRA_NEWS_BLOOD_PRESSURE);
        try {
            View graph = BloodPressureActivityTest.graph(BloodPressureActivityTest.fromGrid(0), 3);
            assertEquals("控压小常识", ((TextView) graph.findViewById(R.id.graph_news_title)).getText().toString());
            ViewGroup news = graph.findViewById(R.id.graph_news_container);
            // Two items give six children; the child at index 2 is the one whose click reports the
            // first item.
            assertEquals(6, news.getChildCount());
            news.getChildAt(2).performClick();
            // A tap on an item is reported with the EXTRA_CLICK_NEWS_HEAD type, together with that
            // item's bean.
            assertEquals(AijkApi2.EXTRA_CLICK_NEWS_HEAD, clicked[0]);
            assertSame(item, clicked[1]);
            // The more link reports the head bean.
            graph.findViewById(R.id.graph_news_more).performClick();
            assertSame(head, clicked[1]);
        } finally {
            CacheManager.getInstance().setBloodNews(null);
            AijkApi2.setOnDetectOpenExtraListener(null);
        }
    }

    @Test
    public void stepCountingStartsWithThePatientAndStops() throws Exception {
        UpdateBean bean = Patient.cache();
        // Starts the step service with the cached bean as "key1" and turns the step setting on.
        AijkApi2.initStep(RuntimeEnvironment.getApplication());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent start = app.getNextStartedService();
        assertEquals(StepService.class.getName(), start.getComponent().getClassName());
        assertEquals(bean, start.getSerializableExtra("key1"));
        assertTrue(StandardValueUtils.isBUSHUEnabled(RuntimeEnvironment.getApplication()));
        AijkApi2.stopStep(RuntimeEnvironment.getApplication());
        // Stopping sends another start request to the service, this time with "bushu_stop_order"
        // set to true.
        assertTrue(app.getNextStartedService().getBooleanExtra("bushu_stop_order", false));
    }
}
