/*
 * Checks the archive detail screen and its tabs, opened through Screens with the empiid
 * E330100001. The first tab's fields fill at once, while those of later tabs stay empty until
 * their tab is clicked, so each test clicks an indicator before reading that tab's fields. One
 * test edits the first archive row's pastHistory object in place before opening, to steer what the
 * second tab shows.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.click;
import static com.dallavan.hcn.pub.activity.app.appoint.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyHealthyRecordInfoActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static Activity open() {
        return Screens.open(MyHealthyRecordInfoActivity.class, new Intent().putExtra("empiid", "E330100001"));
    }

    @Test
    public void eachTabLoadsItsPartWhenItShows() {
        Activity activity = open();
        assertEquals("330102198506150011", text(activity, R.id.idCard));
        assertEquals("城镇职工基本医疗保险", text(activity, R.id.insuranceCode));
        // These empty strings show that the second and third tabs have not loaded yet.
        assertEquals("", text(activity, R.id.disease));
        assertEquals("", text(activity, R.id.cookAirtool));

        click(activity, R.id.tv_indicator2);
        assertEquals("高血压（2015-03）", text(activity, R.id.disease));
        assertEquals("糖尿病", text(activity, R.id.mother));
        // cookAirtool stays empty after the second tab loads, which shows that each tab loads only
        // its own part.
        assertEquals("", text(activity, R.id.cookAirtool));

        click(activity, R.id.tv_indicator3);
        assertEquals("油烟机", text(activity, R.id.cookAirtool));
        assertEquals("无", text(activity, R.id.qinchulan));
    }

    @Test
    public void pastHistoryItemsGoToTheFieldOfTheirKindInTheirList() {
        // The lists mix kinds on purpose. 父亲 is put into the first list, where it must not fill
        // the father field. With the original list replaced, disease is expected to be empty too.
        JSONObject history = Store.table("archive").get(0).getJSONObject("pastHistory");
        history.put("pastHistory", JSON.parseArray("[{pasthistype:'输血史',diseasetext:'2010年输血'},{pasthistype:'父亲',diseasetext:'错放'}]"));
        history.put("pastHistory2", JSON.parseArray("[{pasthistype:'子女',diseasetext:'哮喘'}]"));
        history.put("pastHistory3", JSON.parseArray("[{pasthistype:'残疾',diseasetext:'听力残疾'},{pasthistype:'遗传病',diseasetext:'无'},"
                + "{pasthistype:'药物过敏史',diseasetext:'青霉素'},{pasthistype:'暴露史',diseasetext:'粉尘'}]"));
        Activity activity = open();
        click(activity, R.id.tv_indicator2);
        assertEquals("2010年输血", text(activity, R.id.shuxue));
        assertEquals("", text(activity, R.id.disease));
        assertEquals("", text(activity, R.id.father));
        assertEquals("哮喘", text(activity, R.id.zinv));
        assertEquals("听力残疾", text(activity, R.id.canji));
        assertEquals("无", text(activity, R.id.yichuanbing));
        assertEquals("青霉素", text(activity, R.id.guomin));
        assertEquals("粉尘", text(activity, R.id.baolu));
    }

    @Test
    public void aPageLeftBeforeItsDataCameLoadsItWhenShownAgain() {
        Activity activity = open();
        // Plain performClick switches tabs twice in a row with nothing run in between, so the
        // second tab is left before its data is in. The Screens.click calls that follow must still
        // show both tabs' data.
        activity.findViewById(R.id.tv_indicator2).performClick();
        activity.findViewById(R.id.tv_indicator3).performClick();
        click(activity, R.id.tv_indicator2);
        assertEquals("高血压（2015-03）", text(activity, R.id.disease));
        click(activity, R.id.tv_indicator3);
        assertEquals("油烟机", text(activity, R.id.cookAirtool));
    }
}
