/*
 * Cycles an ImageView through a list of drawable resources with fades. setImageIds supplies the
 * resources and shows the current one, and setLoop chooses whether to wrap after the last. start
 * schedules a SwitchRunnable. Each run fades the view out over 3000 ms, shows the next resource,
 * fades it in over 3000 ms and then reposts the same runnable 1500 ms later, so one cycle takes
 * about 7.5 s. currentIndex is shared by these steps and advances only in the fade-out end
 * callback.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AutoSwitchImageView extends ImageView {

    /**
     * Index into imageIds of the image on screen. It starts at 0 and survives a new setImageIds
     * while still in range.
     */
    private int currentIndex;
    private int[] imageIds;
    private SwitchRunnable switchTask;
    private boolean loop;


    public AutoSwitchImageView(Context context) {
        super(context, null);
    }

    public AutoSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AutoSwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 渐出动效,之后切换图片
     */
    private void fadeThenSwitch(final SwitchRunnable switchRunnable) {
        final AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        // setFillAfter keeps the view transparent after the fade-out ends, until the fade-in
        // starts.
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(3000);
        startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With loop on, the index is reset to -1 so the pre-increment below shows image 0
                // after the last. With loop off, the runnable stops at the last index before a
                // fade begins.
                if(currentIndex == imageIds.length - 1 && loop){
                    currentIndex = -1;
                }
                setImageResource(imageIds[++currentIndex]);

                final AlphaAnimation alphaAnim2 = new AlphaAnimation(0, 1);
                alphaAnim2.setDuration(3000);
                alphaAnim2.setFillAfter(true);
                startAnimation(alphaAnim2);
                alphaAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The next switch is chained from the end of the fade-in rather than run
                        // on a fixed timer.
                        postDelayed(switchRunnable, 1500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 设置要切换的图片, 并显示当前位置的图片
     */
    public AutoSwitchImageView setImageIds(int[] ids) {
        imageIds = ids;
        if(imageIds != null && imageIds.length > 0){
            // Shows the image at the kept currentIndex, which is reset to 0 only when it falls
            // outside the new array.
            if (currentIndex >= imageIds.length) {
                currentIndex = 0;
            }
            setImageResource(imageIds[currentIndex]);
        }
        return this;
    }

    public void start() {
        if (imageIds == null || imageIds.length == 0) {
            return;
        }
        // Removes a pending post of the earlier runnable before a new one is scheduled.
        if (switchTask != null) {
            removeCallbacks(switchTask);
            switchTask = null;
        }
        switchTask = new SwitchRunnable();
        switchTask.schedule();
    }

    public AutoSwitchImageView setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public class SwitchRunnable implements Runnable {
        public void run() {
            // Without looping, the chain ends here at the last image, which stays shown.
            if(currentIndex == imageIds.length - 1 && loop == false){
                removeCallbacks(this);
                return;
            }
            fadeThenSwitch(this);
        }

        public void schedule() {
            postDelayed(this, 1500);
        }
    }


}
