/*
 * Background thread that creates a LocalServer from the initializer and starts it. An IOException
 * from start is logged rather than rethrown, so the thread simply ends.
 */
package unnamed;

import java.io.IOException;

final class StethoThread extends Thread {

	final StethoSetup.Initializer initializer;

	StethoThread(String name, StethoSetup.Initializer initializer) {
		super(NamedThread.makeThreadName(name, "\u200bcom.facebook.stetho.Stetho$1"));
		this.initializer = initializer;
	}

	@Override
	public void run() {
		LocalServer server = new LocalServer(initializer);

		try {
			server.start();
		} catch (IOException e) {
			StethoLogger.errorThrowable(e, "Could not start Stetho");
		}
	}
}
