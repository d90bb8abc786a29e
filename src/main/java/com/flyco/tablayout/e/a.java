package com.flyco.tablayout.e;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.fragment.app.l;

import java.util.ArrayList;

public class a {

    private g_2 a;
    private ArrayList<Fragment> c;
    private int b;

    public a(g_2 fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.a = fragmentManager;
        this.b = containerId;
        this.c = fragments;
        a();
    }

    // Adds every fragment to the container hidden, then shows the first one
    private void a() {
        // One transaction is committed per fragment, in list order; an empty list does nothing.
        for (Fragment fragment : c) {
            l ft = a.a();
            ft.b(b, fragment);
            ft.n(fragment);
            ft.g();
        }
        b(0);
    }

    /**
     * Runs a transaction for every fragment; a position outside 0 to size-1 takes the else branch
     * for all of them.
     */
    public void b(int position) {
        for (int i = 0; i < c.size(); i++) {
            l ft = a.a();
            Fragment fragment = c.get(i);
            if (i == position) {
                ft.s(fragment);
            } else {
                ft.n(fragment);
            }
            ft.g();
        }
    }
}
