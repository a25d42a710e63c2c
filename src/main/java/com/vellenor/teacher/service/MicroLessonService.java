/*
 * Runs screen recording as a bound Android service. A client binds, gets the service instance
 * through ScreenRecordBinder, hands it a MediaProjection with setMediaProject and a size with
 * setConfig, then calls startRecord, pauseRecord and stopRecord. Each startRecord builds a new
 * ScreenRecorder through newRecorder, which derives AVC video and AAC audio configs from the first
 * matching device encoders and writes to a fresh MP4 named by timestamp. The running flag,
 * mRecorder and output are shared between these calls and the recorder's callback. Start and stop
 * are announced on the default EventBus, and the stop event carries the file path.
 */
package com.vellenor.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.Toast;

import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.screenrecord.AudioEncodeConfig;
import com.vellenor.teacher.screenrecord.RecorderUtils;
import com.vellenor.teacher.screenrecord.ScreenRecorder;
import com.vellenor.teacher.screenrecord.VideoEncodeConfig;
import com.vellenor.teacher.utils.Constants;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MicroLessonService extends Service {

    /**
     * Set by startRecord and cleared by stopRecord; it makes a repeated start or stop return
     * false.
     */
    private boolean running;
    /**
     * Requested capture size from setConfig; createVideoConfig uses it only when it is below the
     * encoder's maximum in both dimensions.
     */
    private int width;
    private int height;
    private MediaProjection mediaProjection;
    /**
     * Recorder of the current segment, null when idle; both stopRecord and the recorder's own
     * onStop callback clear it.
     */
    ScreenRecorder mRecorder;

    /**
     * Encoder lists filled lazily on the first lookup and kept for the life of the service.
     */
    public MediaCodecInfo[] mAvcCodecInfos; // avc codecs
    public MediaCodecInfo[] mAacCodecInfos; // aac codecs
    /**
     * Set when the projection is stopped, either by stopMediaProject or through the registered
     * callback, so a client can check isMediaProjectStop and request a new grant before recording.
     */
    private boolean isMediaProjectionStop = false;
    /**
     * Background-priority thread started in onCreate and quit in onDestroy.
     */
    private HandlerThread serviceThread;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();

        running = false;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind; its only method returns this service instance, so
        // clients call the public methods directly.
        return new ScreenRecordBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, with a null
        // intent; no intent data is read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (serviceThread != null) {
            serviceThread.quit();
            serviceThread = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void setMediaProject(final MediaProjection project) {
        mediaProjection = project;
        isMediaProjectionStop = false;
        // The system can stop the projection too; the flag then asks for a new grant.
        project.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // The identity check keeps a callback from an earlier projection, firing later,
                // from marking the current projection as stopped.
                if (mediaProjection == project) {
                    isMediaProjectionStop = true;
                }
            }
        }, null);
    }

    public void stopMediaProject() {
        mediaProjection.stop();
        // The flag is set directly here rather than left to the onStop callback.
        isMediaProjectionStop = true;
    }

    public boolean isMediaProjectStop() {
        return isMediaProjectionStop;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Stores the size read by the next createVideoConfig, so it must be called before startRecord
     * to take effect.
     */
    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;

    }

    public boolean startRecord() {
        // Needs a projection from setMediaProject and no recording in progress; otherwise nothing
        // changes and false is returned.
        if (mediaProjection == null || running) {
            return false;
        }


        try {
            // Each start builds a fresh recorder and output file, so a session with pauses leaves
            // one MP4 per segment.
            mRecorder = newRecorder(mediaProjection);
            if (mRecorder != null) {
                mRecorder.start();
            }
            running = true;

            // Listeners learn of the start through EventBus; the payload string is empty.
            EventBus.getDefault().post(new EventBusMsg(Constants.START_SCREEN_RECORDER, ""));

        } catch (Exception e) {
            // Any failure, including the missing save directory that newRecorder reports by
            // throwing, is shown as a toast and returned as false.
            e.printStackTrace();
            Toast.makeText(MicroLessonService.this, "start 出错，录屏失败！", Toast.LENGTH_SHORT).show();
            running = false;
            return false;
        }

        return true;
    }


    public boolean pauseRecord() {
        if (mediaProjection == null || !running) {
            return false;
        }

        // A pause ends the running segment as stopRecord does and keeps the projection, so the
        // next startRecord goes on with a new segment without asking for a new grant.
        return stopRecord();
    }


    public boolean stopRecord() {
        // When nothing is running, false is returned and no event is posted.
        if (!running) {
            return false;
        }

        try {
            // Cleared before quitting, so the service no longer counts as recording even if quit
            // throws.
            running = false;

            if (mRecorder != null) {
                mRecorder.quit();
            }
            mRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MicroLessonService.this, "录屏出错,保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }


        // The stop event carries the path of the segment just written.
        EventBus.getDefault().post(new EventBusMsg(Constants.STOP_SCREEN_RECORDER, output.getPath()));

        // True only when the output exists as a regular file after quitting.
        return output != null && output.isFile();
    }


    /**
     * File of the most recent segment, replaced by each newRecorder call; stopRecord and the
     * recorder's onStop callback read it.
     */
    File output;


    /**
     * 得到保存目录
     */
    public String getSaveDirectory() {
        // Returns null when external storage is not mounted or the directory cannot be created;
        // otherwise it returns the path from Constants unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String tmpPath = Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE;
            File file = new File(tmpPath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
            return tmpPath;
        } else {
            return null;
        }
    }


    /**
     * When no video config can be made, the projection is stopped and null is returned, so the
     * same projection cannot be reused.
     */
    ScreenRecorder newRecorder(MediaProjection mediaProjection) {
        final VideoEncodeConfig video = createVideoConfig();
        final AudioEncodeConfig audio = createAudioConfig(); // audio can be null

        if (video == null) {
            mediaProjection.stop();
            return null;
        }

        String dir = getSaveDirectory();
        if (dir == null) {
            throw new IllegalStateException("save directory unavailable");
        }
        // The directory string is joined directly with the name, so it must end with a separator;
        // the name is the epoch millisecond count, e.g. dir + "1234567890123.mp4".
        String path = dir + System.currentTimeMillis() + ".mp4";
        output = new File(path);

        ScreenRecorder r = new ScreenRecorder(video, audio,
                mediaProjection, output.getAbsolutePath());
        r.setCallback(new ScreenRecorder.Callback() {
            // First presentation time seen, in microseconds; 0 means it is not yet set.
            long startTime = 0;

            @Override
            public void onStop(Throwable error) {
                // This callback quits and drops the recorder as stopRecord does, so either path
                // leaves mRecorder null.
                if (mRecorder != null) {
                    mRecorder.quit();
                }

                mRecorder = null;
                if (error != null) {
                    error.printStackTrace();
                } else {
                    // On success the media scanner is asked to index the new MP4, so other apps
                    // can see it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .setData(Uri.fromFile(output));
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRecording(long presentationTimeUs) {
                if (startTime <= 0) {
                    startTime = presentationTimeUs;
                }
                // Elapsed milliseconds since the first frame: a pts of 2,500,000 µs with a start
                // of 500,000 µs gives 2000.
                long time = (presentationTimeUs - startTime) / 1000;
            }
        });
        return r;
    }

    public class ScreenRecordBinder extends Binder {
        public MicroLessonService getScreenRecordService() {
            return MicroLessonService.this;
        }
    }

    public AudioEncodeConfig createAudioConfig() {

        String codec =getSelectedAudioCodec();
        if (codec == null) {
            return null;
        }
        // Capabilities come from the first AAC encoder found, not from a lookup by the codec name
        // above.
        MediaCodecInfo audioCodecInfo = getAudioCodecInfo(codec);

        MediaCodecInfo.CodecCapabilities capabilities = audioCodecInfo
                .getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC);

        MediaCodecInfo.AudioCapabilities audioCapabilities = capabilities.getAudioCapabilities();
        // Bitrate and sample rate take the encoder's upper limits, the top of the bitrate range
        // and the top of the first sample-rate range; audio is mono.
        int bitRate = audioCapabilities.getBitrateRange().getUpper();
        int sampleRate = audioCapabilities.getSupportedSampleRateRanges()[0].getUpper();
        int channelCount = 1;
        int aacProfile = getSelectedAudioProfile();


        return new AudioEncodeConfig(codec, MediaFormat.MIMETYPE_AUDIO_AAC,
                bitRate, sampleRate,  channelCount, aacProfile);
    }

    public String getSelectedAudioCodec() {
        // A fixed encoder name that is never null, so createAudioConfig always goes on to build an
        // audio config.
        return "OMX.google.aac.encoder";
    }

    public int getSelectedAudioProfile() {
        int resultProfile = 1; // MediaCodecInfo.CodecProfileLevel.AACObjectMain
        // When RecorderUtils resolves the name to a profile, its value replaces the fallback of 1.
        MediaCodecInfo.CodecProfileLevel codecProfileLevel = RecorderUtils.toProfileLevel("AACObjectMain");
        if (codecProfileLevel != null) {
            resultProfile = codecProfileLevel.profile;
        }

        return resultProfile;
    }

    public VideoEncodeConfig createVideoConfig() {

        String codec = getSelectedVideoCodec();
        if (codec == null) {
            return null;
        }

        // The codec name and these capabilities both come from the first AVC encoder found.
        MediaCodecInfo videoCodecInfo = getVideoCodecInfo(codec);
        if (videoCodecInfo == null) {
            return null;
        }

        MediaCodecInfo.VideoCapabilities capabilities = videoCodecInfo
                .getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                .getVideoCapabilities();

        int maxHeight = capabilities.getSupportedHeights().getUpper();
        int maxWidth = capabilities.getSupportedWidths().getUpper();

        // The requested size is used only when it is strictly smaller than the maximum in both
        // dimensions; otherwise the maximum is kept. With a 4096x2304 maximum, 1280x720 stays
        // 1280x720, while 1080x2340 falls back to 4096x2304.
        if (width < maxWidth && height < maxHeight) {
            maxHeight = height;
            maxWidth = width;
        }

        // cap the size at 1920x1080
        if (maxWidth >= 1920){
            maxWidth = 1920;
        }

        // Each side is capped on its own, so the aspect ratio can change: 4096x2304 becomes
        // 1920x1080, and 2560x1600 becomes 1920x1080 as well.
        if (maxHeight >= 1080){
            maxHeight = 1080;
        }

        // The bitrate is the codec's maximum and is not scaled to the chosen size.
        int bitrate = capabilities.getBitrateRange().getUpper();

        int frameRate = capabilities.getSupportedFrameRates().getUpper();

        // May be null when RecorderUtils does not resolve "Default"; it is passed on as is.
        MediaCodecInfo.CodecProfileLevel profileLevel = getSelectedProfileLevel();

        // the frame rate is fixed at 30
        return new VideoEncodeConfig(maxWidth, maxHeight, bitrate,
                30, 1, codec, MediaFormat.MIMETYPE_VIDEO_AVC, profileLevel);
    }

    /**
     * 获取首个视频（AVC）编码器
     */
    public MediaCodecInfo getVideoCodecInfo(String mimeType) {
        // Only null is rejected; any other argument is ignored, and the first AVC encoder is
        // returned, or null when there is none.
        if (mimeType == null) {
            return null;
        }

        MediaCodecInfo result = null;
        // The encoder list is queried once and cached in mAvcCodecInfos.
        if (mAvcCodecInfos == null) {
            mAvcCodecInfos = RecorderUtils.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        }

        if (mAvcCodecInfos.length > 0) {
            result = mAvcCodecInfos[0];
        }

        if (result == null) return null;

        return result;
    }

    /**
     * 获取首个音频（AAC）编码器
     */
    public MediaCodecInfo getAudioCodecInfo(String mimeType) {

        // As in getVideoCodecInfo, the argument is only checked for null, and the first cached AAC
        // encoder is returned.
        if (mimeType == null) {
            return null;
        }

        MediaCodecInfo result = null;
        if (mAacCodecInfos == null) {
            mAacCodecInfos = RecorderUtils.findEncodersByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        }

        if (mAacCodecInfos.length > 0) {
            result = mAacCodecInfos[0];
        }


        if (result == null) return null;

        return result;
    }



    public String getSelectedVideoCodec() {
        // Name of the first AVC encoder; the argument only has to be non-null.
        MediaCodecInfo result = getVideoCodecInfo("");
        return result.getName();
    }


    public MediaCodecInfo.CodecProfileLevel getSelectedProfileLevel() {
        // Returns the RecorderUtils result unchanged, null included.
        MediaCodecInfo.CodecProfileLevel codecProfileLevel = RecorderUtils.toProfileLevel("Default");
        if (codecProfileLevel != null) {
            return codecProfileLevel;
        } else {
            return null;
        }
    }
}
