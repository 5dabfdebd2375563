/*
 * Fetches the people the user may book for from hcn.family getFamilyList, called with an empty
 * argument list, and renders each as one picker row.
 */
package com.dallavan.hcn.pub.activity.app.appoint.area;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePickerActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.FamilyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊人: the signed-in user and their family members; the tapped one is returned as "data".
 */
public class AppointChangePatientActivity extends SimplePickerActivity<FamilyVo> {
    @Override
    protected String title() {
        return "选择就诊人";
    }

    @Override
    protected ResultModel<List<FamilyVo>> load() {
        return HttpApi.parserArray(FamilyVo.class, "*.jsonRequest", "hcn.family", "getFamilyList", new ArrayList<Object>());
    }

    @Override
    protected String row(FamilyVo vo) {
        // Without a certificate the row is just the name; with one whose type text is A and number
        // 123, it becomes the name, a newline, then A-123.
        return vo.personName + (vo.certificate == null ? "" : "\n" + vo.certificate.certificateTypeText
                + "-" + vo.certificate.certificateNo);
    }

    @Override
    protected String resultKey() {
        return "data";
    }
}
