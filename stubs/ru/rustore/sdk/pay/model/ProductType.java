// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public enum ProductType { NON_CONSUMABLE_PRODUCT }
