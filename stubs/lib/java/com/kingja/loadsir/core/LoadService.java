/*
 * Stand-in for LoadSir 1.3's LoadService (not served here): the registered target wrapped in a frame that
 * shows either the target (showSuccess) or one callback's page over it (showCallback). Callback pages are
 * built on first use from their class. Calls from other threads are posted to the main thread.
 */
package com.kingja.loadsir.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private View shownCallbackView;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.successView = target;
        this.onReloadListener = onReloadListener;
        this.loadLayout = new FrameLayout(target.getContext()) {
            @Override
            public boolean canScrollVertically(int direction) {
                // A SwipeRefreshLayout asks its child whether it can scroll: answer for the content.
                return shownCallbackView == null && successView.canScrollVertically(direction);
            }
        };
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                removeShownCallback();
                successView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showCallback(final Class<? extends Callback> callbackClass) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                View page = callback(callbackClass).getRootView(loadLayout.getContext(), loadLayout, onReloadListener);
                if (page == shownCallbackView) {
                    return;
                }
                removeShownCallback();
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                successView.setVisibility(View.INVISIBLE);
                loadLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                shownCallbackView = page;
            }
        });
    }

    /**
     * A callback class is created on first use through its no-argument constructor. LoadSir itself
     * throws IllegalArgumentException for a callback that was not added through its builder.
     */
    private Callback callback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            try {
                callback = callbackClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + callbackClass.getName(), e);
            }
            callbacks.put(callbackClass, callback);
        }
        return callback;
    }

    private void removeShownCallback() {
        if (shownCallbackView != null) {
            loadLayout.removeView(shownCallbackView);
            shownCallbackView = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
