package app.ui

import android.app.Activity
import app.startup.ParcelUtils
import com.prisaren.tether.activities.main.MainActivity
import injection.AppComponent

/*
 * The main window's toolbar and drawer as the screens set them: the same as ParcelUtils' helpers.
 */

/** The toolbar's title (ParcelUtils.setTitle). */
fun Activity.setDrawerTitle(title: String) = ParcelUtils.setTitle(this, title)

/** The app's logo in the toolbar (ParcelUtils.setHomeButtonEnabled). */
fun Activity.setDrawerHomeVisible(visible: Boolean) = ParcelUtils.setHomeButtonEnabled(this, visible)

/** The drawer with its menu icon when true, the back arrow when false (ParcelUtils.setToolbarVisible). */
fun Activity.setDrawerShowBack(drawer: Boolean) = ParcelUtils.setToolbarVisible(this, drawer)

/** The main window's component (MainActivity.component), which the shop builds its own on. */
fun Activity.getMultiBillingFactory(): AppComponent = (this as MainActivity).component
