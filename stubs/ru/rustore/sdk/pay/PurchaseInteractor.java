// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.model.*;

/** Answers unpaid: nothing here sets {@code paid}, so a payment that comes back is cancelled. */
public class PurchaseInteractor {
    private final List<Purchase> purchases = new ArrayList<>();
    private boolean paid;
    private ProductPurchaseParams openParams;
    private Task<ProductPurchaseResult> open;

    /** Opens a payment; it ends when RuStore's deep link comes back (see IntentInteractor). */
    public synchronized Task<ProductPurchaseResult> purchase(ProductPurchaseParams params, PreferredPurchaseType type,
            SdkTheme theme, Object options) {
        openParams = params;
        return open = new Task<>();
    }

    synchronized void finish() {
        if (open == null) return;
        Task<ProductPurchaseResult> task = open;
        open = null;
        if (!paid) {
            task.complete(null, new RuStorePaymentException.ProductPurchaseCancelled());
            return;
        }
        Id purchaseId = new Id(UUID.randomUUID().toString());
        purchases.add(new Purchase(purchaseId, openParams.getDeveloperPayload()));
        task.complete(new ProductPurchaseResult(purchaseId, new Id(UUID.randomUUID().toString()),
                openParams.getProductId(), new Id(UUID.randomUUID().toString())), null);
    }

    /** Every purchase here is of the one type, status and state that these filters can name: all match. */
    public synchronized Task<List<Purchase>> getPurchases(ProductType type, ProductPurchaseStatus status,
            AcknowledgementState state) {
        return Task.completed(new ArrayList<>(purchases));
    }
}
