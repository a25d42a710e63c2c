package com.vellenor.teacher.entity.eventbus;

import java.io.Serializable;

/**
 * A picture of an answer (its address and kind) passed between the answer screens.
 */
public class PreviewDiscussPictureMsg implements Serializable {
    private String pictureUrl;
    private int pictureType;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }
}
