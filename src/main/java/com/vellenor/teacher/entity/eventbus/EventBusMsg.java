/*
 * General event message in which the int what tells kinds apart. Each constructor sets what plus a
 * few of the public fields and leaves the rest at their defaults: null, 0 or false. A receiver
 * must know which fields go with each what value, because nothing here records which constructor
 * was used.
 */
package com.vellenor.teacher.entity.eventbus;

public class EventBusMsg {

    /**
     * All fields are public and mutable, so any holder of the message can change them after it is
     * posted.
     */
    public Object object;
    public int what;
    public String type;
    public boolean isGroup;
    public int position;
    public boolean start;
    public String path;
    public String replaceStr;
    public int mlCount;
    public String imgPath;
    public String score;
    public int num;
    public int[] miss;
    public String str;

    /**
     * Overload choice depends on the static type of the second argument. With new EventBusMsg(1,
     * 5) the int constructor is picked and position is set. With new EventBusMsg(1, true) the
     * boolean constructor is picked and isGroup is set. Only a reference argument reaches this
     * constructor and sets object.
     */
    public EventBusMsg(int what, Object object){
        this.what = what;
        this.object = object;
    }
    public EventBusMsg(int what, boolean isGroup){
        this.what = what;
        this.isGroup = isGroup;
    }

    public EventBusMsg(int what, int position) {
        this.what = what;
        this.position = position;
    }
    
    /**
     * The argument order is num first and then position; swapping them does not cause a compile
     * error.
     */
    public EventBusMsg(int what, int num, int position) {
        this.what = what;
        this.num = num;
        this.position = position;
    }

    public EventBusMsg(int what, Object object,String type, String imgPath) {
        this.what = what;
        this.object = object;
        this.type = type;
        this.imgPath = imgPath;
    }

    public EventBusMsg(int what, String type, int[] miss, boolean start, int mlCount){
        this.what = what;
        this.type = type;
        this.miss = miss;
        this.start = start;
        this.mlCount = mlCount;
    }

    public EventBusMsg(int what){
        this.what = what;
    }

    /**
     * Differs from the (int, String, String) constructor only in its second parameter type, so an
     * int sets position and a String sets path.
     */
    public EventBusMsg(int what, int position, String str) {
        this.what = what;
        this.position = position;
        this.str = str;
    }
    public EventBusMsg(int what, String path, String replaceStr) {
        this.what = what;
        this.path = path;
        this.replaceStr = replaceStr;
    }

    public EventBusMsg(int what, int position, String score, String path, String replaceStr) {
        this.what = what;
        this.position = position;
        this.score = score;
        this.path = path;
        this.replaceStr = replaceStr;
    }
}
