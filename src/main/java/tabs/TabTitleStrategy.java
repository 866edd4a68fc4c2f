package tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import kotlin.Pair;

/** Names each tab with the title (first) of the page pair at its position. */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final List<Pair> pages;

    public TabTitleStrategy(int kind, List<Pair> pages) {
        this.kind = kind;
        this.pages = pages;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) pages.get(position).getFirst());
    }
}
