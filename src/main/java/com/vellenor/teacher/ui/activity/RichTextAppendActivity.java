/*
 * Shows a student's appended answer as rich text and lets the teacher type a note on it. Commit
 * checks the note and a click throttle, then calls the presenter's argument-less update; the note,
 * the full answer and both ids are offered through the contract getters. The screen reuses the
 * activity_rich_text layout and closes with a toast once onUpdateSuccess is called.
 */
package com.vellenor.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.presenter.IRichTextAppendPresenter;
import com.vellenor.teacher.presenter.contract.IRichTextAppendContract;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;
import com.zzhoujay.richtext.RichText;

/**
 * 批注 on an appended answer (a student's follow-up under an appraise): the same screen as
 * RichTextActivity for one append. Extras: "richText" (the append without pictures, video or
 * audio), "answer" (the full append), "appendId" and "appraiseId". On success the presenter posts
 * event 4005 with both ids, and the screen closes.
 */
public class RichTextAppendActivity extends BaseActivity<IRichTextAppendPresenter> implements IRichTextAppendContract.View {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_rich_text)
    TextView tv_rich_text;
    @BindView(R.id.et_pizhu)
    EditText et_pizhu;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private String answer;
    private int appraiseId;
    private int appendId;

    @Override
    protected IRichTextAppendPresenter createPresenter() {
        return new IRichTextAppendPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_rich_text;
    }

    @Override
    public void initData() {
        String richText = getIntent().getStringExtra("richText");
        answer = getIntent().getStringExtra("answer");
        // A missing id extra leaves 0; a missing answer becomes the empty string so getAnswer
        // never returns null.
        appraiseId = getIntent().getIntExtra("appraiseId", 0);
        appendId = getIntent().getIntExtra("appendId", 0);
        if (answer == null) {
            answer = "";
        }
        // noImage(true) renders the HTML without pictures, and a null richText is shown as an
        // empty string.
        RichText.fromHtml(richText == null ? "" : richText).noImage(true).into(tv_rich_text);
    }

    @OnClick({R.id.ll_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_commit:
                // The emptiness test runs before the throttle, so a blank or whitespace-only note
                // only shows the toast and never reaches Utils.isClickAllowed.
                if (StringUtil.isEmpty(getPreview())) {
                    showToast("请输入批注内容");
                    return;
                }
                if (!Utils.isClickAllowed()) {
                    return;
                }
                mPresenter.update();
                break;
        }
    }

    @Override
    public int getAppendId() {
        return appendId;
    }

    @Override
    public String getAnswer() {
        return answer;
    }

    @Override
    public String getPreview() {
        return et_pizhu.getText().toString().trim();
    }

    @Override
    public int getAppraiseId() {
        return appraiseId;
    }

    @Override
    public void onUpdateSuccess() {
        // Toast first, then finish; the screen sets no result for its caller.
        showToast("批注成功");
        finish();
    }
}
