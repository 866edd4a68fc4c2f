package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisaren.tether.R;

/**
 * Binding of layout fragment_help: the help page's WebView and the progress bar over it while the page
 * loads. No variables.
 */
public abstract class HelpFragmentBinding extends ViewDataBinding {
    public final WebView helpWebView;
    public final ProgressBar helpProgressBar;

    protected HelpFragmentBinding(View root, WebView helpWebView, ProgressBar helpProgressBar) {
        super(null, root, 0);
        this.helpWebView = helpWebView;
        this.helpProgressBar = helpProgressBar;
    }

    public static HelpFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_help, root, attachToRoot);
    }
}
