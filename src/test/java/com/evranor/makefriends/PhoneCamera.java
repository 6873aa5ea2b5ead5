package com.evranor.makefriends;

import android.hardware.Camera;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** The phone's camera for the start and the tests: a picture it takes is the image that AppDriver.record names. */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
  /**
   * Empty until a test sets it. Each picture gets a copy, so a callback that changes its bytes
   * leaves the next picture as set.
   */
  static byte[] picture = new byte[0];
  @RealObject private Camera camera;

  @Implementation
  @Override
  protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
    // Only the shutter and jpeg callbacks are called, in that order; raw never is.
    if (shutter != null) shutter.onShutter();
    if (jpeg != null) jpeg.onPictureTaken(picture.clone(), camera);
  }
}
