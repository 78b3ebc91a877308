/*
 * Declares a content type that can supply an Android graphics Path.
 */
package unnamed;

import android.graphics.Path;

interface PathProvider extends Content {

    Path getPath();
}
