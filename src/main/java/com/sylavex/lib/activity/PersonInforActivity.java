/*
 * Edits the signed-in user's profile. initData builds the fixed option lists, requests the user
 * detail from "/v1/user/detail" and parses the bundled province.json into three parallel lists for
 * the region picker. When the detail arrives, fillUserInfo copies each field into a view and into
 * a string field such as heightValue or incomeValue, and every click is ignored until that detail
 * has been stored. The pickers and child screens (career, voice recording, tags, hobbies) only
 * change those string fields and their views, and nothing is sent until save. saveUserInfo packs
 * the fields into one JSON string posted to "/v1/user/changeInfo". A newly recorded voice
 * description is uploaded and saved on its own as soon as it returns.
 */
package com.sylavex.lib.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.MyDetailInfo;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.PickerResources;
import unnamed.OptionsPickerBuilder;
import unnamed.TimePickerBuilder;
import unnamed.OnOptionsSelectListener;
import unnamed.OnTimeSelectListener;
import unnamed.OptionsPickerView;
import unnamed.TimePickerView;
import unnamed.Clock;
import unnamed.ToastUtils;
import unnamed.TagAdapter;
import unnamed.ImageUploadCallback;
import unnamed.GsonHelper;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.SuccessCallback;
import unnamed.ApiClientLite;
import unnamed.UpaiyunUploader;
import unnamed.AppResources;
import unnamed.PictureSelector;
import unnamed.DensityUtil;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ParamMap;
import unnamed.ResourceHelper;

/**
 * The screen is reached through this router path. Every interactive row, the age label, the phone
 * label and the two header controls all route their clicks to onClick below.
 */
