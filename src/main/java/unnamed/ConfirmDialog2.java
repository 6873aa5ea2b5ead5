/*
 * Builds, without showing, an AlertDialog whose positive and negative buttons forward to a
 * two-method listener. showDialog makes the same call and also leaves showing to the caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button confirm dialog: ok and cancel dismiss it and call the listener.
 */
public class ConfirmDialog2 {

    public interface ConfirmDialogListener {
        void doOkAction();

        void doCancelAction();
    }

    /**
     * The listener is called without a null check, so it must be non-null. When the dialog is
     * cancelable, closing it by back or by a touch outside calls neither method.
     */
    public static AlertDialog create(Context context, String title, String message, String okText, String cancelText,
                                     boolean cancelable, final ConfirmDialogListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doOkAction();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doCancelAction();
                    }
                })
                .create();
    }

    public static AlertDialog showDialog(Context context, String title, String message, String okText, String cancelText,
                                         boolean cancelable, ConfirmDialogListener listener) {
        // Returns the dialog unshown; the caller must call show().
        return create(context, title, message, okText, cancelText, cancelable, listener);
    }
}
