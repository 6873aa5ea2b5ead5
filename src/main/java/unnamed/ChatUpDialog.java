/*
 * Shows a cancelable two-stage dialog. Tapping the background swaps in a second background image
 * and reveals the content block with the count from the "giveGreetNum" argument. The title view
 * opens the VIP page and then dismisses. The close icon only dismisses, and back presses and
 * outside touches also close the dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatUpDialog extends DialogFragment implements View.OnClickListener{

    private ImageView closeView;
    private RelativeLayout bgLayout;
    private RelativeLayout contentLayout;
    private TextView numView;
    private TextView titleView;
    /**
     * Read only when arguments exist. If it stays null, string concatenation shows "+null"
     * followed by the fixed suffix.
     */
    private String greetNum;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            greetNum = arguments.getString("giveGreetNum");
        }

        View view = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_chat_up_dialog, null);
        bgLayout = view.findViewById(AppResources.Id.rl_bg);
        contentLayout = view.findViewById(AppResources.Id.rl_content);
        numView = view.findViewById(AppResources.Id.tv_num);
        titleView = view.findViewById(AppResources.Id.tv_title2);
        closeView = view.findViewById(AppResources.Id.img_dismiss);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the dialog is dismissed.
                RouteNavigator.navigateToVipPage();
                dismissDialog();
            }
        });

        bgLayout.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Unlike the other close paths, back presses and outside taps close this dialog directly.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Each background tap repeats the swap. The drawable is looked up through getActivity(),
        // so the fragment must still be attached.
        bgLayout.setBackground(getActivity().getResources().getDrawable(AppResources.drawable.img_chat_up_bg_dialog2));
        // For example, greetNum "3" becomes "+3" followed by a fixed suffix.
        numView.setText("+" + greetNum + "\u6b21");
        contentLayout.setVisibility(View.VISIBLE);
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
