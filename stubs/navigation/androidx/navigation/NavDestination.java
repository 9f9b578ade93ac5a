/*
 * Stand-in for androidx.navigation: one fragment destination of a navigation graph, with the
 * actions that lead from it.
 */
package androidx.navigation;

import java.util.HashMap;
import java.util.Map;

public class NavDestination {

    private final int id;
    final String className;
    final Map<Integer, Integer> actions = new HashMap<>();

    NavDestination(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }
}
