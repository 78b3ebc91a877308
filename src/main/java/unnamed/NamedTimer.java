package unnamed;

import java.util.Timer;

/**
 * A Timer whose thread is named after the class that started it.
 */
public class NamedTimer extends Timer {

    public NamedTimer(String className) {
        super(NamedThread.makeThreadName("Timer", className));
    }
}
