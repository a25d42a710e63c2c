/*
 * Lists class names for single selection, marking the chosen row as selected and showing a check
 * icon on it.
 */
package com.vellenor.teacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;

public class NewSelectClassAdapter extends BaseQuickAdapter<GetSchoolClassResponse.DataBean.SubjectClassBean, BaseViewHolder> {

    /**
     * -1 means no row is selected. It is compared with the adapter position, so header rows count.
     */
    private int position = -1;

    public NewSelectClassAdapter() {
        super(R.layout.item_new_select_class_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSchoolClassResponse.DataBean.SubjectClassBean item) {
        helper.setText(R.id.tv_name, item.getClassName());
        if (position == helper.getAdapterPosition()) {
            helper.itemView.setSelected(true);
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.itemView.setSelected(false);
            helper.setVisible(R.id.iv_check, false);
        }
    }

    /**
     * Only stores the position. Rows change their look only once the caller makes them rebind.
     */
    public void select(int position) {
        this.position = position;
    }

}
