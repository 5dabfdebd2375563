/*
 * Shows the consultation record page, which sets only its title.
 */
package com.dallavan.hcn.pub.activity.consultation;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 咨询记录 (the user's consultations).
 */
public class ConsultationTabAct extends SimplePageActivity {
    @Override
    protected String title() {
        return "咨询记录";
    }
}
