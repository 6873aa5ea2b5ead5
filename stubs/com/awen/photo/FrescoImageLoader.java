// Stand-in for the awen photo viewer's FrescoImageLoader: the viewer stand-in loads with Glide,
// which needs no set-up, so init has nothing to do.
package com.awen.photo;

import android.content.Context;

public class FrescoImageLoader {

    public static void init(Context context) {
    }
}
