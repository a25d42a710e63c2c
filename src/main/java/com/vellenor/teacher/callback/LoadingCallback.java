/*
 * A LoadSir loading state that shows page_loading. Its onReloadEvent returns true, which marks a
 * tap as handled, so LoadSir starts no reload while this page shows.
 */
package com.vellenor.teacher.callback;

import android.content.Context;
import android.view.View;

import com.vellenor.teacher.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {


        return R.layout.page_loading;
    }
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
