package util

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** The intent's Parcelable extra of the class under the key, or null (IntentCompat on every API). */
fun <T : Parcelable> getParcelableExtra(intent: Intent, key: String, type: Class<T>): T? =
    IntentCompat.getParcelableExtra(intent, key, type)
