/*
 * Shows a seven-slot daily sign-in dialog built from a JSON string in the fragment arguments, and
 * submits the day's sign-in when the sign-in row is tapped. onCreateView parses the JSON once into
 * signData and giveDiamondNums. Both the creation-time highlighting and the click handler read
 * these fields, and signData is never updated afterwards, so the click handler always works from
 * the count as it stood when the view was built. A successful submit shows a reward toast, starts
 * a greeting-list request and closes this dialog. That follow-up request runs on the attached
 * activity's context, so its result can still open a second dialog after this one is gone.
 */
package com.sylavex.lib.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.bean.GreetListInfo;
import com.sylavex.lib.bean.SignDataBean;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.ApiClient;
import unnamed.ContextUtils;
import unnamed.JsonUtil;
import unnamed.OneKeyGreetDialog;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

public class TenthSignInDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(AppResources.Id.tv_sing)
    TextView mTvSing;
    @BindView(AppResources.Id.tv_text)
    TextView mTvText;
    @BindView(AppResources.Id.tv_data1)
    TextView mTvData1;
    @BindView(AppResources.Id.iv_icon1)
    ImageView mIvIcon1;
    @BindView(AppResources.Id.tv_diamond_num1)
    TextView mTvDiamondNum1;
    @BindView(AppResources.Id.img_select_icon1)
    ImageView mImgSelectIcon1;
    @BindView(AppResources.Id.rl_vip1)
    QMUIRelativeLayout mRlVip1;
    @BindView(AppResources.Id.tv_data2)
    TextView mTvData2;
    @BindView(AppResources.Id.iv_icon2)
    ImageView mIvIcon2;
    @BindView(AppResources.Id.tv_diamond_num2)
    TextView mTvDiamondNum2;
    @BindView(AppResources.Id.img_select_icon2)
    ImageView mImgSelectIcon2;
    @BindView(AppResources.Id.rl_vip2)
    QMUIRelativeLayout mRlVip2;
    @BindView(AppResources.Id.tv_data3)
    TextView mTvData3;
    @BindView(AppResources.Id.iv_icon3)
    ImageView mIvIcon3;
    @BindView(AppResources.Id.tv_diamond_num3)
    TextView mTvDiamondNum3;
    @BindView(AppResources.Id.img_select_icon3)
    ImageView mImgSelectIcon3;
    @BindView(AppResources.Id.rl_vip3)
    QMUIRelativeLayout mRlVip3;
    @BindView(AppResources.Id.tv_data4)
    TextView mTvData4;
    @BindView(AppResources.Id.iv_icon4)
    ImageView mIvIcon4;
    @BindView(AppResources.Id.tv_diamond_num4)
    TextView mTvDiamondNum4;
    @BindView(AppResources.Id.img_select_icon4)
    ImageView mImgSelectIcon4;
    @BindView(AppResources.Id.rl_vip4)
    QMUIRelativeLayout mRlVip4;
    @BindView(AppResources.Id.ll_data)
    LinearLayout mLlData;
    @BindView(AppResources.Id.tv_data5)
    TextView mTvData5;
    @BindView(AppResources.Id.iv_icon5)
    ImageView mIvIcon5;
    @BindView(AppResources.Id.tv_diamond_num5)
    TextView mTvDiamondNum5;
    @BindView(AppResources.Id.img_select_icon5)
    ImageView mImgSelectIcon5;
    @BindView(AppResources.Id.rl_vip5)
    QMUIRelativeLayout mRlVip5;
    @BindView(AppResources.Id.tv_data6)
    TextView mTvData6;
    @BindView(AppResources.Id.iv_icon6)
    ImageView mIvIcon6;
    @BindView(AppResources.Id.tv_diamond_num6)
    TextView mTvDiamondNum6;
    @BindView(AppResources.Id.img_select_icon6)
    ImageView mImgSelectIcon6;
    @BindView(AppResources.Id.rl_vip6)
    QMUIRelativeLayout mRlVip6;
    @BindView(AppResources.Id.tv_data7)
    TextView mTvData7;
    @BindView(AppResources.Id.iv_icon7)
    ImageView mIvIcon7;
    @BindView(AppResources.Id.tv_diamond_num7)
    TextView mTvDiamondNum7;
    @BindView(AppResources.Id.img_select_icon7)
    ImageView mImgSelectIcon7;
    @BindView(AppResources.Id.rl_vip7)
    QMUIRelativeLayout mRlVip7;
    @BindView(AppResources.Id.ll_data2)
    LinearLayout mLlData2;
    @BindView(AppResources.Id.tv_greet)
    TextView mTvGreet;
    @BindView(AppResources.Id.ll_signin)
    LinearLayout mLlSignin;
    Unbinder unbinder;
    /**
     * Host activity saved in onAttach, which runs before onCreateView; it is used to inflate the
     * layout and for the greet-list request.
     */
    private Context context;

    /**
     * Raw JSON from the "mSignInfo" argument; stays null when the fragment has no arguments.
     */
    private String signInInfo;

    /**
     * getSignedDays on this object decides which slots are highlighted and which reward index is
     * read.
     */
    private SignDataBean signData;

    /**
     * Reward per day, where index 0 belongs to slot 1. addAll appends rather than replaces, so the
     * first entries keep their indexes.
     */
    private List<Integer> giveDiamondNums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            signInInfo = bundle.getString("mSignInfo");
        }

        // Unlike onClick, this path does not check signData for null, so the argument must carry
        // valid sign data before getGiveDiamondNumForDays is called.
        signData = JsonUtil.parseObject(signInInfo, SignDataBean.class);
        giveDiamondNums.addAll(signData.getGiveDiamondNumForDays());

        // Inflates with the context saved in onAttach and no parent; the view is returned, not
        // attached here.
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_tenth_signin_dialog, null);
        unbinder = ButterKnife.bind(this, view);

        // A fully transparent window background leaves only what the layout itself draws visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Together with the key listener below, this leaves the sign-in tap, which ends in
        // dismissSafely, as the only path in this class that closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow every key, including back, so the dialog cannot be dismissed
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return true;
                }
            }
        });
        unbinder = ButterKnife.bind(this, view);

        // Restores days already completed. Each check is a strict lower bound, so signedDays N
        // marks the first min(N, 7) slots: N = 3 marks slots 1–3 and leaves 4–7 plain, and N = 0
        // marks none.
        if (signData.getSignedDays() > 0) {
            mRlVip1.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon1.setVisibility(View.VISIBLE);
        }
        if (signData.getSignedDays() > 1) {
            mRlVip2.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon2.setVisibility(View.VISIBLE);
        }
        if (signData.getSignedDays() > 2) {
            mRlVip3.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon3.setVisibility(View.VISIBLE);
        }
        if (signData.getSignedDays() > 3) {
            mRlVip4.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon4.setVisibility(View.VISIBLE);
        }
        if (signData.getSignedDays() > 4) {
            mRlVip5.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon5.setVisibility(View.VISIBLE);
        }
        if (signData.getSignedDays() > 5) {
            mRlVip6.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon6.setVisibility(View.VISIBLE);
        }
        if (signData.getSignedDays() > 6) {
            mRlVip7.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon7.setVisibility(View.VISIBLE);
        }

        // Only slots 1, 3, 5 and 6 get text here; the other slots keep their layout text. Indexes
        // 0 to 5 are read, so giveDiamondNums must hold at least six entries, or get throws
        // IndexOutOfBoundsException. Slot 1 also appends the first-day free exposure minutes.
        mTvDiamondNum1.setText("钻石" + String.valueOf(giveDiamondNums.get(0)) + "个+ " + signData.getFreeStrongRecTimeForFirst() + "分钟强力曝光");
        mTvDiamondNum3.setText("钻石" + String.valueOf(giveDiamondNums.get(2)));
        mTvDiamondNum5.setText("钻石" + String.valueOf(giveDiamondNums.get(4)));
        mTvDiamondNum6.setText("钻石" + String.valueOf(giveDiamondNums.get(5)));
        return view;
    }

    /**
     * Present only to satisfy View.OnClickListener; the binding sends sign-in taps to the
     * no-argument onClick.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // DialogFragment.show commits a fragment transaction. An IllegalStateException from it is
        // caught and ignored, so the dialog then simply does not appear.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {

        }
    }

    public void dismissSafely() {
        // Dismisses only while the host activity exists and is not finishing.
        // dismissAllowingStateLoss lets the dismissal go through even after the activity's state
        // has been saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; the @BindView fields are null
        // afterwards.
        unbinder.unbind();
    }

    /**
     * Marks today's slot before the server answers. signedDays N highlights slot N + 1, so N = 2
     * highlights slot 3, and N ≥ 7 highlights nothing. signData is not incremented, so a repeated
     * tap highlights and submits the same day again.
     */
    @OnClick({AppResources.Id.ll_signin})
    public void onClick() {
        // Reached only if parsing in onCreateView yielded null.
        if (signData == null) {
            return;
        }
        if (signData.getSignedDays() == 0) {
            mRlVip1.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon1.setVisibility(View.VISIBLE);
        } else if (signData.getSignedDays() == 1) {
            mRlVip2.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon2.setVisibility(View.VISIBLE);
        } else if (signData.getSignedDays() == 2) {
            mRlVip3.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon3.setVisibility(View.VISIBLE);
        } else if (signData.getSignedDays() == 3) {
            mRlVip4.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon4.setVisibility(View.VISIBLE);
        } else if (signData.getSignedDays() == 4) {
            mRlVip5.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon5.setVisibility(View.VISIBLE);
        } else if (signData.getSignedDays() == 5) {
            mRlVip6.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon6.setVisibility(View.VISIBLE);
        } else if (signData.getSignedDays() == 6) {
            mRlVip7.setBackground(getActivity().getResources().getDrawable(AppResources.Color.color_app_status_offline));
            mImgSelectIcon7.setVisibility(View.VISIBLE);
        }

        // The request is sent with a null body; everything after a successful response happens in
        // onSuccess.
        ApiClient.request(getActivity(), null, "/v1/popup/submitSign", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Today's reward is read at index signedDays, the same slot that was highlighted:
                // N = 2 reads giveDiamondNums.get(2) for slot 3. On day 0 the message adds a
                // call-voucher phrase.
                if (signData.getSignedDays() == 0) {
                    ToastUtils.show("签到成功,获得钻石" + String.valueOf(giveDiamondNums.get(signData.getSignedDays()) + "个和1分钟通话券"));
                } else {
                    ToastUtils.show("签到成功,获得钻石" + String.valueOf(giveDiamondNums.get(signData.getSignedDays())) + "个");
                }



                // Started before dismissSafely. loadGreetList uses the saved context rather than
                // this dialog's views, so its callback can still run after the dialog closes.
                loadGreetList();
                dismissSafely();
            }
        });
    }

    private void loadGreetList() {
        // Uses the stored activity context, not the fragment, so the response can arrive and be
        // handled after this dialog has been dismissed.
        ApiClient.request(context, null, "/v1/ta/getGreetListNew", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // Any exception while parsing or showing is swallowed, so a failure just means no
                // follow-up dialog.
                try {
                    GreetListInfo greetList = JsonUtil.parseObject(result, GreetListInfo.class);
                    // The follow-up dialog opens only when the response parses and has at least
                    // one row.
                    if (greetList == null) {
                        return;
                    }
                    if (greetList.getRows() == null) {
                        return;
                    }
                    if (greetList.getRows().size() == 0) {
                        return;
                    }

                    OneKeyGreetDialog dialog = new OneKeyGreetDialog();
                    Bundle bundle = new Bundle();
                    // The receiving dialog gets the unparsed response text, not the GreetListInfo
                    // built above.
                    bundle.putString("greetInfo", result);
                    dialog.setArguments(bundle);
                    // The host activity is resolved from the stored context, and its fragment
                    // manager shows the dialog with an empty tag.
                    dialog.show(ContextUtils.findActivity(context).getFragmentManager(), "");

                } catch (Exception e) {
                }

            }
        });

    }

}
