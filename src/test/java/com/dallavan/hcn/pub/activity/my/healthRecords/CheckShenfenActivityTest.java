/*
 * Drives the identity check that comes before the health records. The screen shows the archive's
 * mobile number, sends an SMS code and opens MyHealthyRecordsActivity when the typed code matches.
 * open builds the activity and runs ServerRule.idle() before anything is read, and type enters a
 * code, presses the confirm view and idles again. The code to type is read back from the Store's
 * sms_code table by phone number, so no test needs to know it in advance. Other tests change the
 * archive table before opening the screen to reach the sign-up and error layouts.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.aaa.activity.ChooseResidentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckShenfenActivityTest {
    /**
     * The mobile number of the archive. The screen must show it, and the sent code is looked up
     * under it.
     */
    private static final String PHONE = "13812345678";

    @Rule
    public ServerRule server = new ServerRule();

    private Activity open() {
        Activity activity = Robolectric.buildActivity(CheckShenfenActivity.class, new Intent()).setup().get();
        ServerRule.idle();
        return activity;
    }

    /**
     * et_checknum takes the code and tv_get_checkno submits it, while tv_checkcard is the view
     * that sends the SMS.
     */
    private static void type(Activity activity, String code) {
        ((TextView) activity.findViewById(R.id.et_checknum)).setText(code);
        activity.findViewById(R.id.tv_get_checkno).performClick();
        ServerRule.idle();
    }

    @Test
    public void theSmsCodeSentToTheArchivePhoneOpensTheRecords() {
        Activity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yanzheng_layout).getVisibility());
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.tv_phonenum)).getText().toString());

        activity.findViewById(R.id.tv_checkcard).performClick();
        ServerRule.idle();
        assertEquals("已成功发送短信", ShadowToast.getTextOfLatestToast());
        String code = Store.find("sms_code", "phone", PHONE).getString("identifying");

        type(activity, code);
        // substring(5) is the sixth and last digit of the six-digit code; for example, 482913
        // gives 3, which tv_checknum5 must show.
        assertEquals(code.substring(5), ((TextView) activity.findViewById(R.id.tv_checknum5)).getText().toString());
        assertEquals(MyHealthyRecordsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCodeMustBeSixDigitsAndTheOneSent() {
        Activity activity = open();
        // An empty code and a three-digit code are each rejected with their own toast, before any
        // code has been sent.
        type(activity, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, "123");
        assertEquals("验证码格式错误", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_checkcard).performClick();
        ServerRule.idle();
        String code = Store.find("sms_code", "phone", PHONE).getString("identifying");
        // The wrong code is chosen so it always differs from the one sent: 111111 if the sent code
        // happens to be 000000, otherwise 000000.
        type(activity, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAnArchiveTheUserIsSentToSignUp() {
        // With the archive table empty the sign-up layout shows, and tapping tv_sign must start
        // ChooseResidentActivity and finish this screen.
        Store.table("archive").clear();
        Activity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_layout).getVisibility());
        activity.findViewById(R.id.tv_sign).performClick();
        assertEquals(ChooseResidentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anArchiveWithoutAMobileNumberShowsTheErrorView() {
        // The first archive row's info object is edited in place before open, so the screen sees a
        // number that is not a mobile number.
        JSONObject info = Store.table("archive").get(0).getJSONObject("info");
        info.put("mobileNumber", "0571-8888888");
        Activity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yanzheng_layout).getVisibility());
    }
}
