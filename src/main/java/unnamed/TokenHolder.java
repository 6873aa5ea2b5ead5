/*
 * Wraps one token string given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 令牌
 */
public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
