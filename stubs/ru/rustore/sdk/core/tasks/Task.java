// Stand-in for the RuStore SDK.
package ru.rustore.sdk.core.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Completes once, with a value or a Throwable; a listener added after that runs at once. */
public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    public static <T> Task<T> completed(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null);
        return task;
    }

    public void complete(T result, Throwable error) {
        synchronized (this) {
            if (done) return;
            done = true;
            this.result = result;
            this.error = error;
        }
        waiting.forEach(Runnable::run);
    }

    public Task<T> addOnSuccessListener(Consumer<T> listener) {
        return whenDone(() -> { if (error == null) listener.accept(result); });
    }

    public Task<T> addOnFailureListener(Consumer<Throwable> listener) {
        return whenDone(() -> { if (error != null) listener.accept(error); });
    }

    private synchronized Task<T> whenDone(Runnable listener) {
        if (done) listener.run();
        else waiting.add(listener);
        return this;
    }
}
