/*
 * Switches which of a fixed list of fragments is visible in one container. The constructor adds
 * every fragment hidden and then shows index 0. After that, b(position) commits one transaction
 * per fragment that shows only the fragment at that index and hides the rest. An empty list adds
 * and shows nothing.
 */
package com.flyco.tablayout.e;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class a {

    private FragmentManager a;
    private ArrayList<Fragment> c;
    private int b;

    public a(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.a = fragmentManager;
        this.b = containerId;
        this.c = fragments;
        a();
    }

    // Adds every fragment to the container hidden, then shows the first one
    private void a() {
        for (Fragment fragment : c) {
            FragmentTransaction ft = a.beginTransaction();
            ft.add(b, fragment);
            ft.hide(fragment);
            ft.commit();
        }
        b(0);
    }

    public void b(int position) {
        for (int i = 0; i < c.size(); i++) {
            FragmentTransaction ft = a.beginTransaction();
            Fragment fragment = c.get(i);
            // A position outside 0..size-1 matches no index, so every fragment ends up hidden.
            if (i == position) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
    }
}
