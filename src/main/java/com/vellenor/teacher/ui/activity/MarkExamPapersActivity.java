/*
 * Activity that supplies only the two BaseActivity hooks, a layout id of 0 and a null presenter,
 * and adds nothing else.
 */
package com.vellenor.teacher.ui.activity;

import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;

/**
 * description：标记试卷
 */

public class MarkExamPapersActivity extends BaseActivity{
    @Override
    protected int provideContentViewId() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
