// Stand-in for androidx.navigation.fragment.NavHostFragment: reads app:navGraph and shows the current page in its own container.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import java.util.function.BooleanSupplier;

public class NavHostFragment extends Fragment {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final String KEY_CONTAINER_ID = "navHostContainerId";

    private final NavController navController = new NavController(this);
    private FrameLayout container;
    private android.app.Fragment pendingPage;
    private boolean defaultNavHost;
    private final BooleanSupplier backHandler = navController::popBackStack;

    /** The controller; it exists from construction, its graph is set when the layout inflates this fragment. */
    public final NavController getNavController() {
        return navController;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        defaultNavHost = attrs.getAttributeBooleanValue(RES_AUTO, "defaultNavHost", false);
        int graphId = attrs.getAttributeResourceValue(RES_AUTO, "navGraph", 0);
        if (graphId != 0) {
            navController.setGraph(context, graphId);
        }
    }

    /** app:defaultNavHost: back pops this host's pages before the activity handles it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (defaultNavHost && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).getOnBackPressedDispatcher().addCallback(backHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).getOnBackPressedDispatcher().removeCallback(backHandler);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The <fragment> tag gives the returned root its own android:id, so pages go in an inner container.
        int id = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, 0) : 0;
        FrameLayout root = new FrameLayout(inflater.getContext());
        container = new FrameLayout(inflater.getContext());
        container.setId(id != 0 ? id : View.generateViewId());
        root.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingPage != null) {
            show(pendingPage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (container != null) {
            outState.putInt(KEY_CONTAINER_ID, container.getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        container = null;
    }

    /** Replaces the shown page; the child transaction runs when the main looper next idles. */
    public void show(android.app.Fragment page) {
        if (container == null || getView() == null) {
            pendingPage = page;
            return;
        }
        pendingPage = null;
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), page)
                .commitAllowingStateLoss();
    }

    /** The page of a destination that names no class: an empty FrameLayout. */
    public static class EmptyPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
