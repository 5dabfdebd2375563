package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.report.ReportListVo;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportDanganActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static ReportDanganActivity open(String flag) {
        ReportDanganActivity activity = Robolectric.buildActivity(ReportDanganActivity.class, new Intent().putExtra("flag", flag)).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The action bar's right-hand actions: search, filter, senior query. */
    private static View action(ReportDanganActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.actionbar).findViewById(R.id.refreshTextView).getParent()).getChildAt(index);
    }

    @Test
    public void aRowOpensItsFetchedReportAndIsMarkedRead() {
        ReportDanganActivity activity = open("1");
        assertEquals(Arrays.asList("血常规", "尿培养+药敏", "肝功能"), ReportViews.titles(activity.adapter, activity.waterDropListView));

        activity.adapter.getView(0, null, activity.waterDropListView).performClick();
        ServerRule.idle();
        assertEquals("1", activity.datas.get(0).readFlag);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", ((ReportListVo) detail.getSerializableExtra("listVo")).odsId);
        LisMicroReportActivity report = Robolectric.buildActivity(LisMicroReportActivity.class, detail).setup().get();
        ServerRule.idle();
        View screen = report.getWindow().getDecorView();
        assertEquals("血常规", text(screen, R.id.tv_labName));
        assertEquals("张晓明", text(screen, R.id.tv_patientName));
        assertEquals("示例市人民医院检验科", text(screen, R.id.tv_orgName));
        assertEquals("1", Store.find("reports", "odsId", "1").getString("readFlag"));
    }

    @Test
    public void theCheckArchiveListsCheckReportsAndTheFilterReloadsBySource() {
        ReportDanganActivity checks = open("6");
        assertNotNull(text(checks.findViewById(R.id.actionbar), "检查报告"));
        assertEquals(Arrays.asList("胸部CT平扫"), ReportViews.titles(checks.adapter, checks.waterDropListView));

        ReportDanganActivity labs = open("1");
        action(labs, 1).performClick();
        PopupWindow popup = shadowOf(labs.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.grid);
        grid.performItemClick(null, 1, 1);
        ServerRule.idle();
        assertNotNull(text(labs.findViewById(R.id.actionbar), "门诊报告"));
        assertEquals(Arrays.asList("血常规", "肝功能"), ReportViews.titles(labs.adapter, labs.waterDropListView));
    }

    @Test
    public void theSearchBoxFindsReportsByName() {
        ReportDanganActivity activity = open("1");
        action(activity, 0).performClick();
        assertEquals(View.VISIBLE, activity.searchBox.getVisibility());
        ReportViews.all(activity.searchBox, EditText.class).get(0).setText("肝");
        text(activity.searchBox, "搜索").performClick();
        ServerRule.idle();
        assertEquals(Arrays.asList("肝功能"), ReportViews.titles(activity.searchAdapter, activity.searchBox));
    }

    @Test
    public void theFirstVisitShowsTheGuideWhichLeadsToTheHistory() {
        ReportDanganActivity activity = open("1");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertNotNull(text(guide, "高级查询：点这里查看历史报告"));
        guide.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(HistoryReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertNull(text(open("1").getWindow().getDecorView(), "高级查询：点这里查看历史报告"));
    }
}
