/*
 * Shows the sender and message of a picked-up bottle in a dialog that only its buttons can close,
 * and lets the user send a reply. onAttach stores the activity as context; onCreateView then
 * inflates the layout with it, wires the views, and fills them from the JSON "data" argument
 * parsed into MyBottleInfo. Tapping the avatar opens the sender's profile, submit sends the reply
 * text with the bottle id to the server and closes the dialog, and cancel only closes it. The
 * parsed bottle is kept in a field that the click handler and sendReply both read.
 */
package unnamed;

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
import android.widget.TextView;

import com.sylavex.lib.bean.MyBottleInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

public class PickBottleDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private QMUIRoundButton cancelButton;
    private QMUIRoundButton submitButton;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView realAuthView;
    private ImageView sexView;
    private TextView ageView;
    private TextView contentView;
    private EditText replyInput;
    private MyBottleInfo bottleInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach, so onAttach must have run before this.
        View inflate = LayoutInflater.from(context).inflate(AppResource.layout.dialog_fragment_pick_bottle, null);
        initViews(inflate);
        bindBottleInfo();
        // The transparent window background lets the layout's own shape show; the two cancel flags
        // stop the back key and outside taps from closing the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return inflate;
    }

    private void bindBottleInfo() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // If this yields null, the views keep their inflated contents, and later avatar taps and
        // replies do nothing.
        bottleInfo = JsonUtil.parseObject(arguments.getString("data"), MyBottleInfo.class);
        if (bottleInfo == null) {
            return;
        }

        // Any exception thrown while filling the views is swallowed, so a partly filled dialog can
        // still be shown.
        try {
            ImageLoadUtils.loadImage(avatarView, bottleInfo.getAvatar());

            nameView.setText(bottleInfo.getName());

            // A self-photo auth value of 1 shows the badge; any other value removes it from the
            // layout.
            realAuthView.setVisibility(bottleInfo.getSelfPhotoAuth() == 1 ? View.VISIBLE : View.GONE);

            sexView.setImageDrawable(ResourceHelper.getDrawable(bottleInfo.getSex() == 1 ? context : context, bottleInfo.getSex() == 1 ? AppResource.drawable.img_female : AppResource.drawable.img_male));

            // Concatenating with "" turns the int into text; passing a bare int to setText would
            // be read as a string resource id.
            ageView.setText(bottleInfo.getAge() + "");

            contentView.setText(bottleInfo.getContent());

        } catch (Exception e) {
        }
    }

    private void initViews(View inflate) {
        cancelButton = inflate.findViewById(AppResource.id.btn_cancel);
        // The three clickable views share this dialog as their listener, and onClick tells them
        // apart by object identity.
        cancelButton.setOnClickListener(this);

        submitButton = inflate.findViewById(AppResource.id.btn_submit);
        submitButton.setOnClickListener(this);

        avatarView = inflate.findViewById(AppResource.id.img_icon);
        avatarView.setOnClickListener(this);

        nameView = inflate.findViewById(AppResource.id.tv_name);
        realAuthView = inflate.findViewById(AppResource.id.img_real_auth);
        sexView = inflate.findViewById(AppResource.id.img_sex);
        ageView = inflate.findViewById(AppResource.id.tv_age);
        contentView = inflate.findViewById(AppResource.id.tv_content);
        replyInput = inflate.findViewById(AppResource.id.et_greet);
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
        } else if (v == avatarView) {
            if (bottleInfo == null) {
                return;
            }

            if (bottleInfo.getYunxinAccid() == null) {
                return;
            }

            RouteNavigator.navigateToUserDetail(bottleInfo.getYunxinAccid());

        } else if (v == submitButton) {
            // An empty reply shows a prompt and keeps the dialog open.
            if (TextUtils.isEmpty(replyInput.getText().toString())) {
                ToastUtils.showToast("请输入回复内容");
                return;
            }

            // The dialog closes right after the request is started, so the success toast appears
            // after it is gone.
            sendReply();
            dismissDialog();
        }
    }

    private void sendReply() {
        if (bottleInfo == null) {
            return;
        }

        // A bottle id of 0 is treated as having no bottle, and no request is sent.
        if (bottleInfo.getId() == 0) {
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("bottleId", bottleInfo.getId() + "");
        params.put("replyContent", replyInput.getText().toString());

        // Only success is handled here; a failed request gives no feedback from this dialog.
        ApiClient.request(context, params, "/v1/bottle/replyBottle", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast("回复成功~");
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager throws IllegalStateException if the host's state was already saved; the
        // exception is swallowed, so in that case the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        // Skips dismissal when the activity is gone or finishing; dismissAllowingStateLoss avoids
        // the exception a plain dismiss throws after the state has been saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
