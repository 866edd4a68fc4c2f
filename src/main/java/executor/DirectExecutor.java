package executor;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the thread that hands it over: the profile work is already on a
 * background thread when it gets here. The int is ignored.
 */
public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
