/*
 * Checks the clinic payment screen: how it picks and remembers a default hospital, how its pending
 * and paid tabs list fees from the Store, and where rows lead. The default hospital is kept in
 * LocalDataUtil under PMPayTypeActivity.defaultHos and carries over between opens. The first test
 * therefore depends on its order: empty table, reset, a location, a second location, then a manual
 * change. The location comes from the location.lat and location.lng system properties.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.payment.PMSelectHospitalVo;
import com.dallavan.hcn.pub.util.LocalDataUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PMPayTypeTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearLocation() {
        // System properties are JVM-wide, so leaving them set would move the nearest hospital in
        // later tests.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** The fee list of the tab at the position. */
    static ListView tab(PMPayTypeActivity a, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so a
        // tab's list is found by that tag once its fragment is attached.
        return (ListView) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_viewpager + ":" + position).getView().findViewById(R.id.lv_listview);
    }

    /**
     * Each row's view is built with no recycled view and its fee name is read, which gives the
     * tab's visible order.
     */
    static List<String> fees(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_feeName)).getText().toString());
        return rows;
    }

    @Test
    public void theNearestHospitalOfferingClinicPaymentIsKeptAndCanBeChanged() {
        // With the hospitals table emptied, the screen shows the toast and stores no default.
        Store.table("hospitals").clear();
        PMPayTypeActivity none = open(PMPayTypeActivity.class, new Intent());
        assertEquals("暂无开通诊间支付的医院", ShadowToast.getTextOfLatestToast());
        assertNull(LocalDataUtil.getInstance().getDefaultHospital(PMPayTypeActivity.defaultHos));

        // Store.reset restores the seeded tables, hospitals included, before a location is set.
        Store.reset();
        // At 28.46, 119.91 the screen shows 妇幼保健院 and saves 1002 as the default, with only 雾化治疗
        // pending.
        System.setProperty("location.lat", "28.46");
        System.setProperty("location.lng", "119.91");
        PMPayTypeActivity a = open(PMPayTypeActivity.class, new Intent());
        assertEquals("妇幼保健院", text(a, R.id.tv_hospital_name));
        assertEquals(Arrays.asList("雾化治疗"), fees(tab(a, 0)));
        assertEquals("1002", LocalDataUtil.getInstance().getDefaultHospital(PMPayTypeActivity.defaultHos).orgId);

        // Moving the location does not change the choice: the default saved by the previous open
        // is shown again.
        System.setProperty("location.lat", "28.45");
        System.setProperty("location.lng", "119.92");
        a = open(PMPayTypeActivity.class, new Intent());
        assertEquals("妇幼保健院", text(a, R.id.tv_hospital_name));

        click(a, R.id.iv_hospital_more);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The select screen is started for a result with type 0108 and lists both hospitals in
        // store order.
        assertEquals("0108", pick.getStringExtra("type"));
        PMSelectHospitalActivity select = open(PMSelectHospitalActivity.class, pick);
        ListView hospitals = (ListView) select.findViewById(R.id.list);
        assertEquals(Arrays.asList("第一人民医院", "妇幼保健院"), rows(hospitals));
        tapRow(hospitals, 0);
        // The select screen's result is handed back by hand with receiveResult. Idling then lets
        // the fee reload for 1001 finish before its names are read.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ServerRule.idle();
        assertEquals("第一人民医院", text(a, R.id.tv_hospital_name));
        assertEquals(Arrays.asList("西药处方", "中草药处方"), fees(tab(a, 0)));
        assertEquals("1001", LocalDataUtil.getInstance().getDefaultHospital(PMPayTypeActivity.defaultHos).orgId);

        // The fee is marked paid directly in the Store, and refresh then drops 西药处方 from the
        // pending tab. So the tab follows payStatus on each reload.
        Store.find("fees", "feeNo", "F1001").put("payStatus", "1");
        click(a, R.id.iv_refresh);
        assertEquals(Arrays.asList("中草药处方"), fees(tab(a, 0)));
    }

    @Test
    public void theTabsListPendingAndPaidFeesWhichOpenTheirDetailOrThePayScreen() {
        PMSelectHospitalVo hos = new PMSelectHospitalVo();
        hos.orgId = "1001";
        hos.fullName = "第一人民医院";
        // Setting the default directly skips the location step, so the screen opens on hospital
        // 1001.
        LocalDataUtil.getInstance().setDefaultHospital(PMPayTypeActivity.defaultHos, hos);
        PMPayTypeActivity a = open(PMPayTypeActivity.class, new Intent());
        ListView pending = tab(a, 0);
        assertEquals(Arrays.asList("西药处方", "中草药处方"), fees(pending));
        assertEquals(Arrays.asList("血常规"), fees(tab(a, 1)));
        click(a, R.id.tv_already_pay);
        assertEquals(1, a.vp_viewpager.getCurrentItem());
        // The tapped tab title takes colorPrimaryDark and the pager moves to index 1.
        assertEquals(a.getResources().getColor(R.color.colorPrimaryDark), ((TextView) a.findViewById(R.id.tv_already_pay)).getCurrentTextColor());

        // The pay button inside the second row starts the clinic-fee pay screen with that fee's
        // price, org and fee number, the number being passed as regId.
        pending.getAdapter().getView(1, null, pending).findViewById(R.id.tv_pay).performClick();
        Intent pay = started(a, PMPayFalseActivity.class);
        assertEquals("48.00", pay.getStringExtra("price"));
        assertEquals("1001", pay.getStringExtra("orgId"));
        assertEquals("F1002", pay.getStringExtra("regId"));

        // Tapping the row itself opens the fee detail instead; follow opens the activity that was
        // started.
        tapRow(pending, 0);
        PMPayDetailActivity detail = follow(a, PMPayDetailActivity.class);
        assertEquals("西药处方", text(detail, R.id.tv_feeName));
        assertEquals("张医生", text(detail, R.id.tv_doctorName));
        assertEquals("36.50", text(detail, R.id.tv_total_money));
        ListView items = (ListView) detail.findViewById(R.id.lv_listview);
        assertEquals(2, items.getAdapter().getCount());
        // Item prices are shown with the currency sign and the quantity, as in "￥21.00 x 1".
        assertEquals("￥21.00 x 1", ((TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.tv_price)).getText().toString());
    }
}
