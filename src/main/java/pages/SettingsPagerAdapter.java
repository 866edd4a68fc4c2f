package pages;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * The settings tabs' pages: one per (title, page) pair, in list order. A page is a Function0 that
 * builds its fragment (GeneralPage, AdvancedPage).
 */
public final class SettingsPagerAdapter extends FragmentStateAdapter {
    public final List<Pair> pages;

    public SettingsPagerAdapter(Fragment fragment, List<Pair> pages) {
        super(fragment);
        this.pages = pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) ((Function0) pages.get(position).getSecond()).invoke();
    }
}
