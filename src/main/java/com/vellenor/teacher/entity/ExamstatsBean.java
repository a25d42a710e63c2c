/*
 * Carries one exam's statistics as a plain mutable bean. Each private field has a getter and
 * setter that read or write it directly, with no checks or derivation. Fields keep Java's defaults
 * of zero and null until they are set.
 */
package com.vellenor.teacher.entity;

public class ExamstatsBean {
    private int exam_id;
    private int student_total;
    private int finish_count;
    /**
     * Stored as a float, while the average below is a double. The bean never derives one from the
     * other, so each holds only what callers set.
     */
    private float total_score;
    private String group_id;
    private String exam_present;
    /**
     * Kept as a String, like group_id and exam_present. It accepts any text and is null until set.
     */
    private String auto_scoring;
    private int exam_index;
    private double avg_score;
    /**
     * Kept separate from finish_count. No relation between this count, finish_count and
     * student_total is enforced here.
     */
    private int student_finish_count;

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getStudent_total() {
        return student_total;
    }

    public void setStudent_total(int student_total) {
        this.student_total = student_total;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(float total_score) {
        this.total_score = total_score;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getExam_present() {
        return exam_present;
    }

    public void setExam_present(String exam_present) {
        this.exam_present = exam_present;
    }

    public String getAuto_scoring() {
        return auto_scoring;
    }

    public void setAuto_scoring(String auto_scoring) {
        this.auto_scoring = auto_scoring;
    }

    public int getExam_index() {
        return exam_index;
    }

    public void setExam_index(int exam_index) {
        this.exam_index = exam_index;
    }

    public double getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(double avg_score) {
        this.avg_score = avg_score;
    }

    public int getStudent_finish_count() {
        return student_finish_count;
    }

    public void setStudent_finish_count(int student_finish_count) {
        this.student_finish_count = student_finish_count;
    }
}
