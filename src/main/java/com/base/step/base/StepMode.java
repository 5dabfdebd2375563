package com.base.step.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.base.step.callback.StepCallBack;

/**
 * A step source on one of the phone's sensors. CURRENT_SETP is the step count of the current day,
 * shared by the step sources and StepService; each source adds its new steps to it and reports it
 * through the StepCallBack. Only the source that registered last counts.
 */
public abstract class StepMode implements SensorEventListener {
    public static int CURRENT_SETP = 0;
    private static StepMode counting;

    protected final Context context;
    protected final StepCallBack stepCallBack;
    private SensorManager sensorManager;

    public StepMode(Context context, StepCallBack stepCallBack) {
        this.context = context;
        this.stepCallBack = stepCallBack;
    }

    /**
     * The sensor that this source counts with, or null when the phone has none.
     */
    protected abstract Sensor getSensor(SensorManager sensorManager);

    /**
     * Starts counting in place of the source that counted before; false when the sensor is missing.
     */
    public boolean getStep() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : getSensor(sensorManager);
        if (sensor == null) {
            return false;
        }
        synchronized (StepMode.class) {
            if (counting != null) {
                counting.sensorManager.unregisterListener(counting);
            }
            counting = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI) ? this : null;
        }
        return counting == this;
    }

    protected void addSteps(int steps) {
        if (steps > 0) {
            CURRENT_SETP += steps;
            stepCallBack.Step(CURRENT_SETP);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
