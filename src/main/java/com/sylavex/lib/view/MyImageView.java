/*
 * ImageView that consumes every touch and posts a SwipeEvent on EventBus when a gesture ends more
 * than 50 px to the left of where it started, with no more than 50 px of vertical movement.
 */
package com.sylavex.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import unnamed.SwipeEvent;

@SuppressLint("AppCompatCustomView")
public class MyImageView extends ImageView {
    /**
     * Coordinates are in pixels relative to this view and are kept from the down event until the
     * up event.
     */
    float downX = 0;
    float upX = 0;
    float downY = 0;
    float upY = 0;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // Example: down at (200,100) and up at (120,130) gives 30 px of vertical movement,
                // which passes this check, and 80 px to the left, which posts the event.
                if (downY - upY > 50 || upY - downY > 50) {
                    //如果上下翻动不做处理
                    break;
                }
                if (downX - upX > 50) {
                    //向左滑
                    EventBus.getDefault().post(new SwipeEvent());
                } else if (upX - downX > 50) {
                    //向右滑不做处理
                }
                break;
            default:
                break;
        }
        // Returning true for every action, DOWN included, keeps later events coming here; super is
        // never called, so click listeners on this view receive nothing.
        return true;
    }
}
