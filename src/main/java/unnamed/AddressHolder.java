/*
 * Wraps one address string, set once in the constructor and read through getAddress.
 */
package unnamed;

public class AddressHolder {
    private String address;

    public String getAddress() {
        return address;
    }

    public AddressHolder(String address) {
        this.address = address;
    }
}
