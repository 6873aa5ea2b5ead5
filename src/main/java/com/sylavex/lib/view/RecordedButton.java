/*
 * Touch handling and drawing share a few fields: ACTION_DOWN posts the longPress runnable, which
 * sets pressing once the system long-press timeout passes, and ACTION_UP or ACTION_CANCEL reads
 * that flag to report a release or a tap. Drawing reads scale, which only startRecordAnimation,
 * stopRecordAnimation and resetButton change, and progress over max, which only setProgress,
 * setMax and resetButton change. The touch path calls none of them, so callers drive the growth
 * and the progress.
 */
package com.sylavex.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Press-and-hold record button: a tap reports onClick; a long press reports onPressStart and,
 * when the finger lifts, onPressRelease. While recording it grows and draws the progress as a
 * ring; reaching the maximum reports onRecordEnd.
 */
public class RecordedButton extends View {

    public interface GestureListener {
        void onClick();

        void onPressStart();

        void onPressRelease();

        void onRecordEnd();
    }

    private GestureListener listener;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Never below 1 once setMax runs, which keeps the sweep division in onDraw off zero.
     */
    private long max = 100;
    private long progress;
    /** 0 at rest, 1 when fully grown for recording. */
    private float scale;
    private ValueAnimator animator;
    private boolean pressing;
    /**
     * Latch so onRecordEnd fires once each time progress reaches max; it clears when progress
     * drops below max or on resetButton.
     */
    private boolean recordEnded;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            pressing = true;
            if (listener != null) {
                listener.onPressStart();
            }
        }
    };

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        outerPaint.setColor(0x88FFFFFF);
        innerPaint.setColor(Color.WHITE);
        progressPaint.setColor(0xFF00C8AA);
        progressPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, 12 px at density 3; onDraw subtracts it from the radius so the ring fits.
        progressPaint.setStrokeWidth(4 * density);
    }

    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(long progress) {
        // Example with max 100: setProgress(150) stores 100 and fires onRecordEnd;
        // setProgress(120) stores 100 again with no second callback; setProgress(50) clears the
        // latch. onRecordEnd runs synchronously inside this call, on the caller's thread.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
        if (this.progress >= max && !recordEnded) {
            recordEnded = true;
            if (listener != null) {
                listener.onRecordEnd();
            }
        } else if (this.progress < max) {
            recordEnded = false;
        }
    }

    public void startRecordAnimation() {
        animateTo(1f);
    }

    public void stopRecordAnimation() {
        animateTo(0f);
    }

    /** Back to the resting look: no progress, not grown. */
    public void resetButton() {
        // Cancel first, or the running animator's next frame would overwrite scale = 0. Touch
        // state, pressing and any pending longPress, is left as it is.
        if (animator != null) {
            animator.cancel();
        }
        scale = 0f;
        progress = 0;
        recordEnded = false;
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current scale lets a stop during growth reverse smoothly; the duration
        // is 200 ms whatever the distance.
        animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                // Returning true on ACTION_DOWN is what makes the view receive the rest of the
                // gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending runnable stops a quick tap from starting a press later.
                removeCallbacks(longPress);
                if (pressing) {
                    pressing = false;
                    if (listener != null) {
                        listener.onPressRelease();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                return true;
            default:
                // Moves are consumed without checks, so dragging off the view doesn't cancel the
                // long press.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float full = Math.min(getWidth(), getHeight()) / 2f - progressPaint.getStrokeWidth();
        // Resting: outer ring at 75% of the room, inner disc at 60%; recording: the ring grows to
        // full size and the inner disc shrinks.
        float outer = full * (0.75f + 0.25f * scale);
        // At 200x200 px with an 8 px stroke, full is 92: resting outer 69 and inner 55.2, fully
        // grown outer 92 and inner 32.2.
        float inner = full * (0.6f - 0.25f * scale);
        canvas.drawCircle(cx, cy, outer, outerPaint);
        canvas.drawCircle(cx, cy, inner, innerPaint);
        if (progress > 0) {
            arcRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            // The arc sits on the outer circle and starts at the top, going clockwise; progress 25
            // of 100 sweeps 90 degrees.
            canvas.drawArc(arcRect, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
