// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay;

import android.content.Intent;

import ru.rustore.sdk.pay.model.SdkTheme;

public class RuStorePayClient {
    private static final RuStorePayClient INSTANCE = new RuStorePayClient();
    private final PurchaseInteractor purchaseInteractor = new PurchaseInteractor();

    public PurchaseInteractor getPurchaseInteractor() { return purchaseInteractor; }

    public IntentInteractor getIntentInteractor() { return new IntentInteractor(); }

    public static final class Companion {
        public static RuStorePayClient getInstance() { return INSTANCE; }
    }

    public class IntentInteractor {
        /** RuStore's deep link back into the app ends the open purchase. */
        public void proceedIntent(Intent intent, SdkTheme theme) {
            if (intent != null && intent.getData() != null) purchaseInteractor.finish();
        }
    }
}
