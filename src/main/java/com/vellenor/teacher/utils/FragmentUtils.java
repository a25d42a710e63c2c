package com.vellenor.teacher.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Adding, hiding, showing and popping the screens' fragments. A fragment is added under its class
 * name as tag; with addToBackStack it can be popped again.
 */
public class FragmentUtils {

    /** A fragment that handles Back itself: onBackClick returns true when it did. */
    public interface OnBackClickListener {
        boolean onBackClick();
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId) {
        addFragment(fm, fragment, containerId, false, false);
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, boolean isHide) {
        addFragment(fm, fragment, containerId, isHide, false);
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, boolean isHide, boolean isAddStack) {
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        if (isHide) {
            ft.hide(fragment);
        }
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** Adds the fragments, showing the one at showIndex and hiding the others. */
    public static void addFragments(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showIndex) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** Hides one fragment and adds another in its place. */
    public static void hideAddFragment(FragmentManager fm, Fragment hideFragment, Fragment addFragment, int containerId, boolean isHide, boolean isAddStack) {
        String tag = addFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().hide(hideFragment).add(containerId, addFragment, tag);
        if (isHide) {
            ft.hide(addFragment);
        }
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** Shows the fragment and hides every other fragment of its manager. */
    public static void hideAllShowFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment other : fm.getFragments()) {
            if (other != fragment && other != null) {
                ft.hide(other);
            }
        }
        ft.show(fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public static boolean popFragment(FragmentManager fm) {
        return fm.popBackStackImmediate();
    }

    /** Pops back to the fragment of that class, also popping it when isIncludeSelf. */
    public static void popToFragment(FragmentManager fm, Class<? extends Fragment> cls, boolean isIncludeSelf) {
        fm.popBackStackImmediate(cls.getName(), isIncludeSelf ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public static void removeAllFragments(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Offers Back to the visible fragments, newest first; true when one of them handled it.
     */
    public static boolean dispatchBackPress(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isResumed() && fragment.isVisible() && fragment.getUserVisibleHint()
                    && fragment instanceof OnBackClickListener && ((OnBackClickListener) fragment).onBackClick()) {
                return true;
            }
        }
        return false;
    }
}
