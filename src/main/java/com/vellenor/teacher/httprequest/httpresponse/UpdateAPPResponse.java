/*
 * Wraps a list of module version entries; each entry describes one version with its type, display
 * version, numeric code, download address, description and update flag. The bean compares nothing
 * itself, so deciding whether to update is left to whoever reads it.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of sysModuleVersion/getLatestModuleVerionUserLevel: data[0] is the newest version of
 * the teacher module (T08) for this user, with where to download it.
 */
public class UpdateAPPResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String moduleType;
        private String moduleVersion;
        /**
         * A primitive int that reads 0 if it is never set, so any installed version with a
         * positive code compares as newer than an unset one.
         */
        private int versionCode;
        private String downloadUrl;
        private String versionDesc;
        /**
         * A string rather than a boolean, so callers must compare it to the server's text value;
         * null if never set.
         */
        private String forceUpdate;

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleVersion() {
            return moduleVersion;
        }

        public void setModuleVersion(String moduleVersion) {
            this.moduleVersion = moduleVersion;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
