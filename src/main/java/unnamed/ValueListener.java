/*
 * Callback for two events keyed by position: one string value, or a list of strings.
 */
package unnamed;

import java.util.ArrayList;

public interface ValueListener {

    void onValueSet(int position, String value);

    void onListSet(int position, ArrayList<String> value);
}
