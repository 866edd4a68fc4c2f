package com.prisaren.tether.activities.main

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import billing.BillingManager
import com.android.volley.RequestQueue
import com.google.android.material.navigation.NavigationView
import com.prisaren.tether.R
import com.prisaren.tether.TetherApplication
import com.prisaren.tether.activities.main.helpers.IdleManager
import com.prisaren.tether.activities.main.helpers.ServiceManager
import logging.Logger
import app.dao.MiscDao
import databinding.ActivityMainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import billing.ActivityQueueHolder
import com.prisaren.tether.activities.main.helpers.MainServiceListener
import app.launcher.DrawerNavigator
import app.service.AppServiceManager
import app.settings.SettingsRepository
import app.startup.ActivityHolder
import app.startup.BillingRegistrationCoroutine
import app.startup.ComponentWrapper
import app.startup.MainActivityCallback
import app.startup.MarginInsetsListener
import app.startup.NotificationPermissionCoroutine
import app.startup.ResultListener
import app.view.setOnSafeClickListener

class MainActivity : BaseActivity() {

    private lateinit var serviceMgr: ServiceManager
    private lateinit var navDrawerMgr: DrawerNavigator
    lateinit var purchaseListener: ActivityQueueHolder
    private var isRootActivity = true
    private var finishOnBackPress = false
    private lateinit var navController: NavHostController
    private lateinit var navigationView: NavigationView

    /**
     * Created with the activity itself. Its idle timer is started and observed in onCreate.
     */
    @JvmField
    val idleManager = IdleManager(this)
    private val serviceListener = MainServiceListener(this)
    private lateinit var activityComponent: ComponentWrapper
    private lateinit var appSettingsRepo: SettingsRepository
    lateinit var appMiscDataRepo: MiscDao
    lateinit var billingMgr: BillingManager
    private lateinit var appServiceMgr: AppServiceManager
    private lateinit var requestQueue: RequestQueue
    /**
     * Looked up only on first use, after the activity has a context.
     */
    private val notificationManager by lazy {

        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    }

    override val tag: String
        get() = "MainActivity"

    /**
     * Fills the lateinit fields from the application component, and the code in onCreate relies on
     * them.
     */
    override fun injectDependencies() {
        super.injectDependencies()

        val tetherApp = application as TetherApplication
        val activityHolder = ActivityHolder(this)
        val component = tetherApp.component

        activityComponent = ComponentWrapper(activityHolder, component)
        appSettingsRepo = component.settingsRepository
        appMiscDataRepo = component.miscDao
        billingMgr = component.billingManager
        appServiceMgr = component.appServiceManager
        requestQueue = component.requestQueue

    }

    override fun initJob() {
        super.initJob()

        installSplashScreen()

    }

    fun setDrawerIndicatorEnabled(enable: Boolean) {
        navDrawerMgr.run {
            if (enable != isOpen) {
                if (enable) closeDrawer()
                else openDrawer()

                if (enable) animateClose()
                else animateOpen()
            }
        }
    }

    /**
     * Only acts while isOpen is true; otherwise the requested state is dropped. The icon colour
     * tracks whether navigation is enabled.
     */
    fun setDrawerIconState(enable: Boolean) {
        navDrawerMgr.run {
            if (enable != isNavigationEnabled) {
                if (isOpen) {
                    isNavigationEnabled = enable
                    if (enable) {
                        closeDrawer()
                        drawerIcon.color = ResourcesCompat.getColor(activity.resources, R.color.black_500, null)
                    } else {
                        drawerIcon.color = ResourcesCompat.getColor(activity.resources, R.color.black_100, null)
                        openDrawer()
                    }
                }
            }
        }
    }

    /** The main window's component (the application's, with the browser's user agent). */
    val component: ComponentWrapper
        get() = activityComponent

