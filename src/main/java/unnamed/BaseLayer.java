package unnamed;

import java.io.Serializable;

/**
 * Base of the app's models and cache beans: they travel in Intents and Bundles, and some are copied
 * with clone().
 */
public class BaseLayer implements Serializable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
