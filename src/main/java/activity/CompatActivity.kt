package activity

import androidx.appcompat.app.AppCompatActivity

/** The app's activities: app-compat activities that name themselves for the log. */
abstract class CompatActivity : AppCompatActivity() {
    abstract val tag: String
}
