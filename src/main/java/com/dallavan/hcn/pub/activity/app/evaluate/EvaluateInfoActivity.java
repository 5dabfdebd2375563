/*
 * Puts the doctor's name into the page text, taking it from whichever of the two extras was
 * passed.
 */
package com.dallavan.hcn.pub.activity.app.evaluate;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;
import com.dallavan.hcn.pub.model.app.evaluate.EvaluateListVo;

/**
 * 评价 of a visit: handed the booking ("appoint") or, to add to it, the evaluation ("vo").
 */
public class EvaluateInfoActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppointHistoryVo appoint = (AppointHistoryVo) getIntent().getSerializableExtra("appoint");
        EvaluateListVo vo = (EvaluateListVo) getIntent().getSerializableExtra("vo");
        // The booking takes precedence: only when no "appoint" extra is present is the name taken
        // from the evaluation, with 追加评价 in front.
        tv_content.setText(appoint != null ? "医生：" + appoint.doctorName : "追加评价  医生：" + vo.doctName);
    }
}
