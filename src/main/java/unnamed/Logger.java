/*
 * Lazily created singleton logger that sends every message to logcat. When the configured trace
 * level enables a message's level, the message is also written through a buffered file tracer. The
 * file configuration is built once in the static initializer and shared by every instance's
 * tracer. The static helpers map to numeric levels 1, 2, 4, 8 and 16, while reset flushes and
 * stops the tracer and clears the instance so the next call builds a new one.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class Logger {
    public static final String logTag = LogConfig.tag;

    protected static final FileTracerConfig fileConfig;

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance.
     */
    public static volatile Logger instance;

    protected FileTracer fileWriter = new FileTracer(fileConfig);

    static {
        fileConfig = new FileTracerConfig(getLogDirectory(),
                LogConfig.maxBlockCount,
                LogConfig.maxBlockSize,
                LogConfig.bufferSize,
                LogConfig.threadName,
                LogConfig.flushInterval,
                10,
                LogConfig.fileExt,
                LogConfig.keepPeriod);
    }

    private Logger() {

    }

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    public static final void verbose(String tag, String msg) {
        getInstance().log(1, tag, msg, null);
    }

    public static final void debugWithThrowable(String tag, String msg, Throwable e) {
        getInstance().log(2, tag, msg, e);
    }

    public static void reset() {
        synchronized (Logger.class) {
            getInstance().release();
            if (instance != null) {
                instance = null;
            }
        }
    }

    public static final void debug(String tag, String msg) {
        getInstance().log(2, tag, msg, null);
    }

    public static final void errorWithThrowable(String tag, String msg, Throwable e) {
        getInstance().log(16, tag, msg, e);
    }

    protected void log(int level, String tag, String msg, Throwable e) {
        LogcatTracer.INSTANCE.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, e);
        if (LogLevels.isEnabled(LogConfig.traceLevel, level)) {
            // release sets fileWriter to null, so a released instance still logs to logcat but no
            // longer to file.
            if (fileWriter != null) {
                fileWriter.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, e);
            }
        }
    }

    protected void release() {
        if (fileWriter != null) {
            fileWriter.flush();
            fileWriter.quit();
            fileWriter = null;
        }
    }

    protected static File getLogDirectory() {
        String appKey = AppEnv.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            // An empty or missing app key puts logs under a folder named "default".
            appKey = "default";
        }
        String logPath = LogConfig.rootPath + File.separator + appKey;
        StorageInfo diskStats = StorageUtils.getStorageInfo();
        // External storage is used only when storage info is available and its free space exceeds
        // the configured minimum; otherwise logs go under the app's root directory.
        boolean externalStorageAvailable = diskStats != null && diskStats.getAvailableSize() > LogConfig.minAvailableSpace;
        if (externalStorageAvailable) {
            return new File(Environment.getExternalStorageDirectory(), logPath);
        } else {
            return new File(AppEnv.getRootDir(), logPath);
        }
    }

    public static final void info(String tag, String msg) {
        getInstance().log(4, tag, msg, null);
    }

    public static final void warn(String tag, String msg) {
        getInstance().log(8, tag, msg, null);
    }

    public static final void error(String tag, String msg) {
        getInstance().log(16, tag, msg, null);
    }
}
