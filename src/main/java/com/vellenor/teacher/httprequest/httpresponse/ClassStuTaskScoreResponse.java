package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Answer of the class's task scores: data is a list of plain maps (accountNo, score, ...).
 */
public class ClassStuTaskScoreResponse extends BaseResponse implements Serializable {
    private List<HashMap<String, String>> data;

    public List<HashMap<String, String>> getData() {
        return data;
    }

    public void setData(List<HashMap<String, String>> data) {
        this.data = data;
    }
}
