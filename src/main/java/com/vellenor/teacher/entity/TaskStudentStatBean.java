/*
 * Holds one student's row in a task statistics table: identity and group fields, timing strings, a
 * float score and an int reward score, three independent boolean flags, and fifty String slots for
 * per-question results. Apart from the fifty slots, each field has a plain getter and setter. The
 * slots have setters but no getters, so their values leave the object only through access by field
 * name. With no constructor, every String starts null, numbers start at 0 and flags start false,
 * so an unfilled question slot reads as null rather than as an empty string.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * One row of a task's statistics table: the student, their group, time and score, and the
 * result of each question in topic1..topic50 (the table reads the fields by name, and the
 * presenters fill them through setTopicN found by reflection). isCheck is the row's tick.
 */
public class TaskStudentStatBean implements Serializable {
    private String name;
    private String groupName;
    /**
     * This is a double while score below is a float, so assigning this value to score needs a cast
     * and may lose precision.
     */
    private double groupScore;
    private int groupId;
    /**
     * Stored as an int, unlike ListenerListBean's String account number, so values with leading
     * zeros or letters cannot be held here.
     */
    private int accountNo;
    /**
     * Duration and the three date fields are plain Strings with no parsing or format check here,
     * so whatever text a setter receives is exactly what the getter returns.
     */
    private String duration;
    private String startDate;
    private String endDate;
    /**
     * Independent of endDate: setting either one leaves the other unchanged.
     */
    private String tvEndDate;
    private float score;
    /**
     * An int reward total kept separate from score. The class never adds the two, so any combined
     * figure is computed by the caller.
     */
    private int studentRewardScore;
    private boolean groupCheck;
    private boolean scoreCheck;
    /**
     * Because the field itself is named isCheck, its accessors are isCheck() and setCheck(). Code
     * that reads the field by name must use isCheck, while JavaBeans introspection sees a property
     * called check.
     */
    private boolean isCheck;
    /**
     * Each topicN holds the result of question N as text and starts null. None of the fifty has a
     * getter, so renaming a field breaks the table's lookup by name.
     */
    private String topic1;
    private String topic2;
    private String topic3;
    private String topic4;
    private String topic5;
    private String topic6;
    private String topic7;
    private String topic8;
    private String topic9;
    private String topic10;
    private String topic11;
    private String topic12;
    private String topic13;
    private String topic14;
    private String topic15;
    private String topic16;
    private String topic17;
    private String topic18;
    private String topic19;
    private String topic20;
    private String topic21;
    private String topic22;
    private String topic23;
    private String topic24;
    private String topic25;
    private String topic26;
    private String topic27;
    private String topic28;
    private String topic29;
    private String topic30;
    private String topic31;
    private String topic32;
    private String topic33;
    private String topic34;
    private String topic35;
    private String topic36;
    private String topic37;
    private String topic38;
    private String topic39;
    private String topic40;
    private String topic41;
    private String topic42;
    private String topic43;
    private String topic44;
    private String topic45;
    private String topic46;
    private String topic47;
    private String topic48;
    private String topic49;
    /**
     * Fifty is the upper bound: a task with more questions has no slot for question 51 or beyond.
     */
    private String topic50;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public double getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(double groupScore) {
        this.groupScore = groupScore;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTvEndDate() {
        return tvEndDate;
    }

    public void setTvEndDate(String tvEndDate) {
        this.tvEndDate = tvEndDate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStudentRewardScore() {
        return studentRewardScore;
    }

    public void setStudentRewardScore(int studentRewardScore) {
        this.studentRewardScore = studentRewardScore;
    }

    public boolean isGroupCheck() {
        return groupCheck;
    }

    public void setGroupCheck(boolean groupCheck) {
        this.groupCheck = groupCheck;
    }

    public boolean isScoreCheck() {
        return scoreCheck;
    }

    public void setScoreCheck(boolean scoreCheck) {
        this.scoreCheck = scoreCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * A setter is picked by building its name from the question number. For example, question 3
     * gives setTopic3, which writes topic3. Each name must stay exactly setTopicN with one String
     * parameter, or the lookup finds no method.
     */
    public void setTopic1(String topic1) { this.topic1 = topic1; }
    public void setTopic2(String topic2) { this.topic2 = topic2; }
    public void setTopic3(String topic3) { this.topic3 = topic3; }
    public void setTopic4(String topic4) { this.topic4 = topic4; }
    public void setTopic5(String topic5) { this.topic5 = topic5; }
    public void setTopic6(String topic6) { this.topic6 = topic6; }
    public void setTopic7(String topic7) { this.topic7 = topic7; }
    public void setTopic8(String topic8) { this.topic8 = topic8; }
    public void setTopic9(String topic9) { this.topic9 = topic9; }
    public void setTopic10(String topic10) { this.topic10 = topic10; }
    public void setTopic11(String topic11) { this.topic11 = topic11; }
    public void setTopic12(String topic12) { this.topic12 = topic12; }
    public void setTopic13(String topic13) { this.topic13 = topic13; }
    public void setTopic14(String topic14) { this.topic14 = topic14; }
    public void setTopic15(String topic15) { this.topic15 = topic15; }
    public void setTopic16(String topic16) { this.topic16 = topic16; }
    public void setTopic17(String topic17) { this.topic17 = topic17; }
    public void setTopic18(String topic18) { this.topic18 = topic18; }
    public void setTopic19(String topic19) { this.topic19 = topic19; }
    public void setTopic20(String topic20) { this.topic20 = topic20; }
    public void setTopic21(String topic21) { this.topic21 = topic21; }
    public void setTopic22(String topic22) { this.topic22 = topic22; }
    public void setTopic23(String topic23) { this.topic23 = topic23; }
    public void setTopic24(String topic24) { this.topic24 = topic24; }
    public void setTopic25(String topic25) { this.topic25 = topic25; }
    public void setTopic26(String topic26) { this.topic26 = topic26; }
    public void setTopic27(String topic27) { this.topic27 = topic27; }
    public void setTopic28(String topic28) { this.topic28 = topic28; }
    public void setTopic29(String topic29) { this.topic29 = topic29; }
    public void setTopic30(String topic30) { this.topic30 = topic30; }
    public void setTopic31(String topic31) { this.topic31 = topic31; }
    public void setTopic32(String topic32) { this.topic32 = topic32; }
    public void setTopic33(String topic33) { this.topic33 = topic33; }
    public void setTopic34(String topic34) { this.topic34 = topic34; }
    public void setTopic35(String topic35) { this.topic35 = topic35; }
    public void setTopic36(String topic36) { this.topic36 = topic36; }
    public void setTopic37(String topic37) { this.topic37 = topic37; }
    public void setTopic38(String topic38) { this.topic38 = topic38; }
    public void setTopic39(String topic39) { this.topic39 = topic39; }
    public void setTopic40(String topic40) { this.topic40 = topic40; }
    public void setTopic41(String topic41) { this.topic41 = topic41; }
    public void setTopic42(String topic42) { this.topic42 = topic42; }
    public void setTopic43(String topic43) { this.topic43 = topic43; }
    public void setTopic44(String topic44) { this.topic44 = topic44; }
    public void setTopic45(String topic45) { this.topic45 = topic45; }
    public void setTopic46(String topic46) { this.topic46 = topic46; }
    public void setTopic47(String topic47) { this.topic47 = topic47; }
    public void setTopic48(String topic48) { this.topic48 = topic48; }
    public void setTopic49(String topic49) { this.topic49 = topic49; }
    /**
     * This is the last setter. A name such as setTopic51 or setTopic0 matches no method, so
     * question numbers must stay within 1 to 50.
     */
    public void setTopic50(String topic50) { this.topic50 = topic50; }
}
