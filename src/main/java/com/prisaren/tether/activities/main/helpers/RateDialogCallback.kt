package com.prisaren.tether.activities.main.helpers

import android.content.Intent
import app.startup.RateDialogLauncher

/**
 * The main window's handler of the store's intent when the rating is due after a purchase check
 * (RatePromptJob). Kind 4: the rate dialog, as RateDialogLauncher kind 0 shows it.
 */
fun rateDialogCallback(kind: Int, requester: MainServiceListener): (Intent) -> Unit = when (kind) {
    4 -> RateDialogLauncher(requester.activity, 0)
    else -> { _ -> }
}
