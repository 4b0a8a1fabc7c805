// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public class ProductPurchaseResult {
    private final Id purchaseId, invoiceId, orderId;
    private final ProductId productId;

    public ProductPurchaseResult(Id purchaseId, Id invoiceId, ProductId productId, Id orderId) {
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
        this.productId = productId;
        this.orderId = orderId;
    }

    public Id getPurchaseId() { return purchaseId; }
    public Id getInvoiceId() { return invoiceId; }
    public ProductId getProductId() { return productId; }
    public Id getOrderId() { return orderId; }
    /**
     * Always true here; the real result reports its own flag.
     */
    public boolean getSandbox() { return true; }
}
