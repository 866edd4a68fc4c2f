package menus;

/** A toolbar menu of one screen, added to the activity's menu host (androidx.core.view.MenuProvider). */
public interface MenuProvider extends androidx.core.view.MenuProvider {
}
