/*
 * Executor singleton that runs each submitted task on the Android main thread by posting it to a
 * Handler bound to the main Looper.
 */
package app.executor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    /** Singleton instance. */
    INSTANCE;

    @SuppressLint("ThreadPoolCreation")
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        // Posting only queues the task, so execute returns at once even when called from the main
        // thread.
        mainHandler.post(runnable);
    }
}
