/*
 * Sends a purchase's details to a server and retries until the server reports success or the
 * request has six recorded attempts. On each pass it rebuilds the JSON body from the purchase's
 * original JSON and turns a code list into a format template. It then suspends until the queued
 * AcknowledgeRequest resumes it with a Boolean. The attempt count lives on PurchaseRequest, so it
 * carries over between calls.
 */
package billing

import android.util.Base64
import android.util.Log
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

suspend fun acknowledgePurchaseJob(request: PurchaseRequest) {
    while (true) {
        // Give up silently after six failed attempts
        if (request.attempts >= 6) {
            return
        }
        val payload = JSONObject()
        val purchase = request.purchase
        val json = JSONObject(purchase.originalJson)
        // Prefers "token" and falls back to "purchaseToken"; if both are missing, the token is an
        // empty string.
        val token = json.optString("token", json.optString("purchaseToken"))
        val orderId = purchase.orderId ?: ""
        val productIds = mutableListOf<String>()
        if (json.has("productIds")) {
            val array = json.optJSONArray("productIds")
            if (array != null) {
                for (i in 0 until array.length()) {
                    productIds.add(array.optString(i))
                }
            }
        } else if (json.has("productId")) {
            productIds.add(json.optString("productId"))
        }
        // At least one product id must be present; an empty list makes first() throw, which ends
        // the job.
        val productId = productIds.first()
        val signature = purchase.signature
        // purchaseTime is in milliseconds, and integer division keeps whole seconds, so 1999
        // becomes 1; a missing field gives 0.
        val purchaseTime = json.optLong("purchaseTime") / 1000L
        // A raw value of 4 maps to 2; every other value, including a missing one, maps to 1.
        val state = json.optInt("purchaseState", 1).let { if (it == 4) 2 else 1 }
        val acknowledged = json.optBoolean("acknowledged", true)
        val developerPayload = json.optString("developerPayload")
        val purchaseObject = JSONObject()
        purchaseObject.put("token", token)
        purchaseObject.put("order_id", orderId)
        purchaseObject.put("product_id", productId)
        purchaseObject.put("signature", signature)
        purchaseObject.put("acknowledged", acknowledged)
        purchaseObject.put("purchase_state", state)
        purchaseObject.put("billing_provider", "google")
        purchaseObject.put("purchase_time", purchaseTime)
        purchaseObject.put("payload", developerPayload)
        payload.put("purchase", purchaseObject)
        val codes = mutableListOf<Int>()
        codes.addAll(listOf(225, 200, 210, 176, 227, 200, 205, 182, 204, 249, 185))
        codes.addAll(listOf(250, 228, 238, 201, 236, 218, 195, 181, 176, 218, 216))
        codes.addAll(listOf(210, 249, 218, 195, 181, 232, 227, 200, 193, 246, 217))
        codes.addAll(listOf(216, 194, 240, 204, 179, 217, 249, 204, 179, 194, 177))
        codes.addAll(listOf(227, 237, 206, 239, 217, 216, 206, 236, 207, 237, 198))
        codes.addAll(listOf(234, 225, 178, 181, 246, 228, 178, 248, 236, 218, 199))
        codes.addAll(listOf(228, 236, 208, 178, 244, 236, 229, 212, 177, 248, 206))
        codes.addAll(listOf(237, 214, 178, 225, 237, 206, 176, 228, 212, 228, 179))
        codes.addAll(listOf(205, 234, 214, 232, 225, 234, 228, 181, 206, 250, 228))
        codes.addAll(listOf(233, 206, 212, 210, 247, 206, 178, 181, 238, 225, 178))
        codes.addAll(listOf(244, 244, 229, 196, 232, 238, 205, 231))
        // Each code keeps only its low seven bits; the result is Base64 text
        val codeBuilder = StringBuilder()
        for (code in codes) {
            codeBuilder.appendCodePoint(code and 0x7F)
        }
        val decodedBytes = Base64.decode(codeBuilder.toString(), Base64.NO_PADDING)
        val template = String(decodedBytes)
        val numbers = (1..3).toMutableList()
        numbers.shuffle()
        // The list is reshuffled on every pass, so this picks 1, 2 or 3 at random; attempts % 3
        // always lies in 0..2.
        val number = numbers[request.attempts % 3]
        val formatted = String.format(template, number)
        // Execution resumes only when AcknowledgeRequest completes the continuation with its
        // Boolean result.
        val success = suspendCoroutine<Boolean> { continuation ->
            val apiRequest = AcknowledgeRequest(formatted, payload, continuation)
            val queue = request.requestQueue
            queue.add(apiRequest)
        }
        if (success) {
            break
        }
        // The count rises only on failure, and the next pass starts with no delay.
        request.attempts++
        Log.e("MainActivity::PurchaseUpdatedListener::AcknowledgePurchaseRequest", "Purchase not acknowledged: ${purchase.orderId}")
    }
    // Reached only through the success break; the six-attempt exit returns before this line and
    // logs nothing.
    Log.i("MainActivity::PurchaseUpdatedListener::AcknowledgePurchaseRequest", "Purchase acknowledged: ${request.purchase.orderId}")
}
