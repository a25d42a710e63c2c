/*
 * Stand-in for the image editor's IMGMode (me.jcoder.imaging, a local module, not served here):
 * what a touch on IMGView does.
 */
package me.jcoder.imaging.core;

public enum IMGMode {
    /** Touches do nothing. */
    NONE,
    /** Touches draw with the pen. */
    DOODLE
}
