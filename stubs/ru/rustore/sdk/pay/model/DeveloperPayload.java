// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public class DeveloperPayload extends Id {
    public DeveloperPayload(String value) { super(value); }
}
