/*
 * Pairs a list of VoteInfo records with a list of student strings for those who did not commit.
 * Both ArrayLists are stored by reference, and the setters can replace either one later.
 */
package com.vellenor.teacher.entity;

import java.util.ArrayList;

public class VoteResultBean {
    private ArrayList<VoteInfo> voteInfos;
    private ArrayList<String> noCommitStudents;

    /**
     * Either argument may be null, because the constructor stores what it is given without checks.
     */
    public VoteResultBean(ArrayList<VoteInfo> voteInfos, ArrayList<String> noCommitStudents) {
        this.voteInfos = voteInfos;
        this.noCommitStudents = noCommitStudents;
    }

    public ArrayList<VoteInfo> getVoteInfos() {
        return voteInfos;
    }

    public void setVoteInfos(ArrayList<VoteInfo> voteInfos) {
        this.voteInfos = voteInfos;
    }

    public ArrayList<String> getNoCommitStudents() {
        return noCommitStudents;
    }

    public void setNoCommitStudents(ArrayList<String> noCommitStudents) {
        this.noCommitStudents = noCommitStudents;
    }
}
