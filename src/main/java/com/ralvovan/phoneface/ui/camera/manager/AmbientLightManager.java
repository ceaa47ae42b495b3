/*
 * start registers this listener on the default light sensor and keeps the CameraManager it will
 * drive. Each reading then switches the torch through CameraManager.setTorch. stop unregisters the
 * listener and drops the camera reference.
 */
package com.ralvovan.phoneface.ui.camera.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralvovan.phoneface.ui.camera.CameraManager;

/**
 * 光线传感器：光线太暗时打开闪光灯，足够亮时关闭。设备没有光线传感器时不做任何事。
 */
public final class AmbientLightManager implements SensorEventListener {

    /**
     * Readings between 45 and 450 lux leave the torch as it is. A light level close to one
     * threshold therefore does not keep switching the torch on and off.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            // With cameraManager cleared, any reading that still arrives does nothing.
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float ambientLightLux = sensorEvent.values[0];
        // The field is copied into a local once, so the null check and the call use the same
        // reference even if stop runs at that moment.
        CameraManager manager = cameraManager;
        if (manager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                manager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                manager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}
