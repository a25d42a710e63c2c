package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Answer of praise/addPraise: only the common flag/code/message are read.
 */
public class AddPraiseResponse extends BaseResponse implements Serializable {
}
