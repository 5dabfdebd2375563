/*
 * Drives the real-name form through the phone host against the local server, signed in as the new
 * account, and checks both the server's stored records and the screen text. Filing a valid name
 * and card should give the user record an mpiId, a birth date and a sex, add a verification row in
 * state "0", and return to the main tab showing the pending label. A card number that is too short
 * should bring a toast and leave the user record as it was.
 */
package com.dallavan.hcn.pub.activity.my.info;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.AppApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    /**
     * Signs in as ACCOUNT_NEW; the second test expects this account's mpiId to stay the empty
     * string when the submit is refused.
     */
    @Rule
    public ServerRule server = new ServerRule(ServerRule.ACCOUNT_NEW);
    private final Phone phone = new Phone();

    @Test
    public void theFiledNameAndCardCompleteTheInfoAndPutTheVerificationUnderReview() {
        phone.launch();
        phone.tap("我的");
        phone.tap("个人信息 >");
        phone.type("@id/et_name", "李华");
        phone.type("@id/et_card", "33010219900307002X");
        phone.tap("提交实名认证");

        JSONObject user = Store.find("users", "account", ServerRule.ACCOUNT_NEW);
        assertEquals("mpi002", user.getString("mpiId"));
        assertEquals("1990-03-07", user.getString("dob"));
        assertEquals("2", user.getString("sex"));
        // The new verification row starts in state "0", which the main tab shows as 审核中.
        assertEquals("0", Store.find("realNameVerify", "mpiId", "mpi002").getString("verifyState"));
        assertTrue(AppApplication.hasCompleteInfo());
        String tab = phone.text();
        assertTrue(tab, tab.contains("[MainTabActivity]") && tab.contains("李华") && tab.contains("审核中"));
    }

    @Test
    public void aWrongCardNumberIsRefusedAndNothingIsFiled() {
        phone.launch();
        phone.tap("我的");
        phone.tap("个人信息 >");
        phone.type("@id/et_name", "李华");
        // Only ten characters, so the card check refuses the submit.
        phone.type("@id/et_card", "3301021990");
        phone.tap("提交实名认证");
        String screen = phone.text();
        assertTrue(screen, screen.contains("[MyInfoActivity]") && screen.contains("toast: 请输入正确的身份证号码"));
        // An empty mpiId shows that nothing was filed for the refused card.
        assertEquals("", Store.find("users", "account", ServerRule.ACCOUNT_NEW).getString("mpiId"));
    }
}
