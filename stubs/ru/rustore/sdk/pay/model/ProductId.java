// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public class ProductId extends Id {
    public ProductId(String value) { super(value); }
}
