/*
 * Screen capture and the optional microphone are encoded and muxed into an MP4 on one worker
 * thread. start() spawns that thread, which runs record(): it prepares a video encoder with an
 * input surface, renders the projection onto that surface through a virtual display, and opens the
 * mic, audio encoder and muxer. It then loops, feeding and draining the encoders, until mQuit is
 * set by quit() or by the projection stopping. The muxer starts only after every expected track's
 * format is known, and samples that arrive earlier wait in mPending. Afterwards the streams are
 * finished within a deadline, everything is released, and onStop reports the first error.
 */
package com.vellenor.teacher.screenrecord;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the screen shown through a MediaProjection, with the microphone when an audio config is
 * given, into an MP4 file. The work runs on its own thread from start() until quit().
 */
public class ScreenRecorder {
    /**
     * A 10 000 µs (10 ms) wait per dequeue, used for output buffers and for the end-of-stream
     * input buffer.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Upper bound on finishStreams' drain; quit() waits twice this, 6000 ms.
     */
    private static final long END_OF_STREAM_WAIT_MS = 3000;

    private final VideoEncodeConfig mVideoConfig;
    private final AudioEncodeConfig mAudioConfig;
    private final MediaProjection mProjection;
    private final String mDstPath;
    /**
     * Written from quit() on any thread and from the projection callback on the main thread, and
     * read by the worker loop, so it is atomic.
     */
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * One BufferInfo is reused by every drain call, so anything kept past a drain must copy it, as
     * writeSample does.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private final List<PendingSample> mPending = new ArrayList<>();
    private Callback mCallback;
    private Thread mWorker;

