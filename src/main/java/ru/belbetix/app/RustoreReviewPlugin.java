/*
 * Exposes RuStore's in-app review dialog to JavaScript as RustoreReview.request, which first asks
 * the SDK for review info and then launches the dialog with it.
 */
package ru.belbetix.app;

import android.content.Context;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import ru.rustore.sdk.review.RuStoreReviewManager;
import ru.rustore.sdk.review.RuStoreReviewManagerFactory;

@CapacitorPlugin(name = "RustoreReview")
public class RustoreReviewPlugin extends Plugin {
    // Запускаем встроенное окно RuStore для оценки.
    @PluginMethod
    public void request(PluginCall call) {
        Context ctx = getContext();
        // Both the context and the activity are required; without them the call is rejected at
        // once.
        if (ctx == null || getActivity() == null) {
            call.reject("нет контекста приложения");
            return;
        }
        // The SDK work starts on the UI thread; a synchronous throw there is caught and rejected
        // with a review prefix.
        getActivity().runOnUiThread(() -> {
            try {
                RuStoreReviewManager mgr = RuStoreReviewManagerFactory.INSTANCE.create(ctx);
                mgr.requestReviewFlow()
                        .addOnSuccessListener(info -> mgr.launchReviewFlow(info)
                                .addOnSuccessListener(done -> call.resolve())
                                .addOnFailureListener(e -> call.reject("launch: " + e.getMessage())))
                        .addOnFailureListener(e -> call.reject("request: " + e.getMessage()));
            } catch (Throwable t) {
                call.reject("review: " + t.getMessage());
            }
        });
    }
}
