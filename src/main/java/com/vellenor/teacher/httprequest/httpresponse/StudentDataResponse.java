/*
 * Models a class's students grouped by subgroup: each list entry wraps one subgroup record and the
 * students in it. The beans only carry data, except isOnline, which turns the nullable online flag
 * into a plain boolean. Besides the server fields, the subgroup's teamCheck and each student's
 * check are mutable flags kept on the beans, so changes to them stay on these objects. Every
 * nested type implements Serializable, so the tree can travel through Java serialization.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of class/getSchoolSubGroupStudent: the class's groups, each with its students.
 */
public class StudentDataResponse extends BaseResponse implements Serializable {
    /**
     * Null until setData is called; callers check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A single object per entry: one subgroup together with its students.
         */
        private TchClassSubGroupStudentBean tchClassSubGroupStudent;

        public TchClassSubGroupStudentBean getTchClassSubGroupStudent() {
            return tchClassSubGroupStudent;
        }

        public void setTchClassSubGroupStudent(TchClassSubGroupStudentBean tchClassSubGroupStudent) {
            this.tchClassSubGroupStudent = tchClassSubGroupStudent;
        }

        public static class TchClassSubGroupStudentBean implements Serializable {
            private TchClassSubGroupBean tchClassSubGroup;
            /**
             * The students of the subgroup in tchClassSubGroup; null if never set, so an empty
             * group and an unset one are told apart.
             */
            private List<TchSubGroupStudentBean> tchSubGroupStudent;

            public TchClassSubGroupBean getTchClassSubGroup() {
                return tchClassSubGroup;
            }

            public void setTchClassSubGroup(TchClassSubGroupBean tchClassSubGroup) {
                this.tchClassSubGroup = tchClassSubGroup;
            }

            public List<TchSubGroupStudentBean> getTchSubGroupStudent() {
                return tchSubGroupStudent;
            }

            public void setTchSubGroupStudent(List<TchSubGroupStudentBean> tchSubGroupStudent) {
                this.tchSubGroupStudent = tchSubGroupStudent;
            }

            public static class TchClassSubGroupBean implements Serializable {
                private String subgroupId;
                private String subgroupName;
                /**
                 * Primitive boolean, false until setTeamCheck is called; it is separate from each
                 * student's check flag, and neither setter updates the other.
                 */
                private boolean teamCheck;

                public String getSubgroupId() {
                    return subgroupId;
                }

                public void setSubgroupId(String subgroupId) {
                    this.subgroupId = subgroupId;
                }

                public String getSubgroupName() {
                    return subgroupName;
                }

                public void setSubgroupName(String subgroupName) {
                    this.subgroupName = subgroupName;
                }

                public boolean isTeamCheck() {
                    return teamCheck;
                }

                public void setTeamCheck(boolean teamCheck) {
                    this.teamCheck = teamCheck;
                }
            }

            public static class TchSubGroupStudentBean implements Serializable {
                /**
                 * A string key for the student; schClassStudentSeqId below is a separate int id
                 * that reads 0 when unset.
                 */
                private String accountNo;
                private String studentName;
                private String iconUrl;
                private String identityType;
                /**
                 * Kept as raw text; ImageLoader.loadCircleImgBySexV2 compares such a value with
                 * "男" and picks the other default head for anything else, including null.
                 */
                private String sex;
                private String cadreType;
                private int schClassStudentSeqId;
                /**
                 * Boxed so that an absent value can be told apart from false: null means never
                 * set, and unboxing getOnline straight into a boolean would throw
                 * NullPointerException in that case.
                 */
                private Boolean online;
                /**
                 * Primitive boolean, false until setCheck is called; a per-student mark that lives
                 * only on this bean.
                 */
                private boolean check;

                public String getAccountNo() {
                    return accountNo;
                }

                public void setAccountNo(String accountNo) {
                    this.accountNo = accountNo;
                }

                public String getStudentName() {
                    return studentName;
                }

                public void setStudentName(String studentName) {
                    this.studentName = studentName;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public String getIdentityType() {
                    return identityType;
                }

                public void setIdentityType(String identityType) {
                    this.identityType = identityType;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getCadreType() {
                    return cadreType;
                }

                public void setCadreType(String cadreType) {
                    this.cadreType = cadreType;
                }

                public int getSchClassStudentSeqId() {
                    return schClassStudentSeqId;
                }

                public void setSchClassStudentSeqId(int schClassStudentSeqId) {
                    this.schClassStudentSeqId = schClassStudentSeqId;
                }

                /**
                 * Can return null: null, TRUE and FALSE come back as they are, whereas isOnline
                 * maps them to false, true and false.
                 */
                public Boolean getOnline() {
                    return online;
                }

                /**
                 * The form the callers use; an unset flag reads as offline.
                 */
                public boolean isOnline() {
                    return online != null && online;
                }

                public void setOnline(Boolean online) {
                    this.online = online;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
