/*
 * Shows a non-cancelable text entry dialog, optionally prefilled, and hands the typed text to an
 * onInputComplete callback. Closing asks for confirmation in a separate alert and drops the text,
 * while the complete button delivers the text and closes the dialog.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.ContainsEmojiEditText;
import com.vellenor.teacher.utils.StringUtil;

public class TextInputDialog implements View.OnClickListener {
  private Dialog mDialog;
  private Context mContext;
  private ContainsEmojiEditText text_input;
  private onInputComplete onInputComplete;

  /**
   * Returns null for a null context. Otherwise it builds and returns the dialog without showing
   * it, and each call replaces the stored callback and views.
   */
  public Dialog initDialog(Context context, String txtInput, onInputComplete inputComplete) {
    if (context == null) {
      return null;
    }
    onInputComplete = inputComplete;
    mContext = context;
    View layout = LayoutInflater.from(context).inflate(R.layout.text_input_dialog, null);
    Button complete = (Button) layout.findViewById(R.id.complete);
    ImageView close = (ImageView) layout.findViewById(R.id.close);
    text_input = (ContainsEmojiEditText) layout.findViewById(R.id.text_input);
    complete.setOnClickListener(this);
    close.setOnClickListener(this);
    mDialog = new Dialog(context, R.style.loadingDialog);
    mDialog.setContentView(layout,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    mDialog.setCancelable(false);
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Asks the input method service to hide the soft keyboard for the edit field's window token.
    imm.hideSoftInputFromWindow(text_input.getWindowToken(), 0);
    // StringUtil.isNotEmpty gates the prefill; any other input leaves the field as the layout
    // defines it.
    if (StringUtil.isNotEmpty(txtInput)) {
      text_input.setText(txtInput);
    }
    return mDialog;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.close:
        // In the confirmation alert, the positive button closes the input dialog without calling
        // back. The negative button closes only the alert and keeps the typed text.
        new AlertDialog.Builder(mContext)
            .setTitle("退出后内容不会被保存，确认退出吗？")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    mDialog.dismiss();
                  }
                }
            )
            .setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) { }
                }).show();
        break;
      case R.id.complete:
        // The callback is optional; the dialog closes after complete either way.
        if (onInputComplete != null) {
          onInputComplete.onInputComplete(text_input.getText().toString());
        }
        mDialog.dismiss();
        break;
    }
  }

  public interface onInputComplete {
    void onInputComplete(String text);
  }
}
