package app.startup;

import com.prisaren.tether.activities.main.MainActivity;

/** Holder class for the main activity. */
public final class ActivityHolder {
  /**
   * The field is final and nothing here releases it, so the activity lives as long as the holder.
   */
  public final MainActivity activity;

  public ActivityHolder(MainActivity activity) {
    this.activity = activity;
  }
}
