package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container of an activity (or of a parent fragment's child manager).
 * A context must be a FragmentActivity.
 */
public class FilterFragmentHelper {

    private static FragmentManager managerOf(Context context) {
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void addFragment(Context context, Fragment fragment, int containerId) {
        addFragment(managerOf(context), fragment, containerId);
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(Context context, Fragment fragment, int containerId) {
        replaceFragment(managerOf(context), fragment, containerId);
    }

    /** Shows the fragment in the container: it is added unless it is there already. */
    public static void showFragment(Context context, Fragment fragment, int containerId) {
        FragmentManager manager = managerOf(context);
        if (fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            addFragment(manager, fragment, containerId);
        }
    }

    /** Hides the current fragment and shows the next one over it; back returns to the current one. */
    public static void showFragment(Context context, Fragment current, Fragment next, int containerId) {
        managerOf(context).beginTransaction()
                .hide(current)
                .add(containerId, next)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
