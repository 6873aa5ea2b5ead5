/*
 * Loads an image from any source Glide accepts into an ImageView. It does nothing for a destroyed
 * Activity or a null context or view, and it swallows any exception from the call.
 */
package unnamed;
import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class GlideImageLoader extends BaseImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                //忽略已销毁的activity
                if (activity.isDestroyed()) {
                    return;
                }
            }
            if (context == null || imageView == null) {
                return;
            }
            //加载出错时忽略
            try {
            Glide.with(context).load(path).into(imageView);

            } catch (Exception e) {
                //忽略异常
            }
        }



}
