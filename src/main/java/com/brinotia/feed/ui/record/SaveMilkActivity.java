/*
 * A record-entry screen that prefills its amount field from KEY_DEFAULT_MILK and builds a type-2
 * record from it. The entered text is remembered as the next default.
 */
package com.brinotia.feed.ui.record;

import android.os.Bundle;
import android.widget.EditText;

import com.brinotia.feed.R;
import com.brinotia.feed.db.dao.SettingDao;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.util.Constant;

public class SaveMilkActivity extends SaveRecordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingDao dao = new SettingDao(this);
        // Falls back to blank when no default has been stored yet.
        String default_value = dao.getValue(Constant.KEY_DEFAULT_MILK, "");

        EditText etValue = (EditText) findViewById(R.id.et_record_value);
        etValue.setText(default_value);

    }

    @Override
    public Record buildRecord() {
        Record record = new Record();
        EditText etValue = (EditText) findViewById(R.id.et_record_value);
        String strValue = etValue.getText().toString();
        // Throws NumberFormatException on blank or non-numeric text, before anything is stored.
        Double value = Double.parseDouble(strValue);

        record.setType(2);
        record.setValue(value);
        record.setName("喂奶");
        record.setUnit("毫升");

        // 保存默认值
        SettingDao dao = new SettingDao(this);
        // The default is stored before the record is uploaded, so it changes even if the later
        // save fails.
        dao.saveSetting(Constant.KEY_DEFAULT_MILK, strValue);

        return record;
    }

    /**
     * 应用于activity
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_milk_record;
    }

    /**
     * 设置标题
     */
    @Override
    public String getTitleText() {
        return "喂奶记录";
    }

}
