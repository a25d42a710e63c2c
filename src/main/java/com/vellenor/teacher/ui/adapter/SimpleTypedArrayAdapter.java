/*
 * Wraps a TypedArray so styled attributes can be read with defaults and then recycled. getInstance
 * builds a new wrapper on each call. recycle must come after every read, since a recycled
 * TypedArray must not be used again.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.res.TypedArray;

public class SimpleTypedArrayAdapter {
    private TypedArray typedArray;

    public SimpleTypedArrayAdapter(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    public int getInt(int index, int defaultValue) {
        return typedArray.getInt(index, defaultValue);
    }

    public int getResourceId(int index,int defaultValue){
        return typedArray.getResourceId(index,defaultValue);
    }

    public static SimpleTypedArrayAdapter getInstance(TypedArray typedArray) {
        return new SimpleTypedArrayAdapter(typedArray);
    }

    /**
     * TypedArray.getString returns null for an absent attribute, which is replaced here by the
     * given default.
     */
    public String getString(int index,String defValue) {
        String str = typedArray.getString(index);
        return str == null ? defValue : str;
    }

    public void recycle() {
        typedArray.recycle();
    }

}
