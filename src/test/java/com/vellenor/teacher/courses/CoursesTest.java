package com.vellenor.teacher.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.fragment.ClassDetailFragment;
import com.vellenor.teacher.ui.fragment.CourseFragment;
import com.vellenor.teacher.utils.CommonDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6.1-6.4: my courses, courseware, lecture notes, about us. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest extends ClassroomTest {

    @Test
    public void teacherOpensACourseAndTheClassFollows() {
        CourseHost host = openCourseTab();
        CourseFragment list = shown(host.getSupportFragmentManager(), CourseFragment.class);
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        waitUntil("the course list", () -> rv.getChildCount() > 0);
        assertEquals("古诗二首·春晓", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_course_title)).getText().toString());

        tapRow(host, rv, 0, 0);

        ClassDetailFragment detail = shown(host.getSupportFragmentManager(), ClassDetailFragment.class);
        assertNotNull(detail);
        assertEquals("古诗二首·春晓", ((TextView) detail.getView().findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("5001", CommonDatas.getCourseId());
        waitUntil("the class told", () -> standIns.local.last("teacher/openCourse") != null);
        assertEquals("5001", standIns.local.last("teacher/openCourse").params.get("courseId"));
    }
}
