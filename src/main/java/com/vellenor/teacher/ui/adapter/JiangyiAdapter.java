/*
 * Renders lesson-material rows. Each row shows the teaching data's name, a type background chosen
 * from the source URL's file extension, and a download progress bar. updatePb writes new progress
 * into the backing item and rebinds only that row, so convert reads progress back from the model
 * on every bind.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

/**
 * description 课件
 */
public class JiangyiAdapter extends BaseQuickAdapter<GetInClassInfoResponse.DataBean, BaseViewHolder> {
    public JiangyiAdapter(@Nullable List<GetInClassInfoResponse.DataBean> data) {
        super(R.layout.item_course_ware_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInClassInfoResponse.DataBean item) {
        // getClassTeachingData is dereferenced without a check, so every item must carry teaching
        // data.
        final GetInClassInfoResponse.DataBean.ClassTeachingDataBean dataBean = item.getClassTeachingData();
        helper.setText(R.id.tv_course_name, dataBean.getName());
        if (EmptyUtils.isNotEmpty(dataBean.getSrcUrl())) {
            // The extension is the text after the last dot: "a/notes.PPTX" splits to ["a/notes",
            // "PPTX"] and matches ppt case-insensitively. A URL with no dot yields a single
            // element, the whole URL, which falls through to the word background.
            String[] split1 = dataBean.getSrcUrl().split("\\.");
            // split returns an empty array only for a string made entirely of dots, because
            // trailing empty strings are dropped. The row then keeps its name but leaves
            // background and progress bar as the recycled view had them.
            if (split1.length == 0) return;
            if (split1[split1.length - 1].equalsIgnoreCase("doc") || split1[split1.length - 1].equalsIgnoreCase("dox") || split1[split1.length - 1].equalsIgnoreCase("docx")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_word_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("ppt") || split1[split1.length - 1].equalsIgnoreCase("pptx")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_ppt_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("xlsx") || split1[split1.length - 1].equalsIgnoreCase("xls")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_excel_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("pdf")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_pdf_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("jpg") || split1[split1.length - 1].equalsIgnoreCase("jpeg") || split1[split1.length - 1].equalsIgnoreCase("png")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_image_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("mp4") || split1[split1.length - 1].equalsIgnoreCase("rmvb") || split1[split1.length - 1].equalsIgnoreCase("flv") || split1[split1.length - 1].equalsIgnoreCase("avi") || split1[split1.length - 1].equalsIgnoreCase("mkv") || split1[split1.length - 1].equalsIgnoreCase("wmv")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_mp4_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("mp3")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_mp3_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("gif")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_image_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("zip")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_zip_bg);
            } else if (split1[split1.length - 1].equalsIgnoreCase("rar")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_zip_bg);
            } else {
                // Any extension not matched above gets the same background as doc files.
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_word_bg);
            }
            // Progress 0 hides the bar and 1 to 99 shows it at that value. At 100 the value is set
            // and the bar is then hidden, so a finished download leaves no bar.
            if (dataBean.getDownloadProgress() == 0) {
                helper.getView(R.id.pb).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.pb).setVisibility(View.VISIBLE);
                helper.setProgress(R.id.pb, dataBean.getDownloadProgress());
                if (dataBean.getDownloadProgress() == 100) {
                    helper.getView(R.id.pb).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Without a URL the bar is reset to 0 and hidden, so a recycled row cannot show
            // another item's progress.
            helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_word_bg);
            helper.setProgress(R.id.pb, 0);
            helper.getView(R.id.pb).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Progress is stored on the item at this adapter position, then notifyItemChanged rebinds just
     * that row; position must lie within mData.
     */
    public void updatePb(int downloadProgress, int position) {
        mData.get(position).getClassTeachingData().setDownloadProgress(downloadProgress);
        notifyItemChanged(position);
    }
}
