/*
 * Shows each courseware file with its name, a type icon chosen from the extension of its source
 * URL, and a download progress bar. updatePb writes new progress into the backing item and rebinds
 * that row, so convert is the only place that draws the bar.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

public class CourseWareAdapter extends BaseQuickAdapter<CourseResDetail.DataBean.CoursewareBean, BaseViewHolder> {
    public CourseWareAdapter(@Nullable List<CourseResDetail.DataBean.CoursewareBean> data) {
        super(R.layout.item_course_ware, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseResDetail.DataBean.CoursewareBean item) {
        helper.setText(R.id.tv_course_name, item.getCoursewareName());
        // With an empty srcUrl the type icon is cleared and the progress bar is hidden.
        if (!EmptyUtils.isNotEmpty(item.getSrcUrl())) {
            // A background resource of 0 removes the type icon.
            helper.setBackgroundRes(R.id.ll_type, 0);
            helper.getView(R.id.pb).setVisibility(View.INVISIBLE);
        } else {
            // The split is on a literal dot (the regex is escaped), and the last piece is taken as
            // the extension. Example: "files/lesson.PPTX" gives "PPTX", which matches ppt
            // case-insensitively and picks the PPT icon.
            String[] strings = item.getSrcUrl().split("\\.");
            // Split drops trailing empty strings, so a URL made only of dots yields an empty
            // array. The method then returns early, without setting the icon or the bar.
            if(strings.length==0){
                return;
            }
            //根据文件扩展名选择类型图标
            if (strings[strings.length - 1].equalsIgnoreCase("doc") || strings[strings.length - 1].equalsIgnoreCase("dox") || strings[strings.length - 1].equalsIgnoreCase("docx")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_word_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("ppt") || strings[strings.length - 1].equalsIgnoreCase("pptx")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_ppt_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("xlsx") || strings[strings.length - 1].equalsIgnoreCase("xls")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_excel_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("pdf")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_pdf_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("jpg") || strings[strings.length - 1].equalsIgnoreCase("jpeg") || strings[strings.length - 1].equalsIgnoreCase("png")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_image_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("mp4") || strings[strings.length - 1].equalsIgnoreCase("rmvb") || strings[strings.length - 1].equalsIgnoreCase("flv") || strings[strings.length - 1].equalsIgnoreCase("avi") || strings[strings.length - 1].equalsIgnoreCase("mkv") || strings[strings.length - 1].equalsIgnoreCase("wmv")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_mp4_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("mp3")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_mp3_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("gif")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_image_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("zip")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_zip_bg);
            } else if (strings[strings.length - 1].equalsIgnoreCase("rar")) {
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_zip_bg);
            } else {
                // Unmatched extensions fall back to the Word icon. A URL with no dot also ends
                // here, since its last piece is the whole string.
                helper.setBackgroundRes(R.id.ll_type, R.mipmap.icon_word_bg);
            }
            // A progress of 0 hides the bar. Values from 1 to 99 show the bar with that value,
            // e.g. 45 shows a bar at 45. At 100 the value is set and then the bar is hidden again.
            if (item.getDownloadProgress() == 0) {
                helper.getView(R.id.pb).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.pb).setVisibility(View.VISIBLE);
                helper.setProgress(R.id.pb, item.getDownloadProgress());
                if (item.getDownloadProgress() == 100) {
                    helper.getView(R.id.pb).setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * The position indexes mData directly and is passed unchanged to notifyItemChanged, so it must
     * be a valid index into the data list.
     */
    public void updatePb(int progress, int position) {
        mData.get(position).setDownloadProgress(progress);
        notifyItemChanged(position);
    }
}
