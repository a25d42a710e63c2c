/*
 * Maps one JSON reply onto a tree of Gson-bound plain objects: a DataBean with task counts and
 * scores, a layer with its groups and their students, per-student task records in a String-keyed
 * map, the teacher's course details and lists of unfinished students. Every method here is a
 * getter or setter over one field, with no checks and no derived values. Gson fills the fields by
 * reflection, matching each JSON key to the field of the same name, so the accessors serve only
 * the app's own code. A nested object exists only if its key was present, and a field whose key is
 * missing keeps its Java default.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Gson also fills the fields this class inherits from BaseResponse from the same JSON object, so
 * one parse into this class covers both levels. Only the "data" key is added here. When the reply
 * has no "data" key, or it is null, getData returns null, so callers check it before walking down
 * to the nested beans.
 */
public class GetLayerTaskInfoDetailResponse extends BaseResponse{

    /**
     * Bound to the key "data". A JSON object there is turned into a DataBean, while a string,
     * number or array in its place makes Gson throw, and the whole parse fails rather than leaving
     * this field null.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy. Changes made through its setters are seen by
     * every other holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload for the app's own use. Gson does not go through this setter; it writes
     * the field directly, so any code added here would not run during parsing.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so Gson can build it with its implicit no-argument constructor without
     * needing an enclosing response instance. Gson matches by field name, and the order of
     * declarations has no effect, which is why some fields appear below the accessors that use
     * them.
     */
    public static class DataBean {

        /**
         * An int, so a missing key leaves 0 and a count of zero from the server cannot be told
         * apart from an absent one. A JSON value of 12.0 is accepted as 12, while a value above
         * 2,147,483,647 is rejected with an exception for the whole parse.
         */
        private int allCount;
        private int classId;
        private LayerInfoBean layerInfo;
        /**
         * A float, so a whole JSON number such as 100 arrives as 100.0f. Float keeps about seven
         * significant digits, so a longer decimal is rounded to the nearest float value on
         * parsing.
         */
        private float maxScore;
        /**
         * A missing key leaves 0.0f, which reads the same as a real minimum of zero. Nothing in
         * this class relates it to maxScore; the pair holds whatever the server sent.
         */
        private float minScore;
        /**
         * The students' task records, one under each key the response holds. It is null when the
         * key is absent.
         */
        private Map<String, StudentTaskInfoMapBean._$19029Bean> studentTaskInfoMap;
        /**
         * The same key also appears in LayerInfoBean and in each task record, but each copy is a
         * separate field filled from its own JSON object. Nothing here checks that they agree.
         */
        private int taskId;
        /**
         * Null when the reply has no "tchCourseInfo" object. Its date fields are longs, unlike the
         * Object-typed dates in the task records.
         */
        private TchCourseInfoBean tchCourseInfo;
        /**
         * Holds Integer boxes, not ints. Use contains or equals to test membership: contains(500)
         * autoboxes and compares with equals, but comparing two Integer values of 500 with == can
         * be false, since only small values are shared boxes.
         */
        private List<Integer> finishStudent;
        private int finshCount;
        /**
         * Filled only from a "layerTestPaperNum" key; when it is absent the getter returns 0.
         */
        private int layerTestPaperNum;

        public int getLayerTestPaperNum() {
            return layerTestPaperNum;
        }

        public void setLayerTestPaperNum(int layerTestPaperNum) {
            this.layerTestPaperNum = layerTestPaperNum;
        }

        public float getMinScore() {
            return minScore;
        }

        public void setMinScore(float minScore) {
            this.minScore = minScore;
        }

        /**
         * Reads a field declared further down the class. Java allows this inside methods, and Gson
         * binds the field wherever it is declared.
         */
        public int getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(int testPaperId) {
            this.testPaperId = testPaperId;
        }

        /**
         * Distinct from the testPaperId inside each task record; the two are read from different
         * JSON objects and may differ.
         */
        private int testPaperId;
        /**
         * Kept as a float like the other score fields, so a total such as 150.5 parses without
         * loss. With an int here, that value would throw.
         */
        private float totalScore;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public float getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(float maxScore) {
            this.maxScore = maxScore;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }

        public int getFinshCount() {
            return finshCount;
        }

        public void setFinshCount(int finshCount) {
            this.finshCount = finshCount;
        }

        /**
         * Returns 0 when the reply has no "tchCourseUsedLayerId" key. A real id of 0 cannot be
         * told apart from a missing one.
         */
        public int getTchCourseUsedLayerId() {
            return tchCourseUsedLayerId;
        }

        public void setTchCourseUsedLayerId(int tchCourseUsedLayerId) {
            this.tchCourseUsedLayerId = tchCourseUsedLayerId;
        }

        /**
         * Declared after its accessors. Gson still binds it from the key of the same name, since
         * declaration order is ignored.
         */
        private int tchCourseUsedLayerId;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        /**
         * Returns null if the reply has no "layerInfo" object, so
         * getLayerInfo().getLayerGroupInfoList() needs a null check on each step.
         */
        public LayerInfoBean getLayerInfo() {
            return layerInfo;
        }

        public void setLayerInfo(LayerInfoBean layerInfo) {
            this.layerInfo = layerInfo;
        }


        /**
         * Keys are Strings, so a numeric id must be turned into text first, as in
         * get(String.valueOf(id)). Passing an Integer compiles, because Map.get takes Object, but
         * it cannot equal a String key, so the lookup finds nothing. Gson rejects a JSON object
         * that repeats a key here, and the whole parse fails with an exception.
         */
        public Map<String, StudentTaskInfoMapBean._$19029Bean> getStudentTaskInfoMap() {
            return studentTaskInfoMap;
        }

