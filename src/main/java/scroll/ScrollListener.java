package scroll;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView scroll listener (RecyclerView.OnScrollListener). */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
}
