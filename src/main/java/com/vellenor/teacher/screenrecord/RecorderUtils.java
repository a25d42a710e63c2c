package com.vellenor.teacher.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the device's encoders and turns profile/level names into their codec constants.
 */
public class RecorderUtils {

    /**
     * The hardware and software encoders that accept the given mime type, in the system's order.
     */
    public static MediaCodecInfo[] findEncodersByType(String mimeType) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        List<MediaCodecInfo> infos = new ArrayList<>();
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    infos.add(info);
                    break;
                }
            }
        }
        return infos.toArray(new MediaCodecInfo[0]);
    }

    /**
     * Turns a name of MediaCodecInfo.CodecProfileLevel constants into a profile/level pair: one name
     * gives the profile alone ("AACObjectMain"), two joined by '-' give profile and level
     * ("AVCProfileHigh-AVCLevel41"). Returns null for "Default" and for unknown names.
     */
    public static MediaCodecInfo.CodecProfileLevel toProfileLevel(String name) {
        if (name == null || name.isEmpty() || "Default".equals(name)) {
            return null;
        }
        String[] parts = name.split("-");
        Integer profile = constantOf(parts[0]);
        Integer level = parts.length > 1 ? constantOf(parts[1]) : Integer.valueOf(0);
        if (profile == null || level == null) {
            return null;
        }
        MediaCodecInfo.CodecProfileLevel profileLevel = new MediaCodecInfo.CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        return profileLevel;
    }

    private static Integer constantOf(String fieldName) {
        try {
            Field field = MediaCodecInfo.CodecProfileLevel.class.getField(fieldName);
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
