/*
 * Every adapter notification, whatever range it names, rebuilds the whole tab row through
 * populateTabs, so the tabs follow the adapter's item count and the pager's current page.
 */
package pager;

import androidx.recyclerview.widget.RecyclerView;

import mediator.PagerTabSync;

/** Rebuilds the tabs whenever the pager's adapter changes (TabLayoutMediator's adapter observer). */
public final class PagerDataObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final PagerTabSync mediator;

    public PagerDataObserver(int kind, PagerTabSync mediator) {
        this.kind = kind;
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        // A full rebuild happens even for a single-item change: populateTabs removes all tabs
        // first, so no partial update can leave stale ones.
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
