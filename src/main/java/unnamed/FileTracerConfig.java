package unnamed;

import java.io.File;

/**
 * Where and how a FileTracer writes: its folder, at most maxBlockCount files a day of at most
 * maxBlockSize bytes each, a buffer written out when full or every flushInterval ms, and how
 * long files are kept.
 */
public class FileTracerConfig {

    public final File rootFolder;
    public final int maxBlockCount;
    public final int maxBlockSize;
    public final int bufferSize;
    public final String threadName;
    public final long flushInterval;
    public final int priority;
    public final String fileExt;
    public final long keepPeriod;

    public FileTracerConfig(File rootFolder, int maxBlockCount, int maxBlockSize, int bufferSize,
                            String threadName, long flushInterval, int priority, String fileExt,
                            long keepPeriod) {
        this.rootFolder = rootFolder;
        this.maxBlockCount = maxBlockCount;
        this.maxBlockSize = maxBlockSize;
        this.bufferSize = bufferSize;
        this.threadName = threadName;
        this.flushInterval = flushInterval;
        this.priority = priority;
        this.fileExt = fileExt;
        this.keepPeriod = keepPeriod;
    }
}
