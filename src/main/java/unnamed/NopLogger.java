/*
 * Logger that discards everything. A shared singleton reports the name NOP, and every overridden
 * logging method has an empty body. The protected constructor makes INSTANCE the usual way to get
 * one while still allowing subclasses.
 */
package unnamed;

public class NopLogger extends org.slf4j.helpers.a {
    public static final NopLogger INSTANCE = new NopLogger();
    protected NopLogger() {

    }

    @Override
    public String getName() {
        return "NOP";
    }

    @Override
    public final void a(String msg, Object arg) {

    }

    @Override
    public final void c(String msg, Object arg, Object arg2) {

    }

    @Override
    public final void b(String msg, Throwable t) {

    }

    @Override
    public final void d(String msg) {

    }

    @Override
    public final void info(String msg) {

    }

    @Override
    public final void error(String msg) {

    }

    @Override
    public final void warn(String msg) {

    }

}
