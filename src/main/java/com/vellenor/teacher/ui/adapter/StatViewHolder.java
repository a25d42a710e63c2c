/*
 * Subclasses BaseViewHolder without adding anything, passing the row view straight through.
 */
package com.vellenor.teacher.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class StatViewHolder extends BaseViewHolder {

    public StatViewHolder(View view) {
        super(view);
    }
}
