package unnamed;

/**
 * A row of a list in sections: either a section's header, with its title, or an item t of the
 * section.
 */
public abstract class Section<T> {
    public boolean isHeader;
    public String header;
    public T t;

    public Section(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public Section(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