    /**
     * Skipping the current destination avoids stacking a second copy of it.
     */
    fun navigateTo(dest: Int, finishOnBackPress: Boolean) {
        if (navController.currentDestination?.id != dest) {
            this.finishOnBackPress = finishOnBackPress
            navigationView.setCheckedItem(dest)
            // With finishOnBackPress, popUpTo(dest, inclusive) leaves no earlier entry below dest,
            // and back finishes the activity instead. -1 is the builder's "no popUpTo" value.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(if (finishOnBackPress) dest else -1, finishOnBackPress)
                .setEnterAnim(R.anim.fade_in)
                .setExitAnim(R.anim.fade_out)
                .setPopEnterAnim(R.anim.fade_in)
                .setPopExitAnim(R.anim.fade_out)
                .build()

            navController.navigate(
                dest,
                null,
                navOptions
            )
        }
    }

    /**
     * Every touch updates the idle clock before any child view can consume it, so the idle timeout
     * counts from the last interaction.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        idleManager.lastActiveMillis = System.currentTimeMillis()

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The paired "on-create"/"created" events show in crash logs whether onCreate finished.
        Logger.setKey("app_activity_state", "on-create")

        resources.configuration.let {
            val orientation = when (it.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                else -> "undefined"
            }

            Logger.setKey("app_activity_orientation", orientation)
        }

        // On a fresh start there is no bundle, so the activity starts as root and back does not
        // finish it.
        isRootActivity = savedInstanceState?.getBoolean("BUNDLE_IS_ROOT_ACTIVITY") ?: true
        finishOnBackPress = savedInstanceState?.getBoolean("BUNDLE_FINISH_ON_BACK_PRESS") ?: false

        val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        // Below API 26 the window keeps its default bars and insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowInsetsControllerCompat(window, window.decorView).also {
                it.isAppearanceLightStatusBars = true
                it.isAppearanceLightNavigationBars = true
                it.show(WindowInsetsCompat.Type.systemBars())
            }

            val barColor = ContextCompat.getColor(this, R.color.white_100)
            window.navigationBarColor = barColor
            window.statusBarColor = barColor
            actionBar?.hide()

            // Content is drawn behind the system bars. MarginInsetsListener turns the insets into
            // margins so views are not covered.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
                MarginInsetsListener()
            )
        }

        binding.apply {
            val toolbar = toolbar
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            this@MainActivity.navigationView = navigationView
            navController = supportFragmentManager.run {
                (findFragmentById(R.id.nav_host) as NavHostFragment).navController as NavHostController
            }

            // Home sits in the nested splash graph, which the other screens reach by the graph's id.
            navigationView.setNavigationItemSelectedListener {
                if (navController.currentDestination?.id != it.itemId) navigateTo(if (it.itemId == R.id.home_fragment) R.id.splash else it.itemId, false)
                drawerLayout.closeDrawers(); true
            }
            navigationView.setCheckedItem(R.id.home_fragment)

            navDrawerMgr = DrawerNavigator(
                this@MainActivity,
                drawerLayout,
                toolbar
            )

            serviceMgr = ServiceManager(this@MainActivity, appServiceMgr)
            // ServiceManager follows this activity's lifecycle through the observer.
            lifecycle.addObserver(serviceMgr)

            // Unregistered in onDestroy so appServiceMgr does not keep a reference to a destroyed
            // activity.
            appServiceMgr.addCallback(serviceListener)
            purchaseListener = ActivityQueueHolder(this@MainActivity, requestQueue)

            idleManager.run {
                coroutineScope.launch { startIdleTimeout() }
                lifecycle.addObserver(this)
            }

            appSettingsRepo.apply {
                val settingsLiveData = observeSettings()
                settingsLiveData.observe(
                    this@MainActivity,
                    MainActivityCallback(this@MainActivity)::invoke
                )

                idleManager.listeners.add(ActivityHolder(this@MainActivity))
            }

            launch(Dispatchers.Default) {
                BillingRegistrationCoroutine(this@MainActivity)()
            }

            shop.setOnSafeClickListener { navigateTo(R.id.shop, false) }

            onBackPressedDispatcher.addCallback(
                this@MainActivity,
                object : OnBackPressedCallback(true) {

                    override fun handleOnBackPressed() {
                        // If navigateUp leaves no back stack entry, splash is reopened so the host
                        // never shows an empty screen.
                        if (finishOnBackPress) finish()
                        else navController.also {
                            it.navigateUp()

                            if (it.currentBackStackEntry == null)
                                navigateTo(R.id.splash, false)
                        }
                    }
                }
            )

            val request = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                MarginInsetsListener()
            )

            launch {
                NotificationPermissionCoroutine(this@MainActivity, request)()
            }

            // A launch from the shop notification opens the shop as the only entry, so back exits.
            // The notification is then removed. A missing id falls back to 0.
            if (intent?.action == "ACTION_SHOP") {
                navigateTo(R.id.shop, true)
                notificationManager.cancel(
                    intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0)
                )

                // Notification channels exist only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.deleteNotificationChannel(
                        intent.getStringExtra("EXTRA_NOTIFICATION_CHANNEL_ID")
                    )
                }
            }

            supportFragmentManager.setFragmentResultListener(
                "SHOP_REQUEST_KEY", this@MainActivity,
                ResultListener(this@MainActivity, 1))

            supportFragmentManager.setFragmentResultListener(
                "RATE_REQUEST_KEY", this@MainActivity,
                ResultListener(this@MainActivity, 0))

            Logger.setKey("app_activity_state", "created")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.setKey("app_activity_state", "on-destroy")
        // Undoes registrations made for this instance, so long-lived managers do not call into a
        // destroyed activity.
        billingMgr.listeners.remove(purchaseListener)
        appServiceMgr.removeCallback(serviceListener)
        Logger.setKey("app_activity_state", "destroyed")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.log("MainActivity", "onNewIntent: $intent")
        serviceMgr.setIntent(intent)

        // Unlike a cold launch, finishOnBackPress is false here, so back returns to the screen
        // that was open.
        if (this.intent?.action == "ACTION_SHOP") {
            navigateTo(R.id.shop, false)
            notificationManager.cancel(
                this.intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0)
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(
                    this.intent.getStringExtra("EXTRA_NOTIFICATION_CHANNEL_ID")
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.setKey("app_activity_state", "paused")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.log("MainActivity", "onRestoreInstanceState")

        // Reads the key written in onSaveInstanceState. Progress 0 is shown while isOpen is true
        // and 1 otherwise, so the icon matches the restored state without animating.
        navDrawerMgr.apply {
            if (savedInstanceState.getBoolean("BUNDLE_DRAWER_INDICATOR_ENABLED")) {
                isOpen = true
                drawerIcon.progress = 0f
            } else {
                isOpen = false
                drawerIcon.progress = 1f
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every return to the foreground, so only the next startActivity can clear
        // it.
        isRootActivity = true
        Logger.setKey("app_activity_state", "resumed")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.log("MainActivity", "onSaveInstanceState")

        outState.putBoolean("BUNDLE_IS_ROOT_ACTIVITY", isRootActivity)
        outState.putBoolean("BUNDLE_FINISH_ON_BACK_PRESS", finishOnBackPress)
        // Restored in onRestoreInstanceState under the same key.
        outState.putBoolean("BUNDLE_DRAWER_INDICATOR_ENABLED", navDrawerMgr.isOpen)
    }

    override fun onStop() {
        super.onStop()

        // Finishing on every real stop ends the task once the user leaves, but not on rotation and
        // not while a child activity started from here is in front.
        if (!isChangingConfigurations && isRootActivity)
            finish()
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        // Keeps onStop from finishing this activity while the started activity is shown. onResume
        // sets it back to true on return.
        isRootActivity = false
    }

    override fun onSupportNavigateUp(): Boolean {
        Logger.log("MainActivity", "onSupportNavigateUp")
        // Falls back to the default up handling when the nav graph has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

}
