/*
 * Shows the help page: it inflates a layout with a web view and a progress bar, and keeps both in
 * public fields. It sets the toolbar to the help title with the logo hidden and the drawer
 * indicator on. The help HTML comes from a string resource, is loaded into the web view, and is
 * drawn on the theme's surface colour. The chrome client gets this fragment with the value 1,
 * where the guide screen passes 0.
 */
package com.prisaren.tether.fragments.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import bindings.HelpFragmentBinding;

import com.prisaren.tether.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

import app.startup.MainWindow;

import app.fragment.LifecycleFragment;

import web.FragmentWebChromeClient;

public final class HelpFragment extends LifecycleFragment {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final String getLogTag() {
        return "HelpFragment";
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false; the container gets the root from the fragment manager, not from
        // this inflate.
        HelpFragmentBinding binding = HelpFragmentBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        WebView webView = binding.helpWebView;
        Intrinsics.checkNotNullExpressionValue(webView, "helpWebView");

        this.webView = webView;
        ProgressBar progressBar = binding.helpProgressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "helpProgressBar");

        this.progressBar = progressBar;
        // requireActivity throws when the fragment is detached instead of returning null.
        final FragmentActivity activity = requireActivity();

        // Set the title in toolbar
        String string = getString(R.string.help);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        MainWindow.setTitle(activity, string);
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, true);

        webView.setWebChromeClient(
                new FragmentWebChromeClient(this, 1)
        );

        // HTML is loaded from a string, not a URL; the resource base lets relative paths in it
        // reach packaged resources.
        webView.loadDataWithBaseURL(
                "file:///android_res/",
                getString(R.string.help_html),
                "text/html",
                "utf-8",
                null
        );

        // The same surface colour as the guide screen keeps the two pages alike.
        webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.md_theme_surface));

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        return root;
    }
}
