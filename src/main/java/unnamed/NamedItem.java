/*
 * Holds an index and a name, and counts two items as equal only when the other item's name is
 * non-empty and matches this name.
 */
package unnamed;

import android.text.TextUtils;

class NamedItem {

    int index = 0;
    String name = "";

    public NamedItem() {
        super();
    }

    @Override
    public boolean equals(Object object) {
        if (null != object) {
            if (object instanceof NamedItem) {
                NamedItem another = (NamedItem) object;
                // Because an empty name never matches, an item with an empty name is not even
                // equal to itself. The index is ignored.
                if (!TextUtils.isEmpty(another.name) && another.name.equals(this.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
