/*
 * Binds to a service and blocks the caller until the connection arrives, then wraps the received
 * binder as an IdServiceInterface using the stored descriptor. bindAndWait waits on the shared
 * latch that onServiceConnected counts down. onServiceDisconnected clears the wrapped service, so
 * a later call binds again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public class BlockingServiceConnection implements ServiceConnection {
    private IdServiceInterface service;
    private IBinder binder;
    private String descriptor;
    private CountDownLatch lt;
    BlockingServiceConnection(String descriptor, CountDownLatch lt) {
        this.descriptor = descriptor;
        this.lt = lt;
    }
    public IdServiceInterface getService() {
        return service;
    }
    /**
     * Must not run on the main thread: onServiceConnected is delivered there, so awaiting on it
     * from that thread would never return.
     */
    public boolean bindAndWait(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        if (service != null) {
            return true;
        }
        try {
            // A latch already at zero would let await return at once with a stale binder, so a
            // fresh latch is made for a rebind.
            if (lt.getCount() == 0) {
                lt = new CountDownLatch(1);
            }
            boolean bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return false;
            }
            // Blocks until the latch is counted down once the service is connected
            lt.await();
            service = IdServiceInterface.asInterface(binder, descriptor);
            return bound;
        } catch (Throwable ignore) {
            return false;
        }
    }
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        try {
            this.binder = binder;
            lt.countDown();
        } catch (Throwable ignore) {
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        binder = null;
    }
}
