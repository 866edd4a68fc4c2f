package navigation;

import androidx.navigation.NavDirections;

/** A navigation action with its arguments, as Safe Args generates them (androidx.navigation.NavDirections). */
public interface NavigationAction extends NavDirections {
}
