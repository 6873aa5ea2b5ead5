/*
 * Spins a view one full turn about its vertical axis over three seconds, slowing toward the end.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation
{
    //镜头，开始位置，中心轴
    Camera camera = new Camera();
    int centerX;
    int centerY;
    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        // Both pivot coordinates come from width / 2. initialize also replaces any duration or
        // interpolator set before the animation starts.
        centerY = centerX = width/2;
        setDuration(3000);
        setInterpolator(new DecelerateInterpolator());
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from piling onto the camera's state, so the
        // angle depends only on interpolatedTime, e.g. 0.5 gives 180 degrees.
        camera.save();
        //根据interpolatedTime值来绕Y轴旋转
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
