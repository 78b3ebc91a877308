/*
 * Plain holder for a named list with a description, a count and a list of strings. The count is
 * stored separately and is not derived from the items, and setItems keeps the very list passed in.
 */
package unnamed;

import java.util.List;

public class ItemList {
    private String name;
    private String description;
    private int count;
    private List<String> items;


    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
