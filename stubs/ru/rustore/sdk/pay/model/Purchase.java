// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

/** A purchase made here: a confirmed, acknowledged non-consumable, in the sandbox. */
public class Purchase {
    private final Id purchaseId;
    private final DeveloperPayload developerPayload;

    public Purchase(Id purchaseId, DeveloperPayload developerPayload) {
        this.purchaseId = purchaseId;
        this.developerPayload = developerPayload;
    }

    public Id getPurchaseId() { return purchaseId; }
    public DeveloperPayload getDeveloperPayload() { return developerPayload; }
    /**
     * Always CONFIRMED here; real purchases report their actual status.
     */
    public ProductPurchaseStatus getStatus() { return ProductPurchaseStatus.CONFIRMED; }
    public boolean getSandbox() { return true; }
}
