/*
 * Sets up the ECG list screen with a back action and the title 心电图, then shows the name of the
 * UpdateBean passed under "key1" in the patient field.
 */
package com.selverio.healthy.view.index.detect;

import android.os.Bundle;

import com.aijk.jkjc.R;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.view.base.BaseActivity;

/**
 * 心电图: the ECG list's screen. It shows the patient that it is handed.
 */
public class XDTListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_activity_xdt_list);
        onCreateBack();
        setTitle("心电图");
        // The extra is optional; without it the patient field keeps its layout text.
        UpdateBean updateBean = (UpdateBean) getIntent().getSerializableExtra("key1");
        if (updateBean != null) {
            setText(R.id.jkjc_xdt_patient, updateBean.name);
        }
    }
}
