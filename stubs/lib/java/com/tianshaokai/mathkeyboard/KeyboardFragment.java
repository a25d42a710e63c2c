/*
 * Stand-in for the math keyboard's KeyboardFragment (com.tianshaokai.mathkeyboard, a local module,
 * not served here): a dialog with a small keypad for writing a formula. On 确定 the formula is
 * drawn into a PNG, and its path goes to the listener's onPositiveClick. Written from the app's calls.
 */
package com.tianshaokai.mathkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class KeyboardFragment extends DialogFragment {
    public static final String TAG = "KeyboardFragment";

    private static final String[][] KEYS = {
            {"7", "8", "9", "+", "(", ")"},
            {"4", "5", "6", "−", "x", "y"},
            {"1", "2", "3", "×", "^", "√"},
            {"0", ".", "=", "÷", "/", "π"},
    };

    public interface OnClickBottomListener {
        /** @param result the path of the PNG the formula was drawn into */
        void onPositiveClick(String result);
    }

    private OnClickBottomListener onClickBottomListener;
    private String outSide = "formula";
    private final StringBuilder formula = new StringBuilder();
    private TextView display;

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
    }

    /** The name the formula images are saved under (the app passes the account id). */
    public void setOutSide(String outSide) {
        if (outSide != null && !outSide.isEmpty()) {
            this.outSide = outSide;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle("数学公式");
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        display = new TextView(context);
        display.setTextSize(24);
        display.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        display.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
        root.addView(display, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (String[] row : KEYS) {
            LinearLayout line = newRow(context);
            for (final String key : row) {
                addButton(line, key, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formula.append(key);
                        display.setText(formula);
                    }
                });
            }
            root.addView(line);
        }
        LinearLayout actions = newRow(context);
        addButton(actions, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formula.length() > 0) {
                    formula.deleteCharAt(formula.length() - 1);
                    display.setText(formula);
                }
            }
        });
        addButton(actions, "清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formula.setLength(0);
                display.setText(formula);
            }
        });
        addButton(actions, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(actions, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formula.length() == 0) {
                    return;
                }
                String path = saveFormula();
                dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(path);
                }
            }
        });
        root.addView(actions);
        return root;
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private static void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Draws the formula black on white into a PNG in the cache folder; returns its path ("" on failure). */
    private String saveFormula() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        String text = formula.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int pad = 16;
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * pad;
        int height = (int) Math.ceil(fm.descent - fm.ascent) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(text, pad, pad - fm.ascent, paint);
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, outSide + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
