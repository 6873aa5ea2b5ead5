/*
 * Profile-completion screen: it pre-fills age, height, weight, a self-introduction and a
 * server-supplied random nickname, lets the user change them and pick an avatar, then posts the
 * profile and opens the main screen. onCreate registers with EventBus, binds the views and seeds
 * the data. A HeadChangeEvent requests permissions and opens an image picker, whose result comes
 * back in onActivityResult under code 111; there the image is uploaded and its URL stored. Height,
 * weight and the avatar URL live in fields that submitInfo reads, while age goes straight to
 * AppPrefs and is not submitted.
 */
package com.bridario.module_eleventh.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.androids.views.ScrollPickerView;
import cn.forward.androids.views.StringScrollPicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.base.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResource;
import unnamed.AppPrefs;
import unnamed.BitmapUtils;
import unnamed.ChangeHeadDialog;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialog2;
import org.greenrobot.eventbus.EventBus;
import unnamed.HeadChangeEvent;
import unnamed.ImageUploadCallback;
import unnamed.LoadingDialog;
import unnamed.OnOptionsSelectListener;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;
import unnamed.ParamMap;
import unnamed.PermissionRequest;
import unnamed.PictureMimeType;
import unnamed.PictureSelector;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.UpaiyunUploader;

/**
 * 完善个人信息页面
 */
