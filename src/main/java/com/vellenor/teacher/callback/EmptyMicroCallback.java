/*
 * A LoadSir state callback whose page is inflated from layout_micro.
 */
package com.vellenor.teacher.callback;

import com.vellenor.teacher.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyMicroCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_micro;
    }
}
