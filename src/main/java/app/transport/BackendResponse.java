/*
 * Immutable value that pairs an int-coded status with a wait time; equals, hashCode and toString
 * all cover both fields.
 */
package app.transport;

import enums.IntEnums;

/** Status of a backend call and how long to wait before the next request. */
public final class BackendResponse {

  public final int status;
  public final long nextRequestWaitMillis;

  public BackendResponse(int status, long nextRequestWaitMillis) {
    // Zero is reserved for an unset status and is rejected, so valid codes start at 1.
    if (status == 0) throw new NullPointerException("Null status");
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public final boolean equals(Object o) {
    boolean z;
    if (o == this) {
      return true;
    }
    if (!(o instanceof BackendResponse)) {
      return false;
    }
    BackendResponse backendResponse = (BackendResponse) o;
    if (IntEnums.equal(this.status, backendResponse.status)
        && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis) {
      z = true;
    } else {
      z = false;
    }
    return z;
  }

  @Override
  public final int hashCode() {
    int i = (IntEnums.hash(this.status) ^ 1000003) * 1000003;
    long j = this.nextRequestWaitMillis;
    return ((int) (j ^ (j >>> 32))) ^ i;
  }

  @Override
  public final String toString() {
    // Code 1 names the first Status constant, code 2 the second, and so on. A code past the last
    // constant throws ArrayIndexOutOfBoundsException.
    return "BackendResponse{status=" + com.google.android.datatransport.runtime.backends.BackendResponse.Status.values()[this.status - 1] + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
  }
}
