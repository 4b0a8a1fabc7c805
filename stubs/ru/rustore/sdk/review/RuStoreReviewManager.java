// Stand-in for the RuStore SDK.
package ru.rustore.sdk.review;

import ru.rustore.sdk.core.tasks.Task;

/** There is no RuStore review screen here: each stage succeeds at once. */
public class RuStoreReviewManager {
    public static final class ReviewInfo {}

    public Task<ReviewInfo> requestReviewFlow() { return Task.completed(new ReviewInfo()); }

    public Task<Void> launchReviewFlow(ReviewInfo info) { return Task.completed(null); }
}
