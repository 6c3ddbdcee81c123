/*
 * Controls how the status and navigation bars look and shows the soft keyboard, by choosing one
 * strategy object per instance and keeping it in impl. On API 30 and up the work goes to the
 * platform WindowInsetsController, and decor-view flags are also written when a window is known.
 * On API 23 to 29 the code sets the legacy system-UI flags and window flags on the decor view. On
 * API 23 to 25 only the status bar can be made light, and below 23 neither bar changes. Impl's
 * defaults do nothing for the bar setters and report the status bar as not light.
 */
package app.window.compat;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.collection.ArrayMap;

/**
 * Controls system bar appearance and the IME of a window, choosing an implementation
 * by the device's API level.
 */
public final class WindowInsetsControllerCompat {

    /**
     * Chosen in the constructor and never replaced; every call is passed on to it.
     */
    public final Impl impl;

    @Deprecated
    public WindowInsetsControllerCompat(WindowInsetsController insetsController) {
        // This path leaves Api30Impl.window null, so its setters update only the controller and
        // showIme skips its input-method step.
        impl = new Api30Impl(insetsController);
    }

    public WindowInsetsControllerCompat(Window window, View view) {
        // Levels are checked from highest to lowest, so each device gets the newest implementation
        // it supports; for example API 28 fails the 30 test and takes Api26Impl.
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl api30Impl = new Api30Impl(window.getInsetsController());
            // Keeping the window lets the API 30 setters also update the decor view's legacy
            // flags.
            api30Impl.window = window;
            impl = api30Impl;
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new Api26Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new Api23Impl(window, view);
        } else {
            impl = new BaseImpl(window, view);
        }
    }

    /**
     * Adds light-status-bar support through the legacy decor-view flag; navigation-bar calls still
     * reach Impl's empty method.
     */
    public static class Api23Impl extends BaseImpl {

        public Api23Impl(Window window, View view) {
            super(window, view);
        }

        @Override
        public final void setAppearanceLightStatusBars(boolean value) {
            if (value) {
                // The light flag takes effect only when the window draws its own bar backgrounds
                // and the status bar is not translucent, so both window flags are set first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                View decorView = window.getDecorView();
                // OR keeps the other visibility bits; for example, with only FULLSCREEN (0x4) set,
                // the result is 0x4 | 0x2000 = 0x2004.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Turning light mode off only clears the bit; the window flags set earlier stay as
                // they are.
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        @Override
        public final boolean isAppearanceLightStatusBars() {
            // Reads the decor view's current flags, so a light flag set by any code counts.
            return (window.getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        }
    }

    /**
     * Adds the light-navigation-bar flag on top of the API 23 status-bar handling.
     */
    public static final class Api26Impl extends Api23Impl {

        public Api26Impl(Window window, View view) {
            super(window, view);
        }

        @Override
        public final void setAppearanceLightNavigationBars(boolean value) {
            if (value) {
                // Same conditions as for the status bar: the navigation bar must not be
                // translucent, and the window must draw bar backgrounds.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }

    public static final class Api30Impl extends Impl {
        /**
         * Set by the Window-based outer constructor and left null when the object is built
         * straight from a controller.
         */
        public Window window;
        public final WindowInsetsController controller;

        public Api30Impl(WindowInsetsController insetsController) {
            // The map is created but not kept.
            new ArrayMap<>();
            this.controller = insetsController;
        }

        @Override
        public final void setAppearanceLightStatusBars(boolean value) {
            if (value) {
                // When a window is known, the legacy decor flag is set too, so both the old flag
                // and the controller's appearance say light.
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                // The first argument is the value and the second the mask; passing the same bit
                // for both sets only that bit and leaves other appearance bits alone.
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                // A value of 0 under the same mask clears only the light-status bit.
                controller.setSystemBarsAppearance(
                        0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }

        @Override
        public final void setAppearanceLightNavigationBars(boolean value) {
            if (value) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            } else {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                // A value of 0 under the navigation mask clears only the light-navigation bit.
                controller.setSystemBarsAppearance(
                        0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }

        @Override
        public final void showIme() {
            if (window != null && Build.VERSION.SDK_INT < 32) {
                InputMethodManager imm = (InputMethodManager) window
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.isActive();
            }
            // The IME inset type is shown through the controller whether or not a window is known.
            controller.show(WindowInsets.Type.ime());
        }

        @Override
        public final boolean isAppearanceLightStatusBars() {
            // Reads the controller's appearance rather than the decor flags, so the result follows
            // setSystemBarsAppearance.
            return (controller.getSystemBarsAppearance()
                    & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
        }
    }

    /**
     * Default behavior, overridden per API level: the bar setters do nothing and the status bar
     * reads as not light.
     */
    public static class Impl {
        @SuppressWarnings("UnusedParameters")
        public void setAppearanceLightStatusBars(boolean value) {
        }

        @SuppressWarnings("UnusedParameters")
        public void setAppearanceLightNavigationBars(boolean value) {
        }

        public void showIme() {
            throw null;
        }

        public boolean isAppearanceLightStatusBars() {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static class BaseImpl extends Impl {

        /**
         * The window and view used by the flag-based paths below API 30.
         */
        public final Window window;
        public final View view;

        public BaseImpl(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        @Override
        public final void showIme() {
            // IME inset type bit
            int types = 8;
            // Each power of two from 1 to 256 is tested against types, and every set bit is
            // handled by its matching case.
            for (int i = 1; i <= 256; i = i << 1) {
                if ((types & i) != 0) {
                    switch (i) {
                        case 1:
                            // Full-screen can come from either the decor flag or the window flag,
                            // so both are cleared.
                            clearSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            break;
                        case 2:
                            clearSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            break;
                        case 8:
                            final View focusedView;
                            // An editable view, or any view in the layout editor, is focused
                            // itself so the keyboard attaches to it; otherwise the window's
                            // current focus is used.
                            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                                view.requestFocus();
                                focusedView = view;
                            } else {
                                focusedView = window.getCurrentFocus();
                            }

                            // With nothing focused, the content root becomes the target.
                            View focusedViewOrContent = focusedView != null ? focusedView
                                    : window.findViewById(android.R.id.content);
                            // No request is made when the target lacks window focus; the request
                            // is posted, so it runs on the UI thread after the current work.
                            if (focusedViewOrContent != null && focusedViewOrContent.hasWindowFocus()) {
                                // The view has already gained focus, so send the IME request
                                // immediately
                                focusedViewOrContent.post(() -> ((InputMethodManager) focusedViewOrContent.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focusedViewOrContent, 0));
                            }
                            break;
                        default:
                            // Do nothing
                    }
                }
            }
        }

        /**
         * Clears only the given bits; for example, flags 0x2004 with 0x2000 cleared leave 0x4.
         */
        public final void clearSystemUiFlags(int systemUIFlags) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~systemUIFlags);
        }
    }
}
