/*
 * Shows a non-cancelable recording dialog with a timer and one toggle button, records audio to the
 * given path and reports back through onRecordComplete. Three flags hold the state: isStarting
 * marks a start request that is still waiting on the recorder, isRecord marks a running recording,
 * and haveRecord records that a start succeeded. The first button press starts the recorder. A
 * second press pauses it, which stops the timer, fires the callback and closes the dialog. The
 * close icon lets the dialog go only when no start is pending or running.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.lassana.recorder.AudioRecorder;
import com.github.lassana.recorder.AudioRecorderBuilder;

public class SoundRecordDialog implements View.OnClickListener {
  private Context mContext;
  private Dialog dialog;
  private Chronometer chronometer;
  private Button start_record;
  private onRecordComplete onRecordComplete;
  private boolean isRecord=false;
  private boolean haveRecord=false;
  private boolean isStarting=false;
  private AudioRecorder recorder;
  /**
   * Counts timer ticks. The tick listener adds one on each tick and replaces the chronometer's own
   * text with TimeUtils.FormatMiss of this count.
   */
  private int[] miss = {0};
  private String audioPath = "";

  /**
   * Returns null when context is null. Otherwise it returns a new dialog that the caller must
   * show, and each call replaces the stored callback, path and views.
   */
  public Dialog initDialog(Context context, String audPath,onRecordComplete oRecordComplete) {
    if (context==null){
      return null;
    }
    onRecordComplete=oRecordComplete;
    audioPath = audPath;
    mContext=context;
    View layout = LayoutInflater.from(context).inflate(R.layout.sound_record_dialog, null);
    chronometer = (Chronometer) layout.findViewById(R.id.chronometer);
    start_record = (Button) layout.findViewById(R.id.start_record);
    ImageView close = (ImageView) layout.findViewById(R.id.close);
    start_record.setOnClickListener(this);
    close.setOnClickListener(this);
    chronometer.setText("00:00:00");
    chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
      @Override
      public void onChronometerTick(Chronometer chronometer) {
        miss[0]=miss[0]+1;
        SoundRecordDialog.this.chronometer.setText(TimeUtils.FormatMiss(miss[0]));
      }
    });
    dialog = new Dialog(context, R.style.loadingDialog);
    dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // The dialog is not cancelable, so the back key cannot close it; only the close icon or a
    // finished recording dismisses it.
    dialog.setCancelable(false);
    return dialog;
  }
  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.close:
        // Nothing was ever started, so the dialog closes without calling back. For example,
        // opening the dialog and tapping close gives a plain dismiss.
        if (!haveRecord && !isStarting){
          dialog.dismiss();
          return;
        }
        if (isRecord || isStarting){
          ToastUtils.showShortToast("请先结束录音");
        }else {
          onRecordComplete.onRecordComplete();
          dialog.dismiss();
        }
        break;
        case R.id.start_record:
          // Taps are ignored while a start is pending, so a second recorder is not built over the
          // first.
          if (isStarting){
            break;
          }
          if (!isRecord){
            isStarting=true;
            // A new recorder is built for every start, writing to audioPath with the library's
            // default config.
            recorder = AudioRecorderBuilder.with(mContext)
                .fileName(audioPath)
                .config(AudioRecorder.MediaRecorderConfig.DEFAULT)
                .loggable()
                .build();
           recorder.start(new AudioRecorder.OnStartListener() {
             @Override
             public void onStarted() {
               ToastUtils.showShortToast("录音开始");
               chronometer.start();
               // State changes only once the recorder confirms the start; until then isStarting
               // marks the pending start.
               isStarting=false;
               isRecord=true;
               haveRecord=true;
               start_record.setText("结束录音");
             }

             @Override
             public void onException(Exception e) {
               ToastUtils.showShortToast("录音出错啦，请关闭此窗口重试。");
               isStarting=false;
               // A failed start leaves haveRecord as it was, unlike the pause failure below.
               chronometer.stop();
               isRecord=false;
               start_record.setText("开始录音");
             }
           });
          }else {
            // A running recording ends by pausing the recorder. On success the callback fires and
            // the dialog closes right here.
            recorder.pause(new AudioRecorder.OnPauseListener() {
              @Override
              public void onPaused(String file) {
                ToastUtils.showShortToast("录音结束");
                chronometer.stop();
                chronometer.setText("00:00:00");
                isRecord=false;
                start_record.setText("开始录音");
                onRecordComplete.onRecordComplete();
                dialog.dismiss();
              }

              @Override
              public void onException(Exception e) {
                ToastUtils.showShortToast("录音出错啦，请关闭此窗口重试。");
                // A failed pause clears haveRecord, so a later close dismisses without calling
                // onRecordComplete.
                haveRecord=false;
                chronometer.stop();
                chronometer.setText("00:00:00");
                isRecord=false;
                start_record.setText("开始录音");
              }
            });
          }
        break;
    }
  }

  public interface onRecordComplete{
    void onRecordComplete();
   }
}
