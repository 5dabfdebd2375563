/*
 * Builds in code a single white TextView hint, which a Guide places under its target.
 */
package com.dallavan.hcn.pub.view.guide.component.report;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallavan.hcn.pub.view.guide.Component;

/**
 * The hint under the filter button of the lab report list.
 */
public class SeniorQueryComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText("高级查询：点这里查看历史报告");
        hint.setTextColor(Color.WHITE);
        // 16 is in sp, the default unit of setTextSize.
        hint.setTextSize(16);
        return hint;
    }
}
