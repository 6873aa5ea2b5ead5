/*
 * Shows a dialog that can only be closed through its two buttons: cancel and outside touches are
 * off, and back presses are consumed. When the stored user sex equals 1, the headline text is
 * replaced; otherwise the layout's own text stays. One button dismisses and posts an empty
 * ChatMsgEvent, and the other only dismisses.
 */
package unnamed;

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

import org.greenrobot.eventbus.EventBus;

public class DetainDialog extends DialogFragment implements View.OnClickListener{
    private TextView detainView;
    private TextView bearView;
    private TextView thinkView;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_detain_dialog, null);
        detainView = view.findViewById(AppResources.Id.tv_detain);
        // Only the value 1 swaps the text; any other value keeps the layout's default.
        if (AppPrefs.getUserSex() == 1) {
            detainView.setText("\u5e05\u54e5\u5341\u4e07\u706b\u6025\u4e0d\u7b49\u4eba\uff0c\u5c0f\u59d0\u59d0\u8bf7\u4e09\u601d\uff01");
        }
        bearView = view.findViewById(AppResources.Id.tv_bear);
        bearView.setOnClickListener(this);

        thinkView = view.findViewById(AppResources.Id.tv_think);
        thinkView.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes both the down and up events of the back key. Any other
                // key returns false and gets the dialog's normal handling.
                if (i == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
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
        // The buttons are told apart by view id rather than by the stored references.
        int id = v.getId();
        if (id == AppResources.Id.tv_bear) {
            dismissDialog();
            // The event is posted after dismissal has been requested.
            EventBus.getDefault().post(new ChatMsgEvent(""));
        } else if (id == AppResources.Id.tv_think) {
            dismissDialog();
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {}
    }

    public void dismissDialog() {
        if (getActivity()==null || getActivity().isFinishing()){
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
