/*
 * Shows the user agreement prompt as a dialog that the back key, outside taps and cancel cannot
 * close. The two text links open the user agreement and privacy pages in a web view. Agreeing
 * dismisses the dialog and posts an EmptyStub event on EventBus, while disagreeing calls
 * AppConfig.exitApp. onAttach must store the activity before onCreateView inflates the layout with
 * it.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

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
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class UserProtocolDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private TextView protocolText;
    private TextView policyText;
    private QMUIRoundButton agreeButton;
    private QMUIRoundButton disagreeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(AppResource.layout.fragment_eleventh_dialog_user_protocol, null);
        initViews(view);
        initWindow();
        return view;
    }

    private void initViews(View view) {
        protocolText = view.findViewById(AppResource.id.tv_user_protocol);
        protocolText.setOnClickListener(this);

        policyText = view.findViewById(AppResource.id.tv_user_policy);
        policyText.setOnClickListener(this);

        agreeButton = view.findViewById(AppResource.id.btn_agree);
        agreeButton.setOnClickListener(this);
        // Both buttons fade while pressed, giving touch feedback.
        agreeButton.setChangeAlphaWhenPress(true);

        disagreeButton = view.findViewById(AppResource.id.btn_disagree);
        disagreeButton.setChangeAlphaWhenPress(true);
        disagreeButton.setOnClickListener(this);
    }

    private void initWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so back
                // does nothing; all other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }});
    }

    @Override
    public void onAttach(Activity context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v == protocolText) {
            RouteNavigator.navigateToWebView("用户协议", H5Urls.userAgreementUrl);
        } else if (v == policyText) {
            RouteNavigator.navigateToWebView("隐私协议", H5Urls.privacyAgreementUrl);
        } else if (v == agreeButton) {
            // The event is posted even when the dismissal is skipped because the activity is
            // finishing.
            dismissDialog();
            EventBus.getDefault().post(new EmptyStub());
        } else if (v == disagreeButton) {
            // Disagreeing leaves the app instead of closing the dialog, so there is no way past
            // this prompt without agreeing.
            AppConfig.exitApp();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Swallows the IllegalStateException thrown after the host's state is saved, so in
            // that case the prompt is not shown.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        // Closes the dialog only while the activity is alive, allowing the loss of saved state.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
