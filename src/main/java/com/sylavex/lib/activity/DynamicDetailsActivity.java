/*
 * Shows one dynamic post, identified by the int "actionId" extra: its author, text, either an
 * image grid or a video cover, and a comment list with a reply box. The flow runs from loadDetail,
 * which fills detail, to loadComments("2") for the first comment page, to setupCommentList, which
 * builds the adapter once. Further pages come from the tv_more button, and a posted comment
 * reloads page 1. detail is shared by the comment loader, the send button and the video tap, while
 * page and comments are shared by the first load, paging and posting.
 */
package com.sylavex.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ActionDetailBean;
import com.sylavex.lib.bean.DynamicCommentBean;
import com.sylavex.lib.view.CircleImageView;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import unnamed.DynamicCommentAdapter;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.NineGridAdapter;
import unnamed.ParamMap;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * Registered with ARouter under this path, so other code can open the screen by route instead of
 * by class.
 */
@Route(path = "/common/DynamicDetailsActivity")
public class DynamicDetailsActivity extends BaseActivity {

    @BindView(AppResources.Id.nineGrid)
    NineGridImageView mNineGrid;
    @BindView(AppResources.Id.img_icon)
    CircleImageView mImgIcon;
    @BindView(AppResources.Id.tv_nick_name)
    TextView mTvNickName;
    @BindView(AppResources.Id.tv_content)
    TextView mTvContent;
    @BindView(AppResources.Id.img_video)
    ShapedTenImageView mImgVideo;
    @BindView(AppResources.Id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(AppResources.Id.rl_dec)
    RelativeLayout mRlDec;
    @BindView(AppResources.Id.img_return)
    ImageView mImgReturn;
    @BindView(AppResources.Id.tv_age)
    TextView mTvAge;
    @BindView(AppResources.Id.iv_sex)
    ImageView mIvSex;
    @BindView(AppResources.Id.ll_age)
    LinearLayout mLlAge;
    @BindView(AppResources.Id.rv_comment)
    RecyclerView mRvComment;
    @BindView(AppResources.Id.tv_more)
    TextView mTvMore;
    @BindView(AppResources.Id.et_commetn_detail)
    EditText mEtCommetnDetail;
    @BindView(AppResources.Id.btn_send)
    TextView mBtnSend;
    @BindView(AppResources.Id.ll_comment)
    LinearLayout mLlComment;
    @BindView(AppResources.Id.view_line)
    View mViewLine;
    /**
     * Backing list for commentAdapter; it is created in initData and then cleared or extended in
     * place by loadComments.
     */
    private List<DynamicCommentBean> comments;
    private DynamicCommentAdapter commentAdapter;
    /**
     * Null until getActionDetail succeeds; the tv_more and btn_send handlers check it for null
     * before use.
     */
    private ActionDetailBean detail;
    /**
     * Comment page number; tv_more increments it and a successful post resets it to 1.
     */
    private int page = 1;

    /**
     * Loads each grid image through ImageLoadUtils, builds center-cropped ShapedTenImageView
     * cells, and opens the photo pager at the tapped index.
     */
    private NineGridAdapter<String> nineGridAdapter = new NineGridAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            ImageLoadUtils.loadImage(imageView, s);
        }

