/*
 * Wraps a list of LocalMedia items. The no-argument constructor keeps an empty ArrayList, and the
 * other constructor replaces it with the given list reference.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MediaListHolder {

    private List<LocalMedia> mediaList = new ArrayList<>();

    public MediaListHolder(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public MediaListHolder() {
    }
}
