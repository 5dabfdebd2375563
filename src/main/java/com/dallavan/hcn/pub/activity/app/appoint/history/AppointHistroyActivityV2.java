package com.dallavan.hcn.pub.activity.app.appoint.history;

/**
 * 历史预约 as the My tab opens it: the same list.
 */
public class AppointHistroyActivityV2 extends AppointHistroyActivity {
}
