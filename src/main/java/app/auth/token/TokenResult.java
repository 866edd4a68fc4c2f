/*
 * Holds one token request outcome as an immutable value: the token string, its expiration
 * timestamp and a response code. equals and hashCode both cover all three fields, and a null token
 * or code is equal only to null. Two results with the same values therefore compare equal and hash
 * alike.
 */
package app.auth.token;

import com.google.firebase.installations.remote.TokenResult.ResponseCode;

public final class TokenResult {
    public final String token;

    public final long tokenExpirationTimestamp;

    public final ResponseCode responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public static TokenResultBuilder builder() {
        TokenResultBuilder builder = new TokenResultBuilder();
        // The builder starts with an expiration of 0, so a result built without setting it still
        // carries a defined timestamp.
        builder.tokenExpirationTimestamp = 0L;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        String token = this.token;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TokenResult)) {
            return false;
        }
        TokenResult other = (TokenResult) obj;
        return (token == null ? other.token == null : token.equals(other.token))
                && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp
                && (this.responseCode == null ? other.responseCode == null : this.responseCode
                .equals(other.responseCode));
    }

    @Override
    public final int hashCode() {
        String token = this.token;
        int hashCode = token == null ? 0 : token.hashCode();
        long timestamp = this.tokenExpirationTimestamp;
        // Each step XORs in one field and multiplies by 1000003. The long timestamp is folded to
        // an int by XORing its high 32 bits into its low 32 bits.
        return ((((hashCode ^ 1000003) * 1000003) ^ ((int) (timestamp ^ (timestamp >>> 32)))) * 1000003)
                ^ (this.responseCode != null ? this.responseCode.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TokenResult{token="
                + this.token
                + ", tokenExpirationTimestamp="
                + this.tokenExpirationTimestamp
                + ", responseCode="
                + this.responseCode
                + "}";
    }
}
