// Stand-in for the Alipay SDK's payment call (no registry serves it). Payment is a service that is
// not rebuilt: pay() answers with Alipay's failure status (4000), so the order stays unpaid. Only
// test code may set paidForTests; no setting or start sets it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static volatile boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={payment service unavailable};result={}";
    }
}
