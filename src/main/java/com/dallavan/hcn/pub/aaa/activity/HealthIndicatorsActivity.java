/*
 * Builds an UpdateBean from the signed-in user's name, sex, birth date, phone and, when present,
 * certificate. It passes the bean to the health module's index screen and finishes at once. A
 * signed-out user passes null instead.
 */
package com.dallavan.hcn.pub.aaa.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.AijkApiException2;
import com.selverio.healthy.bean.UpdateBean;

/**
 * 健康指标: opens the health-monitor module's grid for the signed-in user, then closes.
 */
public class HealthIndicatorsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateBean updateBean = null;
        if (loginUserVo != null) {
            updateBean = new UpdateBean();
            if (loginUserVo.certificate != null) {
                updateBean.cardNo = loginUserVo.certificate.certificateNo;
                updateBean.cardType = loginUserVo.certificate.certificateType;
            }
            updateBean.dataId = "";
            updateBean.name = loginUserVo.personName;
            updateBean.inputer = loginUserVo.personName;
            updateBean.sex = loginUserVo.sex;
            updateBean.birthday = loginUserVo.dob;
            updateBean.mobile = loginUserVo.phoneNo;
        }
        try {
            // An AijkApiException2 is shown as a short toast; finish runs after success or that
            // failure alike.
            AijkApi2.openGasstationIndex(this, updateBean, -1, null);
        } catch (AijkApiException2 e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
