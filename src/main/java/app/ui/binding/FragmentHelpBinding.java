/*
 * Binds the help layout. mapBindings places the root at slot 0 and the web view and progress bar
 * at slots 1 and 2, which go to the HelpFragmentBinding constructor.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import bindings.HelpFragmentBinding;

import com.prisaren.tether.R;

/** The generated binding of layout fragment_help (the mapper's class for it): views found by id. */
public final class FragmentHelpBinding extends HelpFragmentBinding {
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.help_web_view, 1);
        viewIds.put(R.id.help_progress_bar, 2);
    }

    public FragmentHelpBinding(View root) {
        // The array length, 3, must exceed the highest slot in viewIds, which is 2.
        this(root, mapBindings(root, 3, viewIds));
    }

    private FragmentHelpBinding(View root, Object[] views) {
        super(root, (WebView) views[1], (ProgressBar) views[2]);
        ((View) views[0]).setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no observed fields, there is never a pending binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
