/*
 * Passes a WebView's loading progress to the progress bar of the fragment given at construction,
 * using kind to pick which fragment class to read the bar from.
 */
package web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.prisaren.tether.fragments.guide.GuideFragment;
import com.prisaren.tether.fragments.help.HelpFragment;

/**
 * Shows a page's loading progress on its fragment's progress bar, which goes once the page is
 * loaded. Kind 0: GuideFragment; kind 1: HelpFragment.
 */
public final class FragmentWebChromeClient extends WebChromeClient {
    public final Fragment fragment;
    public final int kind;

    public FragmentWebChromeClient(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any kind other than 0 is treated as HelpFragment; a fragment of the other class makes
        // the cast throw ClassCastException.
        ProgressBar progressBar = kind == 0
                ? ((GuideFragment) fragment).progressBar
                : ((HelpFragment) fragment).progressBar;
        // When the fragment's progressBar field is null the update is skipped instead of failing.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        // Progress runs from 0 to 100; at 100 the bar becomes GONE and takes no layout space, and
        // a later value below 100 shows it again.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
