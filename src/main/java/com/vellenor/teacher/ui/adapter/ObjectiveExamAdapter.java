package com.vellenor.teacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;

/**
 * The students of one answer group of an objective question, as cards with name and score
 * rate; a tap shows the student's answer.
 */
public class ObjectiveExamAdapter extends BaseQuickAdapter<ObjectiveExamAdapter.StudentExamBean, BaseViewHolder> {

    public ObjectiveExamAdapter() {
        super(R.layout.item_objective_exam, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentExamBean item) {
        helper.setText(R.id.tv_name, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.tv_percent, item.getPercent());
    }

    /** A student's card: name, score rate (such as "50%" or "--") and answer. */
    public static class StudentExamBean {
        private final String name;
        private final String percent;
        private final String answer;

        public StudentExamBean(String name, String percent, String answer) {
            this.name = name;
            this.percent = percent;
            this.answer = answer;
        }

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
