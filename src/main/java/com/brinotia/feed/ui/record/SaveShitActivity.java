/*
 * Builds a type-3 record with a fixed value of 1 and a fixed name and unit. The check box only
 * adds a marker to the note text.
 */
package com.brinotia.feed.ui.record;

import android.widget.CheckBox;
import android.widget.EditText;

import com.brinotia.feed.R;
import com.brinotia.feed.model.Record;

public class SaveShitActivity extends SaveRecordActivity {

    @Override
    public Record buildRecord() {
        Record record = new Record();
        CheckBox cbValue = (CheckBox) findViewById(R.id.checkBox_shit);
        // The marker is appended to whatever note is already typed, with no separator between
        // them.
        if (cbValue.isChecked()) {
            ((EditText) findViewById(R.id.et_record_note)).append("大便");
        }

        record.setType(3);
        // No field is parsed here, so this buildRecord never throws NumberFormatException.
        record.setValue(1D);
        record.setName("换尿布");
        record.setUnit("次");

        return record;
    }

    /**
     * 应用于activity
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_shit_record;
    }

    /**
     * 设置标题
     */
    @Override
    public String getTitleText() {
        return "尿布记录";
    }
}
