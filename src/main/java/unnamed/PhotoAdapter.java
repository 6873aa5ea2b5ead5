/*
 * Shows a photo grid whose first cell is always a fixed placeholder image. Remote URLs load
 * through ImageLoadUtils, and other strings are treated as local URIs.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> photoList;

    public PhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.photoList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivPhoto = helper.getView(R.id.iv_item_photo);
        ViewGroup.LayoutParams layoutParams = ivPhoto.getLayoutParams();
        // The first cell ignores its item and is made square by copying width into height.
        if (helper.getLayoutPosition() == 0) {
            ivPhoto.setImageResource(R.drawable.juxing_large);
            layoutParams.height = layoutParams.width;
            LogUtils.logVerbose("MyPhoto", "width" + layoutParams.height);
        } else {
            // A string starting with "http" also covers "https"; an empty string leaves the cell
            // untouched.
            if (!TextUtils.isEmpty(item) && (item.startsWith("http") || item.startsWith("https"))) {
                ImageLoadUtils.loadImage(ivPhoto, item);
            } else if (!TextUtils.isEmpty(item)) {
                ivPhoto.setImageURI(Uri.parse(item));
            }
        }
    }
}
