/*
 * Builds, but does not show, a dialog offering team-wide or class-wide correction, and acts as the
 * click handler for its close, team and class views. initCorrectBoardDialog must run first because
 * onClick dismisses the dialog it created. The caller shows the returned Dialog.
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

public class CorrectBoardDialog implements View.OnClickListener  {

    private Dialog dialog;
    private CorrectBoardListener correctBoardListener;

    public interface CorrectBoardListener{
        void onTeamCorrect();
        void onClassCorrect();
    }

    /**
     * Returns null for a null context. type must be non-null; only S01 makes the team button
     * visible, and other types keep the layout's own visibility.
     */
    public Dialog initCorrectBoardDialog(Context context,String type,CorrectBoardListener correctBoardListener) {
        if(context==null) return null;
        this.correctBoardListener =  correctBoardListener;
        View view = LayoutInflater.from(context).inflate(R.layout.correct_board_dialog, null);
        ImageView close = view.findViewById(R.id.close);
        Button teamCorrect =  view.findViewById(R.id.team_correct);
        Button classCorrect = view.findViewById(R.id.class_correct);
        if(type.equals("S01")){
            teamCorrect.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        teamCorrect.setOnClickListener(this);
        classCorrect.setOnClickListener(this);
        // Each call replaces the stored dialog and listener, so clicks act on the most recently
        // built one.
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Lets the back key cancel the dialog.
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
                // The listener runs before dismiss; with no listener the dialog stays open.
                if(correctBoardListener!=null) {
                    correctBoardListener.onTeamCorrect();
                    dialog.dismiss();
                }
                break;
            case R.id.class_correct:
                if(correctBoardListener!=null) {
                    correctBoardListener.onClassCorrect();
                    dialog.dismiss();
                }
                break;
        }
    }
}
