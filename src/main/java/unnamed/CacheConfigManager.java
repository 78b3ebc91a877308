package unnamed;

import com.torvara.android.model.DxlViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Which cache bean a screen keeps its data in, by the screen's class name.
 */
public class CacheConfigManager {
    private static final CacheConfigManager instance = new CacheConfigManager();
    private final Map<String, DxlViewModel> models = new HashMap<>();

    public static CacheConfigManager getInstance() {
        return instance;
    }

    public DxlViewModel getModel(String className) {
        return models.get(className);
    }
}
