package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * Checked exception that carries only a message and is marked as internal API.
 */
@ApiStatus.Internal
public final class InternalException extends Exception {

    public InternalException(String msg) {
        super(msg);
    }

}
