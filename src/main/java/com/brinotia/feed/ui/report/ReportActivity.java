/*
 * Shows the current user's records for a day range and lets the user delete them. The range lives
 * only in the text of the two date buttons: `onCreate` fills the buttons in, the date pickers
 * rewrite them, and `loadData` parses them back before each query. `loadData` asks
 * `LauncherClient` for the records and rebuilds the shared `records` list in place, inserting a
 * summary row at each change of day, then refreshes `adapter`. A long press asks for confirmation,
 * saves the record with the delete action, and reloads the list. `records` and `adapter` must
 * exist before the first `loadData`, because its callback writes into them.
 */
package com.brinotia.feed.ui.report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.brinotia.feed.R;
import com.brinotia.feed.adapter.FeedRecordAdapter;
import com.brinotia.feed.http.LauncherClient;
import com.brinotia.feed.listener.FindListener;
import com.brinotia.feed.listener.SaveListener;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.model.RecordStatistic;
import com.brinotia.feed.model.User;
import com.brinotia.feed.ui.AdBaseActivity;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.UserUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查询界面
 */
public class ReportActivity extends AdBaseActivity {

    /**
     * Backing list shared with `adapter` and only changed in place. It mixes `RecordStatistic`
     * summary rows with the `Record` rows of each day, so it holds more entries than the server
     * returned.
     */
    private List<Record> records;

    /**
     * Adapter built over `records`; it redraws only when `notifyDataSetChanged` is called after
     * the list has been rebuilt.
     */
    private FeedRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public String getTitleText() {
        return "统计";
    }

