package unnamed;

import java.util.Map;

import org.jetbrains.annotations.ApiStatus;

/**
 * Marked internal; implementations supply headers as name-to-value pairs.
 */
@ApiStatus.Internal
public interface HeaderProvider {
    /**
     * @return header names mapped to their values
     */
    Map<String, String> getHeaders();
}
