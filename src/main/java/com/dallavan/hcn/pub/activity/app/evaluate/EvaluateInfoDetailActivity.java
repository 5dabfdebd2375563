/*
 * Shows the doctor's name from the EvaluateListVo in the "vo" extra, after the 医生： prefix.
 */
package com.dallavan.hcn.pub.activity.app.evaluate;

import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.model.app.evaluate.EvaluateListVo;

/**
 * 查看评价: the evaluation "vo".
 */
public class EvaluateInfoDetailActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "查看评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvaluateListVo vo = (EvaluateListVo) getIntent().getSerializableExtra("vo");
        tv_content.setText("医生：" + vo.doctName);
    }
}
