/*
 * Shows a chat message dialog that neither back presses nor outside touches can close. Its text
 * comes from the "chatRightMsg" argument. It has submit and exit buttons and a close icon, and
 * each of these closes it through dismissSafely. Submit also passes the "account" argument to
 * RouteNavigator.postActionEvent, but only when the account is not empty. The context from
 * onAttach is used to inflate the layout.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @方法描述：聊天中常规消息弹窗
 */
public class SendChatMsgDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private ImageView imgDismiss;
    private TextView tvShowMsg;
    private TextView tvSubmit;
    private TextView tvOut;
    /**
     * Both fields stay "" when there are no arguments. If a bundle lacks a key, Bundle.getString
     * gives null, and TextUtils.isEmpty treats that null account as empty.
     */
    private String chatRightMsg = "";
    private String account = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_send_chat_msg, null);
        // The arguments must be read before bindViews, because bindViews puts chatRightMsg into
        // the text view.
        getArg();
        bindViews(mView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false); // 设置点击屏幕Dialog不消失
        getDialog().setCanceledOnTouchOutside(false);//设置点击Dialog外部任意区域不关闭Dialog
        return mView;
    }

    private void getArg(){
        Bundle bundle =  getArguments();
        if (bundle!=null){
            chatRightMsg = bundle.getString("chatRightMsg");
            account = bundle.getString("account");
        }
    }

    private void bindViews(View view) {
        tvShowMsg = (TextView)view.findViewById(AppResources.Id.tv_show_msg);
        tvShowMsg.setText(chatRightMsg);
        tvSubmit = (TextView)view.findViewById(AppResources.Id.tv_submit);
        tvOut = (TextView)view.findViewById(AppResources.Id.tv_out);
        tvSubmit.setOnClickListener(this);
        tvOut.setOnClickListener(this);
        imgDismiss = (ImageView)view.findViewById(AppResources.Id.img_dismiss);
        // The close icon is forced visible, so it offers a way out even though cancelling is
        // disabled.
        imgDismiss.setVisibility(View.VISIBLE);
        imgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }





    @Override
    public void onClick(View view) {
        // Both text buttons share this listener, so the clicked view is told apart by its resource
        // id.
        int vid = view.getId();
        if (vid == AppResources.Id.tv_submit) {
            // The dialog is dismissed before the account check, so it closes even when no event is
            // posted for an empty account.
            dismissSafely();
            if (TextUtils.isEmpty(account)){
                return;
            }
            RouteNavigator.postActionEvent(account);
        } else if (vid == AppResources.Id.tv_out) {//退出
            dismissSafely();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If show is called after the host's state is saved, the IllegalStateException is
        // swallowed and the dialog does not appear.
        try {
            super.show(manager, tag);
        }catch (IllegalStateException e){

        }
    }

    public void dismissSafely() {
        // The dialog is dismissed only while an activity is attached and not finishing, allowing
        // state loss.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
