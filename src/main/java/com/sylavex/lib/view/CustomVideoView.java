/*
 * VideoView whose measured size can be forced to a fixed pixel size through setVideoSize;
 * otherwise it takes whatever size the parent's spec offers, regardless of the video's own
 * dimensions.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
	private int videoWidth =0;
	private int videoHeight =0;
	public CustomVideoView(Context context) {
		super(context);
	}
	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The new size is only used at the next measure pass, because nothing here requests a layout.
	 */
	public void setVideoSize(int w,int h) {
		videoWidth = w;
		videoHeight = h;
	}
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY, and 0
		// for UNSPECIFIED.
		int width  = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		//设置了视频尺寸时按该尺寸测量
		if (videoWidth > 0 && videoHeight > 0) {
			// Both values must be positive; a single zero keeps the spec size for both dimensions.
			width = videoWidth;
			height = videoHeight;
		}
		setMeasuredDimension(width, height);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
