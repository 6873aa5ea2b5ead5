// Stand-in for youth Banner 1.x loader.ImageLoader (not served): Banner hands each page's image
// and ImageView to displayImage.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
