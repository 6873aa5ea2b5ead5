/*
 * Shows a modal two-button AlertDialog built from the view_mydialog layout, with the message in
 * its title view. The dialog is shown first, then sized and given its content. Back and outside
 * touches cannot close it, so the two buttons are the only way out; each one dismisses the dialog
 * and then calls the matching listener method.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint({ "InflateParams", "NewApi" })
public class ConfirmDialog  {
    public static interface ConfirmDialogListener {
        void setOnConfrimListener();
        void setOnCancelListener();
    }
    public static void  show(final Context context, String message, final ConfirmDialogListener listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_mydialog, null);
        final TextView left_btn = (TextView) layout.findViewById(R.id.view_dialog_left);
        final TextView right_btn = (TextView) layout
                .findViewById(R.id.view_dialog_right);
        final TextView title_tv = (TextView) layout
                .findViewById(R.id.view_dialog_title);

        title_tv.setText(message);
        final AlertDialog dialog = builder.create();
        // The window size and content view are set after show, once the dialog window is set up;
        // width comes from DensityUtil.dp2px(context, 300) and height wraps the content.
        dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dp2px(context,300), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        // The left button triggers setOnConfrimListener and the right one setOnCancelListener;
        // listener must be non-null or the tap throws.
        left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOnConfrimListener();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOnCancelListener();
            }
        });
    }
}
