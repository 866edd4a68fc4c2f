package app.service2

import app.purchase.PurchaseUtils

suspend fun serviceStartLambda(callback: AppServiceCallback) {
    // The rating request has its flag set to false and takes an initializer bound to this
    // callback.
    PurchaseUtils.requestRating(callback.service, false, NotificationChannelInitializer(callback, 1))
}
