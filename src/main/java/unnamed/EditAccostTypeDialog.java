/*
 * Lets the user pick a content kind and reports the choice by posting a TitleHolder with "text",
 * "image" or "audio" on EventBus. The image option is shown only when the "type" argument is 1.
 * Every click dismisses first, and the close icon stops there. The audio option first requests
 * microphone permission and posts only when it is granted; when it is denied, a prompt offers to
 * open the app's settings page.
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
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

public class EditAccostTypeDialog extends DialogFragment implements View.OnClickListener{

    private LinearLayout textLayout;
    private LinearLayout imageLayout;
    private LinearLayout audioLayout;
    private ImageView closeView;

    private Context context;

    /**
     * This default is always overwritten in onCreateView.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments must be set before the dialog is shown. A missing "type" key reads as 0.
        type = getArguments().getInt("type");
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_edit_accost_add_type, null);
        closeView = view.findViewById(AppResources.Id.img_close);
        closeView.setOnClickListener(this);
        textLayout = view.findViewById(AppResources.Id.ll_text);
        textLayout.setOnClickListener(this);

        imageLayout = view.findViewById(AppResources.Id.ll_img);
        imageLayout.setOnClickListener(this);
        audioLayout = view.findViewById(AppResources.Id.ll_audio);
        audioLayout.setOnClickListener(this);

        // Any type other than 1, including a missing key read as 0, hides the image option.
        imageLayout.setVisibility(type == 1?View.VISIBLE:View.GONE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before acting means the dialog is already closing when the permission
        // callbacks run later.
        dismissDialog();
        if (v == closeView) {
            return;
        }

        if (v == textLayout) {
            EventBus.getDefault().post(new TitleHolder("text"));
        } else if (v == imageLayout) {
            EventBus.getDefault().post(new TitleHolder("image"));
        } else if (v == audioLayout) {
            // The permission callbacks can arrive after dismissal, so the denial prompt is built
            // with the context kept from onAttach.
            PermissionRequest.permission(new String[]{"MICROPHONE"})
                .callback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        EventBus.getDefault().post(new TitleHolder("audio"));
                    }

                    @Override
                    public void onDenied() {
                        ConfirmDialog2.create(context, "\u63d0\u793a",
                            "App\u9700\u8981\u8bbf\u95ee\u9ea6\u514b\u98ce\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4f7f\u7528",
                            "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88", true,
                            new ConfirmDialog2.ConfirmDialogListener() {
                                @Override
                                public void doOkAction() {
                                    // Only the OK action opens the app details settings; the
                                    // cancel action does nothing.
                                    PermissionRequest.launchAppDetailsSettings();
                                }

                                @Override
                                public void doCancelAction() {
                                }
                            }).show();
                    }
                })
                .request();
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // Any IllegalStateException from the transaction is swallowed, leaving the dialog
            // unshown.
            super.show(fm, tag);
        } catch (IllegalStateException e) {
        }
    }

    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

}
