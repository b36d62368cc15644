/*
 * A record-entry screen that prefills its amount from KEY_DEFAULT_SLEEP and builds a type-4
 * record. The entered text is remembered as the next default.
 */
package com.brinotia.feed.ui.record;

import android.os.Bundle;
import android.widget.EditText;

import com.brinotia.feed.R;
import com.brinotia.feed.db.dao.SettingDao;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.util.Constant;

public class SaveSleepActivity extends SaveRecordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Blank when nothing is stored yet; otherwise this is the text last saved by buildRecord.
        String default_value = new SettingDao(this).getValue(Constant.KEY_DEFAULT_SLEEP, "");

        EditText etValue = (EditText) findViewById(R.id.et_record_value);
        etValue.setText(default_value);

    }

    @Override
    public Record buildRecord() {
        Record record = new Record();
        EditText etValue = (EditText) findViewById(R.id.et_record_value);
        String strValue = etValue.getText().toString();
        // Parsing runs before saveSetting, so an unparsable entry throws first and never becomes
        // the default.
        Double value = Double.parseDouble(strValue);

        record.setType(4);
        record.setValue(value);
        record.setName("睡觉");
        record.setUnit("小时");

        SettingDao dao = new SettingDao(this);
        // The default is saved at build time, before the upload result is known.
        dao.saveSetting(Constant.KEY_DEFAULT_SLEEP, strValue);

        return record;
    }

    /**
     * 应用于activity
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep_record;
    }

    /**
     * 设置标题
     */
    @Override
    public String getTitleText() {
        return "睡觉记录";
    }
}
