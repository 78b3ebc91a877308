package unnamed;

/**
 * One of the device ids that OpenIdHelper keeps (udid, oaid, vaid, aaid), by its name.
 */
public class IdItem {
    public final String name;

    public IdItem(String name) {
        this.name = name;
    }
}
