/*
 * Lets the user pick a virtual gift from a paged grid and give it to one target account, then
 * sends a matching image message. setTargetUser must run before the dialog is shown, because
 * initViews reads the account and sendGift needs the target. loadGifts fetches the gift list and
 * fills two parallel lists, gifts and giftModels. Sending runs as a chain: selection and balance
 * checks, a storage permission request, the give-gift request, then loading the gift icon,
 * flattening it onto a background, saving it and posting the built message on EventBus.
 */
package unnamed;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylavex.lib.bean.AccountDetailInfo;
import com.sylavex.lib.bean.GiftsInfo;
import com.sylavex.lib.bean.GiveGiftsModel;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.wihaohao.PageGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发送虚拟礼物Dialog
 */
public class GiftDialog extends DialogFragment implements View.OnClickListener{

    private TextView diamondNumText;
    private TextView rechargeView;
    private TextView sendGiftView;
    private TextView userNameText;
    private TextView giveTagView;
    private Context context;
    /**
     * Holds one view model per entry of gifts at the same index; both lists are replaced together
     * in loadGifts and kept aligned on every selection.
     */
    private List<GiveGiftsModel> giftModels;
    private PageGridView<GiveGiftsModel> giftGridView;
    private List<GiftsInfo> gifts = new ArrayList<>();

    private View rootView;
    //礼物所需的字段
    private String targetAccid = "";
    /**
     * Only set from setTargetUser. With the default 0, any gift costing at least one diamond
     * triggers the insufficient-diamond banner.
     */
    private int diamondBalance = 0;
    private AccountDetailInfo accountInfo;
    //选中礼物
    private GiftsInfo selectedGift;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = LayoutInflater.from(context).inflate(R2.LayoutIds.dialog_fragment_gifts, null);
        initViews();
        loadGifts();

