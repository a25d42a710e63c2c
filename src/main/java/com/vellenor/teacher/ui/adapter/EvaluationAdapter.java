/*
 * Binds each spoken-evaluation sentence to a row showing its content, explanation, type label and
 * difficulty label, and plays its reference answer audio when the audio icon is tapped.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ResSpokenResourceInfo;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;

import java.util.List;

public class EvaluationAdapter extends BaseQuickAdapter<ResSpokenResourceInfo.SpokenSplitSentenceListBean, BaseViewHolder> {
    public EvaluationAdapter(@Nullable List<ResSpokenResourceInfo.SpokenSplitSentenceListBean> data) {
        super(R.layout.item_evaluation_bean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResSpokenResourceInfo.SpokenSplitSentenceListBean item) {
       helper.setText(R.id.tv_reference_answer, item.getSentenceContent());
       helper.setText(R.id.tv_reference_explain, item.getReferenceExplain());
        // spokenType is a field, not a local. A type other than T01–T03 shows an empty label.
        spokenType = "";
        if (item.getSpokenType().equals("T01")) { //T01:英语单词
            spokenType = "英语单词";
        } else if (item.getSpokenType().equals("T02")) { //T02:英语句子
            spokenType = "英语句子";
        } else if (item.getSpokenType().equals("T03")) { // T03:英语段落
            spokenType = "英语段落";
        }

        helper.setText(R.id.tv_type,spokenType);
        // D01 and D02 get their own labels; any other degree code, known or not, shows 困难. A null
        // degree or type code throws on equals.
        helper.setText(R.id.tv_degree,item.getSpokenDegree().equals("D01") ? "简单" : (item.getSpokenDegree().equals("D02") ? "中等" : "困难"));
        helper.getView(R.id.iv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(mContext, MusicPlayActivity.class);
                // The reference answer value is used as the audio URL; FLAG_ACTIVITY_NEW_TASK lets
                // mContext start the player when it is not an Activity.
                intent.putExtra("musicUrl",item.getReferenceAnswer());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }
    private String spokenType;

}
