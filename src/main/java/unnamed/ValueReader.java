/*
 * Contract for reading one value of type V from a JsonReader, given a float multiplier.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

interface ValueReader<V> {

    V read(JsonReader jsonReader, float multiplier) throws IOException;
}
