/*
 * Shows a non-cancelable message dialog whose text comes from the "chatRightMsg" argument and
 * whose action label and behaviour come from the "chatRightRedirect" type. The action view always
 * dismisses. For types 1, 2, 5, 6 and 7 it also opens a matching page through RouteNavigator and
 * posts an empty ChatMsgEvent; any other type only dismisses. The close icon is the only other way
 * out, since back presses and outside touches do not cancel it.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

public class ChatRightMsgDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These defaults stay when no arguments are given: type 0 gets the fallback label, and a click
     * on the action view only dismisses.
     */
    private String msg = "";
    private int redirectType = 0;

    private TextView msgView;
    private TextView submitView;
    private ImageView closeView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_chat_right_msg, null);
        // Must run before initViews, which reads msg and redirectType to fill the views.
        loadArguments();
        initViews(view);
        setupWindow();
        return view;
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            msg = arguments.getString("chatRightMsg");
            // Bundle.getInt returns 0 for a missing key, which gives the same result as passing no
            // bundle at all.
            redirectType = arguments.getInt("chatRightRedirect");
        }
    }

    private void initViews(View view) {
        msgView = view.findViewById(AppResources.Id.tv_show_msg);
        msgView.setText(msg);
        submitView = view.findViewById(AppResources.Id.tv_submit);
        submitView.setOnClickListener(this);
        
        // The label is chosen by type. Types 1 and 2 share one label, and types 5 and 7 share
        // another. Every other value, including 0, gets the fallback label.
        if (redirectType == 1) {
            submitView.setText("\u524d\u53bb\u8d2d\u4e70");
        } else if (redirectType == 2) {
            submitView.setText("\u524d\u53bb\u8d2d\u4e70");
        } else if (redirectType == 5) {
            submitView.setText("\u524d\u53bb\u8ba4\u8bc1");
        } else if (redirectType == 6) {
            submitView.setText("\u70b9\u51fb\u8fdb\u5165");
        } else if (redirectType == 7) {
            submitView.setText("\u524d\u53bb\u8ba4\u8bc1");
        } else {
            submitView.setText("\u786e\u5b9a");
        }
        
        closeView = view.findViewById(AppResources.Id.img_dismiss);
        // Forced visible here, whatever the layout sets, because it is the only close control once
        // cancel is disabled.
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    private void setupWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With both off, the back key and outside touches cannot close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before any navigation, for every redirect type.
        dismissDialog();
        if (redirectType == 1) {
            RouteNavigator.navigateToVipPage();
            EventBus.getDefault().post(new ChatMsgEvent(""));
        } else if (redirectType == 2) {
            RouteNavigator.navigateToDiamondPage();
            EventBus.getDefault().post(new ChatMsgEvent(""));
        } else if (redirectType == 5) {
            RouteNavigator.navigateToRealCertification();
            EventBus.getDefault().post(new ChatMsgEvent(""));
        } else if (redirectType == 6) {
            RouteNavigator.navigateToLuckHelper();
            EventBus.getDefault().post(new ChatMsgEvent(""));
        } else if (redirectType == 7) {
            // Type 7 alone finishes the host activity before navigating to the photo page.
            getActivity().finish();
            RouteNavigator.navigateToTakePhoto();
            EventBus.getDefault().post(new ChatMsgEvent(""));
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // A show that fails with IllegalStateException is ignored, so the dialog just does not
            // appear.
            super.show(fm, tag);
        } catch (IllegalStateException e) {}
    }

    public void dismissDialog() {
        // A dialog whose activity is gone or finishing is left alone; otherwise it is dismissed
        // even if state was already saved.
        if (getActivity()==null || getActivity().isFinishing()){
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