        /**
         * Stores the given map reference as is. Later changes to that map by the caller show
         * through the getter, and passing null empties the field.
         */
        public void setStudentTaskInfoMap(Map<String, StudentTaskInfoMapBean._$19029Bean> studentTaskInfoMap) {
            this.studentTaskInfoMap = studentTaskInfoMap;
        }

        public TchCourseInfoBean getTchCourseInfo() {
            return tchCourseInfo;
        }

        public void setTchCourseInfo(TchCourseInfoBean tchCourseInfo) {
            this.tchCourseInfo = tchCourseInfo;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Null when the key is absent, and an empty list when the server sent []. Callers that
         * iterate need to handle both.
         */
        public List<Integer> getFinishStudent() {
            return finishStudent;
        }

        public void setFinishStudent(List<Integer> finishStudent) {
            this.finishStudent = finishStudent;
        }

        /**
         * Each entry is a group of account numbers that Gson builds from one element of the JSON
         * array, kept in array order.
         */
        private List<StudentUnfinishListBean> studentUnfinishList;

        public List<StudentUnfinishListBean> getStudentUnfinishList() {
            return studentUnfinishList;
        }

        public void setStudentUnfinishList(List<StudentUnfinishListBean> studentUnfinishList) {
            this.studentUnfinishList = studentUnfinishList;
        }



        /**
         * Describes one layer: its ids and its list of groups, where each group pairs a group
         * descriptor with the students in it. Gson creates it only when "layerInfo" holds an
         * object.
         */
        public static class LayerInfoBean {

            private int classId;
            private int operateAccountNo;
            /**
             * Typed Object, so it takes any JSON value. Under Gson's default settings text arrives
             * as a String, a number as a Double, and an object as a Map, so a cast must match what
             * the server actually sent.
             */
            private Object originType;
            /**
             * A long, so it holds values beyond the int limit of 2,147,483,647. Text that is not a
             * number makes the whole parse throw.
             */
            private long registerDate;
            /**
             * A String field. A JSON number or boolean here is kept as its text, so 3 becomes "3"
             * and true becomes "true".
             */
            private String subjectType;
            private int taskId;
            /**
             * Object here, while TchCourseInfoBean holds its updateDate as a long. The same key
             * can therefore come back as a Double here and as a long there, and comparing the two
             * needs a conversion.
             */
            private Object updateDate;

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            /**
             * Declared after its accessors; placement has no effect on binding.
             */
            private int tchCourseId;
            private int layerId;
            /**
             * Order follows the JSON array. The list is null when the key is missing, so check it
             * before iterating.
             */
            private List<LayerGroupInfoListBean> layerGroupInfoList;

            public Object getOriginType() {
                return originType;
            }

            public void setOriginType(Object originType) {
                this.originType = originType;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public Object getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }


            public int getLayerId() {
                return layerId;
            }

            public void setLayerId(int layerId) {
                this.layerId = layerId;
            }

            public int getOperateAccountNo() {
                return operateAccountNo;
            }

            public void setOperateAccountNo(int operateAccountNo) {
                this.operateAccountNo = operateAccountNo;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }


            public long getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(long registerDate) {
                this.registerDate = registerDate;
            }


            public List<LayerGroupInfoListBean> getLayerGroupInfoList() {
                return layerGroupInfoList;
            }

            public void setLayerGroupInfoList(List<LayerGroupInfoListBean> layerGroupInfoList) {
                this.layerGroupInfoList = layerGroupInfoList;
            }

            /**
             * One entry of the layer's group list: the group's own fields, plus the students
             * assigned to it. The two parts are read from separate keys of the same JSON object,
             * and either one may be null.
             */
            public static class LayerGroupInfoListBean {
                private LayerGroupInfoBean layerGroupInfo;
                private List<LayerGroupStudentListBean> layerGroupStudentList;

                public LayerGroupInfoBean getLayerGroupInfo() {
                    return layerGroupInfo;
                }

                public void setLayerGroupInfo(LayerGroupInfoBean layerGroupInfo) {
                    this.layerGroupInfo = layerGroupInfo;
                }

                /**
                 * Returns the list Gson built, or the one set last. Adding to it changes this bean
                 * directly, because the same list is returned and not a copy.
                 */
                public List<LayerGroupStudentListBean> getLayerGroupStudentList() {
                    return layerGroupStudentList;
                }

                public void setLayerGroupStudentList(List<LayerGroupStudentListBean> layerGroupStudentList) {
                    this.layerGroupStudentList = layerGroupStudentList;
                }

                /**
                 * Describes one group of the layer. Its subgroupId is the int that
                 * LayerGroupStudentListBean.subgroupId also holds, so students can be matched to a
                 * group by comparing the two ints.
                 */
                public static class LayerGroupInfoBean {

                    /**
                     * Like the other Object-typed fields here, this takes whatever JSON value is
                     * sent, and is null when the key is missing or null.
                     */
                    private Object createTime;
                    private Object creater;
                    private Object descOrAsc;
                    private Object interPwd;
                    private Object interUser;
                    private int layerId;
                    private Object modifier;
                    private Object modifyTime;
                    private int operateAccountNo;
                    private Object orderBy;
                    private long registerDate;
                    private String statusCd;
                    /**
                     * An int here and in LayerGroupStudentListBean, but an Object in the task
                     * records. There a JSON 7 arrives as the Double 7.0, so it must be converted
                     * before it is compared with this value.
                     */
                    private int subgroupId;
                    /**
                     * Filled as sent. Nothing in this class sorts the groups by it; the list keeps
                     * the order of the JSON array.
                     */
                    private int subgroupIndex;
                    private String subgroupName;
                    /**
                     * An int, so a JSON 90.0 is accepted as 90, while 89.5 makes the whole parse
                     * throw. Whether the bound is inclusive is not decided anywhere in this class.
                     */
                    private int subgroupScoreEnd;
                    /**
                     * Read the same way as subgroupScoreEnd: a missing key leaves 0, which makes
                     * an absent start look like a start of zero.
                     */
                    private int subgroupScoreStart;
                    private Object updateDate;

                    public Object getOrderBy() {
                        return orderBy;
                    }

                    public void setOrderBy(Object orderBy) {
                        this.orderBy = orderBy;
                    }

                    public Object getDescOrAsc() {
                        return descOrAsc;
                    }

                    public void setDescOrAsc(Object descOrAsc) {
                        this.descOrAsc = descOrAsc;
                    }

                    public Object getCreater() {
                        return creater;
                    }

                    public void setCreater(Object creater) {
                        this.creater = creater;
                    }

                    public Object getModifier() {
                        return modifier;
                    }

                    public void setModifier(Object modifier) {
                        this.modifier = modifier;
                    }

                    public Object getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(Object createTime) {
                        this.createTime = createTime;
                    }

                    public Object getModifyTime() {
                        return modifyTime;
                    }

                    public void setModifyTime(Object modifyTime) {
                        this.modifyTime = modifyTime;
                    }

                    public Object getInterUser() {
                        return interUser;
                    }

                    public void setInterUser(Object interUser) {
                        this.interUser = interUser;
                    }

                    public Object getInterPwd() {
                        return interPwd;
                    }

                    public void setInterPwd(Object interPwd) {
                        this.interPwd = interPwd;
                    }


                    public int getSubgroupId() {
                        return subgroupId;
                    }

                    public void setSubgroupId(int subgroupId) {
                        this.subgroupId = subgroupId;
                    }

                    public String getSubgroupName() {
                        return subgroupName;
                    }

                    public void setSubgroupName(String subgroupName) {
                        this.subgroupName = subgroupName;
                    }

                    public int getSubgroupScoreStart() {
                        return subgroupScoreStart;
                    }

                    public void setSubgroupScoreStart(int subgroupScoreStart) {
                        this.subgroupScoreStart = subgroupScoreStart;
                    }

                    public int getSubgroupScoreEnd() {
                        return subgroupScoreEnd;
                    }

                    public void setSubgroupScoreEnd(int subgroupScoreEnd) {
                        this.subgroupScoreEnd = subgroupScoreEnd;
                    }

                    public int getLayerId() {
                        return layerId;
                    }

                    public void setLayerId(int layerId) {
                        this.layerId = layerId;
                    }

                    public String getStatusCd() {
                        return statusCd;
                    }

                    public void setStatusCd(String statusCd) {
                        this.statusCd = statusCd;
                    }

                    public int getSubgroupIndex() {
                        return subgroupIndex;
                    }

                    public void setSubgroupIndex(int subgroupIndex) {
                        this.subgroupIndex = subgroupIndex;
                    }

                    public int getOperateAccountNo() {
                        return operateAccountNo;
                    }

                    public void setOperateAccountNo(int operateAccountNo) {
                        this.operateAccountNo = operateAccountNo;
                    }

                    public long getRegisterDate() {
                        return registerDate;
                    }

                    public void setRegisterDate(long registerDate) {
                        this.registerDate = registerDate;
                    }

                    public Object getUpdateDate() {
                        return updateDate;
                    }

                    public void setUpdateDate(Object updateDate) {
                        this.updateDate = updateDate;
                    }
                }

                /**
                 * One student's membership in a group, plus a checked flag that the app can toggle
                 * through setChecked.
                 */
                public static class LayerGroupStudentListBean {

                    /**
                     * An int account number. To find this student's task record, convert it to a
                     * String key for the studentTaskInfoMap lookup.
                     */
                    private int accountNo;
                    /**
                     * Any JSON scalar here is kept as text, so a number 1 arrives as "1" and would
                     * not equal a comparison against the int 1.
                     */
                    private String allotType;
                    private Object createTime;
                    private Object creater;
                    private Object descOrAsc;
                    private Object interPwd;
                    private Object interUser;
                    private Object modifier;
                    private Object modifyTime;
                    private int operateAccountNo;
                    private Object orderBy;
                    private long registerDate;
                    private int subgroupId;
                    /**
                     * The getter is named isChecked, following the bean convention for booleans.
                     * Gson ignores it and reads the field directly.
                     */
                    public boolean isChecked() {
                        return checked;
                    }

                    public void setChecked(boolean checked) {
                        this.checked = checked;
                    }

                    /**
                     * The initializer runs because Gson builds this class through its no-argument
                     * constructor, so a reply without this key leaves false. The field is not
                     * transient, so a "checked" key in the JSON sets it, and serializing the bean
                     * writes it out.
                     */
                    private boolean checked=false;

                    public Object getOrderBy() {
                        return orderBy;
                    }

                    public void setOrderBy(Object orderBy) {
                        this.orderBy = orderBy;
                    }

                    public Object getDescOrAsc() {
                        return descOrAsc;
                    }

                    public void setDescOrAsc(Object descOrAsc) {
                        this.descOrAsc = descOrAsc;
                    }

                    public Object getCreater() {
                        return creater;
                    }

                    public void setCreater(Object creater) {
                        this.creater = creater;
                    }

                    public Object getModifier() {
                        return modifier;
                    }

                    public void setModifier(Object modifier) {
                        this.modifier = modifier;
                    }

                    public Object getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(Object createTime) {
                        this.createTime = createTime;
                    }

                    public Object getModifyTime() {
                        return modifyTime;
                    }

                    public void setModifyTime(Object modifyTime) {
                        this.modifyTime = modifyTime;
                    }

                    public Object getInterUser() {
                        return interUser;
                    }

                    public void setInterUser(Object interUser) {
                        this.interUser = interUser;
                    }

                    public Object getInterPwd() {
                        return interPwd;
                    }

                    public void setInterPwd(Object interPwd) {
                        this.interPwd = interPwd;
                    }

                    /**
                     * Returns 0 when the key is missing. That value can collide with a group whose
                     * real id is 0.
                     */
                    public int getSubgroupId() {
                        return subgroupId;
                    }

                    public void setSubgroupId(int subgroupId) {
                        this.subgroupId = subgroupId;
                    }

                    public int getAccountNo() {
                        return accountNo;
                    }

                    public void setAccountNo(int accountNo) {
                        this.accountNo = accountNo;
                    }

                    public String getAllotType() {
                        return allotType;
                    }

                    public void setAllotType(String allotType) {
                        this.allotType = allotType;
                    }


                    public int getOperateAccountNo() {
                        return operateAccountNo;
                    }

                    public void setOperateAccountNo(int operateAccountNo) {
                        this.operateAccountNo = operateAccountNo;
                    }

                    public long getRegisterDate() {
                        return registerDate;
                    }

                    public void setRegisterDate(long registerDate) {
                        this.registerDate = registerDate;
                    }
                }
            }
        }

        /**
         * Keys are bound as fixed fields rather than as a Map, so only the three annotated keys
         * would be read; DataBean.studentTaskInfoMap is therefore read as a Map of _$19029Bean
         * records, and this class is not used to parse the response.
         */
        public static class StudentTaskInfoMapBean {

            @SerializedName("19029")
            private _$19029Bean _$19029;
            /**
             * Typed as _$19030Bean, a class separate from _$19029Bean, so its value cannot be
             * stored into the Map typed on _$19029Bean even though the fields match.
             */
            @SerializedName("19030")
            private _$19030Bean _$19030;
            /**
             * Bound the same way to the key "19032". The getter and setter names below matter only
             * to Java callers.
             */
            @SerializedName("19032")
            private _$19032Bean _$19032;

            public _$19029Bean get_$19029() {
                return _$19029;
            }

            public void set_$19029(_$19029Bean _$19029) {
                this._$19029 = _$19029;
            }

            public _$19030Bean get_$19030() {
                return _$19030;
            }

            public void set_$19030(_$19030Bean _$19030) {
                this._$19030 = _$19030;
            }

            public _$19032Bean get_$19032() {
                return _$19032;
            }

            public void set_$19032(_$19032Bean _$19032) {
                this._$19032 = _$19032;
            }

            /**
             * The value type of DataBean.studentTaskInfoMap. Every record under every key is built
             * as this class, whatever the key text is.
             */
            public static class _$19029Bean {

                private int accountNo;
                private int belongSchoolId;
                private int classId;
                private Object createTime;
                private Object creater;
                private Object descOrAsc;
                /**
                 * Typed Object like startDate and endDate, so a numeric value arrives as a Double,
                 * which for a large number prints in exponent form, such as 1.5E12.
                 */
                private Object duration;
                private Object endDate;
                private int examCount;
                private Object interPwd;
                private Object interUser;
                /**
                 * Held as text. A JSON true arrives as "true" and a 1 as "1", so a test must
                 * compare against the exact text the server sends.
                 */
                private String isDrag;
                /**
                 * Compare with equals, not ==. Two Strings with the same text may be different
                 * objects, and == would report them unequal.
                 */
                private String isFinish;
                private String isRedo;
                private Object markAccountNo;
                private Object markDate;
                private Object markType;
                private Object modifier;
                private Object modifyTime;
                private Object orderBy;
                /**
                 * An int, so a fractional value rejects the whole response.
                 */
                private int redoTimes;
                /**
                 * A long; a missing key or a JSON null leaves 0.
                 */
                private long registerDate;
                private Object remindStatus;
                private int resourceId;
                private String resourceType;
                /**
                 * Float like the scores on DataBean, so a fractional score such as 87.5 parses.
                 */
                private float score;
                /**
                 * An int, so a numeric string such as "42" is also accepted and stored as 42,
                 * while a non-numeric string throws.
                 */
                private int seqId;
                private Object startDate;
                private String statusCd;
                /**
                 * Object where the group beans use an int. A JSON 7 comes in as the Double 7.0, so
                 * ((Double) value).intValue() gives 7, while a cast to Integer throws
                 * ClassCastException.
                 */
                private Object subgroupId;
                private int taskId;
                private String tastOrigin;
                /**
                 * Spelled "tastType" for the same reason as tastOrigin: the field name is the key
                 * Gson looks for.
                 */
                private String tastType;
                private int tchCourseId;
                /**
                 * An int, filled from "teacherNo"; it is 0 when the key is absent.
                 */
                private int teacherNo;
                /**
                 * Read from the record's own JSON, separately from DataBean.testPaperId.
                 */
                private int testPaperId;
                private Object tvEndDate;
                private Object tvStartDate;

                public Object getOrderBy() {
                    return orderBy;
                }

                public void setOrderBy(Object orderBy) {
                    this.orderBy = orderBy;
                }

                public Object getDescOrAsc() {
                    return descOrAsc;
                }

                public void setDescOrAsc(Object descOrAsc) {
                    this.descOrAsc = descOrAsc;
                }

                public Object getCreater() {
                    return creater;
                }

                public void setCreater(Object creater) {
                    this.creater = creater;
                }

                public Object getModifier() {
                    return modifier;
                }

                public void setModifier(Object modifier) {
                    this.modifier = modifier;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public Object getInterUser() {
                    return interUser;
                }

                public void setInterUser(Object interUser) {
                    this.interUser = interUser;
                }

                public Object getInterPwd() {
                    return interPwd;
                }

                public void setInterPwd(Object interPwd) {
                    this.interPwd = interPwd;
                }

                public int getSeqId() {
                    return seqId;
                }

                public void setSeqId(int seqId) {
                    this.seqId = seqId;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }


                public int getTchCourseId() {
                    return tchCourseId;
                }

                public void setTchCourseId(int tchCourseId) {
                    this.tchCourseId = tchCourseId;
                }


                public int getClassId() {
                    return classId;
                }

                public void setClassId(int classId) {
                    this.classId = classId;
                }

                public String getTastOrigin() {
                    return tastOrigin;
                }

                public void setTastOrigin(String tastOrigin) {
                    this.tastOrigin = tastOrigin;
                }

                public int getAccountNo() {
                    return accountNo;
                }

                public void setAccountNo(int accountNo) {
                    this.accountNo = accountNo;
                }

                public Object getSubgroupId() {
                    return subgroupId;
                }

                public void setSubgroupId(Object subgroupId) {
                    this.subgroupId = subgroupId;
                }

                public String getResourceType() {
                    return resourceType;
                }

                public void setResourceType(String resourceType) {
                    this.resourceType = resourceType;
                }

                public int getResourceId() {
                    return resourceId;
                }

                public void setResourceId(int resourceId) {
                    this.resourceId = resourceId;
                }

                public String getIsFinish() {
                    return isFinish;
                }

                public void setIsFinish(String isFinish) {
                    this.isFinish = isFinish;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public Object getStartDate() {
                    return startDate;
                }

                public void setStartDate(Object startDate) {
                    this.startDate = startDate;
                }

                public Object getEndDate() {
                    return endDate;
                }

                public void setEndDate(Object endDate) {
                    this.endDate = endDate;
                }

                public Object getDuration() {
                    return duration;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public long getRegisterDate() {
                    return registerDate;
                }

                public void setRegisterDate(long registerDate) {
                    this.registerDate = registerDate;
                }

                public String getStatusCd() {
                    return statusCd;
                }

                public void setStatusCd(String statusCd) {
                    this.statusCd = statusCd;
                }

                public int getTestPaperId() {
                    return testPaperId;
                }

                public void setTestPaperId(int testPaperId) {
                    this.testPaperId = testPaperId;
                }

                public Object getTvStartDate() {
                    return tvStartDate;
                }

                public void setTvStartDate(Object tvStartDate) {
                    this.tvStartDate = tvStartDate;
                }

                public Object getTvEndDate() {
                    return tvEndDate;
                }

                public void setTvEndDate(Object tvEndDate) {
                    this.tvEndDate = tvEndDate;
                }

                public String getTastType() {
                    return tastType;
                }

                public void setTastType(String tastType) {
                    this.tastType = tastType;
                }

                public int getExamCount() {
                    return examCount;
                }

                public void setExamCount(int examCount) {
                    this.examCount = examCount;
                }

                public int getTeacherNo() {
                    return teacherNo;
                }

                public void setTeacherNo(int teacherNo) {
                    this.teacherNo = teacherNo;
                }

                public int getBelongSchoolId() {
                    return belongSchoolId;
                }

                public void setBelongSchoolId(int belongSchoolId) {
                    this.belongSchoolId = belongSchoolId;
                }

                public String getIsRedo() {
                    return isRedo;
                }

                public void setIsRedo(String isRedo) {
                    this.isRedo = isRedo;
                }

                public String getIsDrag() {
                    return isDrag;
                }

                public void setIsDrag(String isDrag) {
                    this.isDrag = isDrag;
                }

                public int getRedoTimes() {
                    return redoTimes;
                }

                public void setRedoTimes(int redoTimes) {
                    this.redoTimes = redoTimes;
                }

                public Object getMarkType() {
                    return markType;
                }

                public void setMarkType(Object markType) {
                    this.markType = markType;
                }

                public Object getMarkAccountNo() {
                    return markAccountNo;
                }

                public void setMarkAccountNo(Object markAccountNo) {
                    this.markAccountNo = markAccountNo;
                }

                public Object getMarkDate() {
                    return markDate;
                }

                public void setMarkDate(Object markDate) {
                    this.markDate = markDate;
                }

                public Object getRemindStatus() {
                    return remindStatus;
                }

                public void setRemindStatus(Object remindStatus) {
                    this.remindStatus = remindStatus;
                }
            }

            /**
             * Declares the same fields, with the same types, as _$19029Bean, but it is a distinct
             * class. An instance of one cannot be assigned to a variable of the other.
             */
            public static class _$19030Bean {

                private int accountNo;
                private int belongSchoolId;
                private int classId;
                private Object createTime;
                private Object creater;
                private Object descOrAsc;
                private Object duration;
                private Object endDate;
                private int examCount;
                private Object interPwd;
                private Object interUser;
                private String isDrag;
                private String isFinish;
                private String isRedo;
                private Object markAccountNo;
                private Object markDate;
                private Object markType;
                private Object modifier;
                private Object modifyTime;
                private Object orderBy;
                private int redoTimes;
                private long registerDate;
                private Object remindStatus;
                private int resourceId;
                private String resourceType;
                /**
                 * A float, as in _$19029Bean, so both record classes accept a fractional score the
                 * same way.
                 */
                private float score;
                private int seqId;
                private Object startDate;
                private String statusCd;
                /**
                 * Object, as in _$19029Bean, so the same Double conversion applies before
                 * comparing it with an int group id.
                 */
                private Object subgroupId;
                private int taskId;
                private String tastOrigin;
                private String tastType;
                private int tchCourseId;
                private int teacherNo;
                private int testPaperId;
                private Object tvEndDate;
                private Object tvStartDate;

                public Object getOrderBy() {
                    return orderBy;
                }

                public void setOrderBy(Object orderBy) {
                    this.orderBy = orderBy;
                }

                public Object getDescOrAsc() {
                    return descOrAsc;
                }

                public void setDescOrAsc(Object descOrAsc) {
                    this.descOrAsc = descOrAsc;
                }

                public Object getCreater() {
                    return creater;
                }

                public void setCreater(Object creater) {
                    this.creater = creater;
                }

                public Object getModifier() {
                    return modifier;
                }

                public void setModifier(Object modifier) {
                    this.modifier = modifier;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public Object getInterUser() {
                    return interUser;
                }

                public void setInterUser(Object interUser) {
                    this.interUser = interUser;
                }

                public Object getInterPwd() {
                    return interPwd;
                }

                public void setInterPwd(Object interPwd) {
                    this.interPwd = interPwd;
                }

                public int getSeqId() {
                    return seqId;
                }

                public void setSeqId(int seqId) {
                    this.seqId = seqId;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public int getTchCourseId() {
                    return tchCourseId;
                }

                public void setTchCourseId(int tchCourseId) {
                    this.tchCourseId = tchCourseId;
                }


                public int getClassId() {
                    return classId;
                }

                public void setClassId(int classId) {
                    this.classId = classId;
                }

                public String getTastOrigin() {
                    return tastOrigin;
                }

                public void setTastOrigin(String tastOrigin) {
                    this.tastOrigin = tastOrigin;
                }

                public int getAccountNo() {
                    return accountNo;
                }

                public void setAccountNo(int accountNo) {
                    this.accountNo = accountNo;
                }

                public Object getSubgroupId() {
                    return subgroupId;
                }

                public void setSubgroupId(Object subgroupId) {
                    this.subgroupId = subgroupId;
                }

                public String getResourceType() {
                    return resourceType;
                }

                public void setResourceType(String resourceType) {
                    this.resourceType = resourceType;
                }

                public int getResourceId() {
                    return resourceId;
                }

                public void setResourceId(int resourceId) {
                    this.resourceId = resourceId;
                }

                public String getIsFinish() {
                    return isFinish;
                }

                public void setIsFinish(String isFinish) {
                    this.isFinish = isFinish;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public Object getStartDate() {
                    return startDate;
                }

                public void setStartDate(Object startDate) {
                    this.startDate = startDate;
                }

                public Object getEndDate() {
                    return endDate;
                }

                public void setEndDate(Object endDate) {
                    this.endDate = endDate;
                }

                public Object getDuration() {
                    return duration;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public long getRegisterDate() {
                    return registerDate;
                }

                public void setRegisterDate(long registerDate) {
                    this.registerDate = registerDate;
                }

                public String getStatusCd() {
                    return statusCd;
                }

                public void setStatusCd(String statusCd) {
                    this.statusCd = statusCd;
                }

                public int getTestPaperId() {
                    return testPaperId;
                }

                public void setTestPaperId(int testPaperId) {
                    this.testPaperId = testPaperId;
                }

                public Object getTvStartDate() {
                    return tvStartDate;
                }

                public void setTvStartDate(Object tvStartDate) {
                    this.tvStartDate = tvStartDate;
                }

                public Object getTvEndDate() {
                    return tvEndDate;
                }

                public void setTvEndDate(Object tvEndDate) {
                    this.tvEndDate = tvEndDate;
                }

                public String getTastType() {
                    return tastType;
                }

                public void setTastType(String tastType) {
                    this.tastType = tastType;
                }

                public int getExamCount() {
                    return examCount;
                }

                public void setExamCount(int examCount) {
                    this.examCount = examCount;
                }

                public int getTeacherNo() {
                    return teacherNo;
                }

                public void setTeacherNo(int teacherNo) {
                    this.teacherNo = teacherNo;
                }

                public int getBelongSchoolId() {
                    return belongSchoolId;
                }

                public void setBelongSchoolId(int belongSchoolId) {
                    this.belongSchoolId = belongSchoolId;
                }

                public String getIsRedo() {
                    return isRedo;
                }

                public void setIsRedo(String isRedo) {
                    this.isRedo = isRedo;
                }

                public String getIsDrag() {
                    return isDrag;
                }

                public void setIsDrag(String isDrag) {
                    this.isDrag = isDrag;
                }

                public int getRedoTimes() {
                    return redoTimes;
                }

                public void setRedoTimes(int redoTimes) {
                    this.redoTimes = redoTimes;
                }

                public Object getMarkType() {
                    return markType;
                }

                public void setMarkType(Object markType) {
                    this.markType = markType;
                }

                public Object getMarkAccountNo() {
                    return markAccountNo;
                }

                public void setMarkAccountNo(Object markAccountNo) {
                    this.markAccountNo = markAccountNo;
                }

                public Object getMarkDate() {
                    return markDate;
                }

                public void setMarkDate(Object markDate) {
                    this.markDate = markDate;
                }

                public Object getRemindStatus() {
                    return remindStatus;
                }

                public void setRemindStatus(Object remindStatus) {
                    this.remindStatus = remindStatus;
                }
            }

            /**
             * A third copy with the same fields and types as _$19029Bean. Only the map in DataBean
             * is filled by parsing; this class is filled only through StudentTaskInfoMapBean.
             */
            public static class _$19032Bean {

                private int accountNo;
                private int belongSchoolId;
                private int classId;
                private Object createTime;
                private Object creater;
                private Object descOrAsc;
                private Object duration;
                private Object endDate;
                private int examCount;
                private Object interPwd;
                private Object interUser;
                private String isDrag;
                private String isFinish;
                private String isRedo;
                private Object markAccountNo;
                private Object markDate;
                private Object markType;
                private Object modifier;
                private Object modifyTime;
                private Object orderBy;
                private int redoTimes;
                private long registerDate;
                private Object remindStatus;
                private int resourceId;
                private String resourceType;
                /**
                 * A float; a missing key leaves 0.0f, the same as a real score of zero.
                 */
                private float score;
                private int seqId;
                private Object startDate;
                private String statusCd;
                private Object subgroupId;
                private int taskId;
                private String tastOrigin;
                private String tastType;
                private int tchCourseId;
                private int teacherNo;
                private int testPaperId;
                private Object tvEndDate;
                private Object tvStartDate;

                public Object getOrderBy() {
                    return orderBy;
                }

                public void setOrderBy(Object orderBy) {
                    this.orderBy = orderBy;
                }

                public Object getDescOrAsc() {
                    return descOrAsc;
                }

                public void setDescOrAsc(Object descOrAsc) {
                    this.descOrAsc = descOrAsc;
                }

                public Object getCreater() {
                    return creater;
                }

                public void setCreater(Object creater) {
                    this.creater = creater;
                }

                public Object getModifier() {
                    return modifier;
                }

                public void setModifier(Object modifier) {
                    this.modifier = modifier;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public Object getInterUser() {
                    return interUser;
                }

                public void setInterUser(Object interUser) {
                    this.interUser = interUser;
                }

                public Object getInterPwd() {
                    return interPwd;
                }

                public void setInterPwd(Object interPwd) {
                    this.interPwd = interPwd;
                }

                public int getSeqId() {
                    return seqId;
                }

                public void setSeqId(int seqId) {
                    this.seqId = seqId;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }


                public int getTchCourseId() {
                    return tchCourseId;
                }

                public void setTchCourseId(int tchCourseId) {
                    this.tchCourseId = tchCourseId;
                }


                public int getClassId() {
                    return classId;
                }

                public void setClassId(int classId) {
                    this.classId = classId;
                }

                public String getTastOrigin() {
                    return tastOrigin;
                }

                public void setTastOrigin(String tastOrigin) {
                    this.tastOrigin = tastOrigin;
                }

                public int getAccountNo() {
                    return accountNo;
                }

                public void setAccountNo(int accountNo) {
                    this.accountNo = accountNo;
                }

                public Object getSubgroupId() {
                    return subgroupId;
                }

                public void setSubgroupId(Object subgroupId) {
                    this.subgroupId = subgroupId;
                }

                public String getResourceType() {
                    return resourceType;
                }

                public void setResourceType(String resourceType) {
                    this.resourceType = resourceType;
                }

                public int getResourceId() {
                    return resourceId;
                }

                public void setResourceId(int resourceId) {
                    this.resourceId = resourceId;
                }

                public String getIsFinish() {
                    return isFinish;
                }

                public void setIsFinish(String isFinish) {
                    this.isFinish = isFinish;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public Object getStartDate() {
                    return startDate;
                }

                public void setStartDate(Object startDate) {
                    this.startDate = startDate;
                }

                public Object getEndDate() {
                    return endDate;
                }

                public void setEndDate(Object endDate) {
                    this.endDate = endDate;
                }

                public Object getDuration() {
                    return duration;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public long getRegisterDate() {
                    return registerDate;
                }

                public void setRegisterDate(long registerDate) {
                    this.registerDate = registerDate;
                }

                public String getStatusCd() {
                    return statusCd;
                }

                public void setStatusCd(String statusCd) {
                    this.statusCd = statusCd;
                }

                public int getTestPaperId() {
                    return testPaperId;
                }

                public void setTestPaperId(int testPaperId) {
                    this.testPaperId = testPaperId;
                }

                public Object getTvStartDate() {
                    return tvStartDate;
                }

                public void setTvStartDate(Object tvStartDate) {
                    this.tvStartDate = tvStartDate;
                }

                public Object getTvEndDate() {
                    return tvEndDate;
                }

                public void setTvEndDate(Object tvEndDate) {
                    this.tvEndDate = tvEndDate;
                }

                public String getTastType() {
                    return tastType;
                }

                public void setTastType(String tastType) {
                    this.tastType = tastType;
                }

                public int getExamCount() {
                    return examCount;
                }

                public void setExamCount(int examCount) {
                    this.examCount = examCount;
                }

                public int getTeacherNo() {
                    return teacherNo;
                }

                public void setTeacherNo(int teacherNo) {
                    this.teacherNo = teacherNo;
                }

                public int getBelongSchoolId() {
                    return belongSchoolId;
                }

                public void setBelongSchoolId(int belongSchoolId) {
                    this.belongSchoolId = belongSchoolId;
                }

                public String getIsRedo() {
                    return isRedo;
                }

                public void setIsRedo(String isRedo) {
                    this.isRedo = isRedo;
                }

                public String getIsDrag() {
                    return isDrag;
                }

                public void setIsDrag(String isDrag) {
                    this.isDrag = isDrag;
                }

                public int getRedoTimes() {
                    return redoTimes;
                }

                public void setRedoTimes(int redoTimes) {
                    this.redoTimes = redoTimes;
                }

                public Object getMarkType() {
                    return markType;
                }

                public void setMarkType(Object markType) {
                    this.markType = markType;
                }

                public Object getMarkAccountNo() {
                    return markAccountNo;
                }

                public void setMarkAccountNo(Object markAccountNo) {
                    this.markAccountNo = markAccountNo;
                }

                public Object getMarkDate() {
                    return markDate;
                }

                public void setMarkDate(Object markDate) {
                    this.markDate = markDate;
                }

                public Object getRemindStatus() {
                    return remindStatus;
                }

                public void setRemindStatus(Object remindStatus) {
                    this.remindStatus = remindStatus;
                }
            }
        }

        /**
         * Holds the course details. Its dates are longs, so they come back as numbers that can be
         * compared directly, unlike the Object dates in the task records.
         */
        public static class TchCourseInfoBean {

            private int accountNo;
            private int belongSchoolId;
            /**
             * Text as sent. A numeric grade in the JSON is kept as its digits, such as "7".
             */
            private String classGrade;
            private int classId;
            private String courseName;
            private String courseType;
            private Object createTime;
            private Object creater;
            /**
             * Bound to the key "desc". It is a plain field and has no link to the Object-typed
             * descOrAsc.
             */
            private String desc;
            private Object descOrAsc;
            /**
             * A long, so a JSON null or missing key leaves 0, and text that is not a number throws
             * for the whole reply.
             */
            private long endDate;
            private Object interPwd;
            private Object interUser;
            private Object modifier;
            private Object modifyTime;
            private int operateAccountNo;
            private Object orderBy;
            private long registerDate;
            private int relationCourseId;
            private int relationId;
            private String shareType;
            /**
             * Stored as a long like endDate. Nothing here checks that startDate is not after
             * endDate.
             */
            private long startDate;
            private String statusCd;
            private String subjectType;
            /**
             * Read from its own key. No method here relates it to tchCourseId or relationCourseId.
             */
            private int sysCourseId;
            private int tchCourseId;
            private String termType;
            /**
             * A long here but an Object in LayerInfoBean. The same key therefore yields different
             * Java types depending on which bean holds it.
             */
            private long updateDate;

            public Object getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(Object orderBy) {
                this.orderBy = orderBy;
            }

            public Object getDescOrAsc() {
                return descOrAsc;
            }

            public void setDescOrAsc(Object descOrAsc) {
                this.descOrAsc = descOrAsc;
            }

            public Object getCreater() {
                return creater;
            }

            public void setCreater(Object creater) {
                this.creater = creater;
            }

            public Object getModifier() {
                return modifier;
            }

            public void setModifier(Object modifier) {
                this.modifier = modifier;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(Object modifyTime) {
                this.modifyTime = modifyTime;
            }

            public Object getInterUser() {
                return interUser;
            }

            public void setInterUser(Object interUser) {
                this.interUser = interUser;
            }

            public Object getInterPwd() {
                return interPwd;
            }

            public void setInterPwd(Object interPwd) {
                this.interPwd = interPwd;
            }

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            public int getSysCourseId() {
                return sysCourseId;
            }

            public void setSysCourseId(int sysCourseId) {
                this.sysCourseId = sysCourseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getRelationCourseId() {
                return relationCourseId;
            }

            public void setRelationCourseId(int relationCourseId) {
                this.relationCourseId = relationCourseId;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getTermType() {
                return termType;
            }

            public void setTermType(String termType) {
                this.termType = termType;
            }

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }


            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public int getOperateAccountNo() {
                return operateAccountNo;
            }

            public void setOperateAccountNo(int operateAccountNo) {
                this.operateAccountNo = operateAccountNo;
            }

            public String getStatusCd() {
                return statusCd;
            }

            public void setStatusCd(String statusCd) {
                this.statusCd = statusCd;
            }

            public long getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(long registerDate) {
                this.registerDate = registerDate;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public String getClassGrade() {
                return classGrade;
            }

            public void setClassGrade(String classGrade) {
                this.classGrade = classGrade;
            }

            public String getShareType() {
                return shareType;
            }

            public void setShareType(String shareType) {
                this.shareType = shareType;
            }

            public int getBelongSchoolId() {
                return belongSchoolId;
            }

            public void setBelongSchoolId(int belongSchoolId) {
                this.belongSchoolId = belongSchoolId;
            }

            public int getRelationId() {
                return relationId;
            }

            public void setRelationId(int relationId) {
                this.relationId = relationId;
            }
        }

        /**
         * One group of students still to finish. The account numbers are Integers and the group
         * name is untyped, so both need care when shown or compared.
         */
        public static class StudentUnfinishListBean {

            /**
             * Account numbers as Integer boxes in JSON array order. Use equals or intValue for
             * comparison, as with DataBean.finishStudent.
             */
            private List<Integer> accountNoList;
            /**
             * Object, so a JSON string arrives as a String, but a number arrives as a Double.
             * Calling toString on a Double yields text like "3.0" rather than "3".
             */
            private Object groupName;

            public Object getGroupName() {
                return groupName;
            }

            public void setGroupName(Object groupName) {
                this.groupName = groupName;
            }

            /**
             * Returns the list itself, or null when the key was absent, so callers check before
             * iterating.
             */
            public List<Integer> getAccountNoList() {
                return accountNoList;
            }

            public void setAccountNoList(List<Integer> accountNoList) {
                this.accountNoList = accountNoList;
            }
        }
    }
}
