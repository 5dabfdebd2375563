/*
 * Shows medical checkup booking records for one certificate number. openMedicalAppointmentRecord
 * puts the number under "certificateNo", and onCreate reads it back and shows it after 身份证：.
 */
package com.dallavan.hcn.pub.activity.app.medicalappointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 体检预约记录 of the identity card number "certificateNo".
 */
public class MedicalAppointmentAct extends SimplePageActivity {

    public static void openMedicalAppointmentRecord(Context context, String certificateNo) {
        // Callers should pass an Activity context, because no new-task flag is added to the
        // Intent.
        context.startActivity(new Intent(context, MedicalAppointmentAct.class).putExtra("certificateNo", certificateNo));
    }

    @Override
    protected String title() {
        return "体检预约记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_content.setText("身份证：" + getIntent().getStringExtra("certificateNo"));
    }
}
