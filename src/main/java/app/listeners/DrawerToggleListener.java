package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer toggle that moves its indicator fully to 1 on open and to 0 on close.
 */
public final class DrawerToggleListener extends d.c {
    public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
    }

    @Override
    public final void c(View view) {
        float n = 1.0F;
        e(n);
        // Calls a.d with the matching value only while e is set.
        if (e) {
            int n2 = g;
            a.d(n2);
        }
    }

    @Override
    public final void d(View view) {
        float n = 0.0F;
        e(n);
        if (e) {
            int n2 = f;
            a.d(n2);
        }
    }
}