        @Override
        public ImageView generateImageView(Context context) {
            ShapedTenImageView imageView = new ShapedTenImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void onItemImageClick(Context context, int index, List<String> list) {
            // The grid's list is copied into a new ArrayList, and the same URLs serve as both the
            // small and the large images.
            ArrayList<String> photos = new ArrayList<>();
            photos.addAll(list);
            new PhotoPagerConfig.Builder(DynamicDetailsActivity.this)
                    .setBigImageUrls(photos)
                    .setSmallImageUrls(photos)
                    .setSavaImage(false)//设置是否保存图片
                    .setPosition(index) //设置当前位置
                    .setOpenDownAnimate(true)//设置关闭动画是否向下滑缩小消失
                    .build();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_dynamic_comments_detail);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, and that 0 is still sent as the
            // actionId.
            int actionId = extras.getInt("actionId");
            loadDetail(actionId);
        }

    }

    /**
     * Fills the header from ActionDetailBean and only then starts the first comment load, because
     * loadComments reads detail.getId().
     */
    private void loadDetail(int actionId) {
        Map<String, String> params = new ParamMap();
        params.put("actionId", actionId + "");
        ApiClient.request(this, params, "/v1/action/getActionDetail", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                detail = JsonUtil.parseObject(data, ActionDetailBean.class);
                mTvNickName.setText(detail.getUname());
                mTvContent.setText(detail.getTitle());
                ImageLoadUtils.loadImage(mImgIcon, detail.getAvatar());
                if (detail.getType() == 1) { //图片
                    mRlVideo.setVisibility(View.GONE);
                    mNineGrid.setVisibility(View.VISIBLE);
                    mNineGrid.setAdapter(nineGridAdapter);
                    mNineGrid.setImagesData(detail.getImages());
                } else {
                    mNineGrid.setVisibility(View.GONE);
                    mRlVideo.setVisibility(View.VISIBLE);
                    // For any type other than 1 the cover image comes from the video's
                    // getFirstFrameUrl.
                    ImageLoadUtils.loadImage(mImgVideo, detail.getVideo().getFirstFrameUrl());
                }
                mTvAge.setText(detail.getAge() + "");
                //根据性别显示
                mIvSex.setBackgroundResource(detail.getSex() == 2 ? AppResources.drawable.img_tenth_male : AppResources.drawable.img_tenth_girl);
                mLlAge.setBackgroundResource(detail.getSex() == 2 ? AppResources.drawable.shape_tenth_home_age_male : AppResources.drawable.shape_tenth_mine_female_age);

                // Type "2" replaces any existing comments with page 1.
                loadComments("2");
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    public void setListeners() {
        super.setListeners();

    }

    @Override
    public void initData() {
        super.initData();
        // The list must exist before the first loadComments callback adds to it.
        comments = new ArrayList<>();


    }

    /**
     * Success-only request: "2" clears comments before adding the page and "1" appends. An empty
     * page sets tv_more to the no-comments text, and the list is refreshed in either case.
     */
    private void loadComments(String type) {
        Map<String, String> params = new ParamMap();
        params.put("actionId", detail.getId() + "");
        params.put("page", page + "");
        ApiClient.request(this, params, "/v1/action/getCommentList", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                if ("2".equals(type)) {
                    comments.clear();
                }
                ArrayList<DynamicCommentBean> list = JsonUtil.parseList(data, DynamicCommentBean.class);
                if (list.size() == 0) {
                    mTvMore.setText("暂无评论");
                }
                comments.addAll(list);
                setupCommentList();
            }
        });
    }

    private void setupCommentList() {
        if (commentAdapter == null) {
            // Created once around the shared comments list; later calls only notify it of changes.
            commentAdapter = new DynamicCommentAdapter(AppResources.Layout.item_dynamic_comments, comments);
            mRvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvComment.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    //回复评论
                    mEtCommetnDetail.setText("@" + comments.get(position).getUname() + "  ");
                    // Requesting focus and moving the cursor to the end lets the user type
                    // straight after the prefilled "@name" mention.
                    mEtCommetnDetail.requestFocus();
                    mEtCommetnDetail.setSelection(mEtCommetnDetail.getText().length());
                }
            });
            commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    final int id = view.getId();
                    // Avatar taps are throttled. A tap navigates to the commenter's detail page
                    // only when AppPrefs reports user sex 1 and the comment's getYunxinAccid is
                    // non-null.
                    if (id == AppResources.Id.img_icon) {
                        if (!ClickThrottle.isClickAllowed()) {
                            return;
                        }
                        int userSex = AppPrefs.getUserSex();
                        if (userSex == 1) {
                            if (comments.get(position).getYunxinAccid() == null) {
                                return;
                            }
                            RouteNavigator.navigateToUserDetail(comments.get(position).getYunxinAccid());
                        }
                    }
                }
            });

        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({AppResources.Id.tv_more, AppResources.Id.btn_send, AppResources.Id.rl_video, AppResources.Id.img_return})
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.tv_more) {  //查看更多
            // Tapping "more" before the detail loads does nothing, because loadComments reads detail.
            if (detail == null) {
                return;
            }
            // page is raised before the request, and type "1" appends the new page to the existing
            // comments.
            page++;
            loadComments("1");

        } else if (id == AppResources.Id.btn_send) {
            if (detail == null) {
                return;
            }
            // Only an exactly empty string is rejected; text made only of spaces is still sent.
            if (mEtCommetnDetail.getText().toString().equals("")) {
                ToastUtils.showWarning("输入内容为空，请重新输入");
                return;
            }
            hideKeyboard(); //点击发送以后 自动折叠键盘
            {
                // The typed text is sent as content together with the post's id.
                Map<String, String> params = new ParamMap<>();
                params.put("actionId", detail.getId() + "");
                params.put("content", mEtCommetnDetail.getText().toString());
                ApiClient.request(this, params, "/v1/action/commentSubmit", new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showSuccess("提交成功");
                        // After a successful post, paging starts over: page 1 replaces the list,
                        // the input box is cleared and tv_more gets its "view more" label back.
                        page = 1;
                        loadComments("2");
                        mEtCommetnDetail.setText("");
                        mTvMore.setText("查看更多");
                    }
                });
            }

        } else if (id == AppResources.Id.rl_video) {//播放动态的视频
            // The URL is handed to VideoPlayActivity under the "video_path" extra.
            if (!TextUtils.isEmpty(detail.getVideo().getUrl()) && detail.getVideo().getUrl() != null) {
                Intent intent = new Intent(DynamicDetailsActivity.this, VideoPlayActivity.class);
                intent.putExtra("video_path", detail.getVideo().getUrl());
                startActivity(intent);
            }

        } else if (id == AppResources.Id.img_return) {
            finish();
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token; peekDecorView can return null
     * before the window is set up, and then nothing happens.
     */
    public void hideKeyboard() {
        InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (v != null)
            localInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
