package helpers;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import session.SessionState;

/**
 * What the app's screens share: the store and premium values, the HTTP client with the query text
 * every request carries, the analytics events and the notifications.
 */
public class AppHelper {

    public static boolean isPremium = false;
    public static String countryCode = "";
    public static String premiumProductId = "";
    public static String premiumPrice = "";
    public static String premiumPriceMicros = "";
    public static String appTitle = "";
    public static int topicId = 0;

    private static Tracker tracker;
    private static FirebaseAnalytics analytics;
    private static final AsyncHttpClient httpClient = new AsyncHttpClient();

    public SessionState session;
    public String appVersion = "";

    private final Activity activity;
    private int versionCode = 0;

    public AppHelper(Activity activity, Tracker tracker, FirebaseAnalytics analytics) {
        this.activity = activity;
        AppHelper.tracker = tracker;
        AppHelper.analytics = analytics;
    }

    public void initialize() {
        session = new SessionState();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersion = info.versionName;
            versionCode = info.versionCode;
            topicId = versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appTitle = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = tm != null ? tm.getSimCountryIso() : null;
        countryCode = simCountry != null && !simCountry.isEmpty() ? simCountry : Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    /** The one client every request of the app goes through. */
    public AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    /** The query text of a request whose URL has no query yet. */
    public String getUrlParams(Context context) {
        return "?" + getBasicParams(context).substring(1);
    }

    /** The same query text, to append to a URL that has a query already. */
    public String getBasicParams(Context context) {
        String language = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
        return "&appname=" + encode(context.getPackageName()) + "&lang=" + encode(language)
                + "&country=" + encode(countryCode) + "&version=" + versionCode;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Sends an event to both analytics services; the flag is the caller's own mark and is not sent. */
    public static void logEvent(String category, String action, String label, boolean flag) {
        if (tracker != null) {
            tracker.send(category, action, label);
        }
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("action", action);
            params.putString("label", label);
            analytics.logEvent(category, params);
        }
    }

    /**
     * Posts a notification on the "Others" channel unless the user turned notifications off in settings;
     * answers whether it was posted.
     */
    public static boolean postNotification(Context context, int id, String title, String text, Intent tap) {
        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("notification", true)) {
            return false;
        }
        PendingIntent open = PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, "Others")
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        context.getSystemService(NotificationManager.class).notify(id, notification);
        return true;
    }
}
