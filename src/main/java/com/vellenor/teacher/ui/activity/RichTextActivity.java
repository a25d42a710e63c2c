package com.vellenor.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.presenter.IRichTextPresenter;
import com.vellenor.teacher.presenter.contract.IRichTextContract;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;
import com.zzhoujay.richtext.RichText;

/**
 * 批注: the teacher writes a note under a student's answer in a discussion or a micro-lesson tip.
 * Extras: "richText" (the answer without pictures, video or audio, shown at the top), "answer"
 * (the full answer, sent back with the note appended) and "mAppraiseId". On success the presenter
 * posts event 4005 so the list shows the note, and the screen closes.
 */
public class RichTextActivity extends BaseActivity<IRichTextPresenter> implements IRichTextContract.View {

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

    @Override
    protected IRichTextPresenter createPresenter() {
        return new IRichTextPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_rich_text;
    }

    @Override
    public void initData() {
        String richText = getIntent().getStringExtra("richText");
        answer = getIntent().getStringExtra("answer");
        appraiseId = getIntent().getIntExtra("mAppraiseId", 0);
        if (answer == null) {
            answer = "";
        }
        RichText.fromHtml(richText == null ? "" : richText).noImage(true).into(tv_rich_text);
    }

    @OnClick({R.id.ll_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_commit:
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
        showToast("批注成功");
        finish();
    }
}
