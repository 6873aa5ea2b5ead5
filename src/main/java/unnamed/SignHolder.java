/*
 * Wraps one sign string given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 符号
 */
public class SignHolder {
    private String sign;

    public SignHolder(String sign) {
        this.sign = sign;
    }
}
