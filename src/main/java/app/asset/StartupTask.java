/*
 * Starts profile writing off the caller's thread in two hops. A kind 0 task builds a one-thread
 * pool and queues a kind 1 copy of itself, which calls ProfileWriter.startWork with the same
 * context.
 */
package app.asset;

import android.content.Context;

import executor.DirectExecutor;
import util.ProfileWriter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final Context context;
    public final int kind;

    public StartupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // kind 0 re-posts itself as kind 1 onto a single background thread
        switch (kind) {
            case 0:
                // Core size 0 with an unbounded queue keeps the pool to at most one worker, and a
                // keep-alive of 0 lets that worker end once the queue is empty.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(new StartupTask(context, 1));
                break;
            default:
                DirectExecutor directExecutor = new DirectExecutor(5);
                ProfileWriter.startWork(context, directExecutor, ProfileWriter.defaultListener, false);
                break;
        }
    }
}
