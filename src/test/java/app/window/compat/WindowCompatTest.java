/*
 * Drives WindowInsetsControllerCompat's implementations on a Robolectric activity window.
 * Light-bar settings are checked in the decor view's system UI flags, in the platform
 * WindowInsetsController appearance, and in the window flags of the legacy Api26Impl. Further
 * tests cover BaseImpl.showIme, the pass-through insets and unhandled-key listeners, and the
 * TagProperty subclasses for accessibility heading, pane title and screen-reader focus.
 */
package app.window.compat;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import viewsupport.TagProperty;

@RunWith(RobolectricTestRunner.class)
public class WindowCompatTest {
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();
    private final Window window = activity.getWindow();
    private final View decor = window.getDecorView();

    /**
     * The mask covers both light-bar bits, so decorFlags(LIGHT) reads them without the other
     * system UI flags.
     */
    private static final int LIGHT = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

    private int decorFlags(int mask) {
        return decor.getSystemUiVisibility() & mask;
    }

    @Test
    public void lightBarsFollowOnTheWindowAndItsController() {
        // Built from window and decor, the chosen impl updates both the decor flags and the
        // platform controller.
        WindowInsetsControllerCompat.Impl compat = new WindowInsetsControllerCompat(window, decor).impl;
        WindowInsetsController controller = window.getInsetsController();
        compat.setAppearanceLightStatusBars(true);
        compat.setAppearanceLightNavigationBars(true);
        assertTrue(compat.isAppearanceLightStatusBars());
        assertEquals(LIGHT, decorFlags(LIGHT));
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                controller.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);

        compat.setAppearanceLightStatusBars(false);
        compat.setAppearanceLightNavigationBars(false);
        assertFalse(compat.isAppearanceLightStatusBars());
        assertEquals(0, decorFlags(LIGHT));
        // Clearing both settings leaves no appearance bit set on the platform controller.
        assertEquals(0, controller.getSystemBarsAppearance());
    }

    @Test
    public void controllerOnlyCompatLeavesDecorFlags() {
        // Built only from the platform controller, the compat has no decor to change, so its flags
        // stay 0.
        WindowInsetsControllerCompat.Impl compat = new WindowInsetsControllerCompat(window.getInsetsController()).impl;
        compat.setAppearanceLightStatusBars(true);
        assertTrue(compat.isAppearanceLightStatusBars());
        assertEquals(0, decorFlags(LIGHT));
    }

    @Test
    public void legacyLightBarsSetWindowFlagsAndClearOnlyTheirBit() {
        // Translucent flags are set first, so the test can see the light-bar setters clear them
        // and add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.addFlags(FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION);
        WindowInsetsControllerCompat.Api26Impl impl = new WindowInsetsControllerCompat.Api26Impl(window, decor);
        impl.setAppearanceLightStatusBars(true);
        impl.setAppearanceLightNavigationBars(true);
        int flags = window.getAttributes().flags;
        assertEquals(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                flags & (FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION | FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
        assertTrue(impl.isAppearanceLightStatusBars());

        impl.setAppearanceLightStatusBars(false);
        assertFalse(impl.isAppearanceLightStatusBars());
        // Clearing the status bar setting removes only its bit, and the light navigation bit
        // stays.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decorFlags(LIGHT));
    }

    @Test
    public void legacyShowImeFocusesTheEditorAndShowsTheKeyboard() {
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        // The window must have focus before the keyboard can be shown.
        controller.windowFocusChanged(true);
        new WindowInsetsControllerCompat.BaseImpl(window, editor).showIme();
        // The looper is idled so work posted by showIme runs before focus and keyboard are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFocused());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
    }

    @Test
    public void insetsAndKeyListenersPassThrough() {
        View view = new View(activity);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build();
        // The listener returns the very insets instance it was given.
        assertSame(insets, new IdentityInsetsListener().onApplyWindowInsets(view, insets));

        int[] calls = {0};
        // The callback counts its calls and returns true, and the listener passes that true on
        // after one call.
        UnhandledKeyListener listener = new UnhandledKeyListener(() -> ++calls[0] > 0);
        assertTrue(listener.onUnhandledKeyEvent(view, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, calls[0]);
    }

    @Test
    public void accessibilityPropertiesReachTheView() {
        View view = new View(activity);
        TagProperty[] properties = {new HeadingProperty(), new PaneTitleProperty(CharSequence.class),
                new ScreenReaderFocusableProperty()};
        Object[] values = {true, "Pane", true};
        for (int i = 0; i < 3; i++) {
            // Each value set through a property reads back equal, and the view's own accessors
            // confirm the heading and focus flags.
            properties[i].setValue(view, values[i]);
            assertEquals(values[i], properties[i].getValue(view));
        }
        assertTrue(view.isAccessibilityHeading() && view.isScreenReaderFocusable());
    }

    @Test
    public void propertiesCompareNullAsFalseAndTitlesByText() {
        HeadingProperty heading = new HeadingProperty();
        // A null heading value counts as false, so null against false is not a change, while null
        // against true is.
        assertFalse(heading.areValuesDifferent(null, false));
        assertTrue(heading.areValuesDifferent(null, true));
        PaneTitleProperty title = new PaneTitleProperty(CharSequence.class);
        assertFalse(title.areValuesDifferent(null, null));
        // Pane titles are compared by text, so a String and a StringBuilder holding "a" are the
        // same, while "a" against null differs.
        assertFalse(title.areValuesDifferent("a", new StringBuilder("a")));
        assertTrue(title.areValuesDifferent("a", null));
    }
}
