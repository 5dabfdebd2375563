package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.report.ReportNewVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.report.ReportViews.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static Intent report(String odsId) {
        return new Intent().putExtra("listVo", JSON.toJavaObject(Store.find("reports", "odsId", odsId), ReportNewVo.class));
    }

    @Test
    public void aRoutineReportShowsBothOrganisationsAndItsItemsWithTheAbnormalInRed() {
        LisCheckReptorActivity activity = Robolectric.buildActivity(LisCheckReptorActivity.class, report("1")).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("示例市人民医院检验科", text(screen, R.id.tv_orgName));
        assertEquals("示例市人民医院", text(screen, R.id.tv_rpOrgName));
        assertEquals("2026-12-09", text(screen, R.id.tv_createDt));
        ListView list = activity.findViewById(R.id.pull_refresh_list);
        assertEquals(1 + 3 + 1, list.getAdapter().getCount());
        View wbc = list.getAdapter().getView(1, null, list);
        assertEquals("参考范围：(3.5~9.5)", text(wbc, R.id.range));
        assertEquals(0xffff0000, ((TextView) wbc.findViewById(R.id.value)).getCurrentTextColor());
    }

    @Test
    public void aMicrobiologyReportShowsItsCulturesAndBiochemistry() {
        LisMicroCheckReportActivity activity = Robolectric.buildActivity(LisMicroCheckReportActivity.class, report("2")).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_subject_title).getVisibility());
        ListView plant = activity.findViewById(R.id.lv_plant);
        assertEquals(2, plant.getAdapter().getCount());
        assertEquals("大肠埃希菌 / 氨苄西林", text(plant.getAdapter().getView(0, null, plant), R.id.tv_name));
        ListView bio = activity.findViewById(R.id.lv_bio);
        assertEquals(">10^5 CFU/ml", text(bio.getAdapter().getView(0, null, bio), R.id.tv_result));
        assertEquals("示例市人民医院微生物室", text(screen, R.id.tv_orgName));
    }
}
