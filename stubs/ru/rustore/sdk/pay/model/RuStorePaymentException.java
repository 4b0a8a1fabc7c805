// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public class RuStorePaymentException extends RuntimeException {
    public static class ProductPurchaseCancelled extends RuStorePaymentException {}

    public static class ProductPurchaseException extends RuStorePaymentException {}
}
