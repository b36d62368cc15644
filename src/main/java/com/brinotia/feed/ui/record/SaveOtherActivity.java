/*
 * A free-form record screen that builds a type-101 record. Its name and unit come straight from
 * the user's text fields, and no default is stored.
 */
package com.brinotia.feed.ui.record;

import android.widget.EditText;

import com.brinotia.feed.R;
import com.brinotia.feed.model.Record;

public class SaveOtherActivity extends SaveRecordActivity {
    @Override
    public Record buildRecord() {
        Record record = new Record();
        EditText etValue = (EditText) findViewById(R.id.et_record_value);
        String strValue = etValue.getText().toString();
        // Only the value is parsed. Blank or non-numeric text throws NumberFormatException, which
        // saveRecord turns into a prompt.
        Double value = Double.parseDouble(strValue);

        record.setType(101);
        record.setValue(value);

        EditText etType = (EditText) findViewById(R.id.et_record_type);
        String strType = etType.getText().toString();
        // Name and unit are taken exactly as typed, empty strings included.
        record.setName(strType);

        EditText etUnit = (EditText) findViewById(R.id.et_record_unit);
        String strUnit = etUnit.getText().toString();
        record.setUnit(strUnit);

        return record;
    }

    /**
     * 应用于activity
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_other_record;
    }

    /**
     * 设置标题
     */
    @Override
    public String getTitleText() {
        return "其他记录";
    }
}
