package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of testPaper/getTestPaperInfo: the sections of a paper, each with its questions.
 */
public class TestPaperInfoResponse extends BaseResponse implements Serializable {
    private List<TestPaperSectionList> data;

    public List<TestPaperSectionList> getData() {
        return data;
    }

    public void setData(List<TestPaperSectionList> data) {
        this.data = data;
    }
}
