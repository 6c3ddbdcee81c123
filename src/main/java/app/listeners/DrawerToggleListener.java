/*
 * Ties a drawer layout to a toolbar's navigation button through the AndroidX drawer toggle, using
 * the drawer_open and drawer_close strings as its accessibility descriptions. Its opened and
 * closed callbacks only call the parent's.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melvobex.mudit.pixmark.R;

public final class DrawerToggleListener extends ActionBarDrawerToggle {
    public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
