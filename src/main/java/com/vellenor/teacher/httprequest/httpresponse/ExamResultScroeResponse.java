package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Answer of the exam score update: only the common flag/code/message are read.
 */
public class ExamResultScroeResponse extends BaseResponse implements Serializable {
}
