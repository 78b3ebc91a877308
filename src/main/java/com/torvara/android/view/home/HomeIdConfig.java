package com.torvara.android.view.home;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad positions of the home page, as NewHomeAdvertisingHelp binds them: "200" left tile,
 * "201" right top, "202" right bottom, "205" top banner, "206" the target of auto-scroll clicks.
 */
public class HomeIdConfig {

    public static final List<String> adPositionIds =
            Collections.unmodifiableList(Arrays.asList("200", "201", "202", "205", "206"));
}
