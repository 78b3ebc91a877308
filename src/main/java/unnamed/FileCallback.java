/*
 * Callback that receives a File and may pass an IOException back to its caller.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileCallback {
    void accept(File file) throws IOException;
}
