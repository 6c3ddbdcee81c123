/*
 * Forwards each touch to the view's own handling and consumes it, asking the parent not to
 * intercept on down and up so the view keeps the gesture.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollLockTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action =motionEvent.getAction();

        // keep the parent from intercepting touches meant for this view
        if (action ==MotionEvent.ACTION_DOWN || action ==MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }

        view.onTouchEvent(motionEvent);

        // Returning true consumes every event, so no later touch handling sees it.
        return true;
    }
}
