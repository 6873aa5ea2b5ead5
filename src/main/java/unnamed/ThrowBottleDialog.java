/*
 * Lets the user throw a bottle with either a preset greeting or their own text. The presets arrive
 * as a JSON string array in the "data" argument, together with "bottleNum". Each preset becomes a
 * ThrowBottleGreetInfo row, the first one starts selected, and tapping a row moves the selection
 * and updates selectedGreet. The edit icon replaces the list with a text box and sets greetMode to
 * 2, after which submit sends the typed text instead. Submit sends the content to the server and,
 * on success, posts an IndexHolder event through EventBus that carries the bottle count.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.bean.ThrowBottleGreetInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThrowBottleDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private QMUIRoundButton cancelButton;
    private QMUIRoundButton submitButton;
    private RecyclerView greetList;
    private ThrowBottleGreetAdapter greetAdapter;
    private ImageView editIcon;
    private RelativeLayout greetLayout;
    private EditText greetInput;
    private LinearLayout refreshLayout;
    /**
     * This same list object is handed to the adapter, so filling it in place and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ThrowBottleGreetInfo> greetItems = new ArrayList<>();
    /**
     * The text that will be sent: in mode 1 the selected row sets it, and in mode 2 it is read
     * from the input box at submit.
     */
    private String selectedGreet = "";
    /**
     * 1 means pick a preset and 2 means typed text; only the edit icon changes it, and only to 2.
     */
    private int greetMode = 1;
    private int bottleCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(context).inflate(AppResource.layout.dialog_fragment_throw_bottle, null);
        // initViews must run first, because it creates the adapter that bindArguments notifies.
        initViews(inflate);
        bindArguments();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return inflate;
    }

    private void bindArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // Without "data", the list stays empty, bottleCount stays 0 and selectedGreet stays "", so
        // submitting in preset mode shows the prompt.
        if (arguments.getString("data") == null) {
            return;
        }

        bottleCount = arguments.getInt("bottleNum");
        // For example, data ["Hi","Hello"] gives two rows, with "Hi" selected and selectedGreet
        // set to "Hi".
        List<String> tempArray = JSONObject.parseArray(arguments.getString("data"), String.class);
        for (int i = 0; i < tempArray.size(); i++) {
            ThrowBottleGreetInfo info = new ThrowBottleGreetInfo();
            info.setContent((String) tempArray.get(i));
            if (i == 0) {
                info.setSelected(true);
                selectedGreet = (String) tempArray.get(0);
            } else {
                info.setSelected(false);
            }

            greetItems.add(info);
        }

        greetAdapter.notifyDataSetChanged();
    }

    private void initViews(View inflate) {
        cancelButton = inflate.findViewById(AppResource.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        submitButton = inflate.findViewById(AppResource.id.btn_submit);
        submitButton.setOnClickListener(this);

        greetList = inflate.findViewById(AppResource.id.rv_greet);

        editIcon = inflate.findViewById(AppResource.id.img_edit);
        editIcon.setOnClickListener(this);

        greetLayout = inflate.findViewById(AppResource.id.rl_greet);
        greetInput = inflate.findViewById(AppResource.id.et_greet);

        setupGreetList();
    }

    private void setupGreetList() {
        greetList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        greetAdapter = new ThrowBottleGreetAdapter(context, AppResource.layout.item_throw_bottle_greet, greetItems);
        greetList.setAdapter(greetAdapter);

        // The refresh row sits in a footer and starts hidden.
        View footerView = View.inflate(getActivity(), AppResource.layout.view_throw_bottle_footer_refresh, null);
        greetAdapter.addFooterView(footerView);
        refreshLayout = footerView.findViewById(AppResource.id.ll_refresh);
        refreshLayout.setOnClickListener(this);
        refreshLayout.setVisibility(View.GONE);

        greetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is rewritten, so tapping position 2 of 3 leaves
                // rows 0 and 1 false and row 2 true, and the full refresh redraws every row's
                // colors.
                selectedGreet = greetItems.get(position).getContent();
                for (int i = 0; i < greetItems.size(); i++) {
                    ThrowBottleGreetInfo info = greetItems.get(i);
                    if (i == position) {
                        info.setSelected(true);
                    } else {
                        info.setSelected(false);
                    }
                }

                greetAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Activity context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismissDialog();

        } else if (v == submitButton) {
            if (greetMode == 2) {
                // In typed mode, whatever is in the box replaces the selection at the moment of
                // submit.
                selectedGreet = greetInput.getText().toString();
            }

            // An empty greeting shows a prompt and keeps the dialog open.
            if (TextUtils.isEmpty(selectedGreet)) {
                ToastUtils.showToast("请输入想要说的话");
                return;
            }

            throwBottle();
            dismissDialog();

        } else if (v == editIcon) {
            // Switching to typed mode hides the list and the icon and clears the selection, so an
            // untouched text box cannot send the old preset.
            greetList.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
            greetLayout.setVisibility(View.VISIBLE);
            selectedGreet = "";
            greetMode = 2;
        } else if (v == refreshLayout) {
        }
    }

    private void throwBottle() {
        Map<String, String> params = new ArrayMap<>();
        params.put("content", selectedGreet);

        ApiClient.request(context, params, "/v1/bottle/throwBottle", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // The post-decrement puts the current count in the event and only lowers the field
                // afterwards; for example, a count of 3 posts 3 and leaves 2.
                EventBus.getDefault().post(new IndexHolder(bottleCount--));

            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Swallows the IllegalStateException thrown when the host's state is already saved; the
        // dialog is then not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
