package app.transport;

import app.auth.token.TokenResult;

import com.google.firebase.installations.remote.TokenResult.ResponseCode;

/**
 * Builder of app.auth.token.TokenResult (TokenResult.builder() makes one with the expiry preset to
 * 0). The int the constructor takes names no variant and is ignored.
 */
public final class AppService2 {
    public String token;
    public Long tokenExpirationTimestamp;
    public ResponseCode responseCode;

    public AppService2(int unused) {
    }

    public AppService2 setToken(String token) {
        this.token = token;
        return this;
    }

    public AppService2 setTokenExpirationTimestamp(long tokenExpirationTimestamp) {
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        return this;
    }

    public AppService2 setResponseCode(ResponseCode responseCode) {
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
