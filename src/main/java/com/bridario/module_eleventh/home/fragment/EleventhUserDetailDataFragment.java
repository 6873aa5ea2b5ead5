/*
 * Shows one profile's detail page inside a pager. The profile comes from JSON cached in
 * preferences, and the intimacy data comes from a server request. onCreateView binds the views,
 * registers the page with the pager and runs loadDetailInfo. loadDetailInfo parses the cached
 * profile, fills every field through fillDetailInfo and starts the intimacy request. Tapping a
 * contact field calls requestContactInfo, which either shows the server's contact data or opens a
 * guardian dialog, depending on the intimacy value. Tapping a tag or hobby prompt leaves for
 * PersonInforActivity.
 */
package com.bridario.module_eleventh.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.activity.PersonInforActivity;
import com.sylavex.lib.bean.ContactInfo;
import com.sylavex.lib.bean.TaDetailInfo;
import com.sylavex.lib.bean.TaIntimateBean;
import com.sylavex.lib.view.AutoHeightViewPager;
import com.bridario.module_eleventh.R2;

import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.AppPrefs;
import unnamed.BaseFragment;
import unnamed.GuardianContactDialog;
import unnamed.GsonHelper;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.SuccessCallback;
import unnamed.AppResource;
import unnamed.ParamMap;

/**
 * The profile and intimacy data live in fields because the asynchronous callbacks and click
 * handlers read them long after onCreateView has returned. The bound views are valid only between
 * ButterKnife.bind and unbind.
 */
public class EleventhUserDetailDataFragment extends BaseFragment {

    private View rootView;
    private Unbinder unbinder;
    /**
     * Set only in loadDetailInfo. requestContactInfo later reads its id, avatar and accid, and
     * does nothing while it is null.
     */
    private TaDetailInfo detailInfo;
    /**
     * Stays null until the getIntimateData reply has been parsed. requestContactInfo sends no
     * request while it is null, so contact taps made before that reply arrives have no effect.
     */
    private TaIntimateBean intimateBean;

    @BindView(R2.id.tv_short_desc)
    TextView mTvShortDesc;
    @BindView(R2.id.tv_tag_title)
    TextView mTvTagTitle;
    @BindView(R2.id.ll_tag)
    RelativeLayout mLlTag;
    @BindView(R2.id.tv_tag_select)
    TextView mTvTagSelect;


    @BindView(R2.id.tv_contact_title)
    TextView mTvContactTitle;
    @BindView(R2.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R2.id.tv_qq)
    TextView mTvQq;
    @BindView(R2.id.ll_weixin)
    LinearLayout mLlWeixin;
    @BindView(R2.id.tv_weixin)
    TextView mTvWeixin;
    @BindView(R2.id.ll_contact)
    RelativeLayout mLlContact;


    @BindView(R2.id.tv_white_birthday)
    TextView mTvWhiteBirthday;
    @BindView(R2.id.tv_white_job)
    TextView mTvWhiteJob;
    @BindView(R2.id.tv_white_height)
    TextView mTvWhiteHeight;
    @BindView(R2.id.tv_white_weight)
    TextView mTvWhiteWeight;
    @BindView(R2.id.tv_white_education)
    TextView mTvWhiteEducation;
    @BindView(R2.id.tv_white_stature)
    TextView mTvWhiteStature;
    @BindView(R2.id.tv_white_income)
    TextView mTvWhiteIncome;
    @BindView(R2.id.tv_white_marriage)
    TextView mTvWhiteMarriage;


    @BindView(R2.id.ll_hobby)
    RelativeLayout mLlHobby;
    @BindView(R2.id.tv_hobby_select)
    TextView mTvHobbySelect;

