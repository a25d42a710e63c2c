/*
 * Stand-in for LoadSir 1.3 (com.kingja.loadsir, JCenter only, not served here): one state page (loading,
 * empty, error...). A subclass names its layout in onCreateView; a tap on the page calls the target's
 * OnReloadListener unless onReloadEvent consumes it.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class Callback implements Serializable {
    private transient View rootView;

    public Callback() {
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** True when the callback handles the tap itself, so the reload listener is not called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** The page's view, inflated once into the given parent's context. */
    public View getRootView(final Context context, ViewGroup parent, final OnReloadListener onReloadListener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
        }
        return rootView;
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
