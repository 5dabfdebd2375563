package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.report.ReportNewVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.report.ReportViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivity3Test {
    @Rule
    public ServerRule server = new ServerRule();

    private ReportActivity3 open(String start, String end) {
        HosVo hospital = new HosVo();
        hospital.orgId = "org1";
        Intent intent = new Intent().putExtra("vo", hospital).putExtra("flag", "1").putExtra("startTime", start).putExtra("endTime", end);
        ReportActivity3 activity = Robolectric.buildActivity(ReportActivity3.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    @Test
    public void aRowOpensTheDetailOfItsViewType() {
        ReportActivity3 activity = open("2026-11-01", "2026-12-31");
        assertEquals(Arrays.asList("血常规", "尿培养+药敏", "胸部CT平扫"), ReportViews.titles(activity.adapter, activity.waterDropListView));

        activity.adapter.getView(0, null, activity.waterDropListView).performClick();
        Intent routine = shadowOf(activity).getNextStartedActivity();
        assertEquals(LisCheckReptorActivity.class.getName(), routine.getComponent().getClassName());
        assertEquals("血常规", ((ReportNewVo) routine.getSerializableExtra("listVo")).labName);

        activity.adapter.getView(1, null, activity.waterDropListView).performClick();
        assertEquals(LisMicroCheckReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.adapter.getView(2, null, activity.waterDropListView).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pagesOfFiftyLoadOnMoreUntilAShortPageAndAnEmptyRangeSaysSo() {
        JSONObject seed = Store.find("reports", "odsId", "1");
        for (int i = 0; i < 55; i++) {
            JSONObject copy = (JSONObject) seed.clone();
            copy.put("odsId", "p" + i);
            Store.table("reports").add(copy);
        }
        ReportActivity3 activity = open("2026-11-01", "2026-12-31");
        assertEquals(50, activity.adapter.getCount());

        ListAdapter rows = activity.waterDropListView.getAdapter();
        rows.getView(rows.getCount() - 1, null, activity.waterDropListView).performClick();
        ServerRule.idle();
        assertEquals(58, activity.adapter.getCount());
        rows.getView(rows.getCount() - 1, null, activity.waterDropListView).performClick();
        ServerRule.idle();
        assertEquals(58, activity.adapter.getCount());

        ReportActivity3 empty = open("2020-01-01", "2020-12-31");
        assertEquals(0, empty.adapter.getCount());
        assertEquals("暂无您的报告信息\n", text(empty.getWindow().getDecorView(), R.id.textViewMessage));
    }
}
