/*
 * Adapts a push task to Runnable by forwarding run to it.
 */
package unnamed;

class DelegatingRunnable implements Runnable {
	final com.xiaomi.push.bo task;

	DelegatingRunnable(TaskHost executor, com.xiaomi.push.bo task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.run();
	}
}
