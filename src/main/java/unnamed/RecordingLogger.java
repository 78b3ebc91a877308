/*
 * Records log calls as RequestHolder entries in a caller-supplied queue instead of printing them.
 * Each public method maps to a level and passes its message, optional arguments and optional
 * throwable to log, which calls addRecord with no marker; addRecord stamps the time and current
 * thread name and appends the entry.
 */
package unnamed;

import java.util.Queue;

public class RecordingLogger implements Logger6 {
	LogContext logContext;
	Queue<RequestHolder> records;
	String sourceName;

	public RecordingLogger(LogContext context, Queue<RequestHolder> queue) {
		this.logContext = context;
		// The source name is read once, at construction.
		this.sourceName = context.getSourceName();
		this.records = queue;
	}

	@Override
	public void warnWithArg(String message, Object object) {
		log(LogLevel.WARN, message, new Object[]{object}, null);
	}

	@Override
	public void errorWithThrowable(String message, Throwable throwable) {
		log(LogLevel.ERROR, message, null, throwable);
	}

	@Override
	public void warnWithTwoArgs(String message, Object object1, Object object2) {
		log(LogLevel.WARN, message, new Object[]{object1, object2}, null);
	}

	@Override
	public void traceMessage(String message) {
		log(LogLevel.TRACE, message, null, null);
	}

	@Override
	public void error(String message) {
		log(LogLevel.ERROR, message, null, null);
	}

	@Override
	public void info(String message) {
		log(LogLevel.INFO, message, null, null);
	}

	@Override
	public void warn(String message) {
		log(LogLevel.WARN, message, null, null);
	}

	private void log(LogLevel type, String event, Object[] list, Throwable exception) {
		addRecord(type, null, event, list, exception);
	}

	/**
	 * The holder gets, in order: current time in milliseconds, level, context, source name,
	 * message, arguments, throwable and thread name; arguments and throwable may be null.
	 */
	private void addRecord(LogLevel type, LogMarker marker, String event, Object[] list, Throwable exception) {
		RequestHolder holder = new RequestHolder();
		holder.onProgress(System.currentTimeMillis());
		holder.onResponse(type);
		holder.setRequest(this.logContext);
		holder.onStart(this.sourceName);
		holder.onSuccess(event);
		holder.setArgs(list);
		holder.onException(exception);
		holder.onError(Thread.currentThread().getName());
		// Appends to the queue passed in, which the caller owns and reads.
		this.records.add(holder);
	}
}
