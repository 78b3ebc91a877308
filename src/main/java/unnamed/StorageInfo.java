package unnamed;

/**
 * Free space on a storage volume, in bytes.
 */
public class StorageInfo {

    private final long availableSize;

    public StorageInfo(long availableSize) {
        this.availableSize = availableSize;
    }

    public long getAvailableSize() {
        return availableSize;
    }
}
