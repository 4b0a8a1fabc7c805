// Stand-in for the RuStore SDK.
package ru.rustore.sdk.pay.model;

public enum AcknowledgementState { ACKNOWLEDGED }