@Route(path = "/common/PersonInforActivity")
public class PersonInforActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSave;
    private EditText etNickName;
    private TextView tvUserId;
    private TextView tvGender;
    private TextView tvAge;
    private RelativeLayout rlHeight;
    private TextView tvHeight;
    private RelativeLayout rlCity;
    private TextView tvCity;
    /**
     * Filled by initOptionData. The position of each label is the income code the server stores,
     * so this list is used both for display and as the picker source.
     */
    private List<String> incomeOptions;
    private RelativeLayout rlBasicIncome;
    private TextView tvBasicIncome;
    private List<String> maritalOptions;
    private RelativeLayout rlMaritalStatus;
    private TextView tvMaritalStatus;
    private EditText etShortDesc;
    private List<String> educationOptions;
    private RelativeLayout rlEducation;
    private TextView tvEducation;
    private List<String> industryOptions;
    private List<String> occupationOptions;
    private RelativeLayout rlCareer;
    private TextView tvCareer;
    private RelativeLayout rlBirthday;
    private TextView tvBirthday;
    private RelativeLayout rlBodyWeight;
    private TextView tvBodyWeight;
    /**
     * There are two figure lists because the labels differ by sex. They are chosen by userDetail
     * sex, and getFigureCode turns a label back into its code.
     */
    private List<String> maleFigureOptions;
    private List<String> femaleFigureOptions;
    private RelativeLayout rlFigure;
    private TextView tvFigure;
    private EditText etWechat;
    private EditText etQq;
    private TextView tvPhone;
    /**
     * This stays null until the detail request succeeds. onClick, getFigureCode and saveUserInfo
     * all read it, so the null check at the top of onClick guards them.
     */
    private MyDetailInfo userDetail;
    private RelativeLayout rlVoiceDesc;
    private TextView tvVoiceDescContent;
    private TextView tvVoiceDescChange;
    /**
     * These are server values kept as strings so they can go straight into the save map. The
     * picker-backed ones start at "0", which is the index of the first option 保密 in each list, and
     * fillUserInfo overwrites them once the detail loads.
     */
    private String sexValue = "2";
    private String heightValue = "0";
    private String provinceValue = "";
    private String cityValue = "";
    private String incomeValue = "0";
    private String maritalValue = "0";
    private String educationValue = "0";
    private String defaultValue = "0";
    /**
     * jobDesc and birthday are sent as they stand. birthday stays "" when the server has none, and
     * that empty string is sent on save.
     */
    private String jobDesc = "";
    private String birthday = "";
    private String weightValue = "0";
    private String statureValue = "0";
    /**
     * voicePath holds either the server URL, copied in when the voice row is clicked, or a path
     * returned by the recorder. voiceDuration is only filled from a recording or a media pick.
     */
    private String voicePath = "";
    private String voiceDuration = "";
    /**
     * This is the serialized voice info that save sends as voiceDescInfo. While it is empty,
     * saveUserInfo leaves that key out of the request.
     */
    private String voiceDescJson = "";
    /**
     * The value is 1 while the server's voice description is current and becomes 2 once the
     * recorder returns result code 88. tv_voice_desc_change reads it to choose between the server
     * URL and the local recording.
     */
    private int voiceSource = 1;
    /**
     * These are comma-joined lists built from LabelActivity results. They stay empty, and are
     * therefore left out of the save, unless the user comes back from that screen with a non-empty
     * choice.
     */
    private String tagsValue = "";
    private String interestValue = "";
    private RecyclerView rvTag;
    private RecyclerView rvHobby;
    private TextView tvTag;
    private RelativeLayout rlTag;
    private LinearLayout llTag;
    private TextView tvHobby;
    private RelativeLayout rlHobby;
    private LinearLayout llHobby;
    /**
     * These adapters are replaced with new instances each time the tag or hobby grid is rebound,
     * both in fillUserInfo and in onActivityResult.
     */
    private TagAdapter tagAdapter;
    private TagAdapter hobbyAdapter;
    private ImageView imgReturn;
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs its findViewById calls, or every lookup
        // there would return null.
        setContentView(AppResources.Layout.activity_person_infor);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        imgReturn = findViewById(AppResources.Id.img_return);
        tvSave = findViewById(AppResources.Id.tv_save_person_data);
        // The save control is shown explicitly here, so it is visible even before the user detail
        // has loaded. Taps on it are still ignored until then.
        tvSave.setVisibility(View.VISIBLE);
        etNickName = findViewById(AppResources.Id.et_nick_name);
        tvUserId = findViewById(AppResources.Id.tv_user_id);
        tvGender = findViewById(AppResources.Id.tv_gender);
        tvAge = findViewById(AppResources.Id.tv_age);
        rlHeight = findViewById(AppResources.Id.rl_height);
        tvHeight = findViewById(AppResources.Id.tv_height);
        rlBasicIncome = findViewById(AppResources.Id.rl_basic_income);
        tvBasicIncome = findViewById(AppResources.Id.tv_basic_income);
        rlMaritalStatus = findViewById(AppResources.Id.rl_marital_status);
        tvMaritalStatus = findViewById(AppResources.Id.tv_marital_status);
        etShortDesc = findViewById(AppResources.Id.et_short_desc);
        rlEducation = findViewById(AppResources.Id.rl_education);
        tvEducation = findViewById(AppResources.Id.tv_education);
        rlCareer = findViewById(AppResources.Id.rl_career);
        tvCareer = findViewById(AppResources.Id.tv_career);
        rlBirthday = findViewById(AppResources.Id.rl_birthday);
        tvBirthday = findViewById(AppResources.Id.tv_birthday);
        rlBodyWeight = findViewById(AppResources.Id.rl_body_weight);
        tvBodyWeight = findViewById(AppResources.Id.tv_body_weight);
        rlFigure = findViewById(AppResources.Id.rl_figure);
        tvFigure = findViewById(AppResources.Id.tv_figure);
        rlCity = findViewById(AppResources.Id.rl_city);
        tvCity = findViewById(AppResources.Id.tv_city);
        etWechat = findViewById(AppResources.Id.et_wechat_num);
        etQq = findViewById(AppResources.Id.et_qq_num);
        tvPhone = findViewById(AppResources.Id.tv_phone_num);
        rlVoiceDesc = findViewById(AppResources.Id.rl_voice_desc);
        tvVoiceDescContent = findViewById(AppResources.Id.tv_voice_desc_content);
        tvVoiceDescChange = findViewById(AppResources.Id.tv_voice_desc_change);
        rvTag = findViewById(AppResources.Id.rv_tag);
        rlTag = findViewById(AppResources.Id.rl_tag);
        llTag = findViewById(AppResources.Id.ll_tag);
        tvTag = findViewById(AppResources.Id.tv_tag);
        rvHobby = findViewById(AppResources.Id.rv_hobby);
        rlHobby = findViewById(AppResources.Id.rl_hobby);
        llHobby = findViewById(AppResources.Id.ll_hobby);
        tvHobby = findViewById(AppResources.Id.tv_hobby);
        tvTip1 = findViewById(AppResources.Id.tv_tip1);
        tvTip2 = findViewById(AppResources.Id.tv_tip2);
        tvTip3 = findViewById(AppResources.Id.tv_tip3);
    }

    @Override
    public void initListener() {
        super.initListener();
        imgReturn.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlHeight.setOnClickListener(this);
        // The age label gets a listener only so it can show a hint popup. The age itself changes
        // only through the birthday picker.
        tvAge.setOnClickListener(this);
        rlBasicIncome.setOnClickListener(this);
        rlMaritalStatus.setOnClickListener(this);
        rlEducation.setOnClickListener(this);
        rlCareer.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlBodyWeight.setOnClickListener(this);
        rlFigure.setOnClickListener(this);
        rlCity.setOnClickListener(this);
        rlVoiceDesc.setOnClickListener(this);
        tvVoiceDescChange.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        rlTag.setOnClickListener(this);
        rlHobby.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();  
        // initOptionData runs first because fillUserInfo indexes incomeOptions, maritalOptions and
        // educationOptions by the server codes. loadUserDetail only starts a request, and
        // loadProvinceJson parses the asset synchronously on this thread.
        initOptionData();
        loadUserDetail();
        loadProvinceJson();
    }


    /**
     * The position in each list is the code the server stores, so income 3 is shown as 4000-6000
     * and a picker choice at index 3 saves "3". Reordering or inserting an entry changes what
     * existing codes mean. The figure lists are the exception, since their labels are mapped to
     * codes by getFigureCode.
     */
    private void initOptionData() {
        incomeOptions = new ArrayList<>(
                Arrays.asList("保密", "2000以下", "2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"));
        maritalOptions = new ArrayList<>(
                Arrays.asList("保密", "未婚", "已婚", "离异"));
        educationOptions = new ArrayList<>(
                Arrays.asList("保密", "高中及以下", "专科", "本科", "硕士及以上"));
        industryOptions = new ArrayList<>(
                Arrays.asList("保密", "私营业主", "自由职业", "公司职员", "在校学生", "人力资源", "销售运营", "娱乐传媒", "教育培训", "医疗健康", "生产制造", "产品设计", "电子商务", "其他"));
        occupationOptions = new ArrayList<>(
                Arrays.asList("保密", "私营业主", "自由职业", "公司职员", "在校学生", "影视媒体", "医生", "护士", "教师", "模特", "保姆", "销售", "空姐", "服务员", "公务员", "人事/财务/行政", "其他"));
        maleFigureOptions = new ArrayList<>(
                Arrays.asList("保密", "肌肉型", "精干型", "偏瘦型", "微胖型"));
        femaleFigureOptions = new ArrayList<>(
                Arrays.asList("保密", "丰满型", "高挑型", "小巧型", "微胖型"));
    }

    private void loadUserDetail() {
        // The request is sent with null params. On failure nothing happens: userDetail stays null,
        // so every click is ignored, including the return arrow, and the views keep their layout
        // defaults.
        ApiClientLite.request(this, null, "/v1/user/detail", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // userDetail is stored before fillUserInfo runs, because fillUserInfo reads
                // userDetail directly for the voice info. onClick and getFigureCode also need this
                // field once the fill is done.
                userDetail = GsonHelper.parseObject(response, MyDetailInfo.class);
                fillUserInfo(userDetail);
            }

            @Override
            public void onFail(String response, String errorMsg) {

            }
        });
    }

    /**
     * Copies each server field to its view and to the string field used by saveUserInfo.
     * getProvince, getVoiceDescInfo, getTags and getInterest must not return null. Income,
     * marriage and education must be valid indexes into their option lists, or get throws.
     */
    private void fillUserInfo(MyDetailInfo userInfo) {
        etNickName.setText(userInfo.getName());          // 昵称
        tvUserId.setText(userInfo.getId() + "");         // 用户ID
        // Sex 1 is shown as 女. Any other value is shown as 男, and the three tip labels are hidden
        // with INVISIBLE, which keeps their space in the layout.
        if (userInfo.getSex() == 1) {
            sexValue = "1";
            tvGender.setText("女");                      // 性别
        } else {
            sexValue = "2";
            tvGender.setText("男");
            tvTip1.setVisibility(View.INVISIBLE);
            tvTip2.setVisibility(View.INVISIBLE);
            tvTip3.setVisibility(View.INVISIBLE);
        }
        // With an empty province the city is shown alone; otherwise the label reads province-city.
        // Both branches store the same two values for saving, so only the label differs.
        if (userInfo.getProvince().equals("")) {
            tvCity.setText(userInfo.getCity());
            cityValue = userInfo.getCity();
            provinceValue = userInfo.getProvince();
        } else {
            // 地区（所在地）
            tvCity.setText(userInfo.getProvince() + "-" + userInfo.getCity());
            provinceValue = userInfo.getProvince();
            cityValue = userInfo.getCity();
        }
        // Age is shown exactly as the server sends it. saveUserInfo later reads it back from this
        // label, so a birthday pick that rewrites the label also changes the saved age.
        tvAge.setText(String.valueOf(userInfo.getAge()));// 年龄


        // 身高
        if (userInfo.getHeight() == 0) {
            // A height of 0 means not disclosed. It is shown as 保密 and sent back as "0", while a
            // value like 172 is shown as 172cm and saved as "172".
            tvHeight.setText("保密");
            heightValue = "0";
        } else {
            heightValue = String.valueOf(userInfo.getHeight());
            tvHeight.setText(heightValue + "cm");
        }
        // 基础收入
        incomeValue = String.valueOf(userInfo.getIncome());
        // The income code indexes incomeOptions directly, so 0 gives 保密 and 6 gives 10000以上. A
        // code above 6 throws IndexOutOfBoundsException.
        tvBasicIncome.setText(incomeOptions.get(userInfo.getIncome()));
        // 婚姻状况
        maritalValue = String.valueOf(userInfo.getMarriage());
        // The marriage code must lie between 0 and 3, matching the four entries of maritalOptions.
        // For example, 2 shows 已婚.
        tvMaritalStatus.setText(maritalOptions.get(userInfo.getMarriage()));
        // 个性签名
        etShortDesc.setText(userInfo.getShortDesc());
        // 学历
        educationValue = String.valueOf(userInfo.getEducation());
        // The education code must lie between 0 and 4. For example, 3 shows 本科 and is kept as "3"
        // unless the picker changes it.
        tvEducation.setText(educationOptions.get(userInfo.getEducation()));

        // Only a server voice with a URL sets the label and voiceDescJson. Without one,
        // voiceDescJson stays "" and no voiceDescInfo goes into the next full save. A duration of
        // 12, for example, is shown as "(12s)".
        if (userDetail.getVoiceDescInfo().getUrl() != null) {
            tvVoiceDescContent.setText("(" + userDetail.getVoiceDescInfo().getDur() + "s)");
            voiceDescJson = JSON.toJSONString(userDetail.getVoiceDescInfo());
        }

        // 职业
        jobDesc = userInfo.getJobDesc();
        // The job text is shown and saved as a raw string with no option lookup. Only the
        // ProfessionalActivity result replaces it.
        tvCareer.setText(userInfo.getJobDesc());
        // 生日
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            // An empty birthday shows 保密 and keeps birthday as "", so saving sends an empty
            // birthday rather than a placeholder.
            tvBirthday.setText("保密");
            birthday = "";
        } else {
            tvBirthday.setText(userInfo.getBirthday());
            birthday = userInfo.getBirthday();
        }

        // 体重
        if (userInfo.getWeight() == 0) {
            // Weight follows the same rule as height: 0 shows 保密, and any other value is shown
            // with kg and saved as the plain number.
            tvBodyWeight.setText("保密");
            weightValue = "0";
        } else {
            weightValue = String.valueOf(userInfo.getWeight());
            tvBodyWeight.setText(weightValue + "kg");
        }


        // 体型
        statureValue = String.valueOf(userInfo.getStature());
        // An unknown stature code shows an empty label, but statureValue still holds the raw code,
        // so it is saved back unchanged unless the figure picker is used.
        tvFigure.setText(getFigureText(userInfo.getStature()));      // 体型代码转换为文本显示

        // 微信号
        etWechat.setText(userInfo.getWeixin());

        // qq号
        etQq.setText(userInfo.getQq());

        // 手机号
        tvPhone.setText(TextUtils.isEmpty(userInfo.getPhone()) ? "点击绑定手机号" : userInfo.getPhone());
        // Tags and interests each fill a three-column grid. An empty list hides the grid row and
        // shows the plain label instead. Each pass of the loop binds an adapter over the whole
        // list, so the grid ends up showing every entry.
        if (userInfo.getTags().size() == 0) {
            llTag.setVisibility(View.GONE);
            tvTag.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < userInfo.getTags().size(); i++) {
                llTag.setVisibility(View.VISIBLE);
                tvTag.setVisibility(View.GONE);
                tagAdapter = new TagAdapter(AppResources.Layout.item_tag, userInfo.getTags());
                rvTag.setLayoutManager(new GridLayoutManager(this, 3));
                rvTag.setAdapter(tagAdapter);
            }
        }
        // The same empty-or-grid handling applies to interests, using the hobby views and
        // hobbyAdapter.
        if (userInfo.getInterest().size() == 0) {
            llHobby.setVisibility(View.GONE);
            tvHobby.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < userInfo.getInterest().size(); i++) {
                llHobby.setVisibility(View.VISIBLE);
                tvHobby.setVisibility(View.GONE);
                hobbyAdapter = new TagAdapter(AppResources.Layout.item_tag, userInfo.getInterest());
                rvHobby.setLayoutManager(new GridLayoutManager(this, 3));
                rvHobby.setAdapter(hobbyAdapter);
            }
        }
    }

    /**
     * Maps a figure label back to the server code, split by sex. Sex 2 uses 0, 21, 22, 33 and 34. Any
     * other sex uses 0 and 11–14. "微胖型" exists in both lists, so the sex decides between 34 and
     * 14. The label must match the option strings exactly, otherwise "" is returned.
     */
    private String getFigureCode(String figureText) {
        String figureValue = "";
        // userDetail cannot be null here, because the only caller runs from onClick after its null
        // check. Sex 2 uses the same test that chose maleFigureOptions in the rl_figure branch, so
        // every label offered there finds a code here.
        if (userDetail.getSex() == 2) {
            switch (figureText) {
                case "保密":
                    figureValue = "0";
                    break;
                case "肌肉型":
                    figureValue = "21";
                    break;
                case "精干型":
                    figureValue = "22";
                    break;
                case "偏瘦型":
                    figureValue = "33";
                    break;
                case "微胖型":
                    figureValue = "34";
                    break;
            }
        } else {
            switch (figureText) {
                case "保密":
                    figureValue = "0";
                    break;
                case "丰满型":
                    figureValue = "11";
                    break;
                case "高挑型":
                    figureValue = "12";
                    break;
                case "小巧型":
                    figureValue = "13";
                    break;
                case "微胖型":
                    figureValue = "14";
                    break;
            }
        }
        return figureValue;
    }


    @Override
    public void onClick(View v) {

        // Until loadUserDetail has stored a result, every click is dropped, because most branches
        // read userDetail.
        if (userDetail == null) {
            return;
        } else {
            if (v.getId() == AppResources.Id.tv_save_person_data) {
                // Nickname and signature are the only required fields. They are checked in that
                // order, so an empty nickname is reported first and the signature is not checked.
                if (TextUtils.isEmpty(etNickName.getText().toString())) {
                    ToastUtils.show("昵称不能为空");
                    return;
                } else if (TextUtils.isEmpty(etShortDesc.getText().toString())) {
                    ToastUtils.show("请先输入个性签名吧");
                    return;
                } else {
                    // All three branches call saveUserInfo, so voicePath does not change what
                    // happens here. A new recording has already been uploaded and saved separately
                    // in onActivityResult.
                    if (voicePath == null || voicePath.equals("")) {
                        saveUserInfo();
                    } else {
                        if (voicePath.contains("https:")) {
                            saveUserInfo();
                        } else {
                            saveUserInfo();
                        }
                    }
                }
            } else if (v.getId() == AppResources.Id.tv_age) {
                // Builds a plain text tooltip, 180dp wide with 10dp padding and 10dp edge
                // protection, anchored to the tapped age label. It only tells the user that age
                // follows the birthday, and dismissing it does nothing.
                TextView textView = new TextView(this);
                int padding = DensityUtil.dp2px(this, 10);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText("修改生日自动识别年龄哟~");
                textView.setTextSize(13);
                textView.setTextColor(ResourceHelper.getColor(this, AppResources.Color2.color_333333));
                QMUIPopups.popup(this, DensityUtil.dp2px(this,180))
                        .view(textView)
                        .edgeProtection(DensityUtil.dp2px(this,10))
                        .offsetYIfBottom(DensityUtil.dp2px(this, 5))
                        .dismissIfOutsideTouch(true)
                        .animStyle(3)
                        .onDismiss(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        })
                        .show(v);        // 以点击的视图为锚点弹出
            } else if (v.getId() == AppResources.Id.rl_height) {
                List<String> heights = new ArrayList<>();
                // Heights run from 150 to 250, which is 101 entries, and index i holds 150+i.
                // setSelectOptions(20) below therefore opens the wheel at 170, and choosing index
                // 22 stores "172".
                for (int i = 150; i <= 250; i++) {
                    heights.add(String.valueOf(i));
                }
                OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The chosen string is stored as it is, so heightValue always holds a
                        // whole number from 150 to 250 after a pick. 保密 cannot be chosen here.
                        heightValue = heights.get(options1);
                        tvHeight.setText(heightValue + "cm");
                    }
                }).setDialogMode(true).build();
                pickerView.setPicker(heights);
                pickerView.setSelectOptions(20);
                // This is the same bottom-sheet setup used by every dialog-mode picker in this
                // method. It runs only when getDialog returns a dialog, and it must run before
                // show so that the layout and window settings apply.
                Dialog pickerDialog = pickerView.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // The width is read from the activity's default display in pixels and used as
                    // the container width, so the sheet spans the screen edge to edge.
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerView.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    // The window may be null, in which case the picker still shows but without the
                    // slide animation or bottom gravity.
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerView.show();
            } else if (v.getId() == AppResources.Id.rl_city) {
                // This picker relies on the three parallel lists filled by parseCityJson. If
                // province.json failed to load, they are empty and there is nothing to choose.
                OptionsPickerView pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // cityValue is first set to the province name only so it can be tested
                        // against the listed municipalities and regions. For those, province and
                        // city both take the first-level name, so 北京市 is shown as 北京市-北京市.
                        // Otherwise options2 picks from cityLists, so 1 then 0 gives the second
                        // province and its first city. options3 is never used.
                        cityValue = provinceNames.get(options1);
                        String cityText = "";
                        if ("北京市".equals(cityValue) || "上海市".equals(cityValue) || "天津市".equals(cityValue) || "重庆市".equals(cityValue) || "澳门".equals(cityValue) || "香港".equals(cityValue)) {
                            provinceValue = provinceNames.get(options1);
                            cityValue = provinceNames.get(options1);
                            cityText = provinceValue + "-" + cityValue;
                        } else {
                            provinceValue = provinceNames.get(options1);
                            cityValue = cityLists.get(options1).get(options2);
                            cityText = provinceValue + "-" + cityValue;
                        }
                        tvCity.setText(cityText);
                    }
                }).setDialogMode(true).build();
                // This dialog is configured before setLinkedPicker is called. The lists passed
                // below are the same ones the callback above indexes with options1 and options2.
                Dialog pickerDialog = pickerBuilder.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerBuilder.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerBuilder.setLinkedPicker(provinceNames, cityLists, areaListsAll);
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_basic_income) {
                // The picker index is saved as the code, so choosing the second entry, 2000以下,
                // stores "1" and shows that label.
                OptionsPickerView pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        incomeValue = String.valueOf(options1);
                        tvBasicIncome.setText(incomeOptions.get(options1));
                    }
                }).setDialogMode(true).build();
                pickerBuilder.setPicker(incomeOptions);
                Dialog pickerDialog = pickerBuilder.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerBuilder.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_marital_status) {
                // The options are attached after the dialog setup here, which the picker allows as
                // long as it happens before show.
                OptionsPickerView pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The index is the saved code. For example, 离异 at index 3 stores "3",
                        // which fillUserInfo maps back to the same label.
                        maritalValue = String.valueOf(options1);
                        tvMaritalStatus.setText(maritalOptions.get(options1));
                    }
                }).setDialogMode(true).build();
                Dialog pickerDialog = pickerBuilder.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerBuilder.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerBuilder.setPicker(maritalOptions);
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_education) {
                OptionsPickerView pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Education follows the same index rule, so 硕士及以上 at index 4 stores "4".
                        educationValue = String.valueOf(options1);
                        tvEducation.setText(educationOptions.get(options1));
                    }
                }).setDialogMode(true).build();
                Dialog pickerDialog = pickerBuilder.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerBuilder.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerBuilder.setPicker(educationOptions);
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_career) {
                // Request code 399 pairs with the branch in onActivityResult that reads the chosen
                // text into jobDesc and the career label.
                Intent intent = new Intent(this, ProfessionalActivity.class);
                startActivityForResult(intent, 399);
            } else if (v.getId() == AppResources.Id.rl_birthday) {
                // The allowed birthdays run from January 1 sixty years back to December 31
                // eighteen years back, and the wheel opens at January 1 twenty-four years back.
                // Calendar months are zero-based, so 0 is January and 11 is December.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(Clock.currentDate());
                int currentYear = calendar.get(Calendar.YEAR);
                //自定义范围
                Calendar startDate = Calendar.getInstance();
                startDate.set(currentYear - 24, 0, 1);
                Calendar minDate = Calendar.getInstance();
                minDate.set(currentYear - 60, 0, 1);
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(currentYear - 18, 11, 31);
                TimePickerView pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The yyyy-MM-dd format puts the year in the first four characters, which
                        // the substring below relies on.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        birthday = formatter.format(date);
                        tvBirthday.setText(birthday);
                        String birthValue = birthday.substring(0, 4);
                        int birthYear = Integer.valueOf(birthValue);
                        // Age is only the year difference, so a birth year 30 before currentYear
                        // gives 30 whether or not the birthday has passed. currentYear is captured
                        // when the picker opens. Only the label changes, and saveUserInfo sends
                        // that label text as age.
                        int age = currentYear - birthYear;
                        tvAge.setText(String.valueOf(age));
                    }
                })
                        .setDate(startDate)
                        .setRangeDate(minDate, maxDate)
                        .setDialogMode(true)
                        .build();
                Dialog pickerDialog = pickerBuilder.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerBuilder.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_body_weight) {
                List<String> weights = new ArrayList<>();
                // Weights run from 40 to 150, and index 10 is "50", where the wheel opens. This
                // picker is built without dialog mode, so it skips the bottom-sheet window setup.
                for (int i = 40; i <= 150; i++) {
                    weights.add(String.valueOf(i));
                }
                OptionsPickerView pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        weightValue = weights.get(options1);
                        tvBodyWeight.setText(weightValue + "kg");
                    }
                })
                        .build();
                pickerBuilder.setPicker(weights);
                pickerBuilder.setSelectOptions(10);
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_figure) {
                List<String> figureOptions;
                // The list follows userDetail sex with the same test as getFigureCode, so a label
                // from the wrong list can never be passed in.
                if (userDetail.getSex() == 2) {
                    figureOptions = maleFigureOptions;
                } else {
                    figureOptions = femaleFigureOptions;
                }
                OptionsPickerView pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The label is shown and converted at once. statureValue receives the
                        // sex-specific code, such as "34" or "14" for 微胖型.
                        tvFigure.setText(figureOptions.get(options1));
                        statureValue = getFigureCode(figureOptions.get(options1));
                        //根据性别计算体型对应的code
                    }
                }).setDialogMode(true).build();
                Dialog pickerDialog = pickerBuilder.getDialog();
                if (pickerDialog != null) {
                    // 1. 配置PickerView的布局参数（核心：底部铺满+无边距）
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度匹配父容器
                            FrameLayout.LayoutParams.MATCH_PARENT, // 高度匹配父容器
                            Gravity.BOTTOM                         // 强制底部对齐
                    );
                    // 获取屏幕宽度（确保铺满屏幕）
                    WindowManager windowManager = getWindowManager();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth;  // 强制设为屏幕宽度
                    params.leftMargin = 0;       // 清空左边距
                    params.rightMargin = 0;      // 清空右边距
                    pickerBuilder.getDialogContainerLayout().setLayoutParams(params); // 应用到PickerView

                    // 2. 配置Dialog的Window属性（确保动画+底部显示）
                    Window dialogWindow = pickerDialog.getWindow();
                    if (dialogWindow != null) {
                        // 应用弹出动画
                        dialogWindow.setWindowAnimations(PickerResources.Anim.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);   // 窗口底部对齐
                    }
                }
                pickerBuilder.setPicker(figureOptions);
                pickerBuilder.show();
            } else if (v.getId() == AppResources.Id.rl_voice_desc) {
                // When the server already has a voice URL, that URL and its duration are passed
                // on, and voicePath is overwritten with it. Otherwise the last local recording, if
                // any, is passed. Request 99 comes back with result 88 when a new recording is
                // made.
                Intent intent = new Intent(this, VoiceRecordActivity.class);
                if (userDetail.getVoiceDescInfo().getUrl() != null) {
                    voicePath = userDetail.getVoiceDescInfo().getUrl();
                    intent.putExtra("voicePath", voicePath);
                    intent.putExtra("type", "person");
                    intent.putExtra("voiceDur", userDetail.getVoiceDescInfo().getDur());
                } else {
                    intent.putExtra("voiceDur", voiceDuration);
                    intent.putExtra("type", "person");
                    intent.putExtra("voicePath", voicePath);
                }
                startActivityForResult(intent, 99);
            } else if (v.getId() == AppResources.Id.tv_voice_desc_change) {
                Intent intent = new Intent(this, VoiceRecordActivity.class);
                // Unlike the row click, this branch checks voiceSource. After a new recording, the
                // local path and duration are passed even if the server still has an older URL.
                if (voiceSource == 1) {
                    voicePath = userDetail.getVoiceDescInfo().getUrl();
                    intent.putExtra("voicePath", voicePath);
                    intent.putExtra("type", "person");
                    intent.putExtra("voiceDur", userDetail.getVoiceDescInfo().getDur());
                } else {
                    intent.putExtra("voiceDur", voiceDuration);
                    intent.putExtra("type", "person");
                    intent.putExtra("voicePath", voicePath);
                }
                startActivityForResult(intent, 99);
            } else if (v.getId() == AppResources.Id.tv_phone_num) {
                // Only an account without a phone reacts to this tap. The screen is closed after
                // the binding screen opens, so unsaved edits are lost.
                if (TextUtils.isEmpty(userDetail.getPhone())) {
                    openActivity(BindingPhoneActivity.class);
                    finish();
                }
            } else if (v.getId() == AppResources.Id.rl_tag) {
                // type selects tag mode and sex is passed on. Request 199 is read back in
                // onActivityResult, which fills tagsValue.
                Intent intent = new Intent(this, LabelActivity.class);
                intent.putExtra("type", "tag");
                intent.putExtra("sex", userDetail.getSex());
                startActivityForResult(intent, 199);
            } else if (v.getId() == AppResources.Id.rl_hobby) {
                // This is the same screen in hobby mode, with request 299 filling interestValue.
                Intent intent = new Intent(this, LabelActivity.class);
                intent.putExtra("type", "hobby");
                intent.putExtra("sex", userDetail.getSex());
                startActivityForResult(intent, 299);
            } else if (v.getId() == AppResources.Id.img_return) {
                // The return arrow closes the screen without saving, so any edits made here are
                // discarded.
                finish();
            }
        }
    }

    /**
     * Every field goes into one flat map, which is serialized to a JSON string and sent as the
     * single newInfoJson parameter. Most values come from the string fields. name, shortDesc,
     * weixin and qq are read from their edit texts, age from its label, and phone is copied
     * unchanged from userDetail.
     */
    private void saveUserInfo() {
        Map<String, String> newParams = new ParamMap<>();
        newParams.put("name", etNickName.getText().toString());//昵称
        newParams.put("age", tvAge.getText().toString());//年龄
        newParams.put("height", heightValue);//身高
        newParams.put("province", provinceValue);//省份
        newParams.put("city", cityValue);//城市
        newParams.put("income", incomeValue);//收入
        newParams.put("marriage", maritalValue);//婚姻状况
        newParams.put("shortDesc", etShortDesc.getText().toString());//个性签名
        newParams.put("education", educationValue);//学历
        newParams.put("jobDesc", jobDesc);//工作
        newParams.put("birthday", birthday);//生日
        newParams.put("weight", weightValue);//体重
        newParams.put("stature", statureValue);//体型
        // Tags and interests are sent only after a LabelActivity result has filled them. Otherwise
        // the key is left out rather than sent empty.
        if (!tagsValue.equals("")) {
            newParams.put("tags", tagsValue);
        }
        if (!interestValue.equals("")) {
            newParams.put("interest", interestValue);
        }
        newParams.put("weixin", etWechat.getText().toString());
        newParams.put("qq", etQq.getText().toString());
        newParams.put("phone", userDetail.getPhone());
        // The voice info is added only when voiceDescJson is set, either by fillUserInfo from the
        // server data or by a finished upload.
        if (!voiceDescJson.equals("")) {
            newParams.put("voiceDescInfo", voiceDescJson);
        }
        // For example, a nickname and a height of 172 end up as fields inside one JSON text such
        // as {"name":…,"height":"172",…}, which becomes the newInfoJson value rather than separate
        // form fields.
        String changeInfoJson = JSON.toJSONString(newParams);
        Map<String, String> requestParams = new ParamMap<>();
        requestParams.put("newInfoJson", changeInfoJson);
        // Only success is handled here. Result code 2 carries the new nickname under NICKNAME back
        // to the caller before the screen closes.
        ApiClient.request(this, requestParams, "/v1/user/changeInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show("修改成功");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("NICKNAME", etNickName.getText().toString());
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * 解析本地数据
     */
    ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * These are three parallel lists indexed by province. provinceNames[i] is the province,
     * cityLists[i] holds its city names, and areaListsAll[i][j] holds the districts of city j.
     * cityNames, areaLists and areaNames are scratch lists reassigned during parsing, and the
     * outer lists keep a reference to each one.
     */
    ArrayList<List<String>> cityLists = new ArrayList<>();
    ArrayList<String> cityNames;
    ArrayList<List<List<String>>> areaListsAll = new ArrayList<>();
    ArrayList<List<String>> areaLists;
    ArrayList<String> areaNames;

    private void loadProvinceJson() {
        // If reading fails, readAssetFile returns "", and parseCityJson then hits a JSONException,
        // so all three lists stay empty.
        String provinceStr = readAssetFile("province.json");
        parseCityJson(provinceStr);
    }

    private String readAssetFile(String fileName) {
        // Lines are appended without separators. For JSON this only removes whitespace between
        // tokens. An IOException is printed, and whatever was read before it is returned.
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Expects an array of provinces shaped as {name, city:[{name, area:[string…]}]}. Results are
     * appended to the fields and never cleared, so a second call would add every province again.
     */
    public void parseCityJson(String json) {
        try {
            JSONArray jArray = new JSONArray(json);
            //解析省市区数据
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jPro = jArray.getJSONObject(i); //每个省的json对象
                // getString and getJSONArray throw when a key is missing and stop parsing
                // altogether, while a missing city name becomes "" through optString. Because the
                // province name is added before its city array is read, a province with no "city"
                // key leaves provinceNames one entry longer than cityLists.
                String provinceName = jPro.getString("name"); //省名字
                provinceNames.add(provinceName);//添加省
                //解析市
                JSONArray jCity = jPro.getJSONArray("city");//获取省份下地级市的数组
                cityNames = new ArrayList<>();
                areaLists = new ArrayList<>();
                for (int j = 0; j < jCity.length(); j++) {
                    JSONObject jCit = jCity.getJSONObject(j);//地级市的json对象
                    String cityName = jCit.optString("name");//市名字
                    cityNames.add(cityName);//添加市
                    // A fresh list is made for each city, so each entry added to areaLists keeps
                    // its own districts.
                    areaNames = new ArrayList<>();
                    //解析区
                    JSONArray jArea = jCit.getJSONArray("area");
                    for (int k = 0; k < jArea.length(); k++) {

                        String areaName = jArea.getString(k);
                        areaNames.add(areaName);
                    }
                    areaLists.add(areaNames);
                }
                //把市和区放进list
                areaListsAll.add(areaLists);
                cityLists.add(cityNames);
            }
        } catch (JSONException e) {
            // Parse errors are only printed. The lists keep whatever was parsed before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches one kind of result: 2 for a media-selector pick, 99 for the
        // voice recorder, 199 and 299 for LabelActivity, and 399 for ProfessionalActivity. The
        // tests are separate ifs, but the codes differ, so at most one branch runs.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList.size() != 0) {
                    // The cast applies to getDuration before the integer division. So 12800 gives
                    // 12, 25999 gives 25 and is accepted, and 4999 gives 4 and is rejected.
                    int dur = (int) localMediaList.get(0).getDuration() / 1000;
                    // Only 5 to 25 seconds inclusive is accepted. A clip outside that range only
                    // shows a toast and leaves voicePath and voiceDuration as they were.
                    if (5 <= dur && dur <= 25) {
                        voiceDuration = dur + "";
                        tvVoiceDescContent.setText("录制成功  时长： " + voiceDuration + "'");
                        voicePath = localMediaList.get(0).getPath();
                        tvVoiceDescChange.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("语音简介应在5到25秒之间，请重新上传");
                    }
                }
            } else {
                ToastUtils.show("上传失败");
            }
        }
        // The recorder returns its path under voicePath and its duration under temp, and data must
        // not be null here. A path without https: is uploaded. The upload callback stores the
        // returned JSON and saves it straight away through saveVoiceDesc, separately from the main
        // save. A path containing https: is only displayed.
        if (requestCode == 99 && resultCode == 88) {
            voiceSource = 2;
            Bundle bundle = data.getExtras();
            voicePath = bundle.getString("voicePath");
            voiceDuration = bundle.getString("temp");
            tvVoiceDescContent.setText("(" + voiceDuration + "s)");
            if (!voicePath.contains("https:")) {
                UpaiyunUploader.uploadAudio(this, voicePath, voiceDuration, true, new ImageUploadCallback() {
                    @Override
                    public void onUploaded(String json) {
                        voiceDescJson = json;
                        saveVoiceDesc();
                    }
                });
            }
        }
        if (requestCode == 199 && data != null) {
            ArrayList<String> chooseList = data.getStringArrayListExtra("chooseList");
            // An empty choice hides the grid but leaves tagsValue as it was. saveUserInfo then
            // sends the earlier value, or leaves tags out if none was set.
            if (chooseList.size() == 0) {
                llTag.setVisibility(View.GONE);
                tvTag.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < chooseList.size(); i++) {
                    llTag.setVisibility(View.VISIBLE);
                    // tvTag stays visible here with its text changed to 编辑. fillUserInfo, by
                    // contrast, hides it when tags exist.
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("编辑");
                    tagAdapter = new TagAdapter(AppResources.Layout.item_tag, chooseList);
                    rvTag.setLayoutManager(new GridLayoutManager(this, 3));
                    rvTag.setAdapter(tagAdapter);
                }
                // The values are joined with commas and no trailing comma, so [a, b, c] becomes
                // "a,b,c", and a single item has no comma. tagsValue is reset first so that
                // earlier choices are not appended twice.
                tagsValue = "";
                for (int i = 0; i < chooseList.size(); i++) {
                    if (i == chooseList.size() - 1) {
                        tagsValue += chooseList.get(i);
                    } else {
                        tagsValue += chooseList.get(i) + ",";
                    }
                }
            }
        }
        if (requestCode == 299 && data != null) {
            ArrayList<String> chooseList = data.getStringArrayListExtra("chooseList");
            // Hobbies follow the same rules as tags. An empty choice leaves interestValue
            // unchanged.
            if (chooseList.size() == 0) {
                llHobby.setVisibility(View.GONE);
                tvHobby.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < chooseList.size(); i++) {
                    llHobby.setVisibility(View.VISIBLE);
                    tvHobby.setVisibility(View.VISIBLE);
                    tvHobby.setText("编辑");
                    hobbyAdapter = new TagAdapter(AppResources.Layout.item_tag, chooseList);
                    rvHobby.setLayoutManager(new GridLayoutManager(this, 3));
                    rvHobby.setAdapter(hobbyAdapter);
                }
                // The same comma join applies here, rebuilt from "" each time so it reflects only
                // the latest choice.
                interestValue = "";
                for (int i = 0; i < chooseList.size(); i++) {
                    if (i == chooseList.size() - 1) {
                        interestValue += chooseList.get(i);
                    } else {
                        interestValue += chooseList.get(i) + ",";
                    }
                }
            }
        }
        if (requestCode == 399 && data != null) {
            // Reads the profressionalStr extra, which assumes data carries extras. If the key is
            // missing, jobDesc becomes null, the label is blank and the saved jobDesc is null.
            jobDesc = data.getExtras().getString("profressionalStr");
            tvCareer.setText(jobDesc);
        }
    }

    /**
     * Posts only voiceDescInfo to the same endpoint as saveUserInfo, wrapped the same way in
     * newInfoJson, so the recording is stored even if the user leaves without saving the rest.
     * voiceDescJson also stays set, so a later full save sends it again.
     */
    private void saveVoiceDesc() {
        Map<String, String> newParams = new ParamMap<>();
        newParams.put("voiceDescInfo", voiceDescJson);
        String changeInfoJson = JSON.toJSONString(newParams);
        Map<String, String> requestParams = new ParamMap<>();
        requestParams.put("newInfoJson", changeInfoJson);
        ApiClient.request(this, requestParams, "/v1/user/changeInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show("录制成功");
            }
        });
    }

    /**
     * This is the display inverse of getFigureCode. Codes 11 to 14 give the female labels and 21,
     * 22, 33 and 34 the male ones, with both 14 and 34 showing 微胖型. Any other code gives "", which
     * shows an empty label.
     */
    private String getFigureText(int figureValue) {
        String figureText = "";
        switch (figureValue) {
            case 0:
                figureText = "保密";
                break;
            case 11:
                figureText = "丰满型";
                break;
            case 12:
                figureText = "高挑型";
                break;
            case 13:
                figureText = "小巧型";
                break;
            case 14:
                figureText = "微胖型";
                break;
            case 21:
                figureText = "肌肉型";
                break;
            case 22:
                figureText = "精干型";
                break;
            case 33:
                figureText = "偏瘦型";
                break;
            case 34:
                figureText = "微胖型";
                break;
        }
        return figureText;
    }
}
