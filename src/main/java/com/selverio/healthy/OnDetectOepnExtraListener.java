package com.selverio.healthy;

import android.app.Activity;
import android.view.View;

import com.selverio.healthy.bean.ExtraItemBean;

/**
 * Set by the host app: opens what a news or step "extra" link of the module points to.
 */
public interface OnDetectOepnExtraListener {
    void OnExtraClick(int type, Activity activity, View view, ExtraItemBean bean);
}
