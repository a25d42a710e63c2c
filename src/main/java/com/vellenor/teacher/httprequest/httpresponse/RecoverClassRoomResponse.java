/*
 * Wraps one nested AppClassroomInfoBean whose four fields are all Strings. The ids and times are
 * stored exactly as given, with no parsing or validation.
 */
package com.vellenor.teacher.httprequest.httpresponse;

public class RecoverClassRoomResponse extends BaseResponse {

    private AppClassroomInfoBean appClassroomInfo;

    public AppClassroomInfoBean getAppClassroomInfo() {
        return appClassroomInfo;
    }

    public void setAppClassroomInfo(AppClassroomInfoBean appClassroomInfo) {
        this.appClassroomInfo = appClassroomInfo;
    }

    /**
     * Does not implement Serializable, unlike the beans in GroupFinishMapBean and
     * ListeningPaperResultResponse.
     */
    public static class AppClassroomInfoBean {

        /**
         * Both times are Strings, so comparing or sorting them needs parsing by the caller; this
         * class never parses them.
         */
        private String updateTime;
        private String createTime;
        private String appClassroomId;
        /**
         * tchCourseId is a String here but an int in ReferOtherGroupResponse.LayerInfoBean, so
         * passing a value between the two requires conversion.
         */
        private String tchCourseId;

        public String getTchCourseId() {
            return tchCourseId;
        }

        public void setTchCourseId(String tchCourseId) {
            this.tchCourseId = tchCourseId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAppClassroomId() {
            return appClassroomId;
        }

        public void setAppClassroomId(String appClassroomId) {
            this.appClassroomId = appClassroomId;
        }
    }
}
