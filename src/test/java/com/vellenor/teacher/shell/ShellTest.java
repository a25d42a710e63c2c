package com.vellenor.teacher.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SelectClassAcitivity;
import com.vellenor.teacher.utils.CommonDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2.1 and the shell's tabs: choose a class, enter the classroom. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTest {

    @Test
    public void chosenClassIsSavedAndTheClassroomOpensWithItsTabs() {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        SelectClassAcitivity select = Robolectric.buildActivity(SelectClassAcitivity.class).setup().get();
        ViewPager pager = select.findViewById(R.id.vp_content);
        waitUntil("the classes", () -> pager.getAdapter().getCount() == 1 && select.findViewById(R.id.rv_list) != null
                && ((RecyclerView) select.findViewById(R.id.rv_list)).getChildCount() == 1);
        assertEquals("语文", pager.getAdapter().getPageTitle(0));

        ((RecyclerView) select.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_select_class).performClick();

        waitUntil("the classroom", () -> shadowOf(select).peekNextStartedActivity() != null);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", CommonDatas.getClassId());
        assertEquals("10001", CommonDatas.getBelongSchoolId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int tab : new int[]{R.id.tv_tab_white_board, R.id.tv_tab_student, R.id.tv_tab_layer, R.id.tv_tab_award,
                R.id.tv_tab_more, R.id.tv_tab_course}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
    }
}
