package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Answer of appraise/addAppraise: only the common flag/code/message are read.
 */
public class AddAppraiseResponse extends BaseResponse implements Serializable {
}
