/*
 * Builds and drives a dialog for choosing how answers are corrected. initCloseAnswerDialog
 * inflates the layout, sets which correction buttons show according to mode, registers this object
 * as the click handler of all four buttons, and returns the Dialog for the caller to show. onClick
 * then forwards the chosen option to CloseAnswerListener and closes the dialog.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellenor.teacher.R;

public class CloseAnswerDialog implements View.OnClickListener {

    /**
     * This field is overwritten by each initCloseAnswerDialog call, so clicks always close the
     * dialog built last.
     */
    private Dialog dialog;
    private CloseAnswerListener closeAnswerListener;

    /**
     * Returns null when context is null. mode must be non-null because equals is called on it.
     */
    public Dialog initCloseAnswerDialog(Context context, String mode, CloseAnswerListener listener) {
        if (context == null) {
            return null;
        }
        closeAnswerListener = listener;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.close_answer_dialog, null);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        Button teamCorrect = (Button) dialogView.findViewById(R.id.team_correct);
        Button classCorrect = (Button) dialogView.findViewById(R.id.class_correct);
        Button leaderCorrect = (Button) dialogView.findViewById(R.id.leader_correct);
        if (mode.equals("StopLeaderCommit")) {
            // INVISIBLE keeps the hidden buttons' space in the layout, so the class button stays
            // where it was.
            teamCorrect.setVisibility(View.INVISIBLE);
            leaderCorrect.setVisibility(View.INVISIBLE);
            classCorrect.setText("分组批改");
        } else if (mode.equals("baiban")) {
            teamCorrect.setVisibility(View.VISIBLE);
            leaderCorrect.setVisibility(View.VISIBLE);
            classCorrect.setText("全班互批");
        } else {
            leaderCorrect.setVisibility(View.VISIBLE);
            classCorrect.setText("全班互批");
        }
        close.setOnClickListener(this);
        teamCorrect.setOnClickListener(this);
        classCorrect.setOnClickListener(this);
        leaderCorrect.setOnClickListener(this);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The back press can cancel the dialog, as well as the close icon.
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
                dialog.dismiss();
                break;
            case R.id.team_correct:
                // Without a listener, the correction buttons do nothing and the dialog stays open;
                // only the close icon dismisses it regardless.
                if (closeAnswerListener != null) {
                    closeAnswerListener.onTeamCorrect();
                    dialog.dismiss();
                }
                break;
            case R.id.class_correct:
                if (closeAnswerListener != null) {
                    closeAnswerListener.onClassCorrect();
                    dialog.dismiss();
                }
                break;
            case R.id.leader_correct:
                if (closeAnswerListener != null) {
                    closeAnswerListener.onLeaderCorrect();
                    dialog.dismiss();
                }
                break;
        }
    }

    public interface CloseAnswerListener {

        void onTeamCorrect();

        void onClassCorrect();

        void onLeaderCorrect();
    }
}
