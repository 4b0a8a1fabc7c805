// Stand-in for the RuStore SDK.
package ru.rustore.sdk.review;

import android.content.Context;

public class RuStoreReviewManagerFactory {
    public static final RuStoreReviewManagerFactory INSTANCE = new RuStoreReviewManagerFactory();

    public RuStoreReviewManager create(Context context) { return new RuStoreReviewManager(); }
}
