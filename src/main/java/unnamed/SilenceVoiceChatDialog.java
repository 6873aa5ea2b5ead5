/*
 * Asks the user to confirm a do-not-disturb setting for voice chat, in a 260 dp wide dialog
 * centred on screen whose height wraps its content. Cancel only closes the dialog. Confirm closes
 * it, stores true through AppPrefs.setSilenceVoiceChat, shows a success toast and records
 * Clock.now() in SessionState.lastTime. The context captured in onAttach is used both to inflate
 * the layout and to convert dp sizes.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SilenceVoiceChatDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private QMUIRoundButton btnCancel;
    private TextView tvSure;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_dialog_silence_voice_chat, null);
        btnCancel = (QMUIRoundButton) mView.findViewById(AppResources.Id.btn_cancel);
        btnCancel.setChangeAlphaWhenPress(true);
        btnCancel.setOnClickListener(this);
        tvSure = (TextView)mView.findViewById(AppResources.Id.tv_sure);
        tvSure.setOnClickListener(this);
        // The background is cleared here and again in onStart. The window size itself is only set
        // in onStart.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // The width is a fixed 260 dp and the height wraps the content, so the layout decides how
        // tall the dialog is.
        params.width = DensityUtil.dp2px(context, 260);
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // The views are compared by reference against the two bound fields; a click from any other
        // view is ignored.
        if (view == btnCancel) {//取消
            dismissSafely();
        } else if (view == tvSure) {//确定免打扰语音聊
            // The setting is saved, the toast shown and the time recorded even if dismissSafely
            // skips dismissing because the activity is finishing.
            dismissSafely();
            AppPrefs.setSilenceVoiceChat(true);
            ToastUtils.show("开启成功");
            // This stores the moment of confirmation in shared session state, which other code can
            // read.
            SessionState.lastTime = Clock.now();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If show is called after the host's state is saved, the IllegalStateException is
        // swallowed and the dialog does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignore) {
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
