/*
 * Reads the WebView's default user agent once, in the constructor, and keeps it. If creating the
 * WebView or reading its settings throws, the app name string is stored instead.
 */
package app.startup;

import android.webkit.WebView;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/** Provider for the useragent string. */
public final class UserAgentProvider {
  public final MainActivity activity;
  public final String userAgent;

  public UserAgentProvider(MainActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
    String agent;
    try {
      agent = new WebView(activity).getSettings().getUserAgentString();
    } catch (Exception e) {
      agent = this.activity.getString(R.string.app_name);
    }
    this.userAgent = agent;
  }
}
