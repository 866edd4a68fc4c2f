/*
 * Fields of one purchase record: provider, product, state, token, signature and times.
 */
package mobile;

public interface Purchase {
	String getPayload();
	String getOrderId();
	long getPurchaseTime();
	String getSignature();
	boolean isAcknowledged();
	String getBillingProvider();
	long getExpiryTime();
	int getPurchaseState();
	String getToken();
	String getProductId();
}
