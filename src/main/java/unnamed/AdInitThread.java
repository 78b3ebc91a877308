/*
 * Runs an init task's callback on its own named thread: once start() is called, run() invokes
 * task.callback.onInit with the stored Context off the caller's thread.
 */
package unnamed;

import android.content.Context;

public final class AdInitThread extends Thread {
    public final Context context;
    public final SdkLoader.InitTask task;

    public AdInitThread(SdkLoader.InitTask task, Context context) {
        super("\u200bcom.tencent.turingfd.sdk.ams.ad.interface");
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        this.task.callback.onInit(this.context);
    }
}
