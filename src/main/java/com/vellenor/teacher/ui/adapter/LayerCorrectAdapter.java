/*
 * Shows correction results grouped by score. Each row's check box names the score and how many
 * students it holds, and a flexbox below lists those students' names as tags. Checking a box
 * stores the flag in that row's CorrectScoreBean and redraws its tags in the highlighted style.
 * setEnabled decides whether the boxes can be toggled once rows are bound again.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.CorrectScoreBean;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.StoredDatas;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class LayerCorrectAdapter extends RecyclerView.Adapter<LayerCorrectAdapter.ParamHolderView> {
    private Context context;
    private List<CorrectScoreBean> data;
    /**
     * Defaults to false, so check boxes stay disabled until setEnabled(true) is followed by a
     * rebind.
     */
    private boolean enable;
    private RecyclerView mRv;

    public LayerCorrectAdapter(List<CorrectScoreBean> data, Context context, RecyclerView recyclerView) {
        this.data = data;
        this.context = context;
        this.mRv = recyclerView;
    }

    @Override
    public ParamHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layer_correct, parent, false);
        return new ParamHolderView(itemView);
    }

    /**
     * Each student id becomes one tag, named through StoredDatas. Checked rows get white fill, a
     * green stroke and green text; unchecked rows get a light grey fill and stroke. The id is
     * stored as the tag view's tag.
     */
    private void addChildToFlexboxLayout1(Integer value, FlexboxLayout flexboxLayout, boolean isCheck) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layer_correct_name, null);
        RoundTextView tagView = (RoundTextView) view.findViewById(R.id.tv_name);
        tagView.setText(StoredDatas.getStudentName(value));
        RoundViewDelegate delegate = tagView.getDelegate();
        if (isCheck) {
            tagView.setTextColor(context.getResources().getColor(R.color.color_22AD7E));
            delegate.setBackgroundColor(Color.parseColor("#ffffff"));
            delegate.setStrokeColor(Color.parseColor("#22ad7e"));
            delegate.setStrokeWidth(1);
        } else {
            tagView.setTextColor(context.getResources().getColor(R.color.color_626464));
            delegate.setBackgroundColor(Color.parseColor("#F8F8F8"));
            delegate.setStrokeColor(Color.parseColor("#F8F8F8"));
            delegate.setStrokeWidth(1);
        }
        view.setTag(value);
        flexboxLayout.addView(view);
    }

    public void setEnabled(boolean enable) {
        // Only read in onBindViewHolder, so boxes already on screen keep their state until
        // rebound.
        this.enable = enable;
    }

    @Override
    public void onBindViewHolder(final ParamHolderView holder, final int position) {
        // Scores 15, 16 and 17 get the labels for full marks, not corrected and not submitted. Any
        // other score is shown as a number, e.g. score 8 with 3 ids gives "8分 3人:".
        if (data.get(position).getScore() == 15) {
            holder.cb.setText("满分 " + data.get(position).getStuIds().size() + "人:");
        } else if (data.get(position).getScore() == 17) {
            holder.cb.setText("未提交 " + data.get(position).getStuIds().size() + "人:");
        } else if (data.get(position).getScore() == 16) {
            holder.cb.setText("未批改 " + data.get(position).getStuIds().size() + "人:");
        } else {
            holder.cb.setText(data.get(position).getScore() + "分 " + data.get(position).getStuIds().size() + "人:");
        }
        if (!enable) {
            holder.cb.setEnabled(false);
        } else {
            holder.cb.setEnabled(true);
        }
        // The old listener is removed before setChecked, so restoring the saved state on a
        // recycled holder cannot fire a listener bound to another position.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(data.get(position).isCheck());
        // Tags are rebuilt from scratch on every bind because the holder may still hold another
        // row's names.
        holder.flexbox.removeAllViews();
        for (int i = 0; i < data.get(position).getStuIds().size(); i++) {
            addChildToFlexboxLayout1(data.get(position).getStuIds().get(i), holder.flexbox, data.get(position).isCheck());
        }
        // Toggling updates the model first, so the tags rebuilt below and any later bind use the
        // new state; position is the one captured at bind time.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    data.get(position).setCheck(true);
                } else {
                    data.get(position).setCheck(false);
                }
                holder.flexbox.removeAllViews();
                for (int i = 0; i < data.get(position).getStuIds().size(); i++) {
                    addChildToFlexboxLayout1(data.get(position).getStuIds().get(i), holder.flexbox, data.get(position).isCheck());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ParamHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.flexbox)
        FlexboxLayout flexbox;
        @BindView(R.id.cb)
        CheckBox cb;

        public ParamHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is stored as the row view's tag, so code holding only the view can get
            // the holder back.
            itemView.setTag(this);
        }
    }
}
