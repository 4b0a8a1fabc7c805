/*
 * Tests the app end to end under Robolectric through the Start helper: each test builds
 * MainActivity, posts JSON messages into the Capacitor bridge's JavaScript interface and reads
 * back the JavaScript the bridge last evaluated in the web view. The PurchaseInteractor lives in a
 * static singleton that outlives each test, so before every test its private paid flag and
 * purchase list are reset by reflection. A purchase call gives no answer at first; its answer
 * appears only when a deep link reaches the activity and ends the open purchase. data() unwraps
 * one answer and asserts that it succeeded.
 */
package ru.belbetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.rustore.sdk.pay.PurchaseInteractor;
import ru.rustore.sdk.pay.RuStorePayClient;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit builds a new AppTest for each test, so each test gets its own activity and bridge,
     * while Start's static callback counter keeps counting across tests.
     */
    private final Start app = new Start();

    @Before
    public void start() throws Exception {
        // The singleton keeps the flag and purchases from earlier tests, so both are reset before
        // the activity starts.
        payStandIn(false);
        app.start();
    }

    /** Sets the pay SDK stand-in, which nothing else can, to paid or unpaid, with no purchases kept. */
    private static void payStandIn(boolean paid) throws Exception {
        // getInstance always returns the one static client, so this is the same interactor that
        // every other caller of getInstance gets.
        PurchaseInteractor sdk = RuStorePayClient.Companion.getInstance().getPurchaseInteractor();
        Field field = PurchaseInteractor.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(sdk, paid);
        field = PurchaseInteractor.class.getDeclaredField("purchases");
        // The list field is final, so it is emptied in place rather than replaced.
        field.setAccessible(true);
        ((List<?>) field.get(sdk)).clear();
    }

    /** The data of a resolved call. */
    private static JSONObject data(String answer) throws Exception {
        // Takes the text after the first '(' and drops the last character, so an answer such as
        // f({"success":true}) yields {"success":true}; a null answer throws here.
        JSONObject message = new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.length() - 1));
        // Passing the whole answer as the message shows it when the assertion fails.
        assertTrue(answer, message.getBoolean("success"));
        // Gives null when there is no data object, which reviewRequestResolves relies on.
        return message.optJSONObject("data");
    }

    @Test
    public void startBuildsTheBridgeWithBothPlugins() {
        assertNotNull(app.bridge.getPlugin("RustorePay"));
        assertNotNull(app.bridge.getPlugin("RustoreReview"));
    }

    @Test
    public void pingAnswersThroughTheBridge() throws Exception {
        // Compares the whole data object as one string, so an extra key or a change of key order
        // also fails.
        assertEquals("{\"bridge\":true,\"sdk\":\"ru.rustore.sdk:pay\"}", data(app.call("RustorePay", "ping", "{}")).toString());
    }

    @Test
    public void unpaidPurchaseIsCancelledWhenThePaymentComesBack() throws Exception {
        // An empty product id is refused at once with bad_request, so no purchase is left open.
        assertTrue(app.call("RustorePay", "purchase", "{\"productId\":\"\"}").contains("\"code\":\"bad_request\""));
        // A valid purchase leaves the call pending, so nothing is evaluated yet and the helper
        // returns null.
        assertNull(app.call("RustorePay", "purchase", "{\"productId\":\"pro\"}"));
        // The deep link ends the open purchase; with paid false, the pending call fails with code
        // cancelled.
        assertTrue(app.deeplink("belbetixpay://pay").contains("\"code\":\"cancelled\""));
        // A cancelled purchase is never added to the list.
        assertEquals("{\"purchases\":[]}", data(app.call("RustorePay", "purchases", "{}")).toString());
    }

    @Test
    public void paidPurchaseResolvesAndIsListed() throws Exception {
        // The flag is read only when the purchase ends, so setting it after start still takes
        // effect.
        payStandIn(true);
        app.call("RustorePay", "purchase", "{\"productId\":\"pro\"}");
        JSONObject bought = data(app.deeplink("belbetixpay://pay"));
        assertEquals("pro", bought.getString("productId"));
        // A random UUID in string form is 36 characters: 32 hex digits and 4 hyphens.
        assertEquals(36, bought.getString("invoiceId").length()); // the id itself
        JSONObject kept = data(app.call("RustorePay", "purchases", "{}")).getJSONArray("purchases").getJSONObject(0);
        assertEquals(bought.getString("purchaseId"), kept.getString("purchaseId"));
        // The test expects the stored payload to equal the product id that was bought.
        assertEquals("pro", kept.getString("developerPayload"));
        // Purchase.getStatus always returns CONFIRMED.
        assertEquals("CONFIRMED", kept.getString("status"));
    }

    @Test
    public void reviewRequestResolves() throws Exception {
        // The review call succeeds but carries no data object, so data() returns null.
        assertNull(data(app.call("RustoreReview", "request", "{}")));
    }
}
