/*
 * Shows who liked an item as one line of tappable names inside a text view. setList stores the
 * praise list and maps account numbers to display names, taken from stored student names and from
 * the current user or the teacher. It then calls notifyDataSetChanged, which builds the spanned
 * text from that map in list order. Each name span hands its praise entry to the optional
 * listener, and when the count is above ten a summary span is added that hands over a null entry.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetPraiseResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞列表
 */
public class LikesView extends AppCompatTextView {
    /**
     * Praise entries in display order, read again each time notifyDataSetChanged runs.
     */
    private List<GetPraiseResponse.DataBean.PraiseListInfoBean> list;
    private onItemClickListener listener;
    /**
     * Kept separately from the list size and only compared against ten when the text is built.
     */
    int praiseCount;
    /**
     * Maps account number to display name and is rebuilt on each setList call. Entries that get no
     * name are left out of the map, so they are not shown.
     */
    private HashMap<Integer,String> likeList;

    public LikesView(Context context) {
        this(context, null);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void setList(int praiseCount,List<GetPraiseResponse.DataBean.PraiseListInfoBean> list) {
        this.list = list;
        likeList=new HashMap<>();

        List<String> stringList=new ArrayList<>();
        this.praiseCount = praiseCount;
        for (int i = 0; i < list.size(); i++) {
            // Stored student names are added first, and a matching current-user or teacher account
            // below overwrites the name for that key.
            if (EmptyUtils.isNotEmpty(StoredDatas.getStudentName(list.get(i).getAccountNo()))){
                likeList.put(list.get(i).getAccountNo(),StoredDatas.getStudentName(list.get(i).getAccountNo()));
            }
            // With role A02 and the listening flag off, the current account id is matched and
            // paired with the user's name; otherwise the teacher account is matched and paired
            // with the teacher name. Both ids are parsed as int, so a non-numeric id throws
            // NumberFormatException.
            if(CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo){
                if (list.get(i).getAccountNo() == Integer.parseInt(CommonDatas.getAccountId())){
                    stringList.add(CommonDatas.getUserName());
                    likeList.put(Integer.parseInt(CommonDatas.getAccountId()),CommonDatas.getUserName());
                }
            }else {
                if (list.get(i).getAccountNo() == Integer.parseInt(CommonDatas.getTeacherAccount())){
                    stringList.add(CommonDatas.getTeacherName());
                    likeList.put(Integer.parseInt(CommonDatas.getTeacherAccount()),CommonDatas.getTeacherName());
                }
            }
        }

        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // If list is empty, the text is left as it was.
        if(EmptyUtils.isEmpty(list)){
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For each entry the map is scanned and the name whose key equals the account number is
        // appended. Keys are unique, so each entry gets at most one name.
        for (int i = 0; i < list.size(); i++) {
            for(Map.Entry<Integer, String> entry:likeList.entrySet()) {
                if (list.get(i).getAccountNo()==entry.getKey()){
                    GetPraiseResponse.DataBean.PraiseListInfoBean bean=list.get(i);
                    builder.append(setClickableSpan(entry.getValue(),bean));
                    // Entries before the last are followed by the list separator and the last by a
                    // space, so three named entries A, B and C give "A、B、C ".
                    if (i != list.size() - 1) {
                        builder.append("、");
                    } else {
                        builder.append(" ");
                    }
                }
            }
        }
        // With more than ten likes, for example 12, a summary span with the count (等12人觉得很赞)
        // follows two spaces, and it passes a null bean to the listener.
        if (praiseCount > 10){
            builder.append("  ");
            builder.append(setClickableSpan("等"+praiseCount+"人觉得很赞",null));
        }
        setText(builder);
        // The clickable spans need a movement method to react to taps, and both light gray colors
        // are passed to CircleMovementMethod.
        setMovementMethod(new CircleMovementMethod(Color.LTGRAY,Color.LTGRAY));
    }

    /**
     * Wraps the whole name in a span drawn in gray 0xff666666 with no underline. On a tap it
     * passes position 0 and the given bean to the listener, if one is set.
     */
    public SpannableString setClickableSpan(String name, GetPraiseResponse.DataBean.PraiseListInfoBean bean) {
        //可点击且无下划线的文字
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onItemClick(0, bean);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff666666);
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString setImageSpan() {
        //显示图片
        SpannableString spanString = new SpannableString("  ");
        ImageSpan span = new ImageSpan(getContext(), R.mipmap.icon_tip_like_2,ImageSpan.ALIGN_BASELINE);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, GetPraiseResponse.DataBean.PraiseListInfoBean bean);
    }

}
