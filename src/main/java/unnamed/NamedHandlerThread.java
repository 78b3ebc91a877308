package unnamed;

import android.os.HandlerThread;

/**
 * A HandlerThread whose name carries the class that started it.
 */
public class NamedHandlerThread extends HandlerThread {

    public NamedHandlerThread(String name, String className) {
        super(NamedThread.makeThreadName(name, className));
    }
}
