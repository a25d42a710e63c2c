/*
 * Shows an editable list of score layers. Each row has a name label, start and end score fields,
 * and a delete icon. Binding writes back into the data: rows are named by position (A层, B层, …)
 * with a 1-based index, the last row's end score is set to 0, and text watchers parse typed
 * numbers into the row's start and end scores. Deleting is never done here. A request is passed to
 * the OnClickListener only for a row other than the first, when more than two rows exist and the
 * row has no students.
 */
package com.vellenor.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.List;

public class UpdateScoreAdapter extends RecyclerView.Adapter<UpdateScoreAdapter.ParamHolderView> {


    private Context context;
    /**
     * The caller's list is mutated in place, both by binds and by the text watchers.
     */
    private List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> mData;


    public UpdateScoreAdapter(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public ParamHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_score, parent, false);
        return new ParamHolderView(view);
    }

    @Override
    public void onBindViewHolder(final ParamHolderView holder, @SuppressLint("RecyclerView") final int position) {

        // The previous row's watchers are detached before setText. Otherwise filling a recycled
        // holder with this row's scores would write them into the position it showed before.
        if (holder.startWatcher != null) {
            holder.tv_start.removeTextChangedListener(holder.startWatcher);
        }
        if (holder.endWatcher != null) {
            holder.tv_end.removeTextChangedListener(holder.endWatcher);
        }

        // Integer scores become decimal text via + "", e.g. 60 gives "60".
        holder.tv_start.setText(mData.get(position).getLayerGroupInfo().getSubgroupScoreStart() + "");
        holder.tv_end.setText(mData.get(position).getLayerGroupInfo().getSubgroupScoreEnd() + "");
        // With two or fewer layers, delete is refused with a toast instead of reaching the
        // callback.
        if (mData.size() > 2) {
            holder.iv_slice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This check runs at tap time against the current list, so students added
                    // after the bind still block deletion.
                    if (EmptyUtils.isNotEmpty(mData.get(position).getLayerGroupStudentList())){
                        ToastUtils.showShortToast("该分层存在着学生名单，无法删除");
                        return;
                    }
                    // The first layer can never be deleted; its icon is also hidden below.
                    if (position == 0) {
                        return;
                    } else {
                        if (mOnClickListener != null) {
                            // The position passed is the one captured when the row was bound.
                            mOnClickListener.onDeleteClick(view, position);
                        }
                    }
                }
            });
        } else {
            holder.iv_slice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShortToast("请最少设置2个层级!");
                }
            });
        }

        // Defaults are restored here, because case 0 greys out, disables and hides these views on
        // a holder that may later show another row.
        holder.iv_slice.setVisibility(View.VISIBLE);
        holder.iv_slice.setEnabled(true);
        holder.tv_start.setEnabled(true);
        // startTextColors, taken when the holder was created, undoes the grey that case 0 applies.
        holder.tv_start.setTextColor(holder.startTextColors);

        // Positions 0–5 get names A–F and index position + 1, e.g. position 2 becomes "C层" with
        // index 3. Rows past position 5 keep whatever name they already had.
        switch (position) {
            case 0:
                mData.get(position).getLayerGroupInfo().setSubgroupName("A层");
                mData.get(position).getLayerGroupInfo().setSubgroupIndex(1);
                holder.tv_start.setText(mData.get(0).getLayerGroupInfo().getSubgroupScoreStart() + "");

                holder.tv_start.setTextColor(context.getResources().getColor(R.color.color_999999));
                holder.tv_start.setEnabled(false);
                holder.iv_slice.setVisibility(View.GONE);
                holder.iv_slice.setEnabled(false);
                break;
            case 1:
                mData.get(position).getLayerGroupInfo().setSubgroupName("B层");
                mData.get(position).getLayerGroupInfo().setSubgroupIndex(2);
                break;
            case 2:
                mData.get(position).getLayerGroupInfo().setSubgroupName("C层");
                mData.get(position).getLayerGroupInfo().setSubgroupIndex(3);
                break;
            case 3:
                mData.get(position).getLayerGroupInfo().setSubgroupName("D层");
                mData.get(position).getLayerGroupInfo().setSubgroupIndex(4);
                break;
            case 4:
                mData.get(position).getLayerGroupInfo().setSubgroupName("E层");
                mData.get(position).getLayerGroupInfo().setSubgroupIndex(5);
                break;
            case 5:
                mData.get(position).getLayerGroupInfo().setSubgroupName("F层");
                mData.get(position).getLayerGroupInfo().setSubgroupIndex(6);
                break;
        }

        // Zeroes the last layer's stored end score on every bind.
        if (position == mData.size() - 1) {
            mData.get(position).getLayerGroupInfo().setSubgroupScoreEnd(0);
        }


        // The watchers are attached only after the fields were filled, so the initial setText
        // calls do not fire them.
        holder.startWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text is ignored and keeps the previous score; "85" stores 85. Non-numeric
                // or out-of-int-range text makes Integer.parseInt throw NumberFormatException.
                if (StringUtil.isNotEmpty(editable.toString())) {
                    mData.get(position).getLayerGroupInfo().setSubgroupScoreStart(Integer.parseInt(editable.toString()));
                }
            }
        };
        holder.tv_start.addTextChangedListener(holder.startWatcher);

        holder.endWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (StringUtil.isNotEmpty(editable.toString())) {
                    mData.get(position).getLayerGroupInfo().setSubgroupScoreEnd(Integer.parseInt(editable.toString()));

                }

            }
        };
        holder.tv_end.addTextChangedListener(holder.endWatcher);
        // Uses the name assigned just above, e.g. "B层:" at position 1.
        holder.tv_soure.setText(mData.get(position).getLayerGroupInfo().getSubgroupName() + ":");

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The holder keeps its own watcher references so the next bind can detach them before reusing
     * the views.
     */
    class ParamHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_soure)
        TextView tv_soure;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.iv_slice)
        ImageView iv_slice;
        TextWatcher startWatcher;
        TextWatcher endWatcher;
        ColorStateList startTextColors;

        public ParamHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The field's colours are captured before any bind can grey it, so they stay the
            // original ones.
            startTextColors = tv_start.getTextColors();

            itemView.setTag(this);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 删除
     */
    private OnClickListener mOnClickListener;

    /**
     * Receives delete requests for a layer, together with the tapped view and the row position.
     */
    public interface OnClickListener {
        void onDeleteClick(View view, int position);
    }
}
