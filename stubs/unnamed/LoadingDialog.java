package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/** The code's loading/tip dialog: QMUI's QMUITipDialog, with the builder under the names the code calls. */
public class LoadingDialog extends QMUITipDialog {
    private boolean hasContent;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasContent) {
            setContent(this, QMUITipDialog.Builder.ICON_TYPE_LOADING, null);
        }
    }

    private static void setContent(LoadingDialog dialog, int iconType, CharSequence tip) {
        Context context = dialog.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xC0000000);
        if (iconType == QMUITipDialog.Builder.ICON_TYPE_LOADING) {
            layout.addView(new QMUILoadingView(context, DensityUtil.dp2px(context, 32), Color.WHITE));
        }
        if (tip != null && tip.length() > 0) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(tip);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.hasContent = true;
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private int iconType = QMUITipDialog.Builder.ICON_TYPE_NOTHING;
        private CharSequence tip;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public LoadingDialogBuilder setType(int iconType) {
            return setIconType(iconType);
        }

        public LoadingDialogBuilder setStyle(int iconType) {
            return setIconType(iconType);
        }

        public LoadingDialogBuilder setTipWord(CharSequence tip) {
            this.tip = tip;
            return this;
        }

        public LoadingDialogBuilder setMessage(CharSequence tip) {
            return setTipWord(tip);
        }

        public LoadingDialogBuilder setTipText(CharSequence tip) {
            return setTipWord(tip);
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            setContent(dialog, iconType, tip);
            return dialog;
        }

        public LoadingDialog build() {
            return create();
        }
    }
}
