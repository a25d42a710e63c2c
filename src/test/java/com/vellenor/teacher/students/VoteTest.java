/*
 * Runs a quick vote from the float ball with four students online. The vote is sent, the students'
 * answers arrive as classroom messages, and the pie chart and the per-option result list are
 * checked. Ending the vote then notifies the students. answer() sends one voteBallResult message
 * through say() and waits until the pie's slice labels equal the expected list, so each answer is
 * tallied before the next.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A quick vote is sent to the class, the students' answers are counted and the vote is ended. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest extends StudentsTest {

    @Test
    public void voteCountsTheAnswersOfTheOnlineStudents() throws Exception {
        classroom(true);
        StudentDevice[] students = online("1101", "1102", "1103", "1104");
        View window = tool(2);

        window.findViewById(R.id.tv_btn_sent_vote).performClick();
        // The view with id rl_money_empty becoming visible marks the vote as started.
        waitUntil("the vote to start", () -> window.findViewById(R.id.rl_money_empty).getVisibility() == View.VISIBLE);
        // The students' tablets receive the vote as a voteBall message.
        assertNotNull(students[0].await("voteBall", 5000));

        // A changed answer replaces the first.
        answer(students[0], "A", window, "[选A 1人]");
        answer(students[1], "B", window, "[选A 1人, 选B 1人]");
        // Student 1's second answer moves it from B to A: the B slice disappears and A counts 2.
        answer(students[1], "A", window, "[选A 2人]");
        answer(students[2], "C", window, "[选A 2人, 选C 1人]");
        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_vote_view).getVisibility());
        List<String> rows = new ArrayList<>();
        // Header rows give the option's text and count; data rows give the names that chose that
        // option.
        for (TaskPersonStatusAdapter.TaskStatus row : ((TaskPersonStatusAdapter) ((RecyclerView) window.findViewById(R.id.rv_select_result)).getAdapter()).getData()) {
            rows.add(row.isHeader() ? row.getHeaderText() : row.getData().toString());
        }
        // The student who never answered is listed first under the unanswered header, then each
        // chosen option with its students.
        assertEquals("[未选择 1人, [赵小丽], 选A 2人, [张小明, 李小红], 选C 1人, [王小刚]]", rows.toString());

        // Stopping the vote turns the button into the vote-again button and sends OverVote to the
        // students.
        window.findViewById(R.id.tv_result_stop_vote).performClick();
        waitUntil("the end", () -> text(window, R.id.tv_result_stop_vote).equals("再次投票"));
        assertNotNull(students[0].await("OverVote", 5000));
    }

    private static void answer(StudentDevice student, String letter, View window, String slices) throws Exception {
        say(student, "voteBallResult", "message", letter);
        waitUntil(student.accountNo() + "'s answer", () -> {
            PieChart pie = window.findViewById(R.id.mPieChart);
            // The chart has no data until the first answer is counted, so the condition returns
            // false instead of failing.
            if (pie.getData() == null) {
                return false;
            }
            List<String> labels = new ArrayList<>();
            for (PieEntry entry : pie.getData().getDataSet().getEntries()) {
                labels.add(entry.getLabel());
            }
            // Labels are compared as one string, so slice order and counts must both match.
            return labels.toString().equals(slices);
        });
    }
}
