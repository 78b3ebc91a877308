package unnamed;

import java.io.Serializable;

/**
 * One entry of a list grouped into sections: either a section's header (its title) or one item t
 * of the section.
 */
public class Section<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public Section(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public Section(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
