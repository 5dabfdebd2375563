/*
 * Exercises the appointment pay screen's Alipay, UnionPay and WeChat channels and the clinic-fee
 * pay screen against the local server's Store tables. Before each test a second booking row is
 * seeded, with id 2, charge 12.00 and status 10. The test opens the pay screen for that row, taps
 * a channel and pay, then checks both the next screen and the rows left in the trades, regprepare
 * and fees tables. PayTask.paidForTests decides whether the Alipay answer counts as paid. Because
 * answers arrive on another thread, until polls the main looper before any started intent or toast
 * is read.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointSuccessActivity;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PMPayChannelsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void bookingWaitingForPayment() {
        // Row 1 is round-tripped through its JSON text so the new row is a separate object, and
        // putting fields on it leaves the seeded row 1 unchanged.
        JSONObject b = JSONObject.parseObject(Store.find("regprepare", "id", "1").toJSONString());
        b.put("id", "2");
        b.put("regRecordId", "R2");
        b.put("charge", "12.00");
        b.put("status", "10");
        Store.table("regprepare").add(b);
    }

    @After
    public void unpaid() {
        // paidForTests is static, so without this reset a paid test would make a later unpaid test
        // see success.
        PayTask.paidForTests = false;
    }

    /** The booking's pay screen, as the confirm screen opens it. */
    static PMPayAppointActivity payBooking() {
        // The intent extras mirror the seeded booking: odsId 2 and regId R2 point at the row added
        // before the test, and the price matches its charge of 12.00.
        AppointSuccessVo vo = new AppointSuccessVo();
        vo.hospital = "第一人民医院";
        return open(PMPayAppointActivity.class, new Intent().putExtra("price", "12.00").putExtra("orgId", "1001")
                .putExtra("odsId", "2").putExtra("regId", "R2").putExtra("vo", vo));
    }

    /** Idles until the channel's answer, which comes back on another thread, has been handled. */
    static void until(BooleanSupplier done) {
        // There are at most 500 rounds of idling plus a 10 ms sleep, about five seconds. The loop
        // then returns whether or not done became true, so the caller's next assertion is what
        // reports a timeout. An interrupt ends the wait early.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ServerRule.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    static Intent next(final Activity a) {
        // peek leaves the intent queued so the get call below can still take it; calling get
        // inside the loop would use it up.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static JSONObject trade() {
        // Every test reads trade T1, the row its first pay attempt is expected to leave.
        return Store.find("trades", "tradeNo", "T1");
    }

    @Test
    public void anUnpaidAlipayAnswerEndsOnTheFailScreenWhosePayAgainGoesBack() {
        PMPayAppointActivity a = payBooking();
        click(a, R.id.btn_pay);
        Intent fail = next(a);
        assertEquals(PMPayFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed answer records the trade with payType 02 and status 0 but leaves the booking at
        // status 10.
        assertEquals("02", trade().getString("payType"));
        assertEquals("0", trade().getString("status"));
        assertEquals("10", Store.find("regprepare", "id", "2").getString("status"));

        PMPayFailActivity failed = open(PMPayFailActivity.class, fail);
        click(failed, R.id.tv_repay);
        // Pay-again only finishes the fail screen, which returns to the pay screen that is still
        // open.
        assertTrue(failed.isFinishing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPaidAlipayAnswerMarksTheBookingPaidAndGoesOnToItsSuccess() {
        PayTask.paidForTests = true;
        PMPayAppointActivity a = payBooking();
        click(a, R.id.btn_pay);
        Intent success = next(a);
        assertEquals(AppointSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("00000002", success.getStringExtra("barcode"));
        assertEquals("R2", success.getStringExtra("regId"));
        // A paid answer moves the booking from 10 to 2 and the trade to 1, and finishes the pay
        // screen so that back does not return to it.
        assertEquals("2", Store.find("regprepare", "id", "2").getString("status"));
        assertEquals("1", trade().getString("status"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unionPayOffersItsPluginAndWeChatIsNotInstalledButItsAnswerIsHeard() {
        PMPayAppointActivity a = payBooking();
        // UnionPay writes trade T1 with payType 04 before asking about the plugin; the dialog is
        // left open.
        click(a, R.id.rl_yinlian);
        click(a, R.id.btn_pay);
        assertEquals("完成购买需要安装银联支付控件，是否安装？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("04", trade().getString("payType"));

        click(a, R.id.rl_weixin);
        click(a, R.id.btn_pay);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // WeChat is not installed on the Robolectric device, yet the app id for org 1001 is still
        // stored on the application.
        assertEquals("wx1001", com.dallavan.hcn.pub.AppApplication.currentWeixinAppId);
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // A cancelled response (errCode -2) fed straight into the entry activity still reaches the
        // pay screen: after idling it starts the fail screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).create().get().onResp(cancelled);
        ServerRule.idle();
        assertEquals(PMPayFailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.rl_weixin);
        click(a, R.id.btn_pay);
        // A second tap on the WeChat row leaves no channel chosen, so pay only shows the toast and
        // writes no trade T3.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("trades", "tradeNo", "T3"));
    }

    @Test
    public void aPaidClinicFeeIsMarkedPaid() {
        PayTask.paidForTests = true;
        AppointSuccessVo vo = new AppointSuccessVo();
        // The clinic-fee screen takes the fee number as regId. That is why F1001 becomes the
        // trade's externalTradeNo and why the fee row's payStatus goes to 1.
        PMPayFalseActivity a = open(PMPayFalseActivity.class, new Intent().putExtra("price", "36.50").putExtra("orgId", "1001")
                .putExtra("regId", "F1001").putExtra("vo", vo));
        click(a, R.id.rl_alipay);
        click(a, R.id.btn_pay);
        // This screen starts no activity on success, so the wait is for the success toast instead.
        until(() -> "交易成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("交易成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.find("fees", "feeNo", "F1001").getString("payStatus"));
        assertEquals("F1001", trade().getString("externalTradeNo"));
    }
}
