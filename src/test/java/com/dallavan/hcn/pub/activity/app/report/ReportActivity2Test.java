package com.dallavan.hcn.pub.activity.app.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.HosVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.report.ReportViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivity2Test {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void queryNeedsAHospitalAndATimeThenListsTheHospitalsReportsOfTheRange() {
        ReportActivity2 activity = Robolectric.setupActivity(ReportActivity2.class);
        activity.findViewById(R.id.query).performClick();
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_hospital).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        ReportHosActivity hospitals = Robolectric.buildActivity(ReportHosActivity.class, choose).setup().get();
        ServerRule.idle();
        ListView list = hospitals.findViewById(R.id.list);
        assertEquals(Arrays.asList("示例市人民医院", "示例市中医院"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        list.performItemClick(null, 1, 1);
        ServerRule.idle();
        assertTrue(hospitals.isFinishing());
        assertEquals("示例市中医院", text(activity.getWindow().getDecorView(), R.id.tv_hospital));

        activity.findViewById(R.id.time_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.query).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        List<DatePicker> dates = ReportViews.all(picker.getWindow().getDecorView(), DatePicker.class);
        dates.get(0).updateDate(2026, 10, 1);
        dates.get(1).updateDate(2026, 11, 31);
        text(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2026-11-01~2026-12-31", text(activity.getWindow().getDecorView(), R.id.time_tv));

        activity.findViewById(R.id.query).performClick();
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals("org2", ((HosVo) query.getSerializableExtra("vo")).orgId);
        ReportActivity3 reports = Robolectric.buildActivity(ReportActivity3.class, query).setup().get();
        ServerRule.idle();
        assertEquals(Arrays.asList("肝功能"), ReportViews.titles(reports.adapter, reports.waterDropListView));
    }

    @Test
    public void theChosenReportTypeComesBackOk() {
        ReportActivity2 activity = Robolectric.setupActivity(ReportActivity2.class);
        activity.findViewById(R.id.rl_report_type).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        ReptorTypeChooseActivity types = Robolectric.buildActivity(ReptorTypeChooseActivity.class, choose).setup().get();
        ((ListView) types.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("检验报告", text(activity.getWindow().getDecorView(), R.id.tv_report_type));
    }
}
