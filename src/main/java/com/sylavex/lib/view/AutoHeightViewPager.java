/*
 * Sizes a ViewPager to the height of the page registered for the current position. Callers
 * register page views with putPageView and report the selected page with setCurrentPosition.
 * onMeasure measures that page with unbounded height and fixes the pager's height to the result.
 * setCurrentPosition also copies the last measured height into the layout params.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * viewpaager动态高度
 */
public class AutoHeightViewPager extends ViewPager {

    private int currentPosition;
    private int currentHeight;
    /**
     * Keyed by page position; a later put for the same position replaces the earlier view.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Returns null if the current position was never added, so only a stored page is measured.
        View mChildView = pageViews.get(currentPosition);
        if(mChildView != null){
            mChildView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // When no page is stored for the position, currentHeight keeps its last value, and
            // that height is still applied below.
            currentHeight = mChildView.getMeasuredHeight();
        }

        //如果没有子布局,则使用原有的heightMeasureSpec, 否则使用currentHeight的值.
        heightMeasureSpec = pageViews.size() == 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentPosition(int currentPosition){
        this.currentPosition = currentPosition;

        // This compares the count of stored pages with the position rather than checking that the
        // position itself is stored. The height applied is the one from the last measure.
        if(pageViews.size() > currentPosition){
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(layoutParams==null){
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight);
            }else{
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void putPageView(View view, int position){
        pageViews.put(position, view);
    }
}
