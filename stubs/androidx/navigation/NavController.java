// Stand-in for androidx.navigation.NavController: navigates between the destinations of one graph.
package androidx.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NavController {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final NavHostFragment host;
    private final Map<Integer, String> classNames = new HashMap<>();
    private final Set<Integer> activityIds = new HashSet<>();
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();
    // The pages navigated to, the shown one last; activity destinations are not kept.
    private final List<Entry> backStack = new ArrayList<>();
    private Context context;
    private int currentDestinationId;

    public NavController(NavHostFragment host) {
        this.host = host;
    }

    /** Reads the graph from res/xml (via its navigation alias) and navigates to its start destination. */
    public void setGraph(Context context, int graphId) {
        this.context = context;
        classNames.clear();
        activityIds.clear();
        int startId = 0;
        XmlResourceParser parser = context.getResources().getXml(graphId);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("navigation".equals(tag) && parser.getDepth() == 1) {
                    startId = parser.getAttributeResourceValue(RES_AUTO, "startDestination", 0);
                } else if ("fragment".equals(tag) || "activity".equals(tag)) {
                    int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                    classNames.put(id, parser.getAttributeValue(ANDROID_NS, "name"));
                    if ("activity".equals(tag)) {
                        activityIds.add(id);
                    }
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            throw new IllegalStateException("Cannot read navigation graph " + graphId, ex);
        } finally {
            parser.close();
        }
        currentDestinationId = 0;
        backStack.clear();
        if (startId != 0) {
            navigate(startId, null);
        }
    }

    /** navigate: a fragment destination replaces the host's page, an activity destination starts it. */
    public void navigate(int destId, Bundle args) {
        navigate(destId, args, false);
    }

    /**
     * navigate; with popUpToStart (as the navigation menus do) the pages above the start page are
     * dropped first, and the start page itself is not stacked twice.
     */
    public void navigate(int destId, Bundle args, boolean popUpToStart) {
        if (!classNames.containsKey(destId)) {
            throw new IllegalArgumentException("Navigation action/destination " + describe(destId)
                    + " cannot be found from the current destination " + describe(currentDestinationId));
        }
        Context ctx = host.getActivity() != null ? host.getActivity() : context;
        if (activityIds.contains(destId)) {
            Intent intent = new Intent().setClassName(ctx, className(ctx, destId));
            if (args != null) {
                intent.putExtras(args);
            }
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return;
        }
        if (popUpToStart && !backStack.isEmpty()) {
            backStack.subList(1, backStack.size()).clear();
            if (backStack.get(0).id == destId) {
                showTop(ctx);
                return;
            }
        }
        backStack.add(new Entry(destId, args));
        showTop(ctx);
    }

    /** popBackStack: shows the page below the current one; false when the current page is the only one. */
    public boolean popBackStack() {
        if (backStack.size() < 2) {
            return false;
        }
        backStack.remove(backStack.size() - 1);
        showTop(host.getActivity() != null ? host.getActivity() : context);
        return true;
    }

    private void showTop(Context ctx) {
        Entry top = backStack.get(backStack.size() - 1);
        String name = className(ctx, top.id);
        android.app.Fragment page = name == null
                ? new NavHostFragment.EmptyPage() : android.app.Fragment.instantiate(ctx, name, null);
        page.setArguments(top.args);
        host.show(page);
        currentDestinationId = top.id;
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, top.id);
        }
    }

    /** The destination's class; a name starting with "." is in the app's package. */
    private String className(Context ctx, int destId) {
        String name = classNames.get(destId);
        return name != null && name.startsWith(".") ? ctx.getPackageName() + name : name;
    }

    /** The id of the destination shown now (0 before a graph is set). */
    public int getCurrentDestinationId() {
        return currentDestinationId;
    }

    /** Like the real one, a new listener hears the current destination at once. */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (currentDestinationId != 0) {
            listener.onDestinationChanged(this, currentDestinationId);
        }
    }

    private String describe(int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (RuntimeException ex) {
            return String.valueOf(id);
        }
    }

    private record Entry(int id, Bundle args) {
    }

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, int destinationId);
    }
}
