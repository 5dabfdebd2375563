/*
 * Checks how signing in fills the application's static user and properties state and drives
 * hasCompleteInfo. The default account is already signed in when the test begins and counts as
 * complete. The new account has no real-name query and counts as incomplete. Signing in with null
 * clears the user.
 */
package com.dallavan.hcn.pub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void signInLoadsTheAccountsUserInfoAndRealNameState() {
        assertEquals("张晓明", AppApplication.userInfoVo.personName);
        assertEquals("330102198506150011", AppApplication.userInfoVo.certificate.certificateNo);
        assertEquals("1", AppApplication.propertiesVo.authenticationQueryVo.verifyState);
        assertTrue(AppApplication.propertiesVo.authentication);
        assertTrue(AppApplication.hasCompleteInfo());

        ServerRule.signIn(ServerRule.ACCOUNT_NEW);
        assertEquals("13800000002", AppApplication.userInfoVo.phoneNo);
        assertNull(AppApplication.propertiesVo.authenticationQueryVo);
        assertFalse(AppApplication.hasCompleteInfo());

        // Switching accounts inside one test replaces that shared state, so a null account must
        // leave no user behind and fail the info check.
        ServerRule.signIn(null);
        assertNull(AppApplication.userInfoVo);
        assertFalse(AppApplication.hasCompleteInfo());
    }
}
