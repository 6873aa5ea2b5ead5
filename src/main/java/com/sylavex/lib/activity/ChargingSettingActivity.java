/*
 * Shows and edits the user's chat charging settings: a per-minute price for text chat, one for
 * voice chat, and an on/off switch stored under "receiveMh". On startup, loadSwitchData fetches
 * the current settings, fills the two price labels and the switch icon, and builds the picker
 * label lists from the server's option lists. Tapping a price opens a bottom picker over those
 * labels. Picking a row, or tapping the switch, calls saveSwitchData, which posts a type/value
 * pair and updates the label on success. switchData, switchClosed and the label lists are shared
 * between the load callback, the click handlers and the save callback.
 */
package com.sylavex.lib.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ChargingSetttringBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.R2;
import unnamed.PickerR;
import unnamed.PickerBuilder;
import unnamed.OnPickerSelectListener;
import unnamed.OptionsPicker;
import unnamed.ToastUtils;
import unnamed.JsonUtil;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.SuccessCallback;

public class ChargingSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(R2.id.tv_direct_message)
    TextView mTvDirectMessage;
    @BindView(R2.id.iv_switc)
    ImageView mIvSwitc;
    @BindView(R2.id.tv_direct_voice)
    TextView mTvDirectVoice;

    /**
     * Mirrors the server's receiveMh flag: false when it is 1 (switch shown open), true for any
     * other value.
     */
    private Boolean switchClosed = false;
    /**
     * Last parsed settings response; both picker callbacks read option values from it, so they
     * rely on the load having succeeded.
     */
    private ChargingSetttringBean switchData;

    /**
     * Filled in the same order as the server's option lists, so a picker index selects the same
     * entry here and in switchData's select options.
     */
    private List<String> textCostLabels;
    private List<Integer> textCostCodes;
    private List<String> voiceCostLabels;
    private List<Integer> voiceCostCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_setting);
        // Binding creates ChargingSettingActivity_ViewBinding, which fills the @BindView fields
        // and forwards clicks to onClick.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setTitleText("收费设置");
        // The success callback appends to the label lists created just below, so those lists must
        // exist by the time the response is handled.
        loadSwitchData();

        textCostCodes = new ArrayList<>();
        textCostLabels = new ArrayList<>();
        voiceCostCodes = new ArrayList<>();
        voiceCostLabels = new ArrayList<>();
    }

    private void loadSwitchData() {
        ArrayMap<String, String> params_map = new ArrayMap<>();
        ApiClient.request(this, params_map, "/v1/user/getSwitchData", new SuccessCallback() {
            @Override
            public void onSuccess(String t) {
                // A response that parses to null leaves the default label text and empty label
                // lists, so both pickers would open with no rows.
                switchData = JsonUtil.parseObject(t, ChargingSetttringBean.class);
                if (switchData == null) return;
                mTvDirectMessage.setText(switchData.getTextChatCost() + "钻石/分钟");
                mTvDirectVoice.setText(switchData.getVoiceChatCost() + "钻石/分钟");
                if (switchData.getReceiveMh() == 1) {
                    mIvSwitc.setImageResource(R.drawable.setting_switch_open);
                    switchClosed = false;
                } else {
                    mIvSwitc.setImageResource(R.drawable.setting_switch_close);
                    switchClosed = true;
                }
                // Labels are appended without clearing first; running this load a second time
                // would add each label again after the first set.
                for (int i = 0; i < switchData.getTextChatCostSelectOptions().size(); i++) {
                    textCostLabels.add(switchData.getTextChatCostSelectOptions().get(i).getText());
                }
                for (int i = 0; i < switchData.getVoiceChatCostSelectOptions().size(); i++) {
                    voiceCostLabels.add(switchData.getVoiceChatCostSelectOptions().get(i).getText());
                }

            }
        });
    }


    /**
     * Posts one setting as type plus its string value. index is used only on success, to read the
     * chosen label back, e.g. textChatCost with index 2 shows textCostLabels.get(2) followed by
     * the per-minute unit.
     */
    private void saveSwitchData(final String type, final int index, String value) {
        Map<String, String> params_map = new ArrayMap<>();
        params_map.put("type", type);
        params_map.put("value", value);
        ApiClientLite.request(ChargingSettingActivity.this, params_map,"/v1/user/saveSwitchData", hashCode(), new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the two price types change text here; a receiveMh success changes
                        // nothing because the icon was already switched at click time.
                        if (type.equals("voiceChatCost")){
                            mTvDirectVoice.setText(voiceCostLabels.get(index) + "钻石/分钟");
                        } else if (type.equals("textChatCost")){
                            mTvDirectMessage.setText(textCostLabels.get(index) + "钻石/分钟");
                        }
                    }
                    @Override
                    public void onFail(String code, String msg) {
                        // Every failure shows the same message whatever code and msg are returned.
                        ToastUtils.show("设置失败，等级不够");
                    }
                });
    }


    @Override
    @OnClick({R2.id.tv_direct_message, R2.id.iv_switc, R2.id.tv_direct_voice})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_direct_message) {
                // Builds a dialog-mode picker whose callback receives the chosen row in options1;
                // only the first column is used.
                final OptionsPicker pvOptions1 = new PickerBuilder(this, new OnPickerSelectListener() {
                    @Override
                    public void onSelect(int options1, int option2, int options3, View v) {
                        // Sends the option's numeric value as a string, e.g. row 1 sends the value
                        // of getTextChatCostSelectOptions().get(1) with "" appended, and passes 1
                        // so the label can be updated on success.
                        saveSwitchData("textChatCost", options1, switchData.getTextChatCostSelectOptions().get(options1).getValue()+"");
                    }
                })
                        .asDialog(true)
                        .build();

                // The dialog is stretched to the full screen width with no side margins, anchored
                // to the bottom, and given a slide animation; if there is no dialog or window,
                // these steps are skipped.
                Dialog mDialog = pvOptions1.getDialog();
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    WindowManager wm = getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    params.width = dm.widthPixels;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvOptions1.getDialogContainer().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(PickerR.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }

                // Options are set after the dialog is configured and before it is shown; the rows
                // are the labels built by loadSwitchData.
                pvOptions1.setOptions(textCostLabels);
                pvOptions1.show();
        } else if (id == R.id.iv_switc) {
                // The icon and flag are flipped before the request is sent, with "1" posted to
                // open and "2" to close. The index argument 1 is not read for this type.
                if (switchClosed) {
                    mIvSwitc.setImageResource(R.drawable.setting_switch_open);
                    switchClosed = false;
                    saveSwitchData("receiveMh", 1, "1");
                } else {
                    mIvSwitc.setImageResource(R.drawable.setting_switch_close);
                    switchClosed = true;
                    saveSwitchData("receiveMh", 1, "2");
                }
        } else if (id == R.id.tv_direct_voice) {
                // Same flow as the text-chat picker, but over the voice labels and posting
                // voiceChatCost.
                final OptionsPicker pvOptions2 = new PickerBuilder(this, new OnPickerSelectListener() {
                    @Override
                    public void onSelect(int options1, int option2, int options3, View v) {
                        saveSwitchData("voiceChatCost", options1, switchData.getVoiceChatCostSelectOptions().get(options1).getValue()+"");
                    }
                })
                        .asDialog(true)
                        .build();

                Dialog mDialog2 = pvOptions2.getDialog();
                if (mDialog2 != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                    WindowManager wm = getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    params.width = dm.widthPixels;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvOptions2.getDialogContainer().setLayoutParams(params);
                    Window dialogWindow = mDialog2.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(PickerR.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    }
                }

                pvOptions2.setOptions(voiceCostLabels);
                pvOptions2.show();
        }
    }
}
