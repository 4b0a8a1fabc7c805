// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

/** An id or payload; it prints as its value. */
public class Id {
    private final String value;

    public Id(String value) { this.value = value; }
    public String getValue() { return value; }
    @Override public String toString() { return value; }
}
