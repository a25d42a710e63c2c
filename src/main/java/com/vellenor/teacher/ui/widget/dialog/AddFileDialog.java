package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import com.vellenor.teacher.R;

/**
 * Asks for the name to save a file (a cut micro-lesson) under; {@link #getName()} gives what was
 * typed, trimmed.
 */
public class AddFileDialog extends BaseMessageDialog<AddFileDialog> {

    public AddFileDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_file;
    }

    public String getName() {
        EditText etName = findViewById(R.id.et_name);
        return etName == null ? "" : etName.getText().toString().trim();
    }
}
