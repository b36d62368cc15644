/*
 * Seeds five records for the logged-in user, opens ReportActivity and checks its list, which puts
 * a summary row before each day's records. Further tests change the range with the two date
 * buttons and delete a record with a confirmed long press. After each step they wait until the
 * adapter's row count matches.
 */
package com.brinotia.feed.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.feed.R;
import com.brinotia.feed.ServerRule;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.model.User;
import com.brinotia.feed.util.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private User user;
    private ReportActivity activity;
    private ListView list;

    /**
     * Only the hour and minute are set, so seconds and milliseconds keep their current values.
     */
    private Date daysAgo(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    /**
     * Reads the user field, so it must run after logIn in openWithRecords has set it.
     */
    private void saveOnServer(int type, double value, Date startTime) {
        Record record = new Record();
        record.setType(type);
        record.setValue(value);
        record.setStartTime(startTime);
        record.setUser(user);
        ServerRule.save(record, Record.class, record::save);
    }

    /**
     * Builds the row with no recycled view, collapses whitespace runs to one space and trims, so
     * "a\n  b " compares as "a b".
     */
    private String row(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_desc))
                .getText().toString().replaceAll("\\s+", " ").trim();
    }

    @Before
    public void openWithRecords() {
        user = ServerRule.logIn(context, "mama");
        saveOnServer(1, 30, daysAgo(1, 8));
        saveOnServer(2, 90, daysAgo(1, 9));
        saveOnServer(3, 1, daysAgo(0, 7));
        saveOnServer(4, 1.5, daysAgo(0, 8));
        saveOnServer(2, 30, daysAgo(9, 8));
        activity = server.open(ReportActivity.class);
        list = (ListView) activity.findViewById(R.id.list_record);
        // 6 rows: the four records from today and yesterday plus one summary row for each of those
        // two days; the nine-day-old record is outside the default range.
        ServerRule.await(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void showsTheLastSevenDaysWithASummaryBeforeEachDay() {
        assertEquals(Constant.DATE_FORMAT.format(daysAgo(1, 9)) + "：哺乳30分钟 喂奶90毫升", row(0));
        // Record rows print the value with one decimal (30.0), while the summary row prints 30;
        // the 换尿布 row shows no value at all.
        assertEquals("哺乳30.0分钟", row(1));
        assertEquals("喂奶90.0毫升", row(2));
        assertEquals(Constant.DATE_FORMAT.format(new Date()) + "：换尿布1次 睡觉1.5小时", row(3));
        assertEquals("换尿布", row(4));
        assertEquals("睡觉1.5小时", row(5));
    }

    private void pick(int button, Date date) {
        activity.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work queued by the button click runs before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingOtherDatesReloads() {
        pick(R.id.btn_report_start, daysAgo(10, 0));
        // 8 rows: the range now reaches the nine-day-old record, which adds it and its own summary
        // row to the six.
        ServerRule.await(() -> list.getAdapter().getCount() == 8);

        pick(R.id.btn_report_end, daysAgo(1, 0));
        // 5 rows: the nine-day-old record plus yesterday's two, each day with its summary. The
        // picked end day itself must therefore be kept, while today drops out.
        ServerRule.await(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void aConfirmedLongPressDeletesTheRecordOnTheServerAndReloads() {
        // Position 2 is the 喂奶90.0毫升 row. After the delete, yesterday's summary loses its 喂奶 part
        // and 换尿布 moves up to position 3.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> list.getAdapter().getCount() == 5);
        assertEquals(Constant.DATE_FORMAT.format(daysAgo(1, 9)) + "：哺乳30分钟", row(0));
        assertEquals("换尿布", row(3));
    }
}
