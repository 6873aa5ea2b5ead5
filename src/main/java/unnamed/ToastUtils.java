/*
 * Every show variant except showLong forwards to the library's short toast, so success and warning
 * messages look like any other.
 */
package unnamed;

/**
 * Toast helper of the app: hands on to Blankj ToastUtils.
 */
public class ToastUtils {

    public static void show(CharSequence msg) {
        // Fully qualified because this class has the same simple name.
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

    public static void showToast(CharSequence msg) {
        show(msg);
    }

    public static void showShort(CharSequence msg) {
        show(msg);
    }

    public static void showMessage(CharSequence msg) {
        show(msg);
    }

    public static void showSuccess(CharSequence msg) {
        show(msg);
    }

    public static void showWarning(CharSequence msg) {
        show(msg);
    }

    public static void showLong(CharSequence msg) {
        com.blankj.utilcode.util.ToastUtils.showLong(msg);
    }
}
