package unnamed;

/**
 * Settings of the file log that Logger keeps.
 */
public class LogConfig {

    public static final String tag = "torvara";
    /** Folder of the log files, under external storage or the app's root folder. */
    public static final String rootPath = "weddingapp/log";
    public static final String fileExt = ".log";
    public static final String threadName = "Tracer.File";
    public static final int maxBlockCount = 10;
    public static final int maxBlockSize = 256 * 1024;
    public static final int bufferSize = 8 * 1024;
    public static final long flushInterval = 10 * 1000L;
    /** Files older than this are deleted. */
    public static final long keepPeriod = 7 * 24 * 60 * 60 * 1000L;
    public static final long minAvailableSpace = 8 * 1024 * 1024L;
    /** The levels that go to the file: warn and error. */
    public static final int traceLevel = 8 | 16;
}
