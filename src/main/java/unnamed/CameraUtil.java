/*
 * Reports whether any camera on the device has the given facing, such as
 * Camera.CameraInfo.CAMERA_FACING_FRONT. One CameraInfo object is refilled for each index, and a
 * device with zero cameras gives false.
 */
package unnamed;

import android.hardware.Camera;

public class CameraUtil {

    /**
     * 是否存在指定朝向的Camera
     */
    public static boolean hasCameraFacing(int cameraFacing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo ci = new Camera.CameraInfo();

        for (int i = 0; i < numberOfCameras; ++i) {
            Camera.getCameraInfo(i, ci);
            if (cameraFacing == ci.facing) {
                return true;
            }
        }

        return false;
    }
}
