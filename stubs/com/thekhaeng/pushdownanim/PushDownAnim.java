// Stand-in for PushDownAnim: sets the views' click listener and shrinks each view a little while it
// is pressed.
package com.thekhaeng.pushdownanim;

import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {
    private static final float PRESSED_SCALE = 0.95f;
    private final View[] views;

    private PushDownAnim(View[] views) {
        this.views = views;
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(50);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(50);
                }
                return false;
            });
        }
        return new PushDownAnim(views);
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
