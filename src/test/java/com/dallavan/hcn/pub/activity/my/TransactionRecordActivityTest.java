/*
 * Adds trades to the Store, opens the transaction record screen by class name and reads the whole
 * screen text. Of the three added rows, only the paid one owned by mpi001 must show. The amounts
 * 12.00 and 86.50 are not added here but must appear in order after it.
 */
package com.dallavan.hcn.pub.activity.my;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionRecordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    @Test
    public void theUsersPaidTradesShowBeforeTheEarlierPaymentsAndUnpaidOnesNot() {
        // The line on screen for this paid row must match exactly, including the double spaces
        // between fee name, amount, pay type and time.
        Store.table("trades").add(new JSONObject().fluentPut("owner", "mpi001").fluentPut("status", "1").fluentPut("payType", "02")
                .fluentPut("totalFee", "30.00").fluentPut("odsId", "7").fluentPut("finishedTime", "2026-12-17 09:00:00"));
        // The unpaid row of the same owner and the paid row of another owner must both stay off
        // the screen, as the last assertion checks by their amounts.
        Store.table("trades").add(new JSONObject().fluentPut("owner", "mpi001").fluentPut("status", "0").fluentPut("payType", "03").fluentPut("totalFee", "44.00"));
        Store.table("trades").add(new JSONObject().fluentPut("owner", "mpi002").fluentPut("status", "1").fluentPut("payType", "03").fluentPut("totalFee", "55.00"));
        phone.launch(new Intent().setClassName("com.dallavan.hcn.pub", TransactionRecordActivity.class.getName()));
        String screen = phone.text();
        assertTrue(screen, screen.contains("挂号费  ￥30.00 支付宝  2026-12-17 09:00:00"));
        assertTrue(screen, screen.indexOf("￥30.00") < screen.indexOf("￥12.00") && screen.indexOf("￥12.00") < screen.indexOf("￥86.50"));
        assertTrue(screen, !screen.contains("44.00") && !screen.contains("55.00"));
    }
}