    private BaseEncoder mVideoEncoder;
    private Surface mSurface;
    private AudioEncoder mAudioEncoder;
    private AudioRecord mMic;
    private MediaMuxer mMuxer;
    /**
     * Stays -1 until the encoder reports its output format and addTrack assigns the muxer's index;
     * the audio index follows the same rule.
     */
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private boolean isMuxerStarted = false;
    /**
     * Set only by release() when stopping the muxer fails, and reported through onStop only if
     * record() had no other error.
     */
    private Exception mMuxerStopError;
    private final MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // Runs on the main looper, and only asks the worker loop to end; the worker does the
            // teardown.
            mQuit.set(true);
        }
    };

    /**
     * @param audio null records the screen without sound.
     */
    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, MediaProjection projection, String dstPath) {
        mVideoConfig = video;
        mAudioConfig = audio;
        mProjection = projection;
        mDstPath = dstPath;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        // mWorker is never reset, so each recorder can record only once.
        if (mWorker != null) {
            throw new IllegalStateException("already started");
        }
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "ScreenRecorder");
        mWorker.start();
    }

    /**
     * Ends the recording. From any thread but the recorder's own it waits until the file is
     * complete.
     */
    public void quit() {
        mQuit.set(true);
        Thread worker = mWorker;
        // The worker itself, for example inside a callback, must not join itself: it would stall
        // for the whole timeout.
        if (worker != null && worker != Thread.currentThread()) {
            try {
                // Allows 6000 ms, covering the 3000 ms end-of-stream drain plus release; after the
                // timeout quit() returns even if the file is unfinished.
                worker.join(END_OF_STREAM_WAIT_MS * 2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record() {
        Exception error = null;
        VirtualDisplay display = null;
        try {
            // Overrides the configure hook because an input surface can only be created between
            // configure and start.
            mVideoEncoder = new BaseEncoder(mVideoConfig.codecName) {
                @Override
                protected MediaFormat createMediaFormat() {
                    return mVideoConfig.toFormat();
                }

                @Override
                protected void onEncoderConfigured(MediaCodec encoder) {
                    mSurface = encoder.createInputSurface();
                }
            };
            // A failing prepare throws, which skips the rest and reaches onStop with that error.
            mVideoEncoder.prepare();
            // The system asks for a callback before a capture; a projection the system stops ends the recording.
            mProjection.registerCallback(mProjectionCallback, new Handler(Looper.getMainLooper()));
            // The display has the configured size, uses dpi 1, and draws straight into the
            // encoder's input surface.
            display = mProjection.createVirtualDisplay("ScreenRecorder-display", mVideoConfig.width, mVideoConfig.height,
                    1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
            if (mAudioConfig != null) {
                prepareAudio();
            }
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (mCallback != null) {
                mCallback.onStart();
            }
            // Each pass feeds one mic block without blocking, then drains audio and video with up
            // to 10 ms waits each.
            while (!mQuit.get()) {
                if (mAudioEncoder != null) {
                    feedAudio(false);
                    drain(mAudioEncoder.getEncoder(), false);
                }
                drain(mVideoEncoder.getEncoder(), true);
            }
            // Runs only when the loop ends normally; an exception skips it and goes straight to
            // release.
            finishStreams();
        } catch (Exception e) {
            error = e;
        } finally {
            if (display != null) {
                display.release();
            }
            mProjection.unregisterCallback(mProjectionCallback);
            release();
        }
        // An error from the recording itself takes precedence over a muxer stop error.
        if (error == null) {
            error = mMuxerStopError;
        }
        if (mCallback != null) {
            mCallback.onStop(error);
        }
    }

    private void prepareAudio() throws Exception {
        mAudioEncoder = new AudioEncoder(mAudioConfig);
        mAudioEncoder.prepare();
        // A count of 2 selects stereo; any other value falls back to mono.
        int channelMask = mAudioConfig.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(mAudioConfig.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        // Uses twice the larger of the minimum size and 4096 bytes. A minimum of 3584 gives 8192,
        // and a negative error result also gives 8192.
        mMic = new AudioRecord(MediaRecorder.AudioSource.MIC, mAudioConfig.sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096) * 2);
        if (mMic.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("microphone cannot be opened");
        }
        mMic.startRecording();
    }

    /**
     * Moves one block of microphone samples into the audio encoder, or the end of the stream.
     */
    private void feedAudio(boolean endOfStream) {
        MediaCodec codec = mAudioEncoder.getEncoder();
        // While recording, the wait is 0 so a busy encoder cannot hold up the video drain. If no
        // input buffer is free, nothing is queued.
        int index = codec.dequeueInputBuffer(endOfStream ? TIMEOUT_US : 0);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        // A negative read result becomes a zero-size buffer. The timestamp is the queueing time in
        // microseconds.
        int read = endOfStream ? 0 : mMic.read(buffer, buffer.capacity());
        codec.queueInputBuffer(index, 0, Math.max(read, 0), System.nanoTime() / 1000,
                endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    /**
     * Writes what the encoder has ready; returns true once it has given its end of stream.
     */
    private boolean drain(MediaCodec codec, boolean isVideo) {
        // Keeps draining until the encoder has nothing for 10 ms or gives its end-of-stream
        // buffer.
        while (true) {
            int index = codec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(codec.getOutputFormat(), isVideo);
                continue;
            }
            // Any other negative status carries no buffer and is skipped.
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // Codec-config buffers are zeroed here so that only media samples are written.
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                mBufferInfo.size = 0;
            }
            if (mBufferInfo.size > 0 && buffer != null) {
                // Narrows the buffer to exactly the sample's bytes before it is handed on.
                buffer.position(mBufferInfo.offset);
                buffer.limit(mBufferInfo.offset + mBufferInfo.size);
                writeSample(isVideo, buffer, mBufferInfo);
            }
            // Every dequeued buffer is given back, including empty and config ones, or the encoder
            // would run out.
            codec.releaseOutputBuffer(index, false);
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return true;
            }
        }
    }

    private void addTrack(MediaFormat format, boolean isVideo) {
        if (isVideo) {
            mVideoTrack = mMuxer.addTrack(format);
        } else {
            mAudioTrack = mMuxer.addTrack(format);
        }
        // The muxer starts once every track it will hold is known; samples that came first are
        // written then, in their order.
        if (!isMuxerStarted && mVideoTrack >= 0 && (mAudioEncoder == null || mAudioTrack >= 0)) {
            mMuxer.start();
            isMuxerStarted = true;
            for (PendingSample sample : mPending) {
                writeSample(sample.isVideo, sample.data, sample.info);
            }
            // Cleared so no buffered sample is written twice.
            mPending.clear();
        }
    }

    private void writeSample(boolean isVideo, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!isMuxerStarted) {
            // Copies the bytes between position and limit, because the codec reuses its buffer
            // once released, and mBufferInfo is shared. flip makes the copy readable from 0.
            ByteBuffer copy = ByteBuffer.allocate(info.size);
            copy.put(buffer);
            copy.flip();
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            mPending.add(new PendingSample(isVideo, copy, copyInfo));
            return;
        }
        mMuxer.writeSampleData(isVideo ? mVideoTrack : mAudioTrack, buffer, info);
        if (isVideo && mCallback != null) {
            // Progress is reported for video samples only, including pending ones replayed at
            // muxer start.
            mCallback.onRecording(info.presentationTimeUs);
        }
    }

    /**
     * Ends both inputs and writes what the encoders still hold, for at most a few seconds.
     */
    private void finishStreams() {
        // Surface input cannot take a flagged buffer, so the end of stream is signalled this way.
        mVideoEncoder.getEncoder().signalEndOfInputStream();
        if (mMic != null) {
            mMic.stop();
        }
        boolean videoDone = false;
        // With no audio encoder, audio counts as finished from the start.
        boolean audioDone = mAudioEncoder == null;
        if (!audioDone) {
            feedAudio(true);
        }
        long deadline = System.currentTimeMillis() + END_OF_STREAM_WAIT_MS;
        // Ends when both streams have given end of stream or after 3000 ms, whichever comes first.
        while ((!videoDone || !audioDone) && System.currentTimeMillis() < deadline) {
            if (!videoDone) {
                videoDone = drain(mVideoEncoder.getEncoder(), true);
            }
            if (!audioDone) {
                audioDone = drain(mAudioEncoder.getEncoder(), false);
            }
        }
    }

    /**
     * Releases mic, encoders, surface and muxer in that order, nulling each so a second call does
     * nothing.
     */
    private void release() {
        if (mMic != null) {
            mMic.release();
            mMic = null;
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mMuxer != null) {
            try {
                // Stop is attempted only on a started muxer; the release below runs even when stop
                // throws.
                if (isMuxerStarted) {
                    mMuxer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mMuxerStopError = e;
            }
            mMuxer.release();
            mMuxer = null;
        }
    }

    private static class PendingSample {
        final boolean isVideo;
        final ByteBuffer data;
        final MediaCodec.BufferInfo info;

        PendingSample(boolean isVideo, ByteBuffer data, MediaCodec.BufferInfo info) {
            this.isVideo = isVideo;
            this.data = data;
            this.info = info;
        }
    }

    /**
     * All three calls come from the worker thread: onStart once the muxer exists, onRecording per
     * video sample, and onStop exactly once at the end.
     */
    public interface Callback {
        /**
         * @param error null when the recording ended normally.
         */
        void onStop(Throwable error);

        void onStart();

        void onRecording(long presentationTimeUs);
    }
}