    @BindView(R2.id.tv_user_hobby_1)
    TextView mTvUserHobby1;
    @BindView(R2.id.tv_user_hobby_2)
    TextView mTvUserHobby2;
    @BindView(R2.id.tv_user_hobby_3)
    TextView mTvUserHobby3;
    @BindView(R2.id.tv_user_hobby_4)
    TextView mTvUserHobby4;
    @BindView(R2.id.tv_user_hobby_5)
    TextView mTvUserHobby5;
    @BindView(R2.id.tv_user_hobby_6)
    TextView mTvUserHobby6;
    @BindView(R2.id.tv_user_hobby_7)
    TextView mTvUserHobby7;

    @BindView(R2.id.tv_user_tag_1)
    TextView mTvUserTag1;
    @BindView(R2.id.tv_user_tag_2)
    TextView mTvUserTag2;
    @BindView(R2.id.tv_user_tag_3)
    TextView mTvUserTag3;
    @BindView(R2.id.tv_user_tag_4)
    TextView mTvUserTag4;

    @BindView(R2.id.tv_user_tag_5)
    TextView mTvUserTag5;
    @BindView(R2.id.tv_user_tag_6)
    TextView mTvUserTag6;
    @BindView(R2.id.tv_user_tag_7)
    TextView mTvUserTag7;
    /**
     * Null when the fragment was built with the no-argument constructor, in which case
     * onCreateView skips registering the page.
     */
    private AutoHeightViewPager viewPager;

    /**
     * The pager is taken as a constructor argument; the no-argument constructor lets the
     * platform recreate the fragment, in which case no pager is set.
     */
    public EleventhUserDetailDataFragment() {
    }

