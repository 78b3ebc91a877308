package unnamed;

/**
 * Told when the check for a newer app version has finished, whatever its outcome.
 */
public interface VersionCheckListener {
    void onVersionChecked();
}
