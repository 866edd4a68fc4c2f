/*
 * Runs on both scroll-state changes and every scroll step, so any over-scroll mode set elsewhere
 * between events is replaced on the next one. The kind value picks a switch branch, and both
 * branches shown make the same call.
 */
package app.settings.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

// Keeps the list's over-scroll mode at View.OVER_SCROLL_NEVER whenever it scrolls.
public final class NoOverScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Chooses the switch branch in both callbacks.
     */
    public final int kind;

    public NoOverScrollListener(int kind) {

        this.kind = kind;
    }
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                return;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                return;
        }
    }
}
