/*
 * Shows a live preview from a supplied Camera on a SurfaceView that registers itself as its own
 * surface callback. In surfaceCreated the display is rotated 90 degrees and configureCamera
 * applies continuous-video focus. configureCamera also sets 1920x1080 preview and picture sizes
 * where supported, and then the preview starts. surfaceChanged stops the preview, reattaches the
 * holder and starts it again. surfaceDestroyed does nothing with the camera.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Largest supported picture area in pixels, found in configureCamera; e.g. sizes 1920x1080 and
     * 4000x3000 give 12,000,000.
     */
    private long maxPictureArea = 0;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is a deprecated setting that newer Android versions set
        // automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setDisplayOrientation(90);
            // Parameters are applied before the preview display is attached and started.
            configureCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        // The preview is stopped before the display is set again, then restarted with the same
        // holder.
        camera.stopPreview();

        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }



    private void configureCamera() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The "orientation" key is set as a raw string parameter rather than through a typed
            // setter.
            parameters.set("orientation", "portrait");

            List<Camera.Size> picsizes = parameters.getSupportedPictureSizes();
            for (Camera.Size size : picsizes) {
                maxPictureArea = size.height * size.width > maxPictureArea ? (size.height * size.width)
                        : maxPictureArea;
            }

            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                // cancelAutoFocus stops any running auto-focus; the continuous mode takes effect
                // with setParameters below.
                camera.cancelAutoFocus();
            }
            // 1920x1080 is set only where the supported sizes include it.
            if (supports1080p(parameters.getSupportedPreviewSizes())) {
                parameters.setPreviewSize(1920, 1080);
            }
            if (supports1080p(picsizes)) {
                parameters.setPictureSize(1920, 1080);
            }
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Returns true only for an exact 1920x1080 entry; 1080x1920 or a null list gives false.
     */
    private static boolean supports1080p(List<Camera.Size> sizes) {
        if (sizes == null) {
            return false;
        }
        for (Camera.Size size : sizes) {
            if (size.width == 1920 && size.height == 1080) {
                return true;
            }
        }
        return false;
    }
}
