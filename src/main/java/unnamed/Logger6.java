package unnamed;

/**
 * A named logger: messages by level, with arguments kept apart from the message.
 */
public interface Logger6 {

    void traceMessage(String message);

    void info(String message);

    void warn(String message);

    void warnWithArg(String message, Object arg);

    void warnWithTwoArgs(String message, Object arg1, Object arg2);

    void error(String message);

    void errorWithThrowable(String message, Throwable throwable);
}
