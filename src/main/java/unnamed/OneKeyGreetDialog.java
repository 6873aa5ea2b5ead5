/*
 * Shows a list of profiles from a JSON argument and greets all of them with one tap. onCreateView
 * parses the argument into rows, collects each row's id, picks a layout by channel group and sets
 * up a three-column grid. The title shows how many profiles are listed. The greeting sends every
 * id in one comma-joined request; on success the dialog closes and, when the parsed info asks for
 * it, a reward dialog opens with the reward amount.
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
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.bean.GreetListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneKeyGreetDialog extends DialogFragment implements View.OnClickListener {
    private LinearLayout oneKeyGreetLayout;
    private String greetInfoJson;
    private RecyclerView greetRecycler;
    private GreetListAdapter greetAdapter;
    private List<GreetListInfo.RowsBean> rows;
    private TextView titleText;
    private GreetListInfo greetInfo;
    private ArrayList<String> avatars;
    private ArrayList<String> ids;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            greetInfoJson = bundle.getString("greetInfo");
        }
        // The whole argument is parsed once, so the list and the count reflect the data at
        // creation time.
        greetInfo = JsonUtil.parseObject(greetInfoJson, GreetListInfo.class);
        rows = greetInfo.getRows();
        avatars = new ArrayList<>();
        ids = new ArrayList<>();
        // avatars and ids follow rows in the same order; each id is stored as a string so it can
        // be joined later.
        for (GreetListInfo.RowsBean row :
                rows) {
            avatars.add(row.getAvatar());
            ids.add(row.getId()+"");
        }
        View view = null;
        // Groups one and two share a layout and group three uses another. The checks are
        // independent, so if more than one is true, the last match wins.
        if (ChannelGroupUtil.isInGroupOne()) {
            view = LayoutInflater.from(context).inflate(R2.LayoutIds.fragment_greet_dialog, null);
        }
        if (ChannelGroupUtil.isInGroupTwo()) {
            view = LayoutInflater.from(context).inflate(R2.LayoutIds.fragment_greet_dialog, null);
        }
        if (ChannelGroupUtil.isInGroupThree()) {
            view = LayoutInflater.from(context).inflate(R2.LayoutIds.fragment_eleventh_greet_dialog, null);
        }
        greetRecycler = view.findViewById(R2.ViewIds.rv_one_key_greet);
        // Must run after greetRecycler is found, because setupAdapter attaches the adapter to it.
        setupAdapter();
        oneKeyGreetLayout = view.findViewById(R2.ViewIds.ll_one_key_greet);
        oneKeyGreetLayout.setOnClickListener(this);
        // The title shows the number of ids, so three rows display "3".
        titleText = view.findViewById(R2.ViewIds.tv_title1);
        // 总人数
        titleText.setText(ids.size()+"");
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor an outside touch can close the dialog; only the click handling
        // below does.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes every key, back included, so no key ever reaches the dialog's
        // default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });

        return view;
    }

    private void setupAdapter() {
        // The first call creates the adapter over rows with a three-column grid. Later calls only
        // ask the existing adapter to refresh.
        if (greetAdapter == null) {
            greetAdapter = new GreetListAdapter(context, R2.LayoutIds.item_one_key_greet, rows);

            greetRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            greetRecycler.setAdapter(greetAdapter);
            greetAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                    if (view.getId() == R2.ViewIds.img_icon) {
                    }
                }
            });
        } else {
            greetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // With no ids, the tap just closes the dialog and sends no request.
        if (ids.size() == 0 || ids == null) {
            dismissSafely();
        } else if (v == oneKeyGreetLayout) {
            final Map<String, String> params = new ArrayMap<>();
            StringBuffer buffer = new StringBuffer();
            // Joins the ids with commas and no trailing comma, so ids 12, 34 and 56 give
            // "12,34,56".
            for (int i = 0; i < ids.size(); i++) {
                if (i == ids.size() - 1) {
                    buffer.append(ids.get(i));
                } else {
                    buffer.append(ids.get(i) + ",");
                }
            }
            params.put("id", buffer.toString());
            ApiClient.request(getActivity(), params, "/v1/ta/greet", new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // Dismissed before the reward dialog is shown. The activity is read first,
                    // and the reward dialog is shown only while it is still attached.
                    Activity activity = getActivity();
                    dismissSafely();
                    ToastUtils.showSuccess("打招呼成功");
                    // Uses the info parsed in onCreateView. The reward dialog receives the amount
                    // through its arguments and is shown on the activity read before dismissing.
                    if ( greetInfo.isIfReward() && activity != null ){
                        RedPacketDialog dialog = new RedPacketDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("rewardAmount", greetInfo.getRewardAmount());
                        dialog.setArguments(bundle);
                        dialog.show(activity.getFragmentManager(), "");
                    }
                }
            });
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Swallows the IllegalStateException thrown when show commits after state is saved; the
        // dialog then doesn't appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissSafely() {
        // Skips dismissal when the fragment is detached or its activity is finishing. State loss
        // is allowed so that dismissing after a save doesn't throw.
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }
}
