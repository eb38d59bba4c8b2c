/*
 * Manages camera focus for a preview view in one of two modes chosen at construction. In
 * continuous mode it picks continuous-video focus if supported; otherwise it picks auto focus and
 * uses accelerometer readings to start a focus run whenever the device moves. In macro mode it
 * sets macro focus and installs a touch listener that focuses on the touched spot. The sensor path
 * shares the autoFocusAllowed flag with FocusResetCallback, so no new run starts until the
 * previous one reports back. setCamera re-runs the mode setup but does not register the sensor
 * again.
 */
package com.zalrerex.livepublish.focus;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚焦控制
 * manage focus mode and macro focus mode
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class FocusController implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private View previewView;
    /**
     * Package-visible so FocusResetCallback and TouchFocusListener act on whichever camera
     * setCamera last installed.
     */
    Camera camera;
    //是否开启连续聚焦支持
    private boolean continuous;
    /**
     * Cleared when a sensor-triggered focus starts; set again by FocusResetCallback or when
     * starting the focus throws.
     */
    boolean autoFocusAllowed = true;
    /**
     * Stays false until the first reading, which seeds lastX/Y/Z so that first event yields zero
     * deltas and triggers nothing.
     */
    private boolean initialized = false;
    private float lastX = 0, lastY = 0, lastZ = 0;
    /**
     * A single callback instance is reused for every sensor-triggered focus run.
     */
    private Camera.AutoFocusCallback callback = new FocusResetCallback(this);
    private View.OnTouchListener touchListener = new TouchFocusListener(this);

    /**
     * 聚焦控制
     *
     * @param context   支持聚焦的上下文
     * @param enabled   开启连续聚焦支持
     * @param view
     * @param cam       相机
     */
    public FocusController(@NonNull Context context, final boolean enabled, @NonNull View view, @NonNull Camera cam) {
        this.context = context;
        this.previewView = view;
        this.camera = cam;
        this.continuous = enabled;
        if (enabled) {
            initContinuousFocus();
        } else {
            initMacroFocus();
        }
    }

    /***************************手动控制聚焦额操作**************************/
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * 触摸聚焦操作
     * @param event
     * @param camera
     */
    public static void focusAtTouch(MotionEvent event, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = parameters.getPreviewSize();

        float x = event.getX();
        float y = event.getY();

        // The focus square is 300 units wide, 15% of the 2000-unit span of the camera's area
        // coordinates.
        int areaSize = Float.valueOf(300.0F).intValue();

        // Maps the touch point from preview pixels to the camera's -1000..1000 range, e.g. x=640
        // on a 1280-wide preview gives 640/1280*2000-1000 = 0.
        int centerX = (int) (x / previewSize.width * 2000 - 1000);
        int centerY = (int) (y / previewSize.height * 2000 - 1000);
        int halfAreaSize = areaSize / 2;
        // Keeps the whole square inside the frame: a touch at x=1280 gives centerX 1000, so left =
        // clamp(850, -1000, 700) = 700 and the square spans 700..1000.
        int left = clamp(centerX - halfAreaSize, -1000, 1000 - areaSize);
        int top = clamp(centerY - halfAreaSize, -1000, 1000 - areaSize);

        // 聚焦区域的矩形
        final RectF targetFocusRect = new RectF(left, top, left + areaSize, top + areaSize);
        Rect focusArea = new Rect(
                Math.round(targetFocusRect.left),
                Math.round(targetFocusRect.top),
                Math.round(targetFocusRect.right),
                Math.round(targetFocusRect.bottom));

        // Stops any focus run in progress before new areas and mode are applied.
        camera.cancelAutoFocus();

        // Focus areas are set only when the device supports at least one; weight 800 lies within
        // Camera.Area's 1..1000 range.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusArea, 800));

            parameters.setFocusAreas(focusAreas);
        }

        // Saves the current mode so FocusRestoreCallback can put it back once the macro focus run
        // completes.
        String focusMode = parameters.getFocusMode();
        parameters.setFocusMode("macro");

        // 设置相机聚焦模式到宏，并且添加一个聚焦区域的回调值然后去聚焦
        camera.setParameters(parameters);
        camera.autoFocus(new FocusRestoreCallback(focusMode));
    }
    /***************************手动控制聚焦额操作**************************/

    /**
     * init macro focus mode
     */
    private void initMacroFocus() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The touch listener is installed even when switching to macro mode threw.
        previewView.setOnTouchListener(touchListener);
    }

    private void initContinuousFocus() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            String af = parameters.getFocusMode();

            // With no list of supported modes, no parameters are applied and no sensor is
            // acquired.
            if (modes == null)return;
            //check focus mode support
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                // Continuous-video mode gets no sensor, so registerSensor and unregisterSensor do
                // nothing in that case.
                if (!af.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                if (!af.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                // Only the auto-focus branch acquires the accelerometer; if neither mode is
                // supported, the parameters are written back unchanged.
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                autoFocusAllowed = true;
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void registerSensor() {
        // Does nothing unless initContinuousFocus took the auto-focus branch and found an
        // accelerometer.
        if (sensorManager != null && sensor != null)
            //SENSOR_DELAY_UI
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }
    public final void setCamera(@NonNull Camera camera) {
        this.camera = camera;
        if (sensorManager != null && sensor != null) {
            // Unregisters before the references are cleared, since the listener could not be
            // removed once sensorManager is null.
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
        sensor = null;
        autoFocusAllowed = true;
        if (continuous) {
            initContinuousFocus();
        } else {
            initMacroFocus();
        }
    }

    /**
     * 释放注册的监听
     */
    public final void unregisterSensor() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }
    /**
     * Drops the view, context, camera and callback but leaves any sensor registration in place, so
     * unregisterSensor should come first.
     */
    public final void release( ) {
        previewView      = null;
        context          = null;
        camera           = null;
        callback   = null;
    }
    /********************************SENSOR EVENT CALLBACK***********************/
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /***
     * 加速度三轴任一变化超过0.5时触发自动聚焦
     * @param event
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (!initialized) {
            lastX = x;
            lastY = y;
            lastZ = z;
            initialized = true;
        }

        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);

        // Fires when any axis moves more than 0.5 between consecutive readings, e.g. x going from
        // 0.1 to 0.7 gives a delta of 0.6.
        if (autoFocusAllowed && (deltaX > 0.5 || deltaY > 0.5 || deltaZ > 0.5)) {
            autoFocusAllowed = false;
            Camera.AutoFocusCallback focusCallback = callback;
            try {
                // A focus run starts only when the camera is in auto or macro mode.
                if (camera.getParameters().getFocusMode().equals(camera.getParameters().FOCUS_MODE_AUTO)) {
                    camera.autoFocus(focusCallback);
                } else if (camera.getParameters().getFocusMode().equals(camera.getParameters().FOCUS_MODE_MACRO)) {
                    camera.autoFocus(focusCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Re-enables triggering, because no callback will arrive to reset the flag.
                autoFocusAllowed = true;
            }
        }


        // Updated on every event, so deltas compare consecutive readings rather than the position
        // at the last focus.
        lastX = x;
        lastY = y;
        lastZ = z;
    }
}
