// Stand-in for PictureSelector 2.x config.PictureMimeType (not served): the media kinds to pick.
package unnamed;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
