// Stand-in for PictureSelector 2.x config.PictureMimeType (not served): the media kinds to pick;
// b() is ofImage under its short name.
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

    public static int b() {
        return ofImage();
    }
}
