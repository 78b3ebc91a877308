/*
 * Holds a public name, count and description; the constructor takes count before name.
 */
package unnamed;

public class ItemInfo {

    public String name;
    public int count;
    public String description;

    public ItemInfo(int count, String name, String description) {
        this.name = name;
        this.count = count;
        this.description = description;
    }
}
