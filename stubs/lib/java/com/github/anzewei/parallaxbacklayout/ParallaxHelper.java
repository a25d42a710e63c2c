/*
 * Stand-in for ParallaxBackLayout's ParallaxHelper (com.github.anzewei:parallaxbacklayout, not
 * served here). That library adds a swipe-from-the-edge "back" gesture to activities; this build
 * installs no such gesture on any activity, so every activity already has it off and
 * disableParallaxBack has nothing to undo. Written from the app's calls (static and on the instance).
 */
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

public class ParallaxHelper {
    private static final ParallaxHelper INSTANCE = new ParallaxHelper();

    public static ParallaxHelper getInstance() {
        return INSTANCE;
    }

    /** Turns the swipe-back gesture off for the activity (it is never on here). */
    public static void disableParallaxBack(Activity activity) {
    }
}
