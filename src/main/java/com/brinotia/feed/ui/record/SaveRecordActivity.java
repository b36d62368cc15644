/*
 * Shared base for the record-entry screens: each subclass supplies buildRecord and its layout,
 * while this class handles date and time selection and saving. saveRecord asks the subclass for a
 * record, then stamps it with the note, the current user and a time read back from the date and
 * time buttons. Offline, the record is kept locally as a draft. Online, it is uploaded first and
 * stored locally as normal on success or as a draft on failure. The button labels are the only
 * place the chosen date and time are held.
 */
package com.brinotia.feed.ui.record;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brinotia.feed.R;
import com.brinotia.feed.db.dao.RecordDao;
import com.brinotia.feed.listener.SaveListener;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.ui.BaseActivity;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.NetworkUtils;
import com.brinotia.feed.util.UserUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public abstract class SaveRecordActivity extends BaseActivity {

    /**
     * Local record store, created in onCreate. Every outcome of saveRecord writes through it.
     */
    private RecordDao dao;

    /**
     * Takes today's date and sets the chosen hour and minute. Only the time part is formatted onto
     * the button, so the date part has no effect.
     */
    private TimePickerDialog.OnTimeSetListener onTimeChange = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Date date = new Date();
            date.setHours(hourOfDay);
            date.setMinutes(minute);
            date.setSeconds(0);

            final Button btnTime = (Button) findViewById(R.id.btn_record_time);
            btnTime.setText(Constant.TIME_FORMAT.format(date));
        }
    };
    /**
     * Only the date part of this Calendar is shown, so the current time of day it keeps has no
     * effect.
     */
    private DatePickerDialog.OnDateSetListener onDateChange = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date date = calendar.getTime();

            final Button btnDate = (Button) findViewById(R.id.btn_record_date);
            btnDate.setText(Constant.DATE_FORMAT.format(date));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dao = new RecordDao(this);

        // Both buttons start at the current moment, so saving without touching them records the
        // time the screen opened.
        final Button btnDate = (Button) findViewById(R.id.btn_record_date);
        btnDate.setText(Constant.DATE_FORMAT.format(new Date()));

        final Button btnTime = (Button) findViewById(R.id.btn_record_time);
        btnTime.setText(Constant.TIME_FORMAT.format(new Date()));
    }

    /**
     * 写入数据库
     */
    public void saveRecord(final View btnSave) {
        // buildRecord must run before the note is read. SaveShitActivity appends to the note field
        // inside buildRecord, and a parse failure there asks for a number and stops the save
        // before anything is stored.
        final Record record;
        try {
            record = buildRecord();
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入数字", Toast.LENGTH_LONG).show();
            return;
        }

        final Button btnDate = (Button) findViewById(R.id.btn_record_date);
        final Button btnTime = (Button) findViewById(R.id.btn_record_time);
        // The record time is rebuilt from the two labels joined by one space.
        String dateTime = btnDate.getText() + " " + btnTime.getText();
        Date recordTime = new Date();
        try {
            // If the joined text doesn't match DEFAULT_FORMAT, recordTime keeps the current moment
            // set above.
            recordTime = Constant.DEFAULT_FORMAT.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        EditText etNote = (EditText) findViewById(R.id.et_record_note);
        String strNote = etNote.getText().toString();
        record.setComment(strNote);

        record.setUser(UserUtils.getCurrentUser(this));
        record.setStartTime(recordTime);

        // 保存到本地
        if (!NetworkUtils.isNetworkConnected(this)) {
            // 没网络.
            record.setStatus(Constant.STATUS_DRAFT);
            // Offline, the record stays a draft in the local store only, and the screen closes at
            // once.
            dao.saveRecord(record);
            finish();
        } else {
            // 有网络
            btnSave.setEnabled(false);
            // The save button is disabled just above so a second tap can't start another upload
            // while this one runs. Both callbacks end with finish, so the button is never
            // re-enabled.
            record.save(new SaveListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(SaveRecordActivity.this, "保存成功.", Toast.LENGTH_LONG).show();
                    // The local copy is written only after the server accepts the record, and it
                    // is marked normal rather than draft.
                    record.setStatus(Constant.STATUS_NORMAL);
                    dao.saveRecord(record);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(SaveRecordActivity.this, "保存失败， 请稍后再试..", Toast.LENGTH_LONG).show();

                    // 如果没有成功，则先保存到本地
                    record.setStatus(Constant.STATUS_DRAFT);
                    // A failed upload still keeps the record locally as a draft, so nothing
                    // entered is lost when the screen closes.
                    dao.saveRecord(record);

                    finish();
                }
            });
        }
    }

    /**
     * Returns a record with type, value, name and unit set. It may throw NumberFormatException for
     * bad input, which saveRecord reports instead of saving.
     */
    public abstract Record buildRecord();

    /**
     * The picker opens on today's date, not on the date currently shown on the button.
     */
    public void changeDate(View btnDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        DatePickerDialog setupDateDialog = new DatePickerDialog(this, onDateChange,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        setupDateDialog.setTitle("设置日期");
        setupDateDialog.show();
        setupDateDialog.setIcon(android.R.drawable.ic_dialog_info);

    }

    public void changeTime(View btnTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        TimePickerDialog setupTimeDialog = new TimePickerDialog(this, onTimeChange,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        setupTimeDialog.setTitle("设置时间");
        setupTimeDialog.show();
        setupTimeDialog.setIcon(android.R.drawable.ic_dialog_info);
    }


}
