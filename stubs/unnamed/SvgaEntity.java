// Stand-in for SVGAPlayer's SVGAVideoEntity: the decoded animation, here only its first image
// (a still frame), since the animation itself can't be played.
package unnamed;

import android.graphics.Bitmap;

public class SvgaEntity {

    private final Bitmap still;

    public SvgaEntity(Bitmap still) {
        this.still = still;
    }

    public Bitmap getStill() {
        return still;
    }
}
