/*
 * Adapts an UnhandledKeyCallback to the platform's unhandled-key listener. The view and key event
 * are dropped, and the callback's answer is returned as whether the event was handled.
 */
package app.window.compat;

import android.view.KeyEvent;
import android.view.View;

import viewsupport.UnhandledKeyCallback;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {

    public final UnhandledKeyCallback callback;

    public UnhandledKeyListener(UnhandledKeyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        return callback.onUnhandledKeyEvent();
    }
}
