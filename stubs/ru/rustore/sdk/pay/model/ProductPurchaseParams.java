// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public class ProductPurchaseParams {
    private final ProductId productId;
    private final DeveloperPayload developerPayload;

    /**
     * Drops the other four arguments, which the real class keeps.
     */
    public ProductPurchaseParams(ProductId productId, Object b, Object c, DeveloperPayload developerPayload, Object e,
            Object f) {
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    public ProductId getProductId() { return productId; }
    public DeveloperPayload getDeveloperPayload() { return developerPayload; }
}
