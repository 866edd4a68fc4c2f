/*
 * Gathers a token, an expiry and a response code through setters that each return this for
 * chaining; build then checks that an expiry was set and passes the three values to TokenResult's
 * constructor.
 */
package app.auth.token;

import com.google.firebase.installations.remote.TokenResult.ResponseCode;

/**
 * Builder of TokenResult (TokenResult.builder() makes one with the expiry preset to 0).
 */
public final class TokenResultBuilder {
    public String token;
    /**
     * Boxed so that null marks an expiry that was never set; token and responseCode may stay null.
     */
    public Long tokenExpirationTimestamp;
    public ResponseCode responseCode;

    public TokenResultBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Any long, 0 included, counts as set once it is boxed here.
     */
    public TokenResultBuilder setTokenExpirationTimestamp(long tokenExpirationTimestamp) {
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        return this;
    }

    public TokenResultBuilder setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    /** Throws IllegalStateException when the expiry was never set. */
    public TokenResult build() {
        if (tokenExpirationTimestamp == null) {
            throw new IllegalStateException("Missing required properties: tokenExpirationTimestamp");
        }
        return new TokenResult(token, tokenExpirationTimestamp, responseCode);
    }
}
