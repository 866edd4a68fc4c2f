package app.ui

import android.app.Activity
import app.startup.MainWindow
import com.prisaren.tether.activities.main.MainActivity
import injection.AppComponent

/*
 * The main window's toolbar and drawer as the screens set them: the same as MainWindow's helpers.
 */

/** The toolbar's title (MainWindow.setTitle). */
fun Activity.setDrawerTitle(title: String) = MainWindow.setTitle(this, title)

/** The app's logo in the toolbar (MainWindow.setLogoVisible). */
fun Activity.setDrawerHomeVisible(visible: Boolean) = MainWindow.setLogoVisible(this, visible)

/** The drawer with its menu icon when true, the back arrow when false (MainWindow.setDrawerIndicatorEnabled). */
fun Activity.setDrawerShowBack(drawer: Boolean) = MainWindow.setDrawerIndicatorEnabled(this, drawer)

/** The main window's component (MainActivity.component), which the shop builds its own on. */
fun Activity.getMultiBillingFactory(): AppComponent = (this as MainActivity).component
