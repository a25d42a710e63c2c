/*
 * Stand-in for RichText (com.zzhoujay.richtext, not served here): told when the text and its pictures
 * are in the TextView.
 */
package com.zzhoujay.richtext.callback;

public interface Callback {
    void done(boolean imageLoadDone);
}
