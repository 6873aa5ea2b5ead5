/*
 * Shows a non-cancelable sign-in reward dialog built from JSON passed under "mSignInfo", which is
 * parsed into signData for the two reward numbers. Tapping the sign view hides the background
 * panel, reveals the animation area and plays "Exposure.svga" once it has loaded. Tapping the
 * confirm view posts a CountHolder with the recommendation time, stores "exData" as "1" and calls
 * the sign-submit endpoint. On success it fetches the greeting list and dismisses; when that list
 * has rows, a OneKeyGreetDialog is shown with the raw response.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.bean.GreetListInfo;
import com.sylavex.lib.bean.SignDataBean;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

public class ExposureDialog extends DialogFragment implements View.OnClickListener {

    private ImageView closeView;
    private RelativeLayout bgLayout;
    private LinearLayout svgLayout;
    private SVGAImageView svgaView;
    private TextView numView;
    private TextView exNumView;
    private TextView signView;
    private TextView knowView;
    private Context context;
    /**
     * Parsed in onCreateView. Both the reward labels and the confirm click read it, so the
     * arguments must carry JSON that parses.
     */
    private SignDataBean signData;
    /**
     * Created for each view with the activity and used only by the sign click.
     */
    private SvgaLoader svgaLoader;

    private String signInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            signInfo = arguments.getString("mSignInfo");
            signData = JsonUtil.parseObject(signInfo, SignDataBean.class);
        }
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_exposure_dialog, null);
        svgaLoader = new SvgaLoader(getActivity());
        bgLayout = view.findViewById(AppResources.Id.rl_bg);
        svgLayout = view.findViewById(AppResources.Id.ll_svg);
        numView = view.findViewById(AppResources.Id.tv_num);
        exNumView = view.findViewById(AppResources.Id.tv_ex_num);
        // For example, a free greet count of 5 shows "x5"; the time value below gets a fixed
        // suffix.
        numView.setText("x" + signData.getFreeGreetNumForFirst());
        exNumView.setText(signData.getFreeStrongRecTimeForFirst() + "\u5206\u949f\uff01");
        signView = view.findViewById(AppResources.Id.tv_sign);
        svgaView = view.findViewById(AppResources.Id.svg_ex);
        closeView = view.findViewById(AppResources.Id.img_dismiss);
        // Hidden from the start, so the close listener set further down is not reachable by
        // tapping while the icon stays gone.
        closeView.setVisibility(View.GONE);
        knowView = view.findViewById(AppResources.Id.tv_know);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before the request is sent, so subscribers receive the time even if the
                // submit call does not succeed.
                EventBus.getDefault().post(new CountHolder(signData.getFreeStrongRecTimeForFirst()));

                // This preference is also written before the request, independent of the response.
                PreferenceStore.putString("exData", "1");

                ApiClient.request(getActivity(), null, "/v1/popup/submitSign", new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The greeting list is requested before dismissal and uses the context
                        // kept from onAttach, so its later callback does not go through this
                        // fragment.
                        showGreetList();
                        dismissDialog();
                    }
                });
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panels are swapped before loading starts, so the animation area is already
                // visible while the file loads.
                bgLayout.setVisibility(View.GONE);
                svgLayout.setVisibility(View.VISIBLE);
                svgaLoader.load("Exposure.svga", new SvgaLoader.LoadCallback() {
                    @Override
                    public void onComplete(SvgaEntity entity) {
                        // The loaded entity is wrapped in a drawable, and playback starts on the
                        // image view.
                        SvgaDrawable drawable = new SvgaDrawable(entity);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                });

            }
        });

        bgLayout.setOnClickListener(this);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches cannot close the dialog; the confirm flow dismisses it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void showGreetList() {
        // Called only from the submit success callback.
        ApiClient.request(context, null, "/v1/ta/getGreetListNew", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Any exception during parsing or showing is caught, and nothing further is shown.
                try {
                    GreetListInfo greetListInfo = JsonUtil.parseObject(result, GreetListInfo.class);
                    // A null parse, null rows or an empty list each end here without a follow-up
                    // dialog.
                    if (greetListInfo == null) {
                        return;
                    }
                    if (greetListInfo.getRows() == null) {
                        return;
                    }
                    if (greetListInfo.getRows().size() == 0) {
                        return;
                    }

                    OneKeyGreetDialog fragment = new OneKeyGreetDialog();
                    Bundle bundle = new Bundle();
                    // The follow-up dialog receives the raw response string under "greetInfo", not
                    // the parsed object.
                    bundle.putString("greetInfo", result);
                    fragment.setArguments(bundle);
                    fragment.show(ContextUtils.findActivity(context).getFragmentManager(), "");

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {}
    }

    public void dismissDialog() {
        // Returns without dismissing when there is no activity or it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

    }
}
