/*
 * Shows two avatars and intimacy figures taken from the fragment's arguments, in a transparent
 * dialog that the back key and outside touches cannot cancel. Tapping the guard area dismisses the
 * dialog and posts an action event for the account in the arguments. Tapping the outer area only
 * dismisses.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class GuardianContactDialog extends DialogFragment implements View.OnClickListener{

    private Context context;
    private QMUIRelativeLayout outerLayout;
    private QMUIRelativeLayout guardLayout;
    private QMUIRadiusImageView iconImage;
    private QMUIRadiusImageView myIconImage;
    private TextView guardminText;
    private String avatarUrl;
    private String myAvatarUrl;
    private String intimacy;//亲密度
    private String guardmin;
    private TextView closeNumText;
    private String yunxinAccid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            avatarUrl = bundle.getString("avatar");
            myAvatarUrl = bundle.getString("myavatar");
            intimacy = bundle.getString("intimate");
            guardmin = bundle.getString("guardmin");
            yunxinAccid = bundle.getString("yunxinAccid");
        }
        View view;
        view = LayoutInflater.from(context).inflate(R2.LayoutIds.view_tenth_details_guardian_tontact_dialog, null);
        // 背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the two click handlers below are the only ways out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning false in both branches leaves every key, back included, to the dialog's
        // default handling, which setCancelable(false) keeps from closing it.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return false;
            }
        });
        guardminText = view.findViewById(R2.ViewIds.tv_guardmin);
        closeNumText = view.findViewById(R2.ViewIds.tv_close_num);
        outerLayout = view.findViewById(R2.ViewIds.rl_out);
        guardLayout = view.findViewById(R2.ViewIds.rl_guard);
        iconImage = view.findViewById(R2.ViewIds.img_icon);
        myIconImage = view.findViewById(R2.ViewIds.img_my_icon);
        ImageLoadUtils.loadImage(myIconImage, myAvatarUrl);
        ImageLoadUtils.loadImage(iconImage, avatarUrl);
        // Values are concatenated as they are, so a missing argument appears as the text "null".
        guardminText.setText(guardmin + "亲密度");
        closeNumText.setText("当前亲密度为" + intimacy);

        // The guard layout's click goes to onClick; the outer layout gets its own listener that
        // only dismisses.
        guardLayout.setOnClickListener(this);
        outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then calls postActionEvent with the account from the arguments, which
        // is null if that argument was not supplied.
        dismissSafely();
        ProtocolOpener.postActionEvent(yunxinAccid);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Swallows the IllegalStateException from committing after state is saved; the dialog
            // then simply doesn't show.
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    public void dismissSafely() {
        // Guards against a missing or finishing activity. State loss is allowed so that dismissing
        // after a state save doesn't throw.
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }
}