    /**
     * Reads both bounds from the button text in `DATE_FORMAT`, so text that does not parse throws
     * `ParseException` before any request is sent. The query runs asynchronously, and the list
     * changes only inside the listener.
     */
    private void loadData() throws ParseException {
        final Button btnStart = (Button) findViewById(R.id.btn_report_start);
        String strStart = btnStart.getText().toString();
        Date startDate = Constant.DATE_FORMAT.parse(strStart);

        final Button btnEnd = (Button) findViewById(R.id.btn_report_end);
        String strEnd = btnEnd.getText().toString();
        Date endDate = Constant.DATE_FORMAT.parse(strEnd);
        // the end date is inclusive, so query up to the start of the next day
        endDate.setDate(endDate.getDate() + 1);

        LauncherClient client = new LauncherClient();
        User user = UserUtils.getCurrentUser(this);
        // The range runs from midnight of the start day to midnight after the end day. For
        // example, start day S and end day E query from S 00:00 to (E+1) 00:00, so records from
        // all of day E are included.
        client.retrieveRecord(user.getId(), startDate, endDate,
                new FindListener(Record.class) {

                    @Override
                    public void onSuccess(List results) {
                        Log.d("ReportActivity", "found item size=" + results.size());
                        ReportActivity.this.records.clear();
                        // Summary of the day currently being filled; it is null until the first
                        // record is seen.
                        RecordStatistic statistic = null;
                        // insert a daily summary row before the records of each day
                        for (Record record : (List<Record>) results) {
                            // The formatted day is the grouping key. Only consecutive records that
                            // share a day share a summary, so a day that appears again after
                            // another day gets a second summary row.
                            String title = Constant.DATE_FORMAT.format(record
                                    .getStartTime());
                            // Starts a new summary on the first record or when the day changes.
                            // For example, records a1 and a2 on day A and b1 on day B give [sumA,
                            // a1, a2, sumB, b1].
                            if (statistic == null
                                    || !title.equals(statistic.getName())) {
                                statistic = new RecordStatistic();
                                statistic.setName(title);
                                // The type 99 sets summary rows apart from the record types 1 to 4
                                // summed below.
                                statistic.setType(99);
                                // Takes the start time of the first record of that day.
                                statistic.setStartTime(record.getStartTime());
                                ReportActivity.this.records.add(statistic);
                            }

                            // Types 1 to 3 add into the breast, milk and shit totals, and each
                            // running sum is cast to `int`, which drops its fraction. Type 4 adds
                            // into the sleep total without a cast. Other types add to no total but
                            // are still listed.
                            if (record.getType() == 1) {
                                statistic.setBreastAmount((int)(statistic.getBreastAmount() + record.getValue()));
                            } else if (record.getType() == 2) {
                                statistic.setMilkAmount((int)(statistic.getMilkAmount() + record.getValue()));
                            } else if (record.getType() == 3) {
                                statistic.setShitAmount((int)(statistic.getShitAmount() + record.getValue()));
                            } else if (record.getType() == 4) {
                                statistic.setSleepAmount(statistic.getSleepAmount() + record.getValue());
                            }

                            // The record always follows its day's summary row.
                            ReportActivity.this.records.add(record);
                        }
                        // Notifies the adapter once, after the whole list has been rebuilt.
                        ReportActivity.this.adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // On failure `records` keeps its earlier contents, so the list still shows
                        // the previous range.
                        Toast.makeText(ReportActivity.this, "查询失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Long-press handler for the list that deletes a record after the user confirms.
     */
    AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                final int position, long id) {
            new AlertDialog.Builder(ReportActivity.this)
                    .setTitle("确认删除该条记录吗？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // `position` is an index into `records`, the same list the
                                    // adapter shows, summary rows included.
                                    Record record = ReportActivity.this.records
                                            .get(position);
                                    // Deletion is sent as a save that carries `ACTION_DELETE` and
                                    // the current user.
                                    record.setAction(Constant.ACTION_DELETE);
                                    record.setUser(UserUtils.getCurrentUser(ReportActivity.this));
                                    record.save(new SaveListener() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                // Reloads the current range from the server so the
                                                // list no longer shows the deleted record.
                                                loadData();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                                }
                            }).setNegativeButton("返回", null).show();
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the list and adapter before `loadData`, whose callback clears and fills them.
        records = new ArrayList<>();
        adapter = new FeedRecordAdapter(this, records);

        ListView lvData = (ListView) findViewById(R.id.list_record);
        lvData.setAdapter(adapter);
        lvData.setOnItemLongClickListener(itemLongClick);

        // The default range starts seven days back and ends today. `Date` normalises a negative
        // day into the previous month; for example, day 3 minus 7 becomes a day near the end of
        // the month before.
        Date dateStart = new Date();
        dateStart.setDate(dateStart.getDate() - 7);

        final Button btnStartDate = (Button) findViewById(R.id.btn_report_start);
        btnStartDate.setText(Constant.DATE_FORMAT.format(dateStart));
        final Button btnEndDate = (Button) findViewById(R.id.btn_report_end);
        btnEndDate.setText(Constant.DATE_FORMAT.format(new Date()));

        // Initial load. A parse failure only prints its stack trace, and the list stays empty.
        try {
            loadData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initAd();
    }

    /**
     * Opens a date picker on the clicked start button, seeded with the date shown on it.
     */
    public void changeStart(View view) {
        final Button btnStartDate = (Button) view;
        String strViewDate = btnStartDate.getText().toString();
        Date nowDate = new Date();
        try {
            nowDate = Constant.DATE_FORMAT.parse(strViewDate);
        } catch (ParseException e1) {
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // `DatePickerDialog` and `Calendar.MONTH` both count months from 0, so the month passes
        // through unchanged in both directions.
        DatePickerDialog setupDateDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                            int month, int day) {
                        // The picked date keeps the current time of day, but only the `yyyy-MM-dd`
                        // part is written, and only that part is read back.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        Date date = calendar.getTime();

                        // The button text must be set before `loadData`, because `loadData` takes
                        // the start of the range from this text.
                        btnStartDate.setText(Constant.DATE_FORMAT.format(date));

                        try {
                            ReportActivity.this.loadData();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        setupDateDialog.setTitle("开始日期");
        setupDateDialog.show();
        setupDateDialog.setIcon(android.R.drawable.ic_dialog_info);
    }

    /**
     * Same flow as `changeStart`, applied to the end button. `loadData` then turns the picked day
     * into an inclusive end.
     */
    public void changeEnd(View view) {
        final Button btnEndDate = (Button) view;
        String strViewDate = btnEndDate.getText().toString();
        Date nowDate = new Date();
        try {
            nowDate = Constant.DATE_FORMAT.parse(strViewDate);
        } catch (ParseException e1) {
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        DatePickerDialog setupDateDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year,
                            int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        Date date = calendar.getTime();

                        btnEndDate.setText(Constant.DATE_FORMAT.format(date));

                        try {
                            ReportActivity.this.loadData();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        setupDateDialog.setTitle("结束日期");
        setupDateDialog.show();
        setupDateDialog.setIcon(android.R.drawable.ic_dialog_info);
    }
}
