package unnamed;

import com.torvara.android.model.DxlViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache configuration of screens, by the screen's class name: which cache bean holds its data.
 * A screen without a configuration gets null.
 */
public class CacheConfigManager {

    private static CacheConfigManager instance;

    private final Map<String, DxlViewModel> models = new HashMap<String, DxlViewModel>();

    public static synchronized CacheConfigManager getInstance() {
        if (instance == null) {
            instance = new CacheConfigManager();
        }
        return instance;
    }

    public DxlViewModel getModel(String className) {
        return models.get(className);
    }
}
