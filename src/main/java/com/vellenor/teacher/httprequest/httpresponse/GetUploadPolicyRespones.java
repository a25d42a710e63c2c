/*
 * Holds upload settings as a list of DataBean, each with one StsTokenInfoBean that carries an
 * endpoint, an access id and secret, a security string, a bucket name, a directory and an
 * expiration string. Reaching the settings takes getData().get(0).getStsTokenInfo(), and any step
 * fails on a null or empty result.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of oss/getUploadPolicy: data[0].stsTokenInfo is where and how to upload to OSS.
 */
public class GetUploadPolicyRespones extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private StsTokenInfoBean stsTokenInfo;

        public StsTokenInfoBean getStsTokenInfo() {
            return stsTokenInfo;
        }

        public void setStsTokenInfo(StsTokenInfoBean stsTokenInfo) {
            this.stsTokenInfo = stsTokenInfo;
        }

        public static class StsTokenInfoBean implements Serializable {
            private String endpoint;
            private String accessid;
            /**
             * The class implements Serializable and this field is not transient, so the value is
             * included whenever the bean is serialized; toString is not overridden, so
             * Object.toString does not print it.
             */
            private String accessSecret;
            private String security;
            private String bucketName;
            /**
             * dir is returned as stored, with no trailing separator added or checked.
             */
            private String dir;
            /**
             * Kept as raw text with no parsing, so deciding whether the settings have lapsed
             * requires the caller to parse it.
             */
            private String expiration;

            public String getEndpoint() {
                return endpoint;
            }

            public void setEndpoint(String endpoint) {
                this.endpoint = endpoint;
            }

            public String getAccessid() {
                return accessid;
            }

            public void setAccessid(String accessid) {
                this.accessid = accessid;
            }

            public String getAccessSecret() {
                return accessSecret;
            }

            public void setAccessSecret(String accessSecret) {
                this.accessSecret = accessSecret;
            }

            public String getSecurity() {
                return security;
            }

            public void setSecurity(String security) {
                this.security = security;
            }

            public String getBucketName() {
                return bucketName;
            }

            public void setBucketName(String bucketName) {
                this.bucketName = bucketName;
            }

            public String getDir() {
                return dir;
            }

            public void setDir(String dir) {
                this.dir = dir;
            }

            public String getExpiration() {
                return expiration;
            }

            public void setExpiration(String expiration) {
                this.expiration = expiration;
            }
        }
    }
}
