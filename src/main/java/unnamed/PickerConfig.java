package unnamed;

import android.content.Context;

/**
 * Builds the settings of a picker (PickerConfig2) from its context, with the defaults.
 */
public class PickerConfig {

    private final Context context;

    public PickerConfig(Context context) {
        this.context = context;
    }

    public PickerConfig2 build() {
        PickerConfig2 config = new PickerConfig2();
        config.context = context;
        return config;
    }
}
