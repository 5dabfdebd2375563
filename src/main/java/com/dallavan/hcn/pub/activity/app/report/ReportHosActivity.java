/*
 * Picks a hospital for the report screens. The list comes from getOrgByServiceCode with the
 * hcn.lishui code, and a tap broadcasts the choice rather than setting an activity result.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePickerActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.HosVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the hospitals. The chosen one goes back as the broadcast named by the
 * "action" extra, with the HosVo under "result".
 */
public class ReportHosActivity extends SimplePickerActivity<HosVo> {
    @Override
    protected String title() {
        return "选择医院";
    }

    @Override
    protected int layout() {
        return R.layout.activity_report_choose;
    }

    @Override
    protected ResultModel<List<HosVo>> load() {
        ArrayList<Object> list = new ArrayList<>();
        list.add("hcn.lishui");
        // An empty service code here, where PMSelectHospitalActivity sends the one from its "type"
        // extra.
        list.add("");
        list.add(null);
        list.add(null);
        return HttpApi.parserArray(HosVo.class, "*.jsonRequest", "hcn.serviceOpen", "getOrgByServiceCode", list);
    }

    @Override
    protected String row(HosVo vo) {
        return vo.fullName;
    }

    @Override
    protected String resultKey() {
        return "result";
    }

    @Override
    protected void picked(HosVo item) {
        // The caller must pass in the "action" extra the action it listens for; the screen
        // finishes right after sending the broadcast.
        sendBroadcast(new Intent(getIntent().getStringExtra("action")).putExtra(resultKey(), item));
        finish();
    }
}
