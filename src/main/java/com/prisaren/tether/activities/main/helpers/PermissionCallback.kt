package com.prisaren.tether.activities.main.helpers

import android.content.Intent
import app.startup.Event

/**
 * The main window's handler of the store's intent when the rating is due after a purchase check
 * (RatePromptJob). Kind 4: the rate dialog, as Event kind 0 shows it.
 */
fun permissionCallback(kind: Int, requester: MainServiceListener): (Intent) -> Unit = when (kind) {
    4 -> Event(requester.activity, 0)
    else -> { _ -> }
}
