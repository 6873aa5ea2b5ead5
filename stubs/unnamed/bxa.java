// Stand-in for PictureSelector 2.x PictureSelector under its short name (not served): the same
// static a(Activity) / a(Intent) as unnamed.PictureSelector.
package unnamed;

import android.app.Activity;

public class bxa extends PictureSelector {

    private bxa(Activity activity) {
        super(activity);
    }
}
