/*
 * Shows a tab strip over a view pager whose pages and titles come from the caller, and marks the
 * second tab with a red dot for notification activity. newInstance stores both lists. initData
 * builds the pager adapter and one styled tab per title, then applies the stored new-message flag
 * to the dot. The EventBus subscriber sets or clears the same dot as messages arrive. All red-dot
 * handling acts only when at least two titles exist and the title at index 1 equals 通知.
 */
package com.bridario.module_eleventh.topTab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResource;
import unnamed.BaseFragment;
import unnamed.SectionDividerDecoration;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import org.greenrobot.eventbus.Subscribe;

public class EleventhTopTabFragment extends BaseFragment {

    /**
     * The lists live in plain fields, not in the arguments Bundle, so an instance built any other
     * way has both set to null. titles.get(i) labels fragments.get(i), because tabs are added in
     * list order and matched to pages by index.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public static EleventhTopTabFragment newInstance(List<Fragment> fragments, List<String> titles) {
        EleventhTopTabFragment instance = new EleventhTopTabFragment();
        instance.fragments = fragments;
        instance.titles = titles;
        return instance;
    }

    /**
     * Assigned by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView. The
     * red-dot code checks mTabSegment for null so calls outside that window do nothing.
     */
    @BindView(AppResource.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(AppResource.id.contentViewPager)
    ViewPager mContentViewPager;

    private Unbinder unbinder;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with EventBus for the @Subscribe event method below; onDestroy undoes this only after
        // checking it is still registered.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(unnamed.AppResource.layout.fragment_eleventh_top_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration waits until onDestroy, so events can still arrive after onDestroyView has
        // nulled the views. Event relies on its mTabSegment null check for that gap.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    private void showRedDot(){
        if (mTabSegment == null){
            return;
        }
        if (titles == null){
            return;
        }
        // The dot goes on index 1, so at least two titles are needed. For example, titles [A, 通知]
        // continues past this check, while [A] returns here.
        if (titles.size() <= 1){
            return;
        }
        // Only this startup path consults the stored new-message flag. Later events set the dot
        // without checking it.
        if (unnamed.AppPrefs.isGetNewMsgNotice() && titles.get(1).equals("通知")){
            mTabSegment.getTab(1).setRedPoint();
            mTabSegment.notifyDataChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initTabs must run first, because showRedDot reads tab 1, which exists only after
        // initTabs has added the tabs.
        initTabs();
        showRedDot();
    }

    private void initTabs() {
        if (fragments == null) return;
        // The child fragment manager is used because the pages are nested inside this fragment.
        unnamed.FragmentPageAdapter pagerAdapter = new unnamed.FragmentPageAdapter(getChildFragmentManager(), fragments);
        mContentViewPager.setAdapter(pagerAdapter);
        mContentViewPager.setCurrentItem(0, false);


        final QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        for (String title : titles) {
            // Text is 15sp when unselected and 20sp when selected, both converted to pixels. The
            // two colors likewise apply to the unselected and selected states.
            QMUITab tab = tabBuilder.setText(title).setTextSize(unnamed.DensityUtil.sp2px(getContext(),15),unnamed.DensityUtil.sp2px(getContext(),20))
                    .setColor(unnamed.ResourceHelper.getColor(getContext(), unnamed.AppResource.color.c_999999),unnamed.ResourceHelper.getColor(getContext(), unnamed.AppResource.color.c_9E22F0)).build(getContext());
            mTabSegment.addTab(tab);
        }
        // One 20dp value serves both as the gap between tabs and as the strip's left and right
        // padding.
        int padding = unnamed.DensityUtil.dp2px(getContext(), 20);
        mTabSegment.setItemSpaceInScrollMode(padding);
        mTabSegment.setPadding(padding, 0,padding,0);

        Drawable indicatorDrawable = unnamed.ResourceHelper.getDrawable(getContext(), unnamed.AppResource.drawable.img_eleventh_top_tab_tag);

        SectionDividerDecoration indicatorDecoration = new SectionDividerDecoration(getActivity(), indicatorDrawable, false, false);
        mTabSegment.setIndicator(indicatorDecoration);

        // Passing false keeps the tabs added above instead of rebuilding them from the adapter's
        // page titles. The adapter is already set at the top of this method.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setMode(0);
        // The indicator stays drawn even when there is only one tab.
        mTabSegment.setHideIndicatorWhenTabCountLessTwo(false);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

    }


    /**
     * EventBus delivers this on the main thread, so the tab segment can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(unnamed.MessageHolder message) {
        if (mTabSegment == null){
            return;
        }
        if (titles == null){
            return;
        }
        if (titles.size() <= 1){
            return;
        }
        // liked, viewed and notice each set the dot on tab 1, red_dot_dismiss clears it, and any
        // other message is ignored. equals is called on getMessage(), so the message must be
        // non-null.
        if (message.getMessage().equals("liked") || message.getMessage().equals("viewed")
                || message.getMessage().equals("notice")) {
            if (titles.get(1).equals("通知")) {
                mTabSegment.getTab(1).setRedPoint();
                mTabSegment.notifyDataChanged();
            }
        }

        if (message.getMessage().equals("red_dot_dismiss")) {
            if (titles.get(1).equals("通知")) {
                mTabSegment.clearSignCountView(1);
            }
        }
    }
}
