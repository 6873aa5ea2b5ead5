/*
 * Loads a URL into an ImageView with Glide and, when that load fails, starts a second load of the
 * zanwei drawable into the same view. Both listener callbacks return false, so Glide still handles
 * the target in its usual way.
 */
package unnamed;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoadUtils {
    //加载图片到imageview中，加载失败时显示zanwei占位图
    public static void loadImage(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        //错误 占位图
        try {
            Glide.with(imageView.getContext()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
                                   boolean isFirstResource) {
                    if (imageView == null) {
                        return false;
                    }
                    // The placeholder load is posted to the view's message queue, so it starts
                    // after the failed request's callback has returned rather than inside it.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(imageView.getContext()).load(R.drawable.zanwei).into(imageView);
                        }
                    });

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                   Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
                    // Returning false lets Glide set the loaded drawable on the view; true would
                    // leave the view untouched.
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
        }

    }
}
