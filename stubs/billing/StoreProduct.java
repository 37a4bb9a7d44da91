/*
 * Stand-in for the app store's billing service (not rebuilt here): a product the store sells,
 * with its price as the store shows it.
 */
package billing;

public class StoreProduct {
    private final String productId;
    private final String price;

    public StoreProduct(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
