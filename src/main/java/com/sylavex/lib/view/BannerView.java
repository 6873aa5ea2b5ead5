/*
 * Shows a carousel of images loaded from the server for a given scene. withScene starts a request
 * for the banner list. On success the parsed items replace bannerInfos, and the banner is hidden
 * if the list is empty. The items' cover-picture URLs feed setBanner, which configures and starts
 * the carousel. A click looks up the item at that position in bannerInfos. It opens the item's URL
 * through RouteNavigator.navigateToWebView or an ACTION_VIEW intent, depending on the item's open
 * type.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.BannerListInfo;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ContextUtils;
import unnamed.JsonUtil;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.RouteNavigator;
import unnamed.GlideImageLoader;
import unnamed.R;
import unnamed.BannerClickListener;
import unnamed.ParamMap;

/**
 * 首页轮播图模块
 */

public class BannerView extends LinearLayout {

    private Banner banner;
    private List<BannerListInfo> bannerInfos = new ArrayList<>();

    private BaseActivity activity;

    private List<String> bannerImages = new ArrayList<>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the hosting context to be a BaseActivity; any other context throws
        // ClassCastException here.
        this.activity = (BaseActivity) context;
        inflate(context, R.layout.banner_top, this);
        initViews();
    }

    public BannerView(Context context) {
        this(context, null);
    }

    private void initViews() {
        banner = (Banner) findViewById(R.id.banner_home);
    }

    private void loadBanners(String type) {
        Map<String, String> params = new ParamMap<String, String>();
        // The scene string is the only request parameter.
        params.put("scene", type);
        ApiClientLite.request(activity, params, "/v1/banner/getBannerList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                bannerInfos = JsonUtil.parseList(data, BannerListInfo.class);

                // A null parse result returns without touching the banner's visibility or its
                // images.
                if (bannerInfos == null) {
                    return;
                } else if (bannerInfos.size() == 0) {
                    // An empty list hides the banner, but the code below still runs and hands it
                    // an empty image list.
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                }


                // The image list is rebuilt from bannerInfos on each load so click positions
                // line up with it.
                bannerImages.clear();
                for (BannerListInfo info : bannerInfos) {
                    bannerImages.add(info.getCoverPic());
                }

                setBanner(bannerImages);
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
            }
        });
    }

    private void setBanner(final List<String> bannerUrlList) {
        // Each call sets a fresh loader and click listener and restarts the carousel with the
        // given URLs.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerUrlList);
        // The banner turns its page every 5000 ms.
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // position indexes bannerInfos, which lines up with bannerUrlList because both
                // come from the same load in the same order.
                BannerListInfo bannerInfo = bannerInfos.get(position);
                if (TextUtils.isEmpty(bannerInfo.getUrl())) {
                    return;
                }
                String bannerUrl = bannerInfo.getUrl();

                // Open type 0 passes the title and URL to RouteNavigator; any other value builds
                // an ACTION_VIEW intent for the URL.
                if (bannerInfo.getOpenType() == 0) {
                    RouteNavigator.navigateToWebView(bannerInfo.getTitle(), bannerUrl);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                    // The intent is started only if some activity resolves it; otherwise the click
                    // does nothing.
                    if (intent.resolveActivity(activity.getPackageManager()) != null){
                        ContextUtils.startActivity(intent);
                    } 
                }
            }
        });
        banner.start();
    }

    /**
     * Each call sends a new request, and a later response replaces the banners shown.
     */
    public BannerView withScene(String type) {
        loadBanners(type);
        return this;
    }

}
