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
 * Binding of layout fragment_guide: the guide page's WebView and the progress bar over it while the page
 * loads. No variables.
 */
public abstract class GuideFragmentBinding extends ViewDataBinding {
    public final WebView guideWebView;
    public final ProgressBar guideProgressBar;

    protected GuideFragmentBinding(View root, WebView guideWebView, ProgressBar guideProgressBar) {
        super(null, root, 0);
        this.guideWebView = guideWebView;
        this.guideProgressBar = guideProgressBar;
    }

    public static GuideFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_guide, root, attachToRoot);
    }
}
