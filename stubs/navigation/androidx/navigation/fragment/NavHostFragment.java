/*
 * Stand-in for androidx.navigation's NavHostFragment, which is not served for the support
 * library: the host that a layout's <fragment app:navGraph> names. Its view holds the current
 * destination and carries the NavController as its tag; it shows the graph's start destination.
 */
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {

    private int graphId;
    private NavController navController;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("navGraph")) {
                graphId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout host = new FrameLayout(inflater.getContext());
        host.setId(getId());
        navController = new NavController(inflater.getContext(), graphId, getChildFragmentManager(), getId());
        host.setTag(navController);
        if (savedInstanceState == null) {
            navController.showStartDestination();
        }
        return host;
    }
}
