// Stand-in for Android-PickerView's WheelView (not served): a wheel of items scrolled by the
// project's copies of its internals (ScrollMessageHandler, InertiaScrollTask, SettleScrollTask, ...).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import unnamed.InertiaScrollTask;
import unnamed.ScrollMessageHandler;
import unnamed.SettleScrollTask;
import unnamed.WheelFlingListener;

/**
 * Scrolls a list that never loops. A drag moves totalScrollY, a fling runs InertiaScrollTask and a
 * release runs SettleScrollTask on one shared scheduler thread, and getCurrentItem rounds
 * initPosition plus totalScrollY divided by itemHeight. Unlike the library's WheelView, it takes a
 * plain list rather than an adapter. Its selection listener is a Runnable that receives no index,
 * so the listener must read getCurrentItem itself.
 */
public class WheelView extends View {

    /** What started a scroll. */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    private static final int VISIBLE_ITEMS = 7;

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "wheel-scroll");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler handler;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final int touchSlop;
    private ScheduledFuture<?> future;
    private List<?> items = new ArrayList<>();
    private volatile float totalScrollY;
    private int initPosition;
    private float startY;
    private float lastY;
    private Runnable selectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = textSize * 2.4f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handler = new ScrollMessageHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<?> list) {
        cancelFuture();
        items = list == null ? new ArrayList<>() : list;
        initPosition = 0;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        cancelFuture();
        initPosition = Math.max(0, Math.min(position, getItemsCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        return Math.max(0, Math.min(position, count - 1));
    }

    /** Called on the main thread after a scroll settles. */
    public void setOnItemSelectedListener(Runnable listener) {
        selectedListener = listener;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Cancels the running scroll task. */
    public void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null) {
            running.cancel(true);
            future = null;
        }
    }

    /** Flings with the gesture's vertical velocity. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles on the nearest item. */
    public void smoothScroll(ACTION action) {
        // The action argument is ignored, so every call settles on the nearest item; the library's
        // WheelView uses the action to choose how the offset is worked out.
        settle(0);
    }

    /** Reports the item the wheel settled on. */
    public void onItemSelected() {
        if (selectedListener != null) {
            selectedListener.run();
        }
    }

    /** The wheel does not loop. */
    public boolean isLoop() {
        // This is fixed to false here, while the library's WheelView loops once setCyclic(true) is
        // called.
        return false;
    }

    private void settle(float extra) {
        cancelFuture();
        float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        float offset = rest > itemHeight / 2 ? itemHeight - rest : -rest;
        future = EXECUTOR.scheduleWithFixedDelay(new SettleScrollTask(this, (int) (offset + extra)), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        float current = initPosition + totalScrollY / itemHeight;
        int first = (int) Math.floor(current) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = center + (i - current) * itemHeight;
            Paint paint = Math.abs(i - current) < 0.5f ? centerPaint : textPaint;
            canvas.drawText(String.valueOf(items.get(i)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                startY = event.getY();
                lastY = startY;
                break;
            case MotionEvent.ACTION_MOVE:
                float top = -initPosition * itemHeight;
                float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                totalScrollY = Math.max(top, Math.min(bottom, totalScrollY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            default:
                if (!flung) {
                    boolean tap = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - startY) < touchSlop;
                    // A tap scrolls the tapped row to the centre.
                    settle(tap ? Math.round((event.getY() - getHeight() / 2f) / itemHeight) * itemHeight : 0);
                }
                break;
        }
        return true;
    }
}
