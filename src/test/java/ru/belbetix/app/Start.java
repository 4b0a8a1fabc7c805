/*
 * Runs the app under Robolectric and drives it the way the web page would: call() posts a bridge
 * message for a plugin method, deeplink() delivers a VIEW intent to the running activity, and both
 * return the JavaScript the bridge evaluated in answer, or null. start() must run before either
 * helper, because it builds the activity and takes its bridge. The run() test replays a file named
 * by the calls system property line by line and prints each answer.
 */
package ru.belbetix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The start, with Robolectric as Android: makes each line of the file named by -Dcalls as the page would. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Static, so message ids keep rising across every Start in the JVM; the first call of a run is
     * id 1.
     */
    private static int callbackId;
    ActivityController<MainActivity> controller;
    Bridge bridge;

    void start() {
        // This package is set before the activity is built, so anything that reads the current
        // WebView package during setup sees it.
        PackageInfo webView = new PackageInfo(); // the device's WebView
        webView.packageName = "com.google.android.webview";
        webView.versionName = "130.0.0.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // setup() takes the activity through create, start and resume, and the bridge exists only
        // after that.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        bridge = controller.get().getBridge();
    }

    /** What the bridge sent back to the web view, or null when nothing came back. */
    String call(String plugin, String method, String options) {
        // Builds the message the page would post, with the options inserted as raw text, so they
        // must be valid JSON. For example, the first call("RustorePay", "ping", "{}") sends
        // {"callbackId":"1","pluginId":"RustorePay","methodName":"ping","options":{}}.
        return answer(() -> ((MessageHandler) shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge"))
                .postMessage(String.format("{\"callbackId\":\"%d\",\"pluginId\":\"%s\",\"methodName\":\"%s\",\"options\":%s}",
                        ++callbackId, plugin, method, options)));
    }

    /** RuStore's return into the app. */
    String deeplink(String uri) {
        // newIntent hands the intent to the activity that is already running, as a return from
        // another app would.
        return answer(() -> controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
    }

    /**
     * Notes the last evaluated script before sending, then drains the loopers and compares, so an
     * answer counts only if a new script was evaluated.
     */
    private String answer(Runnable send) {
        String before = shadowOf(bridge.getWebView()).getLastEvaluatedJavascript();
        send.run();
        // Plugin work queued on the CapacitorPlugins thread runs first, because the answers it
        // posts go to the main looper, which is drained after it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Loopers of threads that have ended are skipped.
            if (looper.getThread().isAlive() && looper.getThread().getName().equals("CapacitorPlugins")) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        String now = shadowOf(bridge.getWebView()).getLastEvaluatedJavascript();
        // An answer with exactly the same text as the one before reads as nothing came back.
        return Objects.equals(now, before) ? null : now;
    }

    @Test
    public void run() throws Exception {
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] part = line.split(" ", 2), name = part[0].split("\\.");
            String answer = name.length == 1 ? deeplink(part[1]) : call(name[0], name[1], part[1]);
            System.out.println(line + "\n  -> " + (answer == null ? "nothing came back" : answer));
        }
    }
}
