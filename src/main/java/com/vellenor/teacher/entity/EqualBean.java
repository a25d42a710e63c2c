/*
 * Serializable pair of a spid and a taskName, both public and set by the only constructor.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

//结构化均分对应的任务
public class EqualBean  implements Serializable {

    public String spid;
    public String taskName;

    public EqualBean(String spid,String taskName){
        this.spid = spid;
        this.taskName = taskName;
    }

}
