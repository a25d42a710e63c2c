/*
 * Point-record bean that keeps a descriptive String and an int score per category, for a person
 * and for a group. The categories are task complete, task not finished, board, example, answer and
 * other. getPersonTotalScore and getGroupTotalScore sum the six scores of each side.
 * addPersonScore and addGroupScore merge another record's scores into this one, so a running total
 * is built by calling them once per record. checkPersonZero or checkGroupZero is then called to
 * reset that side to all zeros when its sum is negative. Person and group scores never affect each
 * other. The merge, total and zeroing methods leave the name strings and id untouched.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

//积分
public class IntegralData implements Serializable {
    private int id;//id
    /**
     * Plain text fields. name, perName, groupName and the other String fields play no part in the
     * totals, merges or resets.
     */
    private String name;// 姓名
    private String perName;//个人的名字
    private String groupName;//小组的名字
    private String perTaskName;//自由练习题目名字
    private String perforName;//表现的名字
    private String groupforName;// 小组表现的分值
    private String perTaskCompleName;// 个人任务完成的提醒
    /**
     * One of the six person scores summed by getPersonTotalScore and merged by addPersonScore.
     */
    private int perTaskCompleScore;// 个人任务完成的分值
    private String perTaskNofinshName;// 个人任务未完成扣除信息
    private String groupTaskName;// 小组自由练习题目名字
    /**
     * Added into the total as stored, so a deduction lowers the sum only when it is kept as a
     * negative number. With 3 here, the total rises by 3.
     */
    private int perTaskNofinshScore; //个人任务未完成扣除分值
    private String perBoardName;//个人上台板书的信息

    /**
     * Added to the person total with its sign as stored, as are the other person scores.
     */
    private int perBoardScore; //个人上台板书扣除分值
    private String perExampleName;//个人上台讲解例题信息
    private int perExampleScore; //个人上台讲解例题分值
    private String perAnswerName;//个人上台回答问题信息
    private int perAnswerScore; //个人上台回答问题分值
    private String peroOtherName;//个人其他信息
    private int perOtherScore; //个人其他分值

    private String groupTaskCompleName;//小组任务完成的提醒

    /**
     * One of the six group scores summed by getGroupTotalScore and merged by addGroupScore.
     */
    private int groupTaskCompleScore;// 小组任务完成的分值
    private String groupTaskNofinshName;// 小组任务未完成扣除信息
    /**
     * Like its person counterpart, it is summed with its stored sign: -4 here reduces the group
     * total by 4.
     */
    private int groupTaskNofinshScore; //小组任务未完成扣除分值

    private String groupBoardName;//小组上台板书的信息
    /**
     * Group scores live alongside the person scores in the same record, and the person methods
     * ignore them.
     */
    private int groupBoardScore; //小组上台板书扣除分值
    private String groupExampleName;//小组上台讲解例题信息
    private int groupExampleScore; //小组上台讲解例题分值
    private String groupAnswerName;//小组上台回答问题信息
    private int groupAnswerScore; //小组上台回答问题分值
    private String groupOtherName;//小组其他信息
    private int groupOtherScore; //小组其他分值

    public String getPerName() {
        return perName;
    }

    public void setPerName(String perName) {
        this.perName = perName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPerTaskName() {
        return perTaskName;
    }

    public void setPerTaskName(String perTaskName) {
        this.perTaskName = perTaskName;
    }

    public String getPerforName() {
        return perforName;
    }

    public void setPerforName(String perforName) {
        this.perforName = perforName;
    }

    public String getPerTaskCompleName() {
        return perTaskCompleName;
    }

    public void setPerTaskCompleName(String perTaskCompleName) {
        this.perTaskCompleName = perTaskCompleName;
    }

    public int getPerTaskCompleScore() {
        return perTaskCompleScore;
    }

    public void setPerTaskCompleScore(int perTaskCompleScore) {
        this.perTaskCompleScore = perTaskCompleScore;
    }

    public String getPerTaskNofinshName() {
        return perTaskNofinshName;
    }

    public void setPerTaskNofinshName(String perTaskNofinshName) {
        this.perTaskNofinshName = perTaskNofinshName;
    }

    public int getPerTaskNofinshScore() {
        return perTaskNofinshScore;
    }

    public void setPerTaskNofinshScore(int perTaskNofinshScore) {
        this.perTaskNofinshScore = perTaskNofinshScore;
    }

    public String getPerBoardName() {
        return perBoardName;
    }

    public void setPerBoardName(String perBoardName) {
        this.perBoardName = perBoardName;
    }

    public int getPerBoardScore() {
        return perBoardScore;
    }

    public void setPerBoardScore(int perBoardScore) {
        this.perBoardScore = perBoardScore;
    }

    public String getPerExampleName() {
        return perExampleName;
    }

    public void setPerExampleName(String perExampleName) {
        this.perExampleName = perExampleName;
    }

    public int getPerExampleScore() {
        return perExampleScore;
    }

    public void setPerExampleScore(int perExampleScore) {
        this.perExampleScore = perExampleScore;
    }

    public String getPerAnswerName() {
        return perAnswerName;
    }

    public void setPerAnswerName(String perAnswerName) {
        this.perAnswerName = perAnswerName;
    }

    public int getPerAnswerScore() {
        return perAnswerScore;
    }

    public void setPerAnswerScore(int perAnswerScore) {
        this.perAnswerScore = perAnswerScore;
    }

    public String getPeroOtherName() {
        return peroOtherName;
    }

    public void setPeroOtherName(String peroOtherName) {
        this.peroOtherName = peroOtherName;
    }

    public int getPerOtherScore() {
        return perOtherScore;
    }

    public void setPerOtherScore(int perOtherScore) {
        this.perOtherScore = perOtherScore;
    }

    public String getGroupTaskName() {
        return groupTaskName;
    }

    public void setGroupTaskName(String groupTaskName) {
        this.groupTaskName = groupTaskName;
    }

    public String getGroupforName() {
        return groupforName;
    }

    public void setGroupforName(String groupforName) {
        this.groupforName = groupforName;
    }

    public String getGroupTaskCompleName() {
        return groupTaskCompleName;
    }

    public void setGroupTaskCompleName(String groupTaskCompleName) {
        this.groupTaskCompleName = groupTaskCompleName;
    }

    public int getGroupTaskCompleScore() {
        return groupTaskCompleScore;
    }

    public void setGroupTaskCompleScore(int groupTaskCompleScore) {
        this.groupTaskCompleScore = groupTaskCompleScore;
    }

    public String getGroupTaskNofinshName() {
        return groupTaskNofinshName;
    }

    public void setGroupTaskNofinshName(String groupTaskNofinshName) {
        this.groupTaskNofinshName = groupTaskNofinshName;
    }

    public int getGroupTaskNofinshScore() {
        return groupTaskNofinshScore;
    }

    public void setGroupTaskNofinshScore(int groupTaskNofinshScore) {
        this.groupTaskNofinshScore = groupTaskNofinshScore;
    }

    public String getGroupBoardName() {
        return groupBoardName;
    }

    public void setGroupBoardName(String groupBoardName) {
        this.groupBoardName = groupBoardName;
    }

    public int getGroupBoardScore() {
        return groupBoardScore;
    }

    public void setGroupBoardScore(int groupBoardScore) {
        this.groupBoardScore = groupBoardScore;
    }

    public String getGroupExampleName() {
        return groupExampleName;
    }

    public void setGroupExampleName(String groupExampleName) {
        this.groupExampleName = groupExampleName;
    }

    public int getGroupExampleScore() {
        return groupExampleScore;
    }

    public void setGroupExampleScore(int groupExampleScore) {
        this.groupExampleScore = groupExampleScore;
    }

    public String getGroupAnswerName() {
        return groupAnswerName;
    }

    public void setGroupAnswerName(String groupAnswerName) {
        this.groupAnswerName = groupAnswerName;
    }

    public int getGroupAnswerScore() {
        return groupAnswerScore;
    }

    public void setGroupAnswerScore(int groupAnswerScore) {
        this.groupAnswerScore = groupAnswerScore;
    }

    public String getGroupOtherName() {
        return groupOtherName;
    }

    public void setGroupOtherName(String groupOtherName) {
        this.groupOtherName = groupOtherName;
    }

    public int getGroupOtherScore() {
        return groupOtherScore;
    }

    public void setGroupOtherScore(int groupOtherScore) {
        this.groupOtherScore = groupOtherScore;
    }

    /**
     * Plain int sum of the six person scores. Example: answer 2, board 0, example 1, other 0, task
     * complete 5 and not finished -3 give 5. A very large sum wraps around, as int arithmetic
     * does.
     */
    public int getPersonTotalScore() {
        return getPerAnswerScore() + getPerBoardScore() + getPerExampleScore() + getPerOtherScore() + getPerTaskCompleScore() + getPerTaskNofinshScore();
    }

    /**
     * The same six-way sum for the group fields; person scores are not included.
     */
    public int getGroupTotalScore() {
        return getGroupAnswerScore() + getGroupBoardScore() + getGroupExampleScore() + getGroupOtherScore() + getGroupTaskCompleScore() + getGroupTaskNofinshScore();
    }

    /**
     * Adds each of item's six person scores into this record's matching field, leaving this
     * record's group scores and names as they were. A null item throws NullPointerException.
     * Passing this record itself doubles each score, because each field is read and written in one
     * statement.
     */
    public void addPersonScore(IntegralData item) {
        perAnswerScore += (item.getPerAnswerScore());
        perBoardScore += (item.getPerBoardScore());
        perExampleScore += (item.getPerExampleScore());
        perOtherScore += (item.getPerOtherScore());
        perTaskCompleScore += (item.getPerTaskCompleScore());
        perTaskNofinshScore += (item.getPerTaskNofinshScore());
    }

    /**
     * Group counterpart of addPersonScore; it reads only item's group scores. Merging group totals
     * of 4 and then -6 gives a running total of -2 before any zero check.
     */
    public void addGroupScore(IntegralData item) {
        groupAnswerScore += (item.getGroupAnswerScore());
        groupBoardScore += (item.getGroupBoardScore());
        groupExampleScore += (item.getGroupExampleScore());
        groupOtherScore += (item.getGroupOtherScore());
        groupTaskCompleScore += (item.getGroupTaskCompleScore());
        groupTaskNofinshScore += (item.getGroupTaskNofinshScore());
    }

    /**
     * Looks only at the total, not at single fields. Answer 5 with not-finished -3 sums to 2 and
     * stays unchanged, while answer 1 with not-finished -3 sums to -2 and every person score
     * becomes 0. Call it after all merges, because checking between merges would zero a partial
     * sum that later records could raise.
     */
    public void checkPersonZero() {
        if (getPersonTotalScore() < 0) {
            setPersonZero();
        }
    }

    /**
     * Group counterpart of checkPersonZero: it resets all six group scores when their sum is below
     * zero. A sum of exactly 0 is left alone.
     */
    public void checkGroupZero() {
        if (getGroupTotalScore() < 0) {
            setGroupZero();
        }
    }


    /**
     * Resets only the six person scores, so the total then reads 0. Group scores, names and id are
     * kept.
     */
    public void setPersonZero() {
        perAnswerScore = 0;
        perBoardScore = 0;
        perExampleScore = 0;
        perOtherScore = 0;
        perTaskCompleScore = 0;
        perTaskNofinshScore = 0;
    }

    /**
     * Resets only the six group scores; person scores are unaffected.
     */
    public void setGroupZero() {
        groupAnswerScore = 0;
        groupBoardScore = 0;
        groupExampleScore = 0;
        groupOtherScore = 0;
        groupTaskCompleScore = 0;
        groupTaskNofinshScore = 0;
    }

    private int checkZero(int num) {
        if (num < 0) {
            num = 0;
        }
        return num;
    }


}
