/*
 * Stand-in for androidx.navigation: reads a navigation graph from res (<navigation
 * app:startDestination>, <fragment android:id android:name>, <action android:id
 * app:destination>) and swaps the destination fragments in its host's container, keeping a back
 * stack of them.
 */
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class NavController {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final Map<Integer, NavDestination> destinations = new HashMap<>();
    private final Deque<NavDestination> backStack = new ArrayDeque<>();
    private int startDestination;

    public NavController(Context context, int graphId, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        XmlResourceParser parser = context.getResources().getXml(graphId);
        try {
            NavDestination destination = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only navigation, fragment and action tags are read, unlike the library, which
                // also reads arguments, deep links and nested graphs; a nested navigation tag here
                // would just overwrite startDestination.
                switch (parser.getName()) {
                    case "navigation":
                        startDestination = resourceAttribute(parser, "startDestination");
                        break;
                    case "fragment":
                        destination = new NavDestination(resourceAttribute(parser, "id"),
                                parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
                        destinations.put(destination.getId(), destination);
                        break;
                    case "action":
                        destination.actions.put(resourceAttribute(parser, "id"), resourceAttribute(parser, "destination"));
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphId, e);
        } finally {
            parser.close();
        }
    }

    private static int resourceAttribute(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    /** Shows the graph's start destination, the first entry of the back stack. */
    public void showStartDestination() {
        show(destinations.get(startDestination));
    }

    /**
     * Takes only an action id of the current destination; the library's navigate(int) also accepts
     * a destination id.
     */
    public void navigate(int actionId) {
        Integer destinationId = backStack.peek().actions.get(actionId);
        if (destinationId == null) {
            throw new IllegalArgumentException("No action " + actionId + " from the current destination");
        }
        show(destinations.get(destinationId));
    }

    private void show(NavDestination destination) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, Fragment.instantiate(context, destination.className));
        if (!backStack.isEmpty()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        backStack.push(destination);
    }

    public boolean navigateUp() {
        if (backStack.size() < 2) {
            return false;
        }
        backStack.pop();
        fragmentManager.popBackStack();
        return true;
    }

    public NavDestination getCurrentDestination() {
        return backStack.peek();
    }
}
