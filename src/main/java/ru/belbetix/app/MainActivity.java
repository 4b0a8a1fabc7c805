/*
 * Hosts the Capacitor web app, registers the two RuStore plugins, and hands each new intent to the
 * pay SDK so purchases can complete.
 */
package ru.belbetix.app;

import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.SdkTheme;

public class MainActivity extends BridgeActivity {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Пробрасываем ответ от RuStore (deep link) в SDK — так SDK узнаёт, что покупка завершилась.
        RuStorePayClient.Companion.getInstance().getIntentInteractor().proceedIntent(intent, SdkTheme.LIGHT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Plugins must be registered before super.onCreate, which builds the bridge.
        registerPlugin(RustorePayPlugin.class);
        registerPlugin(RustoreReviewPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
