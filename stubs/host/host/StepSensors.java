/*
 * Stand-in for the phone's step sensors, which Robolectric's host lacks: install() puts a step
 * counter and an accelerometer into the shadow SensorManager, walk() plays steps to the app's
 * listener through the shadow's sensor events. Settings (system properties):
 * steps.sensors = "both" (default), "counter", "accelerometer" or "none"; steps.walk = how many
 * steps walk() plays (default 100). runStartedService(app) runs the step service's starts, which
 * Robolectric only records, as the phone would; with steps.walk set it walks once the service counts.
 */
package host;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.base.step.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class StepSensors {
    private static final long STEP_NANOS = 500000000L;
    private static Sensor counter, accelerometer;
    private static float counted = 5000;
    private static long nanos;
    private static ServiceController<StepService> service;
    private static boolean walkDue;

    public static void install(Context context) {
        String sensors = System.getProperty("steps.sensors", "both");
        ShadowSensorManager manager = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        counter = sensors.equals("both") || sensors.equals("counter") ? ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER) : null;
        accelerometer = sensors.equals("both") || sensors.equals("accelerometer") ? ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER) : null;
        if (counter != null) manager.addSensor(counter);
        if (accelerometer != null) manager.addSensor(accelerometer);
    }

    public static boolean runStartedService(Application app) {
        if (walkDue) {
            walkDue = false;
            walk(app);
            // the walk takes its time: the service saves the count and reports it a second later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return true;
        }
        boolean started = false;
        for (Intent intent; (intent = shadowOf(app).peekNextStartedService()) != null; ) {
            if (!StepService.class.getName().equals(intent.getComponent().getClassName())) break;
            shadowOf(app).getNextStartedService();
            boolean first = service == null || service.get().getApplication() != app;
            service = first ? Robolectric.buildService(StepService.class, intent).create() : service.withIntent(intent);
            service.startCommand(0, 1);
            walkDue |= first && System.getProperty("steps.walk") != null;
            started = true;
        }
        return started;
    }

    public static void walk(Context context) {
        walk(context, Integer.getInteger("steps.walk", 100));
    }

    /**
     * The step counter, when there is one, is what the app listens to: it reports its total before
     * and after the walk. Else the accelerometer swings once per step, half a second apart.
     */
    public static void walk(Context context, int steps) {
        ShadowSensorManager manager = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        if (counter != null) {
            manager.sendSensorEventToListeners(event(counter, counted));
            counted += steps;
            manager.sendSensorEventToListeners(event(counter, counted));
        }
        for (int i = 0; counter == null && accelerometer != null && i < steps; i++) {
            manager.sendSensorEventToListeners(event(accelerometer, 0, 0, 9.8f));
            manager.sendSensorEventToListeners(event(accelerometer, 3f, 2f, 12.5f));
            manager.sendSensorEventToListeners(event(accelerometer, 0, 0, 7.5f));
        }
    }

    private static android.hardware.SensorEvent event(Sensor sensor, float... values) {
        nanos += STEP_NANOS / 3;
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(nanos).build();
    }
}