@Route(path = "/eleventh/EleventhPerfectInfoActivity")
public class EleventhPerfectInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(AppResource.id.img_return)
    ImageView mImgReturn;
    @BindView(AppResource.id.img_icon)
    QMUIRadiusImageView mImgIcon;
    @BindView(AppResource.id.et_name)
    EditText mEtName;
    @BindView(AppResource.id.tv_refresh_name)
    TextView mTvRefreshName;
    @BindView(AppResource.id.picker_age)
    StringScrollPicker mPickerAge;
    @BindView(AppResource.id.rl_height)
    RelativeLayout mRlHeight;
    @BindView(AppResource.id.tv_height)
    TextView mTvHeight;
    @BindView(AppResource.id.rl_weight)
    RelativeLayout mRlWeight;
    @BindView(AppResource.id.tv_weight)
    TextView mTvWeight;
    @BindView(AppResource.id.et_short_desc)
    EditText mEtShortDesc;
    @BindView(AppResource.id.rl_invite_code)
    RelativeLayout mRlInviteCode;
    @BindView(AppResource.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(AppResource.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Holds the strings "18" to "60", and picker positions index straight into it, so position 0
     * is age 18.
     */
    private List<String> ageList = new ArrayList<>();
    /**
     * Grows with each server response and is only read to pick a name at random.
     */
    private List<String> nameList = new ArrayList<>();  // 随机名字列表

    /**
     * Stays empty until an avatar upload succeeds. Submit is refused while it is empty, so this
     * field is what makes the avatar step required.
     */
    private String avatarPath = "";    // 上传的头像
    /**
     * Height and weight are seeded in initPickerData during onCreate and later replaced by picker
     * choices, so they are non-empty from then on. They hold bare numbers, while the TextViews
     * show the units.
     */
    private String heightValue = "";    // 身高选择的值
    private String weightValue = "";    // 体重选择的值

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This registration is paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(AppResource.layout.activity_eleventh_new_perfect_info);
        ButterKnife.bind(this);

        // Seeding writes into bound views, so it must come after ButterKnife.bind.
        initPickerData();
    }

    private void initPickerData() {
        // 初始化年龄数据
        for (int i = 18; i <= 60; i++) {
            ageList.add(i + "");
        }
        mPickerAge.setData(ageList);
        // 默认随机选择20岁~33岁之间
        int index = new Random().nextInt(15) % 14 + 2;
        mPickerAge.setSelectedPosition(index);
        // The listener is attached only after the default position is set, so the default age is
        // saved here directly.
        AppPrefs.setUserAge(Integer.valueOf(ageList.get(index)));
        mPickerAge.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int i) {
                AppPrefs.setUserAge(Integer.valueOf(ageList.get(i)));
            }
        });

        // 初始化 身高
        int height = new Random().nextInt(175) % (175 - 160 + 1) + 160;
        heightValue = height + "";
        mTvHeight.setText(height + "cm");

        // 初始化 体重
        int weight = new Random().nextInt(10) + 40;
        weightValue = weight + "";
        mTvWeight.setText(weight + "kg");

        // 更换语录
        List<String> quotations = new ArrayList<>();
        quotations.add("两情若是久长时，又岂在朝朝暮暮");
        quotations.add("遇见你是我这辈子的惊喜");
        quotations.add("有些人注定是等待别人的，有些人是注定被人等的");
        quotations.add("当我遇到你的那一刻，我知道我将永远在你身边");
        quotations.add("你是那用一个眼神就可以点燃我心火的灵魂伴侣！");
        quotations.add("爱情是风花雪月的事，失意的人是玩不起");
        quotations.add("如果我们无法做大事，那么就怀着大爱做些小事");
        quotations.add("原谅我这一生放荡不羁爱自由，纯交往看缘分~");
        quotations.add("只是想找个懂我的欲言又止，懂我的坚强背后心酸罢了");
        quotations.add("等一个满眼都是我的人");
        quotations.add("想找一个爱我的人，真的很缺乏安全感");
        quotations.add("遇见你是我这辈子的惊喜");
        quotations.add("请相信，我们的爱算数");
        quotations.add("你要只对我一人掏心挖肺");
        quotations.add("如果你想交朋友，请先为别人做些事");
        quotations.add("有时候，简单就是一种幸福");
        quotations.add("曾经相遇，总胜过从未碰头");
        quotations.add("遇见你是我这辈子的惊喜");
        quotations.add("等一个满眼都是我的人");
        quotations.add("愿得一人心，白头终不离");
        // Picks one of the 20 entries with equal chance, so lines listed more than once are picked
        // more often.
        int r = new Random().nextInt(quotations.size());
        mEtShortDesc.setText(quotations.get(r));

        // 调用接口，获取随机名字
        loadRandomNames(1);
    }

    /**
     * 调用接口，获取随机名字
     */
    private void loadRandomNames(int sex) {
        Map<String, String> map = new ArrayMap<>();
        map.put("sex", sex + "");
        ApiClient.request(this, map, "/v1/ext/getRandNames", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed as a JSON array of strings and added to whatever names
                // are already held.
                List<String> tempList = JSONObject.parseArray(response, String.class);
                // 追加到当前名字列表
                nameList.addAll(tempList);
                // This guards the random pick, because nextInt throws when its bound is zero.
                if (nameList.isEmpty()) {
                    return;
                }
                int index = new Random().nextInt(nameList.size());
                mEtName.setText(nameList.get(index));
            }
        });
    }

    /**
     * 监听头像修改消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(final HeadChangeEvent headChangeEvent) {
        // Storage and camera permission are both requested before the picker opens. If they are
        // denied, a dialog offers to open the app settings page instead.
        PermissionRequest.permission("STORAGE", "CAMERA")
                .callback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Opens a gallery limited to one image, with a camera option and with
                        // cropping and compression turned off. The result returns to
                        // onActivityResult under request code 111.
                        PictureSelector.create(EleventhPerfectInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(AppResource.style.picture_default_style)
                                .maxSelectNum(1)
                                .isCamera(true)
                                .enablePreview(false)
                                .enableCrop(false)
                                .aspectRatio(1, 1)
                                .freeStyleCrop(false)
                                .showCropFrame(true)
                                .showCropGrid(true)
                                .compress(false)
                                .openClickSound(true)
                                .isDragFrame(true)
                                .isSingleDirectReturn(true)
                                .forResult(111);
                    }

                    @Override
                    public void onDenied() {
                        ConfirmDialog2.showDialog(EleventhPerfectInfoActivity.this, "提示",
                                "App需要访问存储权限和相机权限才能正常使用",
                                "去设置", "取消", true, new ConfirmDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void doOkAction() {
                                        PermissionRequest.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void doCancelAction() {
                                    }
                                }).show();
                    }
                }).request();
    }

    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code 111 is handled here.
        if (requestCode != 111) return;

        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // An empty selection leaves the avatar unchanged.
        if (selectList.size() == 0) {
            return;
        }
        // Only the first selected image is uploaded. avatarPath and the preview change only inside
        // the upload callback, once it delivers the URL.
        UpaiyunUploader.uploadImage(this, selectList.get(0).getPath(), new ImageUploadCallback() {
            @Override
            public void onUploaded(String uploadUrl) {
                avatarPath = uploadUrl;
                // The preview is decoded from the local file, not loaded from the uploaded URL.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getPath());
                mImgIcon.setImageBitmap(bitmap);
            }
        });
    }

    @OnClick({AppResource.id.img_return, AppResource.id.img_icon, AppResource.id.tv_refresh_name, AppResource.id.rl_height,
            AppResource.id.rl_weight, AppResource.id.tv_submit})
    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle rejects are dropped before any branch runs, so a repeated tap
        // does nothing.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == AppResource.id.img_return) {     // 返回
            finish();
        }
        if (id == AppResource.id.img_icon) {   // 点击头像
            // Only the dialog is shown here; the picker itself opens from the HeadChangeEvent
            // handler.
            new ChangeHeadDialog().show(getFragmentManager(), "");
        } else if (id == AppResource.id.tv_refresh_name) {   // 换一个名字
            // Nothing happens until at least one batch of names has arrived.
            if (nameList == null || nameList.size() <= 0) {
                return;
            }
            int index = new Random().nextInt(nameList.size());
            mEtName.setText(nameList.get(index));

        } else if (id == AppResource.id.rl_height) { // 选择身高
            // The list covers 150..250 cm, so index = height - 150, and the default selection 15
            // is 165 cm.
            final List<Integer> heights = new ArrayList<>();
            for (int i = 150; i <= 250; i++) {
                heights.add(i);
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the chosen index into heights; for example, 20 gives 170.
                    heightValue = heights.get(options1) + "";
                    mTvHeight.setText(heightValue + "cm");
                }
            }).build();

            pvOptions.setPicker(heights);
            pvOptions.setSelectOptions(15);
            pvOptions.show();

        } else if (id == AppResource.id.rl_weight) { // 选择体重
            // The list covers 40..100 kg, so index = weight - 40, and the default selection 5 is
            // 45 kg.
            final List<Integer> weights = new ArrayList<>();
            for (int i = 40; i <= 100; i++) {
                weights.add(i);
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    weightValue = weights.get(options1) + "";
                    mTvWeight.setText(weightValue + "kg");
                }
            }).build();

            pvOptions.setPicker(weights);
            pvOptions.setSelectOptions(5);
            pvOptions.show();

        } else if (id == AppResource.id.tv_submit) { // 提交资料
            // Checks run in screen order and stop at the first failure, each with its own toast.
            // The self-introduction is trimmed for the check, so whitespace-only text is refused,
            // but the untrimmed text is what gets sent.
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils.showToast("请先上传头像");
                return;
            }
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                ToastUtils.showToast("请输入昵称");
                return;
            }
            if (TextUtils.isEmpty(heightValue)) {
                ToastUtils.showToast("请填写身高");
                return;
            }
            if (TextUtils.isEmpty(weightValue)) {
                ToastUtils.showToast("请填写体重");
                return;
            }
            if (TextUtils.isEmpty(mEtShortDesc.getText().toString().trim())) {
                ToastUtils.showToast("请填写交友宣言");
                return;
            }

            submitInfo();

        }
    }

    /**
     * 提交信息给服务器
     */
    private void submitInfo() {

        // This dialog is also passed to requestWithDialog, and the success callback dismisses it.
        LoadingDialog loading = new LoadingDialog.LoadingDialogBuilder(this)
                .setStyle(1)
                .setMessage("正在加载...")
                .build();
        loading.show();

        // 参数json
        Map<String, String> paramsMap = new ParamMap<>();
        paramsMap.put("avatar", avatarPath);
        paramsMap.put("name", mEtName.getText().toString());
        paramsMap.put("height", heightValue);
        paramsMap.put("weight", weightValue);
        paramsMap.put("shortDesc", mEtShortDesc.getText().toString());
        paramsMap.put("sex", "1");
        String jsonParams = JSON.toJSONString(paramsMap);   // 参数json

        Map<String, String> params = new ArrayMap<>();
        params.put("newInfoJson", jsonParams);
        ApiClient.requestWithDialog(this, loading, params, "/v1/user/changeInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                loading.dismiss();
                // After navigating, the screen finishes and the need-full-info flag is cleared. In
                // this file that happens only after the server call succeeds.
                RouteNavigator.navigateToMain();
                finish();
                AppPrefs.setNeedFullUserInfo(false);
            }
        });
    }
}
