/*
 * Stand-in for androidx.navigation, which is not served for the support library: finds the
 * NavController that a NavHostFragment keeps as the tag of its view.
 */
package androidx.navigation;

import android.app.Activity;
import android.view.View;

public final class Navigation {

    private Navigation() {
    }

    public static NavController findNavController(View view) {
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            if (((View) parent).getTag() instanceof NavController) {
                return (NavController) ((View) parent).getTag();
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    public static NavController findNavController(Activity activity, int viewId) {
        return findNavController(activity.findViewById(viewId));
    }
}
