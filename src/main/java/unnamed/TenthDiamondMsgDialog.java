/*
 * Shows a centered modal dialog that cannot be cancelled, displaying a message taken from its
 * arguments with two buttons. onAttach stores the context, onCreateView reads the arguments before
 * binding views so the text is ready, and onStart sizes the window once it exists. Cancel only
 * dismisses. Submit dismisses, opens the diamond page through RouteNavigator and posts an empty
 * ChatMsgEvent on the default EventBus. show and dismissSafely let the dialog be shown or closed
 * even when the activity state makes that risky.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

/**
 * @方法描述：聊天中第十条消息低钻弹窗
 */
public class TenthDiamondMsgDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private TextView tvShowMsg;
    private QMUIRoundButton btnSubmit;
    private QMUIRoundButton btnCancel;
    private String chatRightMsg = "";
    private int chatRightRedirect = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the context stored in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        View mView = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_tenth_diamond_msg, null);
        // Must run before bindViews, or the text view would be set to the empty default.
        getArg();
        bindViews(mView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false); // 设置点击屏幕Dialog不消失
        getDialog().setCanceledOnTouchOutside(false);//设置点击Dialog外部任意区域不关闭Dialog
        //拦截所有按键，包括返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog的尺寸和Dialog的位置
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // The width is fixed through DensityUtil.dp2px with 250 and the height wraps the content,
        // so it is set here after the window is created.
        params.width = DensityUtil.dp2px(context, 250);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void getArg(){
        Bundle bundle =  getArguments();
        if (bundle!=null){
            // Missing keys leave chatRightMsg null and chatRightRedirect 0, by Bundle's defaults.
            chatRightMsg = bundle.getString("chatRightMsg");
            chatRightRedirect = bundle.getInt("chatRightRedirect");
        }
    }

    private void bindViews(View view) {
        tvShowMsg = (TextView)view.findViewById(AppResources.Id.tv_show_msg);
        tvShowMsg.setText(chatRightMsg);
        btnSubmit = (QMUIRoundButton) view.findViewById(AppResources.Id.btn_submit);
        btnSubmit.setChangeAlphaWhenPress(true);
        btnSubmit.setOnClickListener(this);
        btnCancel = (QMUIRoundButton) view.findViewById(AppResources.Id.btn_cancel);
        btnCancel.setChangeAlphaWhenPress(true);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }





    @Override
    public void onClick(View view) {
        if (view == btnCancel) {//取消
            dismissSafely();
        } else if (view == btnSubmit) {//去充值
            // Dismissing first closes the dialog before navigation changes the screen.
            dismissSafely();
            RouteNavigator.navigateToDiamondPage();
            EventBus.getDefault().post(new ChatMsgEvent(""));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignore) {
        }
    }
    public void dismissSafely() {
        // Does nothing when the fragment is detached or its activity is finishing; otherwise it
        // dismisses without requiring saved state.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

}