    public EleventhUserDetailDataFragment(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_user_detail_data, container, false);
        // Binding must come before loadDetailInfo, because fillDetailInfo writes straight into
        // these bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        if (viewPager != null) {
            // The root view is registered as page 0 of the pager each time the view is created.
            viewPager.putPageView(rootView, 0);
        }
        loadDetailInfo();
        return rootView;
    }


    private void loadDetailInfo() {
        String detailInfoStr = PreferenceStore.getString("userDetailInfo");
        // An empty stored string skips parsing and leaves detailInfo as it was, which is null on a
        // fresh instance.
        if (!detailInfoStr.equals("")) {
            detailInfo = GsonHelper.parseObject(detailInfoStr, TaDetailInfo.class);

        }
        // With no parsed profile, the views keep their layout defaults and no intimacy request is
        // made.
        if (detailInfo == null) {
            return;
        }
        fillDetailInfo(detailInfo);
        // Intimacy is fetched for the profile's own accid, not for the current user's.
        loadIntimateData(detailInfo.getYunxinAccid());
    }

    private void loadIntimateData(String taYunxinAccid) {
        Map<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("taYunxinAccid", taYunxinAccid);
        // intimateBean is assigned only in this success handler. If onSuccess never runs,
        // intimateBean stays null and the contact taps keep doing nothing.
        ApiClient.request(getActivity(), paramMap, "/v1/ta/getIntimateData", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                intimateBean = GsonHelper.parseObject(data, TaIntimateBean.class);
            }
        });
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the failure callback in
        // requestContactInfo checks them for null.
        unbinder.unbind();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Fills every bound field from data. Each numeric code is mapped to a label, and any code that
     * has no case falls back to the same label as code 0. The tag and hobby sections behave
     * differently for the user's own profile and for someone else's.
     */
    private void fillDetailInfo(TaDetailInfo data) {
        if (data.getShortDesc() != null) {
            // When getShortDesc() is null the view keeps its layout text. An empty value gets the
            // placeholder signature text instead.
            if (!TextUtils.isEmpty(data.getShortDesc()) && (!data.getShortDesc().equals(""))) {
                mTvShortDesc.setText(data.getShortDesc());
            } else {
                mTvShortDesc.setText("TA比较懒，暂时没有签名");
            }
        }


        mTvWhiteJob.setText("职业： " + data.getJobDesc());

        // On the user's own profile, the tag and hobby sections always show, with a select prompt
        // when a list is empty, and the contact section is hidden. On another profile, a section
        // is hidden when its list is empty and shown otherwise.
        if (data.getYunxinAccid().equals(AppPrefs.getUserNimAccid())) {

            mLlTag.setVisibility(View.VISIBLE);
            mLlHobby.setVisibility(View.VISIBLE);
            mLlContact.setVisibility(View.GONE);

            if (data.getTags().size() == 0) {
                mTvTagSelect.setVisibility(View.VISIBLE);
            } else {
                mTvTagSelect.setVisibility(View.GONE);
                // Only indexes 0 to 6 have a view, so with ten tags the first seven are shown and
                // the last three are silently dropped.
                for (int i = 0; i < data.getTags().size(); i++) {
                    if (i == 0) {
                        mTvUserTag1.setVisibility(View.VISIBLE);
                        mTvUserTag1.setText(data.getTags().get(0));
                    } else if (i == 1) {
                        mTvUserTag2.setVisibility(View.VISIBLE);
                        mTvUserTag2.setText(data.getTags().get(1));
                    } else if (i == 2) {
                        mTvUserTag3.setVisibility(View.VISIBLE);
                        mTvUserTag3.setText(data.getTags().get(2));
                    } else if (i == 3) {
                        mTvUserTag4.setVisibility(View.VISIBLE);
                        mTvUserTag4.setText(data.getTags().get(3));
                    } else if (i == 4) {
                        mTvUserTag5.setVisibility(View.VISIBLE);
                        mTvUserTag5.setText(data.getTags().get(4));
                    } else if (i == 5) {
                        mTvUserTag6.setVisibility(View.VISIBLE);
                        mTvUserTag6.setText(data.getTags().get(5));
                    } else if (i == 6) {
                        mTvUserTag7.setVisibility(View.VISIBLE);
                        mTvUserTag7.setText(data.getTags().get(6));
                    }
                }
            }


            // The hobby list follows the same seven-slot rule. The prompt shown for an empty list
            // is handled in onClick, which opens PersonInforActivity.
            if (data.getInterest().size() == 0) {
                mTvHobbySelect.setVisibility(View.VISIBLE);
            } else {
                mTvHobbySelect.setVisibility(View.GONE);
                for (int i = 0; i < data.getInterest().size(); i++) {
                    if (i == 0) {
                        mTvUserHobby1.setVisibility(View.VISIBLE);
                        mTvUserHobby1.setText(data.getInterest().get(0));
                    } else if (i == 1) {
                        mTvUserHobby2.setVisibility(View.VISIBLE);
                        mTvUserHobby2.setText(data.getInterest().get(1));
                    } else if (i == 2) {
                        mTvUserHobby3.setVisibility(View.VISIBLE);
                        mTvUserHobby3.setText(data.getInterest().get(2));
                    } else if (i == 3) {
                        mTvUserHobby4.setVisibility(View.VISIBLE);
                        mTvUserHobby4.setText(data.getInterest().get(3));
                    } else if (i == 4) {
                        mTvUserHobby5.setVisibility(View.VISIBLE);
                        mTvUserHobby5.setText(data.getInterest().get(4));
                    } else if (i == 5) {
                        mTvUserHobby6.setVisibility(View.VISIBLE);
                        mTvUserHobby6.setText(data.getInterest().get(5));
                    } else if (i == 6) {
                        mTvUserHobby7.setVisibility(View.VISIBLE);
                        mTvUserHobby7.setText(data.getInterest().get(6));
                    }
                }
            }


        } else {

            if (data.getTags().size() == 0) {
                mLlTag.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < data.getTags().size(); i++) {
                    // The section becomes visible on the first pass through the loop, so it is
                    // visible whenever the list is non-empty.
                    mLlTag.setVisibility(View.VISIBLE);
                    if (i == 0) {
                        mTvUserTag1.setVisibility(View.VISIBLE);
                        mTvUserTag1.setText(data.getTags().get(0));
                    } else if (i == 1) {
                        mTvUserTag2.setVisibility(View.VISIBLE);
                        mTvUserTag2.setText(data.getTags().get(1));
                    } else if (i == 2) {
                        mTvUserTag3.setVisibility(View.VISIBLE);
                        mTvUserTag3.setText(data.getTags().get(2));
                    } else if (i == 3) {
                        mTvUserTag4.setVisibility(View.VISIBLE);
                        mTvUserTag4.setText(data.getTags().get(3));
                    } else if (i == 4) {
                        mTvUserTag5.setVisibility(View.VISIBLE);
                        mTvUserTag5.setText(data.getTags().get(4));
                    } else if (i == 5) {
                        mTvUserTag6.setVisibility(View.VISIBLE);
                        mTvUserTag6.setText(data.getTags().get(5));
                    } else if (i == 6) {
                        mTvUserTag7.setVisibility(View.VISIBLE);
                        mTvUserTag7.setText(data.getTags().get(6));
                    }
                }
            }


            // Same rule as for tags: an empty interest list hides the whole hobby section for
            // other users' profiles.
            if (data.getInterest().size() == 0) {
                mLlHobby.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < data.getInterest().size(); i++) {
                    mLlHobby.setVisibility(View.VISIBLE);
                    if (i == 0) {
                        mTvUserHobby1.setVisibility(View.VISIBLE);
                        mTvUserHobby1.setText(data.getInterest().get(0));
                    } else if (i == 1) {
                        mTvUserHobby2.setVisibility(View.VISIBLE);
                        mTvUserHobby2.setText(data.getInterest().get(1));
                    } else if (i == 2) {
                        mTvUserHobby3.setVisibility(View.VISIBLE);
                        mTvUserHobby3.setText(data.getInterest().get(2));
                    } else if (i == 3) {
                        mTvUserHobby4.setVisibility(View.VISIBLE);
                        mTvUserHobby4.setText(data.getInterest().get(3));
                    } else if (i == 4) {
                        mTvUserHobby5.setVisibility(View.VISIBLE);
                        mTvUserHobby5.setText(data.getInterest().get(4));
                    } else if (i == 5) {
                        mTvUserHobby6.setVisibility(View.VISIBLE);
                        mTvUserHobby6.setText(data.getInterest().get(5));
                    } else if (i == 6) {
                        mTvUserHobby7.setVisibility(View.VISIBLE);
                        mTvUserHobby7.setText(data.getInterest().get(6));
                    }
                }
            }


        }


        // A height of 0 shows the confidentiality string. A height of 170 gives the prefix
        // followed by "170cm". Weight works the same way with "kg".
        mTvWhiteHeight.setText("身高： " + (data.getHeight() == 0 ? getString(AppResource.string.confidentiality) : (data.getHeight() + "cm")));
        mTvWhiteBirthday.setText("生日： " + data.getBirthday());
        mTvWhiteWeight.setText("体重： " + (data.getWeight() == 0 ? getString(AppResource.string.confidentiality) : (data.getWeight() + "kg")));

        // Education codes 1 to 4 each have their own label. Code 0 and any other code, for example
        // 7, show the same undisclosed label.
        if (!TextUtils.isEmpty("" + data.getEducation())) {
            switch (data.getEducation()) {
                case 0:
                    mTvWhiteEducation.setText("学历： 保密");
                    break;
                case 1:
                    mTvWhiteEducation.setText("学历： 高中");
                    break;
                case 2:
                    mTvWhiteEducation.setText("学历： 专科");
                    break;
                case 3:
                    mTvWhiteEducation.setText("学历： 本科");
                    break;
                case 4:
                    mTvWhiteEducation.setText("学历： 硕士");
                    break;
                default:
                    mTvWhiteEducation.setText("学历： 保密");
                    break;
            }
        }


        // The stature codes are not contiguous: 0, 11 to 14, 21, 22, 33 and 34. Codes 14 and 34
        // produce identical text, and a code such as 15 falls to the undisclosed label.
        if (!TextUtils.isEmpty("" + data.getStature())) {
            switch (data.getStature()) {
                case 0:
                    mTvWhiteStature.setText("身材： 保密");
                    break;
                case 11:
                    mTvWhiteStature.setText("身材： 丰满型");
                    break;
                case 12:
                    mTvWhiteStature.setText("身材： 高挑型");
                    break;
                case 13:
                    mTvWhiteStature.setText("身材： 小巧型");
                    break;
                case 14:
                    mTvWhiteStature.setText("身材： 微胖型");
                    break;
                case 21:
                    mTvWhiteStature.setText("身材： 肌肉型");
                    break;
                case 22:
                    mTvWhiteStature.setText("身材： 精干型");
                    break;
                case 33:
                    mTvWhiteStature.setText("身材： 偏瘦型");
                    break;
                case 34:
                    mTvWhiteStature.setText("身材： 微胖型");
                    break;
                default:
                    mTvWhiteStature.setText("身材： 保密");
                    break;

            }
        }


        // Income codes 1 to 6 are ordered brackets from lowest to highest. Code 0 and any
        // out-of-range code show the undisclosed label.
        switch (data.getIncome()) {
            case 0:
                mTvWhiteIncome.setText("收入： 保密");
                break;
            case 1:
                mTvWhiteIncome.setText("收入： 2000元以下");
                break;
            case 2:
                mTvWhiteIncome.setText("收入： 2000至4000");
                break;
            case 3:
                mTvWhiteIncome.setText("收入： 4000至6000");
                break;
            case 4:
                mTvWhiteIncome.setText("收入： 6000至8000");
                break;
            case 5:
                mTvWhiteIncome.setText("收入： 8000至10000");
                break;
            case 6:
                mTvWhiteIncome.setText("收入： 10000以上");
                break;
            default:
                mTvWhiteIncome.setText("收入： 保密");
                break;
        }


        // Marriage codes 1 to 3 have labels. Code 0 and unknown codes share the undisclosed label.
        switch (data.getMarriage()) {
            case 0:
                mTvWhiteMarriage.setText("婚姻状态： 保密");
                break;
            case 1:
                mTvWhiteMarriage.setText("婚姻状态： 未婚");
                break;
            case 2:
                mTvWhiteMarriage.setText("婚姻状态： 已婚");
                break;
            case 3:
                mTvWhiteMarriage.setText("婚姻状态： 离异");
                break;
            default:
                mTvWhiteMarriage.setText("婚姻状态： 保密");
                break;
        }





        // When the contact info is not hidden, the cached qq and weixin values are shown directly
        // and taps are disabled. When it is hidden, the fields stay tappable so that onClick
        // fetches them from the server through requestContactInfo.
        if (!data.isHiddenContactInfo()) {

            mTvQq.setClickable(false);
            mTvWeixin.setClickable(false);
            if (data.getQq().equals("")) {
                mTvQq.setText("暂无信息");
            } else {
                mTvQq.setText(data.getQq());
            }

            if (data.getWeixin().equals("")) {
                mTvWeixin.setText("暂无信息");
            } else {
                mTvWeixin.setText(data .getWeixin());
            }
        } else {
            mTvQq.setClickable(true);
            mTvWeixin.setClickable(true);

        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    /**
     * The six bound ids split into two groups. Both select prompts open PersonInforActivity. All
     * four contact views, meaning both the rows and their text views, send the same contact
     * request.
     */
    @OnClick({R2.id.tv_tag_select, R2.id.tv_hobby_select, R2.id.ll_qq, R2.id.ll_weixin, R2.id.tv_qq, R2.id.tv_weixin})
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResource.id.tv_tag_select) {
            getBaseActivity().startActivity(PersonInforActivity.class);
            // The host activity is finished right after the new one starts, so going back from the
            // edit screen does not return to this page.
            getActivity().finish();
        } else if (v.getId() == AppResource.id.tv_hobby_select) {
            getBaseActivity().startActivity(PersonInforActivity.class);
            getActivity().finish();
        } else if (v.getId() == AppResource.id.ll_qq) {
            requestContactInfo();
        } else if (v.getId() == AppResource.id.ll_weixin) {
            requestContactInfo();
        } else if (v.getId() == AppResource.id.tv_qq) {
            requestContactInfo();
        } else if (v.getId() == AppResource.id.tv_weixin) {
            requestContactInfo();
        }
    }

    private void requestContactInfo() {
        // A request goes out only after both the profile and the intimacy data are loaded. The
        // request body carries just the profile id, sent as a string.
        if (detailInfo != null && intimateBean != null && !TextUtils.isEmpty("" + detailInfo.getIncome())) {
            Map<String, String> paramMap = new ParamMap<String, String>();
            paramMap.put("id", "" + detailInfo.getId());
            ApiClient.requestWithCallback(getActivity(), null, paramMap, "/v1/ta/viewContactInfo", new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    // The server's contact data is shown only when intimacy reaches the guard
                    // minimum; a lower value opens the guardian dialog instead. intimateBean is
                    // filled asynchronously by loadIntimateData, so a tap before that reply
                    // arrives sends no request.
                    if (intimateBean.getIntimate() >= intimateBean.getGuardMin()) {
                        // The reply is parsed only when the intimacy threshold is met. Below it,
                        // data is ignored and only the cached beans feed the dialog.
                        ContactInfo contactInfo = GsonHelper.parseObject(data, ContactInfo.class);
                        // An empty qq disables its view. A non-empty qq leaves the view's
                        // clickability unchanged, while weixin is disabled in both branches.
                        if (contactInfo.getQq().equals("")) {
                            mTvQq.setClickable(false);
                            mTvQq.setText("暂无信息");
                        } else {
                            mTvQq.setText(contactInfo.getQq());
                        }

                        if (contactInfo.getWeixin().equals("")) {
                            mTvWeixin.setClickable(false);
                            mTvWeixin.setText("暂无信息");
                        } else {
                            mTvWeixin.setText(contactInfo.getWeixin());
                            mTvWeixin.setClickable(false);
                        }

                        // The toast depends only on qq. An empty qq triggers it even when weixin
                        // has a value.
                        if (TextUtils.isEmpty(contactInfo.getQq())) {
                            ToastUtils.showToast("暂无信息");
                        }

                    } else {
                        // The dialog receives both avatars, the profile accid, and the intimacy
                        // value and minimum as strings. For example, an intimacy of 30 against a
                        // minimum of 50 is passed as "30" and "50".
                        GuardianContactDialog guardianDialog = new GuardianContactDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("avatar", detailInfo.getAvatar());
                        bundle.putString("myavatar", intimateBean.getAvatar());
                        bundle.putString("yunxinAccid", detailInfo.getYunxinAccid());
                        bundle.putString("intimate", intimateBean.getIntimate() + "");
                        bundle.putString("guardmin", intimateBean.getGuardMin() + "");
                        guardianDialog.setArguments(bundle);
                        guardianDialog.show(getActivity().getFragmentManager(), "");
                    }
                }

                @Override
                public void onFail(String code, String message) {
                    // If the failure reply arrives after onDestroyView, the unbound view fields
                    // are null and nothing is touched.
                    if (mTvWeixin == null || mTvQq == null) {
                        return;
                    }
                    // Clickability is restored on failure so that the user can tap again and
                    // resend the request.
                    mTvWeixin.setClickable(true);
                    mTvQq.setClickable(true);
                }
            });
        }
    }


}
