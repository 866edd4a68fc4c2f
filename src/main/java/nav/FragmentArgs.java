package nav;

import androidx.navigation.NavArgs;

/** A destination's arguments, as Safe Args generates them (androidx.navigation.NavArgs). */
public interface FragmentArgs extends NavArgs {
}
