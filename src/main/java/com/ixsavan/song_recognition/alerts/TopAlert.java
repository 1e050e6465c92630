/*
 * Shows a timed alert: build slides the given view down, plays the named Lottie animation, sets
 * the text, and six seconds later slides the view back up.
 */
package com.ixsavan.song_recognition.alerts;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class TopAlert {
    public void build (String txt_alert,
                    LottieAnimationView animationView, TextView textViewAlert, String file_name, View v){

        slideDown(v);

        animationView.setAnimation(file_name);
        animationView.playAnimation();

        textViewAlert.setText(txt_alert);

        // The no-argument Handler uses the calling thread's Looper, so build must be called on a
        // thread that has one, normally the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideUp(v);
            }
        }, 6000);

    }

    //___________View Animation______________________________________________________________________________

    private void slideUp(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -250);
        animator.setDuration(250);
        animator.start();
    }

    private void slideDown(View view) {
        // ofFloat with one value animates from the current translationY, so the view goes to 250
        // px here and slideUp later takes it to -250 px, both over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 250);
        animator.setDuration(250);
        animator.start();
    }
}
