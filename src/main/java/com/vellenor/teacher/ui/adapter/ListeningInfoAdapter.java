/*
 * Shows each listener in a grid cell by account name, with the same fixed student icon for every
 * entry; the layout resource comes from the caller, not from this class.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ListenerListBean;

import java.util.List;

public class ListeningInfoAdapter extends BaseQuickAdapter<ListenerListBean, BaseViewHolder> {
    public ListeningInfoAdapter(int listener_student_view, @Nullable List<ListenerListBean> listenerList) {
        super(listener_student_view,listenerList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenerListBean item) {
        helper.setText(R.id.student_name, item.getAccountName());
        helper.setImageResource(R.id.student_icon, R.mipmap.student_icon2);

    }
}
