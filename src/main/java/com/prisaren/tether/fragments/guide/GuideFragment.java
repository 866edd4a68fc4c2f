/*
 * Shows the guide: it inflates a layout with a web view and a progress bar, and keeps both in
 * public fields. It sets the toolbar to the guide title with the logo hidden and the drawer
 * indicator on. The guide HTML comes from a string resource, is loaded into the web view, and is
 * drawn on the theme's surface colour. The chrome client is given this fragment.
 */
package com.prisaren.tether.fragments.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import bindings.GuideFragmentBinding;

import com.prisaren.tether.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

import app.startup.MainWindow;

import app.fragment.LifecycleFragment;

import web.FragmentWebChromeClient;

public final class GuideFragment extends LifecycleFragment {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final String getLogTag() {
        return "GuideFragment";
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        GuideFragmentBinding binding = GuideFragmentBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        WebView webView = binding.guideWebView;
        Intrinsics.checkNotNullExpressionValue(webView, "guideWebView");

        this.webView = webView;
        ProgressBar progressBar = binding.guideProgressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "guideProgressBar");

        this.progressBar = progressBar;
        // Throws if the fragment is not attached, so the toolbar calls below always get a live
        // activity.
        final FragmentActivity activity = requireActivity();

        // Set the title in toolbar
        String string = getString(R.string.guide);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        MainWindow.setTitle(activity, string);
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, true);

        webView.setWebChromeClient(
                new FragmentWebChromeClient(this, 0)
        );

        // With the base URL set to the app's resource root, relative links in the HTML resolve
        // against packaged resources. The null history URL leaves no page to go back to.
        webView.loadDataWithBaseURL(
                "file:///android_res/",
                getString(R.string.guide_html),
                "text/html",
                "utf-8",
                null
        );

        // The page background follows the theme's surface colour.
        webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.md_theme_surface));
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        return root;
    }
}
