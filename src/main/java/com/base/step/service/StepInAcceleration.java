package com.base.step.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.base.step.base.StepMode;
import com.base.step.callback.StepCallBack;

/**
 * Steps from the accelerometer, for phones without a step counter: a step is a peak of the
 * acceleration's strength above PEAK, counted once it falls below VALLEY again, and at least
 * MIN_STEP_NANOS after the last step (by the events' own time).
 */
public class StepInAcceleration extends StepMode {
    private static final float PEAK = 11.5f;
    private static final float VALLEY = 9.0f;
    private static final long MIN_STEP_NANOS = 250000000L;
    private boolean inPeak;
    private long lastStepNanos = -MIN_STEP_NANOS;

    public StepInAcceleration(Context context, StepCallBack stepCallBack) {
        super(context, stepCallBack);
    }

    @Override
    protected Sensor getSensor(SensorManager sensorManager) {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double strength = Math.sqrt(x * x + y * y + z * z);
        if (!inPeak && strength > PEAK && event.timestamp - lastStepNanos >= MIN_STEP_NANOS) {
            inPeak = true;
            lastStepNanos = event.timestamp;
        } else if (inPeak && strength < VALLEY) {
            inPeak = false;
            addSteps(1);
        }
    }
}
