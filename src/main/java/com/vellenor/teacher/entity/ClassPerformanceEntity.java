/*
 * Mirrors the nested cached JSON: the entity holds four wrapper objects, each wrapping exactly one
 * TypedScore subclass. Reading a score takes two getters, with a null check at each level, since
 * any wrapper or score stays null until its setter runs, as in
 * getGroupPerformanceInfo().getGroupBoardInfo().getScore(). Only the group board entry adds fields
 * of its own, the group's id and name.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * One line of a student's lesson performance as the master machine caches it: the task and
 * board scores of the student and of the student's group, each with its type (the key
 * "Type" of the cached JSON).
 */
public class ClassPerformanceEntity implements Serializable {
    /**
     * The student's task score, reached through getCourseCompleteInfo.
     */
    private PersonalInfoBean personalInfo;
    /**
     * The student's board score, reached through getPersonalBoardInfo.
     */
    private PerPerformanceInfoBean perPerformanceInfo;
    /**
     * The group's task score, reached through getGroupCourseInfo.
     */
    private GroupInfoBean groupInfo;
    /**
     * The group's board score together with the group's id and name, reached through
     * getGroupBoardInfo.
     */
    private GroupPerformanceInfoBean groupPerformanceInfo;

    public PersonalInfoBean getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfoBean personalInfo) {
        this.personalInfo = personalInfo;
    }

    public PerPerformanceInfoBean getPerPerformanceInfo() {
        return perPerformanceInfo;
    }

    public void setPerPerformanceInfo(PerPerformanceInfoBean perPerformanceInfo) {
        this.perPerformanceInfo = perPerformanceInfo;
    }

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupPerformanceInfoBean getGroupPerformanceInfo() {
        return groupPerformanceInfo;
    }

    public void setGroupPerformanceInfo(GroupPerformanceInfoBean groupPerformanceInfo) {
        this.groupPerformanceInfo = groupPerformanceInfo;
    }

    public static class PersonalInfoBean implements Serializable {
        private CourseCompleteInfoBean courseCompleteInfo;

        public CourseCompleteInfoBean getCourseCompleteInfo() {
            return courseCompleteInfo;
        }

        public void setCourseCompleteInfo(CourseCompleteInfoBean courseCompleteInfo) {
            this.courseCompleteInfo = courseCompleteInfo;
        }

        /**
         * Empty subclasses give each entry its own type, while all four share TypedScore's fields.
         */
        public static class CourseCompleteInfoBean extends TypedScore {
        }
    }

    public static class PerPerformanceInfoBean implements Serializable {
        private PersonalBoardInfoBean personalBoardInfo;

        public PersonalBoardInfoBean getPersonalBoardInfo() {
            return personalBoardInfo;
        }

        public void setPersonalBoardInfo(PersonalBoardInfoBean personalBoardInfo) {
            this.personalBoardInfo = personalBoardInfo;
        }

        public static class PersonalBoardInfoBean extends TypedScore {
        }
    }

    public static class GroupInfoBean implements Serializable {
        private GroupCourseInfoBean groupCourseInfo;

        public GroupCourseInfoBean getGroupCourseInfo() {
            return groupCourseInfo;
        }

        public void setGroupCourseInfo(GroupCourseInfoBean groupCourseInfo) {
            this.groupCourseInfo = groupCourseInfo;
        }

        public static class GroupCourseInfoBean extends TypedScore {
        }
    }

    public static class GroupPerformanceInfoBean implements Serializable {
        private GroupBoardInfoBean groupBoardInfo;

        public GroupBoardInfoBean getGroupBoardInfo() {
            return groupBoardInfo;
        }

        public void setGroupBoardInfo(GroupBoardInfoBean groupBoardInfo) {
            this.groupBoardInfo = groupBoardInfo;
        }

        public static class GroupBoardInfoBean extends TypedScore {
            /**
             * The group id is an int, unlike the score, which is text.
             */
            private int id;
            private String name;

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
        }
    }

    /** A score and its type, the shape of each of the four entries. */
    public static class TypedScore implements Serializable {
        /**
         * The capital T makes the field name the same as the cached key.
         */
        private String Type;
        /**
         * The score is kept as text, so callers must parse it before doing arithmetic, and a
         * missing score is null rather than zero.
         */
        private String score;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
