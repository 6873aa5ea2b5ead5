/*
 * Abstraction over a byte source that can be opened as a stream, measured, or read in full.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface StreamSource {

    InputStream openStream() throws FileNotFoundException;

    long length();

    byte[] readBytes() throws IOException;
}
