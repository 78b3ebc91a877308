package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes formatted log lines to files named by day and block ("2020-01-02.0.log", ".1.log" once a
 * block is full). Lines are buffered and written when the buffer is full, on a timer, or on flush.
 * Files older than the keep period are deleted when the tracer starts.
 */
public class FileTracer extends AbstractLogger {

    private final FileTracerConfig config;
    private final StringBuilder buffer = new StringBuilder();
    private Timer timer;

    public FileTracer(FileTracerConfig config) {
        this.config = config;
        deleteExpired();
        timer = new Timer(config.threadName, true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                flush();
            }
        }, config.flushInterval, config.flushInterval);
    }

    @Override
    protected void write(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        boolean full;
        synchronized (buffer) {
            buffer.append(getSink().format(level, thread, time, tag, msg, tr));
            full = buffer.length() >= config.bufferSize;
        }
        if (full) {
            flush();
        }
    }

    public synchronized void flush() {
        String text;
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            text = buffer.toString();
            buffer.setLength(0);
        }
        File file = currentFile();
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            // the lines are dropped: the log must not break the app
        }
    }

    /** Stops the timer; lines logged afterwards stay in the buffer until a flush. */
    public void quit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private File currentFile() {
        File folder = config.rootFolder;
        if (folder == null || (!folder.exists() && !folder.mkdirs())) {
            return null;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (int block = 0; block < config.maxBlockCount; block++) {
            File file = new File(folder, day + "." + block + config.fileExt);
            if (!file.exists() || file.length() < config.maxBlockSize) {
                return file;
            }
        }
        return new File(folder, day + "." + (config.maxBlockCount - 1) + config.fileExt);
    }

    private void deleteExpired() {
        File[] files = config.rootFolder == null ? null : config.rootFolder.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - config.keepPeriod;
        for (File file : files) {
            if (file.getName().endsWith(config.fileExt) && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
