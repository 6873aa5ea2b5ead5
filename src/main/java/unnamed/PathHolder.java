/*
 * Wraps one path string, set once in the constructor and read through getPath.
 */
package unnamed;

/**
 * 路径
 */
public class PathHolder {

    private String path;

    public String getPath() {
        return path;
    }

    public PathHolder(String path) {
        this.path = path;
    }

}
