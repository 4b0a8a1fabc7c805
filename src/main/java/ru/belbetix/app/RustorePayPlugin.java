/*
 * Exposes RuStore payments to JavaScript as the RustorePay plugin: ping checks the bridge,
 * purchase starts a one-step purchase and resolves with its ids, and purchases lists the user's
 * purchases. Each plugin method turns the SDK's asynchronous task into a resolve or reject on the
 * PluginCall, mapping SDK result objects to flat JSObjects and failures to string codes. A
 * purchase only completes once MainActivity passes RuStore's return intent back to the same SDK
 * client singleton.
 */
package ru.belbetix.app;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.List;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.PurchaseInteractor;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.AcknowledgementState;
import ru.rustore.sdk.pay.model.DeveloperPayload;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.ProductPurchaseStatus;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.Purchase;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.SdkTheme;

@CapacitorPlugin(name = "RustorePay")
public class RustorePayPlugin extends Plugin {

    // Проверка связи «JS ↔ этот файл». Дёргаем из консоли Web Inspector:
    //   await Capacitor.Plugins.RustorePay.ping()
    @PluginMethod
    public void ping(PluginCall call) {
        // Resolves with fixed values and never calls the SDK, so a reply only proves the JS bridge
        // reaches this class.
        JSObject r = new JSObject();
        r.put("bridge", true);
        r.put("sdk", "ru.rustore.sdk:pay");
        call.resolve(r);
    }

    // Покупка товара через RuStore.
    // На выходе: purchaseId, invoiceId, productId, orderId, sandbox.
    @PluginMethod
    public void purchase(PluginCall call) {
        String productId = call.getString("productId");
        // A missing or empty productId is rejected with code bad_request before the SDK is
        // touched.
        if (productId == null || productId.isEmpty()) {
            call.reject("не передан productId", "bad_request");
            return;
        }
        // developerPayload (идентификатор)? если не передали — берём productId как наш «ключ».
        String dev = call.getString("developerPayload");
        // E.g. purchase({productId: 'pro'}) sends developer payload 'pro'; an empty string counts
        // as absent too.
        if (dev == null || dev.isEmpty()) dev = productId;

        // Only the product id and developer payload are set; the other positional arguments stay
        // null.
        ProductPurchaseParams params = new ProductPurchaseParams(
                new ProductId(productId),
                null,
                null,
                new DeveloperPayload(dev),
                null,
                null
        );

        PurchaseInteractor interactor = RuStorePayClient.Companion.getInstance().getPurchaseInteractor();
        // The light theme matches the one MainActivity passes with the return intent; on success
        // the result is mapped through resultOf.
        interactor.purchase(params, PreferredPurchaseType.ONE_STEP, SdkTheme.LIGHT, null)
                .addOnSuccessListener(result -> call.resolve(resultOf(result)))
                .addOnFailureListener(error -> {
                    // Cancellation is tested first so JS gets the cancelled code rather than a
                    // failure code; any other exception type falls through to purchase_error.
                    if (error instanceof RuStorePaymentException.ProductPurchaseCancelled) {
                        call.reject("человек отменил оплату", "cancelled");
                    } else if (error instanceof RuStorePaymentException.ProductPurchaseException) {
                        call.reject("оплата не прошла: " + error.getMessage(), "purchase_failed");
                    } else {
                        call.reject("оплата не прошла: " + error.getMessage(), "purchase_error");
                    }
                });
    }

    // Вызывает геттер по имени; обёртки со значением разворачивает через getValue().
    private static String callString(Object target, String methodName) {
        try {
            Object value = target.getClass().getMethod(methodName).invoke(target);
            if (value == null) {
                return null;
            }
            if (value instanceof String) {
                return (String) value;
            }
            try {
                Object inner = value.getClass().getMethod("getValue").invoke(value);
                return inner != null ? String.valueOf(inner) : null;
            } catch (Exception e) {
                return String.valueOf(value);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Object callAny(Object target, String methodName) {
        try {
            return target.getClass().getMethod(methodName).invoke(target);
        } catch (Exception e) {
            return null;
        }
    }

    // Список покупок пользователя.
    @PluginMethod
    public void purchases(PluginCall call) {
        PurchaseInteractor interactor = RuStorePayClient.Companion.getInstance().getPurchaseInteractor();
        final Task<List<Purchase>> task;
        try {
            // purchasesTask can throw before any task exists, so it is guarded here and turned
            // into a purchases_error rejection instead of an uncaught exception.
            task = purchasesTask(interactor);
        } catch (Throwable t) {
            call.reject("SDK не дал список покупок: " + t, "purchases_error");
            return;
        }
        // Each purchase becomes one entry; purchaseId, developerPayload and status are left out
        // when null, while sandbox is always written.
        task.addOnSuccessListener((List<Purchase> items) -> {
            JSArray arr = new JSArray();
            for (Purchase p : items) {
                JSObject e = new JSObject();
                if (p.getPurchaseId() != null) e.put("purchaseId", p.getPurchaseId().getValue());
                if (p.getDeveloperPayload() != null) e.put("developerPayload", p.getDeveloperPayload().getValue());
                if (p.getStatus() != null) e.put("status", String.valueOf(p.getStatus()));
                e.put("sandbox", p.getSandbox());
                arr.put(e);
            }
            JSObject r = new JSObject();
            r.put("purchases", arr);
            call.resolve(r);
        }).addOnFailureListener(error ->
                call.reject("не удалось получить покупки: " + error, "purchases_error"));
    }

    /**
     * The call without filters is tried first; only if it throws synchronously is it repeated with
     * fixed filters (non-consumable, confirmed, acknowledged). A failure reported later through
     * the task is not retried, and an exception from the fallback reaches the caller's catch.
     */
    private static Task<List<Purchase>> purchasesTask(PurchaseInteractor interactor) {
        try {
            // Без фильтров.
            return interactor.getPurchases(null, null, null);
        } catch (Throwable ignore) {
            // Запасной вариант — с явными фильтрами.
            return interactor.getPurchases(
                    ProductType.NON_CONSUMABLE_PRODUCT,
                    ProductPurchaseStatus.CONFIRMED,
                    AcknowledgementState.ACKNOWLEDGED);
        }
    }

    /**
     * Wrapped ids are unwrapped with getValue, but invoiceId goes through String.valueOf; null
     * fields are omitted, and sandbox is always present.
     */
    private JSObject resultOf(ProductPurchaseResult result) {
        JSObject r = new JSObject();
        if (result.getPurchaseId() != null) r.put("purchaseId", result.getPurchaseId().getValue());
        if (result.getInvoiceId() != null) r.put("invoiceId", String.valueOf(result.getInvoiceId()));
        if (result.getProductId() != null) r.put("productId", result.getProductId().getValue());
        if (result.getOrderId() != null) r.put("orderId", result.getOrderId().getValue());
        r.put("sandbox", result.getSandbox());
        return r;
    }
}
