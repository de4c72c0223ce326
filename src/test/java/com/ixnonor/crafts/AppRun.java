package com.ixnonor.crafts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;

import billing.ConsumablePurchaseHelper;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import helpers.AppHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and reads what its screens show. */
public final class AppRun {

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Runs SplashScreen with the launcher's intent plus extras, then starts the screen it opened. */
    public static Activity launch(Intent extras) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashScreen.class);
        if (extras != null && extras.getExtras() != null) {
            launcher.putExtras(extras.getExtras());
        }
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        return follow(splash);
    }

    /** The system's hold on the screen follow started last: it changes its configuration or re-creates it. */
    public static ActivityController<? extends Activity> screen;

    /** Starts the next activity that from asked for, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup();
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, letting background threads answer. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Ids and texts of the visible views, one per line, indented by depth. */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) { // generated ids name no resource
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(' ').append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * Puts back what a new process of the app would start with: the statics of the app's classes,
     * of the store and sign-in stand-ins and the answered requests outlive a test, the preferences do not.
     */
    public static void newProcess() {
        ANSWERS.clear();
        BillingStore.reset();
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        AppHelper.isPremium = false;
        AppHelper.premiumPrice = "";
        AppHelper.premiumProductId = "";
        MainActivity.showOneTimeOffer = true;
        MainActivity.navigationCount = 2;
        MainActivity.interstitialRequested = false;
        for (String name : new String[]{"splashShown", "firstTimeAdsShown", "adLoading"}) {
            try {
                java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Buys the full-app consumable through the app's purchase helper; the test records the purchase in the store. */
    public static void buyFullApp(Activity activity) {
        String id = "unlockappfull_7_iap_ios4";
        BillingStore.register(new ProductDetails(id, new ProductDetails.OneTimePurchaseOfferDetails("$4.99", 4_990_000L), null), "inapp");
        new ConsumablePurchaseHelper(activity, activity).launchPurchase(id, "fullAppConsumable");
        idle();
        BillingStore.recordPurchase(new Purchase(List.of(id), 1, "full-app-token", false));
        idle();
    }

    // Answers by host and path ("notifications.example/api/notifications"); absent ones answer 404.
    private static final Map<String, byte[]> ANSWERS = new ConcurrentHashMap<>();
    private static HttpServer server;

    /**
     * Answers the app's requests from this test: the loopj client AppHelper hands out and every URL
     * connection go, as plain HTTP through a proxy on this machine, to a local server holding the answers.
     */
    public static synchronized void answer(String hostAndPath, byte[] body) throws IOException {
        ANSWERS.put(hostAndPath, body);
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // proxied requests name their host in the request line; loopj may send a stale Host header
            String host = exchange.getRequestURI().getHost();
            String key = (host != null ? host : exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", ""))
                    + exchange.getRequestURI().getPath();
            byte[] found = ANSWERS.get(key);
            exchange.sendResponseHeaders(found == null ? 404 : 200, found == null ? -1 : found.length);
            if (found != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(found);
                }
            }
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("apprun.proxy.port", String.valueOf(port));
        AsyncHttpClient client = new AppHelper(null, null, null).getHttpClient();
        client.getHttpClient().getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", 443, PlainSocketFactory.getSocketFactory()));
        client.setProxy("localhost", port);
        // one request at a time: loopj's requests share one HttpContext, so concurrent ones read each other's
        // connection from it, and a request fails with "Connection has been shut down" when another released it
        client.setThreadPool(java.util.concurrent.Executors.newSingleThreadExecutor());
        URL plainHttp = new URL("http://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", Integer.getInteger("apprun.proxy.port")));
                    return new URL(plainHttp, "http://" + url.getHost() + url.getFile()).openConnection(proxy);
                }
            } : null);
        } catch (Error alreadySet) {
            // set by an earlier test class of this run: it reads the port property too
        }
    }
}
