package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Answer of task/addStudentTask: only the common flag/code/message are read.
 */
public class AddStudentTaskResponse extends BaseResponse implements Serializable {
}
