// Stands in for AndroidViewAnimations' YoYo (obfuscated name c_2) and its AnimationComposer (a).
package com.daimajia.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

public class c_2 {

    /** Returns a composer for the given technique. */
    public static a a(b_2 technique) {
        return new a(technique);
    }

    /** Animation composer. */
    public static class a {
        /** Duration in milliseconds. */
        public long c = 1000L;

        private final b_2 technique;

        a(b_2 technique) {
            this.technique = technique;
        }

        /** Plays the animation on the target. */
        public void a(View target) {
            switch (technique) {
                case FadeIn:
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f).setDuration(c).start();
                    break;
            }
        }
    }
}
