/*
 * Read-only indexed list of Purchase values, passed to DeviceCallback methods.
 */
package mobile;

public interface PurchaseList {
	int size();
	Purchase get(int index);
	boolean isEmpty();
}
