// Stand-in for MPAndroidChart (not served here): a plain replacement that keeps the values it is given.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseOutSine
    }
}
