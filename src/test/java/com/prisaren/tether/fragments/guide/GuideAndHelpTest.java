/*
 * Checks that the guide and the help screen load their HTML string resources into a WebView, and
 * that the toolbar shows their titles. The loaded page is read from Robolectric's record of the
 * WebView's last loadDataWithBaseURL call. The first test also shows the guide comes on the first
 * start only; the second reaches help through the drawer after UiDriver.secondStart.
 */
package com.prisaren.tether.fragments.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.fragments.help.HelpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The guide (first start, drawer) and the help page (drawer): their HTML in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndHelpTest {

    @Before
    public void setUp() {
        UiDriver.reset();
    }

    /**
     * The data must equal the html string resource unchanged, with the app's resource folder as
     * base URL and HTML as MIME type.
     */
    private static void assertPage(MainActivity main, int webView, int title, int html) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) main.findViewById(webView)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_res/", page.baseUrl);
        assertEquals(main.getString(html), page.data);
        assertEquals("text/html", page.mimeType);
        // The title is read from the activity's toolbar_title view.
        assertEquals(main.getString(title), main.<android.widget.TextView>findViewById(R.id.toolbar_title).getText().toString());
    }

    @Test
    public void firstStart_showsTheGuide_secondStartTheHomeScreen() {
        MainActivity first = UiDriver.start(UiDriver.launcher());
        UiDriver.waitFor(() -> UiDriver.destination(first) == R.id.guide_fragment);
        // Extra idle lets the fragment load its page after the destination changes and before the
        // shadow is read.
        UiDriver.idle(100);
        assertTrue(UiDriver.screen(first) instanceof GuideFragment);
        assertPage(first, R.id.guide_web_view, R.string.guide, R.string.guide_html);
        // Finishing first makes the next start a fresh launch over the same saved rows.
        first.finish();

        MainActivity second = UiDriver.start(UiDriver.launcher());
        // Idles a fixed time and then checks the destination once, so a guide shown again would
        // fail here.
        UiDriver.idle(300);
        assertEquals(R.id.home_fragment, UiDriver.destination(second));
    }

    @Test
    public void drawersHelp_showsItsPage() {
        MainActivity main = UiDriver.secondStart();

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.help_fragment, 0);
        // Waits on the fragment type, since help is checked by screen rather than by destination
        // id.
        UiDriver.waitFor(() -> UiDriver.screen(main) instanceof HelpFragment);
        UiDriver.idle(100);

        assertPage(main, R.id.help_web_view, R.string.help, R.string.help_html);
    }
}
