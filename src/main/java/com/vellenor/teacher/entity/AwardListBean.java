/*
 * Serializable award list entry whose three public fields, a title, an int resId and a score kept
 * as a string, are set by its one constructor.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

public class AwardListBean  implements Serializable {

    public String title;
    public int resId;
    public String score;

    public  AwardListBean(String title,int resId,String score){
        this.title = title;
        this.resId = resId;
        this.score = score;
    }

}
