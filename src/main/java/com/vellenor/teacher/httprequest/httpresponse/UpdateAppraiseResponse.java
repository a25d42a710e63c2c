package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Answer of appraise/updateAppraise: only the common flag/code/message are read.
 */
public class UpdateAppraiseResponse extends BaseResponse implements Serializable {
}
