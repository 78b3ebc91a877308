/*
 * Adds up transferred bytes and the expected length for one key. It reports both to the callback
 * only when the transfer completes or fails, just before onComplete or onError.
 */
package unnamed;

import java.io.IOException;

/**
 * Tracks the progress of one key and forwards it to a {@link TransferCallback}.
 */
public class TransferProgressReporter implements TransferListener {

	private final TransferCallback callback;
	private final String key;
	private int offset = 0;
	/**
	 * A value of -1 means no length has been reported yet, so reportProgress passes offset as the
	 * total.
	 */
	private int length = -1;

	public TransferProgressReporter(final TransferCallback callback, final String key) {
		this.callback = callback;
		this.key = key;
	}

	private void reportProgress() {
		callback.onProgress(key, offset, length<0 ? offset : length);
	}

	@Override
	public void addOffset(final int num) {
		this.offset += num;
	}

	@Override
	public void complete() {
		reportProgress();
		callback.onComplete(key);
	}

	@Override
	public void fail(final IOException e) {
		reportProgress();
		callback.onError(key, e.toString());
	}
	
	@Override
	public void addLength(final int num) {
		// The first call turns -1 into 0 before adding, so addLength(100) then addLength(50) gives
		// 150, not 149.
		if (this.length==-1) this.length=0;
		this.length += num;
	}
}