        return rootView;
    }


    /***
     * 设置目标用户
     *
     * @param accid
     * @param accountInfo
     */
    public void setTargetUser(String accid, AccountDetailInfo accountInfo) {

        // A null account leaves all three fields unchanged, so a dialog never given an account
        // keeps the empty target and sendGift returns early. Because targetAccid and accountInfo
        // are set together, a non-empty target also means accountInfo is non-null when
        // sendGiftMessage reads it.
        if (accountInfo == null) {
            return;
        }

        this.accountInfo = accountInfo;
        this.targetAccid = accid;
        this.diamondBalance = this.accountInfo.getDiamondNum();
    }

    /***
     * 获取礼物列表
     */
    private void loadGifts() {
        ApiClient.request(context, null, "/v1/gift/getList", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed list replaces gifts even when it is null. The grid then keeps its old
                // data, and item clicks are ignored by their null checks.
                gifts = JsonUtil.parseList(result, GiftsInfo.class);

                if (gifts == null)
                    return;
                // Built fresh so that giftModels and gifts match one to one by index.
                giftModels = new ArrayList<>();
                for (GiftsInfo giftsInfo : gifts) {
                    giftModels.add(new GiveGiftsModel(context, giftsInfo));
                }
                giftGridView.setData(giftModels);
            }
        });
    }

    private void initViews() {
        //剩余钻石数量
        diamondNumText = rootView.findViewById(R2.ViewIds.tv_my_diamond_num);
        //充值
        rechargeView = rootView.findViewById(R2.ViewIds.tv_recharge);
        rechargeView.setOnClickListener(this);
        sendGiftView = rootView.findViewById(R2.ViewIds.tv_send_gift);
        giveTagView = rootView.findViewById(R2.ViewIds.tv_give_tag);
        sendGiftView.setOnClickListener(this);
        userNameText = rootView.findViewById(R2.ViewIds.tv_gifts_user_name);


        // Filled only if setTargetUser ran before onCreateView; otherwise the name and diamond
        // count keep the layout's own text.
        if (accountInfo != null) {
            diamondNumText.setText("  " + accountInfo.getDiamondNum());
            userNameText.setText(accountInfo.getChatName());

        }

        giftGridView = rootView.findViewById(R2.ViewIds.vp_grid_view);
        giftGridView.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Ignores clicks that arrive before the list loads or after a failed parse.
                if (giftModels == null) {
                    return;
                }
                if (gifts == null) {
                    return;
                }

                selectedGift = gifts.get(index);
                // Every model is rebuilt so that exactly one gift carries the selected flag and
                // the grid redraws the change.
                for (int i = 0; i < giftModels.size(); i++) {
                    if (i == index) {
                        GiftsInfo giftsInfo = gifts.get(i);
                        giftsInfo.setSelected(true);
                        giftModels.set(i, new GiveGiftsModel(context, giftsInfo));
                    } else {
                        GiftsInfo giftsInfo = gifts.get(i);
                        giftsInfo.setSelected(false);
                        giftModels.set(i, new GiveGiftsModel(context, giftsInfo));
                    }
                }

                giftGridView.setData(giftModels);
                // Returns the grid to the page holding the clicked gift after setData. The
                // division treats each page as holding eight gifts, so index 11 lands on page 1.
                giftGridView.setCurrentItem(index / 8);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. The window is pinned to the
        // bottom edge at full width, with its height taken from the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        //铺满全屏横向显示
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //wrap默认高度
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }


    @Override
    public void onClick(View v) {
        // ClickThrottle gates both buttons, so rapid taps cannot fire two actions in a row.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Views are compared by reference against the stored fields, not by id.
        if (v == rechargeView) {
            ProtocolOpener.navigateToDiamondPage();
            dismissSafely();
        } else if (v == sendGiftView) {
            sendGift(v);
        }
    }


    /**
     * 请求权限并执行赠送
     */
    private void sendGift(View view) {

        // Checks run in order: target, then selection, then cost against diamondBalance. For
        // example, a balance of 50 and a cost of 80 shows the purchase banner and sends nothing.
        if (TextUtils.isEmpty(targetAccid)) {
            return;
        }

        if (selectedGift == null) {
            ToastUtils.showToast("请先选择礼物");
            return;
        }

        if (diamondBalance < selectedGift.getDiamondCost()) {
            ProtocolOpener.showBannerDialog(context, "钻石不足，请先购买钻石哦~", 2);
            return;
        }
        // Storage access is requested before giving because sendGiftMessage writes the icon bitmap
        // to a temp file.
        PermissionRequest.permission(new String[]{"STORAGE"}).callback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onGranted() {
                giveGift();
            }

            @Override
            public void onDenied() {
                // On denial nothing is sent; the confirm dialog offers a jump to the app's system
                // settings page.
                ConfirmDialog2.create(
                        context,
                        "提示",
                        "App需要访问存储权限才能正常使用",
                        "去设置",
                        "残忍拒绝",
                        true,
                        new ConfirmDialog2.ConfirmDialogListener() {
                            @Override
                            public void doOkAction() {
                                PermissionRequest.launchAppDetailsSettings();
                            }

                            @Override
                            public void doCancelAction() {
                            }
                        })
                        .show();
            }
        }).request();
    }
    /***
     * 赠送礼物，成功后发送礼物消息
     */
    private void giveGift() {

        // The server call carries only the target account and the gift code. The message is built
        // only after the call succeeds.
        Map<String, String> params = new ArrayMap<>();
        params.put("yunxinAccid", targetAccid);
        params.put("giftCode", selectedGift.getCode());

        ApiClient.request(context, params, "/v1/gift/giveGift", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                //赠送礼物成功提交图片消息
                sendGiftMessage();
            }
        });
    }

    private void sendGiftMessage() {
        // Glide delivers the icon asynchronously, and all the sending work happens in this
        // callback, so no message is built unless the icon loads.
        Glide.with(context).asBitmap().load(selectedGift.getIcon()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                //设置背景色除去部分透明
                Bitmap bitmap = withBackground(resource, ContextCompat.getColor(context, R2.Color2.color_session_default_bg));
                // The flattened bitmap is written to a file because the image message is built
                // from a file.
                File file = FileUtils.saveBitmapToTempFile(bitmap);
                IMMessage message = MessageBuilder.createImageMessage(targetAccid, SessionTypeEnum.P2P, file, file.getName());
                // These extra fields travel with the image as a remote extension: the price as a
                // string, the gift's name, icon and animation address, and the avatar and age of
                // the account passed to setTargetUser.
                Map<String, Object> extensionMap = new ArrayMap<>();
                extensionMap.put("giftPrice", "" + selectedGift.getDiamondCost());
                extensionMap.put("messageType", "gift");
                extensionMap.put("giftName", selectedGift.getName());
                extensionMap.put("giftIcon", selectedGift.getIcon());
                extensionMap.put("userAvatar", accountInfo.getAvatar());
                extensionMap.put("userAge", accountInfo.getAge() + "");
                extensionMap.put("movieUrl", selectedGift.getMovieUrl());
                // The toast and the dismiss come before the post. The message itself is sent by
                // whichever EventBus subscriber handles ImMessageHolder.
                message.setRemoteExtension(extensionMap);
                ToastUtils.showSuccess("赠送成功");
                //关闭Dialog
                dismissSafely();
                //发送图片消息
                EventBus.getDefault().post(new ImMessageHolder(message));
            }
        });
    }

    /**
     * Takes a resolved color value, as returned by ContextCompat.getColor. The rect is filled
     * first and the source drawn on top, so transparent pixels show that color. The result keeps
     * the source's size and config.
     */
    public static Bitmap withBackground(Bitmap bitmap, int bgColorId) {
        Paint paint = new Paint();
        paint.setColor(bgColorId);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return newBitmap;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Swallows the IllegalStateException thrown when show commits after the host's state is
        // saved, so the dialog just doesn't appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Skips dismissal when the fragment is detached or its activity is finishing;
     * dismissAllowingStateLoss avoids the state-saved exception.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

}
