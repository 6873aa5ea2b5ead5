package com.bridario.module_eleventh.home.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.MyBottleInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppResource;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonUtil;
import unnamed.MyBottleAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ReplyReadEvent;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;

/**
 * 漂流瓶
 */
public class MyBottleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(AppResource.id.img_return)
    ImageView mImgReturn;
    @BindView(AppResource.id.tv_unread_num)
    QMUIRoundButton mTvUnreadNum;
    @BindView(AppResource.id.btn_my_pick)
    QMUIRoundButton mBtnMyPick;
    @BindView(AppResource.id.btn_my_throw)
    QMUIRoundButton mBtnMyThrow;
    @BindView(AppResource.id.rv_my_bottle)
    RecyclerView mRvMyBottle;
    @BindView(AppResource.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * The adapter is built on this same list instance. Always clear or append in place, never
     * reassign, or the adapter stops seeing updates.
     */
    private List<MyBottleInfo> bottleList = new ArrayList<>();
    private MyBottleAdapter adapter;

    /**
     * type 1 is the picked list and 2 the thrown list, as set by the tab buttons. page is 1-based
     * and goes with type in each request.
     */
    private int type = 1;
    private int page = 1;
    /**
     * False while a request is in flight. Item clicks and tab switches are ignored until the
     * response arrives.
     */
    private boolean loadEnabled = true;
    private int unreadCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.activity_my_bottle);
        ButterKnife.bind(this);

        //页面初始化
        initUnreadCount();
        initList();
        loadBottles();
    }

    /**
     * 初始化未读数量
     */
    private void initUnreadCount() {
        try {
            // Reads the unread count passed in extras under "count". If the extras or the view
            // throw, the exception is swallowed and the count stays 0.
            unreadCount = getIntent().getExtras().getInt("count");
            mTvUnreadNum.setText(unreadCount + "");
            // A count of 0 hides the badge.
            mTvUnreadNum.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {

        }
    }

    private void initList() {
        setupListAndRefresh();
    }

    private void setupListAndRefresh() {
        mRvMyBottle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyBottleAdapter(this, AppResource.layout.item_my_bottle, bottleList);
        mRvMyBottle.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks are ignored during loading, since the list may have just been
                // cleared and position could be stale.
                if (!ClickThrottle.isClickAllowed()) return;
                if (!loadEnabled) return;
                MyBottleInfo info = bottleList.get(position);
                if(view.getId()==AppResource.id.btn_reply){
                    // Reply and avatar taps both key on the item's Yunxin account id.
                    RouteNavigator.postActionEvent(info.getYunxinAccid());
                }else if (view.getId()==AppResource.id.img_icon){
                    RouteNavigator.navigateToUserDetail(info.getYunxinAccid());
                }
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and clears the list first, so the response
                // replaces the contents rather than appending to them.
                loadEnabled = false;
                page = 1;
                bottleList.clear();
                loadBottles();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadEnabled = false;
                // The page is advanced before the request. The response is appended to the end of
                // the existing list.
                page++;
                loadBottles();
            }
        });
    }

    private void loadBottles() {
        // Values are sent as strings, for example type=2, page=3.
        Map map = new ArrayMap();
        map.put("type", "" + type);
        map.put("page", "" + page);
        ApiClient.request(MyBottleActivity.this, map, "/v1/bottle/getList", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // loadEnabled is reset only in the success path.
                loadEnabled = true;
                ArrayList<MyBottleInfo> list = JsonUtil.parseList(response, MyBottleInfo.class);
                // Appends the result. An empty page adds nothing, and the list keeps its contents.
                bottleList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void markRepliesRead() {
        ApiClient.request(MyBottleActivity.this, null, "/v1/bottle/replyRead", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // Tells other screens the replies are read so they can update their own counts.
                EventBus.getDefault().post(new ReplyReadEvent());
            }
        });
    }

    @OnClick({AppResource.id.img_return, AppResource.id.btn_my_pick, AppResource.id.btn_my_throw})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The throttle check comes before the id switch, so it applies to every button.
        if (!ClickThrottle.isClickAllowed()) return;
        if (id == AppResource.id.img_return) {
            finish();
        }

        // Selecting a tab highlights it, resets to page 1, clears the list and reloads. The switch
        // is ignored while a load is running.
        if (id == AppResource.id.btn_my_pick) {
            if (!loadEnabled) return;
            mBtnMyPick.setBackgroundColor(ResourceHelper.getColor(this, AppResource.color.c_7DCCFA));
            mBtnMyPick.setTextColor(ResourceHelper.getColor(this, AppResource.color.color_white));
            mBtnMyThrow.setBackgroundColor(ResourceHelper.getColor(this, AppResource.color.c_F5F5F6));
            mBtnMyThrow.setTextColor(ResourceHelper.getColor(this, AppResource.color.c_8B8B8B));

            type = 1;
            page = 1;
            bottleList.clear();
            loadBottles();
        }

        if (id == AppResource.id.btn_my_throw) {
            if (!loadEnabled) return;
            mBtnMyPick.setBackgroundColor(ResourceHelper.getColor(this, AppResource.color.c_F5F5F6));
            mBtnMyPick.setTextColor(ResourceHelper.getColor(this, AppResource.color.c_8B8B8B));
            mBtnMyThrow.setBackgroundColor(ResourceHelper.getColor(this, AppResource.color.c_7DCCFA));
            mBtnMyThrow.setTextColor(ResourceHelper.getColor(this, AppResource.color.color_white));
            // Opening the thrown tab hides the unread badge and marks replies as read on the
            // server.
            mTvUnreadNum.setVisibility(View.GONE);

            type = 2;
            page = 1;
            bottleList.clear();
            loadBottles();
            markRepliesRead();
        }
    }
}
