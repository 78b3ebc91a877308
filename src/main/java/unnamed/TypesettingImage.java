package unnamed;

/**
 * A picture set into a run of text: its address and whether it goes before the text (FIRST) or
 * after it (END). prepare() marks it as laid out, release() frees it for the next layout.
 */
public class TypesettingImage {

    public enum TransitionMode {
        FIRST, END
    }

    private final String url;
    private final TransitionMode mode;
    private boolean prepared;

    public TypesettingImage(String url, TransitionMode mode) {
        this.url = url;
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public TransitionMode getMode() {
        return mode;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void prepare() {
        prepared = true;
    }

    public void release() {
        prepared = false;
    }
}
