package unnamed;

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
            // On failure, the placeholder is loaded on the view's thread via post. Returning false
            // lets the normal error handling continue as well.
            agf.b(imageView.getContext()).a(url).a(new aox<Drawable>() {
                @Override
                public boolean a(aiu exception, Object model, apk<Drawable> target,
                                   boolean isFirstResource) {
                    if (imageView == null) {
                        return false;
                    }
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            agf.b(imageView.getContext()).a(R.drawable.zanwei).a(imageView);
                        }
                    });

                    return false;
                }

                @Override
                public boolean a(Drawable resource, Object model,
                                   apk<Drawable> target, agx dataSource,
                                   boolean isFirstResource) {
                    return false;
                }
            }).a(imageView);
        } catch (Exception e) {
        }

    }
}
