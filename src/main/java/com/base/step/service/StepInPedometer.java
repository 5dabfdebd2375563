package com.base.step.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.base.step.base.StepMode;
import com.base.step.callback.StepCallBack;

/**
 * Steps from the phone's step counter, or else its step detector. The counter gives the steps since
 * boot: its first value after registering is the base that later values are counted from.
 */
public class StepInPedometer extends StepMode {
    private float lastCount = -1;

    public StepInPedometer(Context context, StepCallBack stepCallBack) {
        super(context, stepCallBack);
    }

    @Override
    protected Sensor getSensor(SensorManager sensorManager) {
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        return counter != null ? counter : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            addSteps(1);
            return;
        }
        float count = event.values[0];
        if (lastCount >= 0 && count > lastCount) {
            addSteps((int) (count - lastCount));
        }
        lastCount = count;
    }
}
