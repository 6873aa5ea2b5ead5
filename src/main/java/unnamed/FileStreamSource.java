/*
 * Presents one file as a StreamSource. Each openStream call opens a new FileInputStream, length
 * reports the file's size, and readBytes loads the whole file. Two instances are equal, and hash
 * alike, when their File objects are equal.
 */
package unnamed;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamSource implements StreamSource {

    private final File file;

    private FileStreamSource(File file) {
        // A null file is rejected here; callers that may hold null go through fromFile.
        this.file = java.util.Objects.requireNonNull(file);
    }

    public File getFile() {
        return file;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public byte[] readBytes() throws IOException {
        return FileIOUtils.readFile2BytesByStream(file);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FileStreamSource) {
            FileStreamSource other = (FileStreamSource) obj;
            return this.file.equals(other.file);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    /**
     * Returns null for a null file instead of throwing.
     */
    public static FileStreamSource fromFile(File file) {
        return file != null ? new FileStreamSource(file) : null;
    }
}
