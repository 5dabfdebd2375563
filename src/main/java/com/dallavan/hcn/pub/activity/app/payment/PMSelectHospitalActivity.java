/*
 * Lists the hospitals that have a given service open, using hcn.serviceOpen getOrgByServiceCode,
 * and shows each one by its full name.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePickerActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.payment.PMSelectHospitalVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院: the hospitals that offer the service "type"; the tapped one is returned as "vo".
 */
public class PMSelectHospitalActivity extends SimplePickerActivity<PMSelectHospitalVo> {
    @Override
    protected String title() {
        return "选择医院";
    }

    @Override
    protected ResultModel<List<PMSelectHospitalVo>> load() {
        // Arguments in order: the fixed code hcn.lishui, the service code from the "type" extra,
        // then two nulls.
        List<Object> list = new ArrayList<Object>();
        list.add("hcn.lishui");
        // A missing "type" extra puts null in the second slot.
        list.add(getIntent().getStringExtra("type"));
        list.add(null);
        list.add(null);
        return HttpApi.parserArray(PMSelectHospitalVo.class, "*.jsonRequest", "hcn.serviceOpen", "getOrgByServiceCode", list);
    }

    @Override
    protected String row(PMSelectHospitalVo vo) {
        return vo.fullName;
    }

    @Override
    protected String emptyText() {
        return "暂无医院";
    }

    @Override
    protected String resultKey() {
        return "vo";
    }
}
