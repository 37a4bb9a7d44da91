/*
 * Stand-in for the app store's billing service (not rebuilt here): a product the store sells,
 * with its price as the store shows it.
 */
package billing;

public class StoreProduct {
    private final String price;

    public StoreProduct(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
