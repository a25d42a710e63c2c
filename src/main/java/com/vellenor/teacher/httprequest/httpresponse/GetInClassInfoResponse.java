/*
 * Holds a list of DataBean wrappers, each with one ClassTeachingDataBean that describes a teaching
 * resource by ids, type strings, two address strings, a creation date string and a teacher flag.
 * Reading a resource takes two steps, getData().get(i).getClassTeachingData(), and either step can
 * yield null when its field was never set. All values are plain fields behind getters and setters
 * with no parsing, so createDate and the address strings arrive as raw text.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the lesson's teaching data (handouts, boards): one page of it.
 */
public class GetInClassInfoResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A single object, not a list, so each DataBean wraps exactly one resource.
         */
        private ClassTeachingDataBean classTeachingData;

        public ClassTeachingDataBean getClassTeachingData() {
            return classTeachingData;
        }

        public void setClassTeachingData(ClassTeachingDataBean classTeachingData) {
            this.classTeachingData = classTeachingData;
        }

        public static class ClassTeachingDataBean implements Serializable {
            /**
             * seqId and resourceId are separate ints; both read 0 when never set, so a real 0
             * cannot be told apart from an unset value.
             */
            private int seqId;
            private int resourceId;
            private String resourceType;
            private String name;
            private String dataType;
            private String dataUrl;
            private String srcUrl;
            private String createDate;
            /**
             * expanInfo is kept as an opaque string; no code here parses it.
             */
            private String expanInfo;
            /**
             * The getter is named isTeacher, following the bean convention for boolean properties,
             * and the flag defaults to false.
             */
            private boolean teacher;
            /**
             * Has a setter like the other fields, so it can be changed after the bean is built; it
             * starts at 0 and nothing here bounds its range.
             */
            private int downloadProgress;

            public int getSeqId() {
                return seqId;
            }

            public void setSeqId(int seqId) {
                this.seqId = seqId;
            }

            public int getResourceId() {
                return resourceId;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public String getDataUrl() {
                return dataUrl;
            }

            public void setDataUrl(String dataUrl) {
                this.dataUrl = dataUrl;
            }

            public String getSrcUrl() {
                return srcUrl;
            }

            public void setSrcUrl(String srcUrl) {
                this.srcUrl = srcUrl;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getExpanInfo() {
                return expanInfo;
            }

            public void setExpanInfo(String expanInfo) {
                this.expanInfo = expanInfo;
            }

            public boolean isTeacher() {
                return teacher;
            }

            public void setTeacher(boolean teacher) {
                this.teacher = teacher;
            }

            public int getDownloadProgress() {
                return downloadProgress;
            }

            public void setDownloadProgress(int downloadProgress) {
                this.downloadProgress = downloadProgress;
            }
        }
    }
}
