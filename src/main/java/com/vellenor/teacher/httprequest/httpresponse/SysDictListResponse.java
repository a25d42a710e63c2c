/*
 * Holds dictionaries as a list of entries, each naming its dictType and carrying the key/value
 * pairs of that type. A caller looking up a shown value finds the entry by dictType, then searches
 * sysDictInfoList for the matching dictKey. Nothing here builds an index or map over the pairs.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of sysDict/getSysDictList: the entries of a dictionary (key and shown value).
 */
public class SysDictListResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String dictType;
        private List<SysDictInfoListBean> sysDictInfoList;

        public String getDictType() {
            return dictType;
        }

        public void setDictType(String dictType) {
            this.dictType = dictType;
        }

        public List<SysDictInfoListBean> getSysDictInfoList() {
            return sysDictInfoList;
        }

        public void setSysDictInfoList(List<SysDictInfoListBean> sysDictInfoList) {
            this.sysDictInfoList = sysDictInfoList;
        }

        public static class SysDictInfoListBean implements Serializable {
            /**
             * Both key and value are plain strings, and duplicates are not rejected, so a list
             * with the same dictKey twice keeps both.
             */
            private String dictKey;
            private String dictValue;

            public String getDictKey() {
                return dictKey;
            }

            public void setDictKey(String dictKey) {
                this.dictKey = dictKey;
            }

            public String getDictValue() {
                return dictValue;
            }

            public void setDictValue(String dictValue) {
                this.dictValue = dictValue;
            }
        }
    }
}
