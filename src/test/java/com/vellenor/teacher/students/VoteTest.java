package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.floatballutil.FloatVote;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 4.3: a quick vote is sent to the class, the answers are counted and the vote is ended. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest extends ClassroomTest {

    @Test
    public void voteCountsTheAnswersOfTheOnlineStudents() throws Exception {
        StudentDevice student = standIns.student("1101");
        openClassroom();
        for (String account : new String[]{"1101", "1102", "1103", "1104"}) {
            host.studentFragment.updateOnlineState(account, true, 4);
        }
        waitUntil("the online marks", () -> text(host.findViewById(R.id.online_num)).equals("在线：4人"));
        FloatVote vote = new FloatVote();
        View window = host.showTool(vote.getVoteView(host, host));
        vote.setStudentData(host.studentFragment.getSchoolSubGroupStudent());

        window.findViewById(R.id.tv_btn_sent_vote).performClick();
        waitUntil("the vote to start", () -> window.findViewById(R.id.rl_money_empty).getVisibility() == View.VISIBLE);
        assertNotNull(student.await("voteBall", 5000));

        // The answers, as MainActivity hands them on ("voteBallAnswer"); a changed answer replaces the first.
        answer(vote, window, "1101", "A", "[选A 1人]");
        answer(vote, window, "1102", "B", "[选A 1人, 选B 1人]");
        answer(vote, window, "1102", "A", "[选A 2人]");
        answer(vote, window, "1103", "C", "[选A 2人, 选C 1人]");
        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_vote_view).getVisibility());
        List<String> rows = new ArrayList<>();
        for (TaskPersonStatusAdapter.TaskStatus row : ((TaskPersonStatusAdapter) ((RecyclerView) window.findViewById(R.id.rv_select_result)).getAdapter()).getData()) {
            rows.add(row.isHeader() ? row.getHeaderText() : row.getData().toString());
        }
        assertEquals("[未选择 1人, [赵小丽], 选A 2人, [张小明, 李小红], 选C 1人, [王小刚]]", rows.toString());

        window.findViewById(R.id.tv_result_stop_vote).performClick();
        waitUntil("the end", () -> text(window.findViewById(R.id.tv_result_stop_vote)).equals("再次投票"));
        assertNotNull(student.await("OverVote", 5000));
        standIns.studentsLeave();
    }

    private static void answer(FloatVote vote, View window, String account, String letter, String slices) {
        vote.updateVoteResult(account, letter);
        waitUntil(account + "'s answer", () -> {
            PieChart pie = window.findViewById(R.id.mPieChart);
            if (pie.getData() == null) {
                return false;
            }
            List<String> labels = new ArrayList<>();
            for (PieEntry entry : pie.getData().getDataSet().getEntries()) {
                labels.add(entry.getLabel());
            }
            return labels.toString().equals(slices);
        });
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
