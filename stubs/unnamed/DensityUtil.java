package unnamed;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** The code's name for QMUI's QMUIDisplayHelper (dp and sp to pixels). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (QMUIDisplayHelper.getDensity(context) * dp + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return QMUIDisplayHelper.sp2px(context, sp);
    }
}
