/*
 * Shows a dialog where the user picks a match count (1, 3, 5 or 10), types or picks a greeting,
 * and submits both to a text-chat endpoint. onCreateView binds the views with ButterKnife, fills
 * the greeting list from the stored quick-reply JSON array, restores the last sent greeting and
 * preselects 5. onClick then either updates selectedCount and the button styles, toggles the
 * greeting list, closes the dialog or sends the request. On success the response's space time is
 * posted on EventBus, the dialog closes through dismissSafely and the text is saved under "SayHi",
 * so the next opening prefills it.
 */
package com.sylavex.lib.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.bean.OneKeyVoiceChatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.ApiClient;
import org.greenrobot.eventbus.EventBus;
import unnamed.GreetWordAdapter;
import unnamed.GsonHelper;
import unnamed.ItemListAdapter;
import unnamed.LevelHolder;
import unnamed.ParamMap;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

//聊天匹配
public class TextMessageMatchDialogFragment extends DialogFragment implements View.OnClickListener {

    Unbinder unbinder;
    /**
     * One of four count buttons; the selected one has the highlighted background and white text,
     * and it matches selectedCount.
     */
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_ten)
    TextView mTvTen;
    @BindView(R.id.et_message_content)
    EditText mEtMessageContent;
    @BindView(R.id.tv_quick_message)
    TextView mTvQuickMessage;
    @BindView(R.id.ll_text)
    LinearLayout mLlText;
    @BindView(R.id.tv_send_message)
    TextView mTvSendMessage;
    @BindView(R.id.rv_greet_words)
    RecyclerView mRvGreetWords;
    @BindView(R.id.ll_greet_words)
    RelativeLayout mLlGreetWords;
    @BindView(R.id.ll_send_message)
    LinearLayout mLlSendMessage;
    @BindView(R.id.tv_diamond_people)
    TextView mTvDiamondPeople;
    @BindView(R.id.img_dismiss)
    ImageView mImgDismiss;
    /**
     * Set in onAttach from the host activity and used to inflate the layout and build the list's
     * layout manager, so onCreateView relies on onAttach having run first.
     */
    private Context context;
    private GreetWordAdapter greetWordsAdapter;
    /**
     * Backing list shared with greetWordsAdapter; item clicks index into it by adapter position,
     * so its order must match what the adapter shows.
     */
    private List<String> greetWords = new ArrayList<>();
    /**
     * Read from the "yunxinAccid" argument in onCreateView; stays null when no arguments are set.
     */
    private String targetAccid;
    /**
     * True while the greeting list is hidden, so the next tap on tv_quick_message shows it; false
     * while the list is shown.
     */
    private Boolean quickMessageVisible = true;
    /**
     * Sent as "num" when submitting; onCreateView sets it to "5" and the count buttons set it to
     * "1", "3", "5" or "10".
     */
    private String selectedCount = "";

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared while this dialog is showing and set back to true by dismissSafely or onCancel,
        // so every close path must go through one of them to restore it.
        AppPrefs.setShowOneKeyMatch(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetAccid = bundle.getString("yunxinAccid");
        }
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; the returned view becomes the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text_message_match, null);
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own background
        // shows instead of the default window frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back is routed through dismissSafely so the one-key-match flag is restored; returning
        // true consumes the key so the default cancel does not also run.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://Dialog关闭事件处理
                        dismissSafely();
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Binding must happen before any of the view fields below are touched.
        unbinder = ButterKnife.bind(TextMessageMatchDialogFragment.this, view);

        // The same getUserSex() == 1 check decides the "cost" parameter when sending.
        if (AppPrefs.getUserSex() == 1) {
            mTvDiamondPeople.setVisibility(View.GONE);
        } else {
            mTvDiamondPeople.setVisibility(View.VISIBLE);
        }
        // The stored quick-reply words are a JSON array string; each element is appended to
        // greetWords before the adapter is built over them.
        List<String> quickMessageList = JSONObject.parseArray(AppPrefs.getQuickReplyWords(), String.class);
        greetWords.addAll(quickMessageList);
        initGreetWords();
        // Restores the text saved by the last successful send; when it is missing or empty, the
        // field keeps its layout default.
        String sayHi = PreferenceStore.getString("SayHi");
        if (sayHi != null && !sayHi.equals("")) {
            mEtMessageContent.setText(sayHi);
        }

        // Default selection is 5, with the same styling the tv_five click branch applies.
        selectedCount = "5";
        mTvFive.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_h_bg));
        mTvThree.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
        mTvOne.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
        mTvTen.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));

        mTvFive.setTextColor(getActivity().getResources().getColor(R.color.white));
        mTvOne.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        mTvThree.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        mTvTen.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        return view;
    }

    /**
     * If the FragmentManager rejects the transaction with IllegalStateException, the dialog is
     * simply not shown rather than crashing the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * When the activity is gone or finishing, this returns without touching the flag or
     * dismissing; otherwise it restores the flag and dismisses with state loss allowed, so it also
     * works after the host has saved its state.
     */
    public void dismissSafely() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        AppPrefs.setShowOneKeyMatch(true);
        super.dismissAllowingStateLoss();
    }

    /**
     * Restores the flag when the dialog is cancelled; the back key never reaches here because the
     * key listener consumes it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AppPrefs.setShowOneKeyMatch(true);
    }

    /**
     * Each call builds a new layout manager and adapter over the same greetWords list; it runs
     * once at creation and again every time the list is shown.
     */
    private void initGreetWords() {
        setupGreetWordsList();
    }

    /**
     * 初始化打招呼列表
     */
    private void setupGreetWordsList() {
        mRvGreetWords.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        greetWordsAdapter = new GreetWordAdapter(R.layout.item_greet_words, greetWords);
        mRvGreetWords.setAdapter(greetWordsAdapter);
        greetWordsAdapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemListAdapter adapter, View view, int position) {
                // Picking a word copies it into the message field and hides the list.
                mEtMessageContent.setText(greetWords.get(position));
                mLlGreetWords.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners once the view is destroyed.
        unbinder.unbind();
    }

    //点击事件
    @OnClick({R.id.tv_one, R.id.tv_three, R.id.tv_five, R.id.tv_ten, R.id.tv_quick_message, R.id.ll_text, R.id.img_dismiss,
            R.id.ll_send_message})
    @Override
    public void onClick(View view) {
        // All buttons share this handler and are told apart by view id; each count branch sets
        // selectedCount and restyles all four buttons, giving shape_text_match_h_bg and white to
        // the chosen one and shape_text_match_u_bg and color_808080 to the rest.
        int id = view.getId();
        if (id == R.id.tv_one) {
            selectedCount = "1";
            mTvOne.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_h_bg));
            mTvThree.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvFive.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvTen.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));

            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.white));
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvFive.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvTen.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        } else if (id == R.id.tv_three) {
            selectedCount = "3";
            mTvThree.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_h_bg));
            mTvOne.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvFive.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvTen.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));

            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.white));
            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvFive.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvTen.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        } else if (id == R.id.tv_five) {
            selectedCount = "5";
            mTvFive.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_h_bg));
            mTvThree.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvOne.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvTen.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));

            mTvFive.setTextColor(getActivity().getResources().getColor(R.color.white));
            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvTen.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        } else if (id == R.id.tv_ten) {
            selectedCount = "10";
            mTvTen.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_h_bg));
            mTvThree.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvFive.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));
            mTvOne.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_match_u_bg));

            mTvTen.setTextColor(getActivity().getResources().getColor(R.color.white));
            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
            mTvFive.setTextColor(getActivity().getResources().getColor(R.color.color_808080));
        } else if (id == R.id.tv_quick_message) {
            // Toggles the greeting list, rebuilding its adapter each time it is opened.
            if (quickMessageVisible) {
                initGreetWords();
                mLlGreetWords.setVisibility(View.VISIBLE);
                quickMessageVisible = false;
            } else {
                mLlGreetWords.setVisibility(View.GONE);
                quickMessageVisible = true;
            }
        } else if (id == R.id.img_dismiss) {
            dismissSafely();
        } else if (id == R.id.ll_send_message) {
            // Only an empty field is rejected; text made only of spaces has length greater than
            // zero and is still sent.
            if (TextUtils.isEmpty(mEtMessageContent.getText().toString())) {
                ToastUtils.show("请先选择快捷语");
                return;
            }
            // Example: choosing ten with text "hi" as a user whose getUserSex() is 1 sends num=10,
            // text=hi, cost=0.
            final Map<String, String> paramMap = new ParamMap<>();
            paramMap.put("num", selectedCount);
            paramMap.put("text", mEtMessageContent.getText().toString());
            if (AppPrefs.getUserSex() == 1) {
                paramMap.put("cost", "0");
            } else {
                paramMap.put("cost", "1");
            }
            // Only a success callback is passed, so nothing in this class reacts to other outcomes
            // of the request.
            ApiClient.request(getActivity(), paramMap, "/v1/textChat/submitYijian", new SuccessCallback() {
                @Override
                public void onSuccess(String json) {
                    OneKeyVoiceChatInfo oneKeyChatVoicePacket = GsonHelper.parseObject(json, OneKeyVoiceChatInfo.class);
                    // Subscribers receive the response's space time wrapped in a LevelHolder.
                    EventBus.getDefault().post(new LevelHolder(oneKeyChatVoicePacket.getSpaceTime()));
                    dismissSafely();
                    //保存一键匹配文字内容
                    PreferenceStore.putString("SayHi", paramMap.get("text"));
                    ToastUtils.show("发送成功，请静等回复");
                }
            });
        }
    }
}
