// Stand-in for jaeger's NineGridImageViewAdapter<T>: makes and fills the grid's image views.
// Callers override onDisplayImage or displayImage, onItemImageClick or onItemClick.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridAdapter<T> {

    protected void onDisplayImage(Context context, ImageView imageView, T t) {
        displayImage(context, imageView, t);
    }

    protected void displayImage(Context context, ImageView imageView, T t) {
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, int index, List<T> list) {
        onItemClick(context, index, list);
    }

    protected void onItemClick(Context context, int index, List<T> list) {
    }

    // The grid view lives in another package, so it reaches the protected hooks through these.
    public final ImageView newImageView(Context context) {
        return generateImageView(context);
    }

    public final void showImage(Context context, ImageView imageView, T t) {
        onDisplayImage(context, imageView, t);
    }

    public final void clickImage(Context context, int index, List<T> list) {
        onItemImageClick(context, index, list);
    }
}
