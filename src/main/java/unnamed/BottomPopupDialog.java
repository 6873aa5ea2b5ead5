/*
 * Dialog that shows a caller-supplied view pinned to the bottom of the screen at full width and
 * content height. The caller decides whether the back key and touches outside the dialog close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomPopupDialog extends Dialog {

    private Context context;
    private View contentView;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public BottomPopupDialog(Context context,
                             View contentView,
                             boolean cancelable,
                             boolean canceledOnTouchOutside) {
        // The MyDialog style supplies the window theme; the constructor only stores the arguments,
        // which are applied in onCreate.
        super(context, AppResources.style.MyDialog);

        this.context = context;
        this.contentView = contentView;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        //setCancelable表示使用后退按钮关闭dialog,若为true则表示可以按后退键关闭dialog,false则表示不能
        this.setCancelable(cancelable);

        //dialog以外的地方是否可以dismiss
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Gravity and size are set on the window after the content view is in place, and the
        // changed attributes only take effect once written back with setAttributes.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
