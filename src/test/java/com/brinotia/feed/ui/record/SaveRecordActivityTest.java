/*
 * Drives each SaveRecordActivity subclass with the device offline and checks what RecordDao
 * stored. save and assertRecord are shared by the tests, which cover the valued screens, the
 * diaper screen, the free-form screen and rejection of a non-numeric value.
 */
package com.brinotia.feed.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brinotia.feed.R;
import com.brinotia.feed.ServerRule;
import com.brinotia.feed.db.dao.RecordDao;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Saving offline through each save screen, with the start time picked through the date and time
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveRecordActivityTest {

    @Before
    public void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkUtils.isNetworkConnected return false for the whole
        // test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Fills the screen, picks 2026-12-01 08:30, taps save and reads back the one stored record. */
    static Record save(SaveRecordActivity activity, String value, String note) {
        // null leaves the value field as the screen filled it, for screens such as the diaper one
        // where nothing is typed.
        if (value != null) {
            ((EditText) activity.findViewById(R.id.et_record_value)).setText(value);
        }
        ((EditText) activity.findViewById(R.id.et_record_note)).setText(note);
        activity.findViewById(R.id.btn_record_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, because DatePickerDialog months count from 0.
        date.updateDate(2026, 11, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the picked date before the time picker is opened.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_record_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The save button is found by position, as the last child of the content's root view, so
        // moving it in the layout breaks this lookup.
        ViewGroup form = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(form.getChildCount() - 1).performClick();
        // The screen finishing is the sign that the save completed; await pumps the main looper in
        // the meantime.
        ServerRule.await(activity::isFinishing);
        List<Record> records = new RecordDao(activity).getRecordByDate("2026-12-01 00:00:00",
                "2026-12-02 00:00:00");
        assertEquals(1, records.size());
        assertEquals("2026-12-01 08:30:00", Constant.URL_FORMAT.format(records.get(0).getStartTime()));
        return records.get(0);
    }

    static void assertRecord(Record record, int type, double value, String name, String unit,
            String comment, int status) {
        assertEquals(type, record.getType());
        assertEquals(value, record.getValue(), 0.001);
        assertEquals(name, record.getName());
        assertEquals(unit, record.getUnit());
        assertEquals(comment, record.getComment());
        assertEquals(status, record.getStatus());
    }

    /** Breast, milk and sleep: stored with status 1, and the value typed comes back next time. */
    @Test
    public void valuedRecordsAreStoredAsDraftsAndTheirValueIsPrefilled() {
        List<Class<? extends SaveRecordActivity>> screens = Arrays.asList( SaveBreastActivity.class, SaveMilkActivity.class, SaveSleepActivity.class);
        String[][] expected = { { "1", "15", "哺乳", "分钟" }, { "2", "90", "喂奶", "毫升" },
                { "4", "2.5", "睡觉", "小时" } };
        for (int i = 0; i < screens.size(); i++) {
            SaveRecordActivity activity = Robolectric.setupActivity(screens.get(i));
            Record record = save(activity, expected[i][1], "备注" + i);
            assertRecord(record, Integer.parseInt(expected[i][0]), Double.parseDouble(expected[i][1]),
                    expected[i][2], expected[i][3], "备注" + i, 1);
            // Deleting the record keeps the next screen's save check at exactly one record,
            // because all screens use the same day.
            new RecordDao(activity).deleteRecord(record);

            // The screen is opened afresh after the delete, so the prefilled value cannot come
            // from the stored record.
            activity = Robolectric.setupActivity(screens.get(i));
            assertEquals(expected[i][1],
                    ((EditText) activity.findViewById(R.id.et_record_value)).getText().toString());
        }
    }

    @Test
    public void diaperCountsOneAndThePoopBoxAppendsToTheNote() {
        SaveShitActivity activity = Robolectric.setupActivity(SaveShitActivity.class);
        ((CheckBox) activity.findViewById(R.id.checkBox_shit)).setChecked(true);
        // Passing null keeps the screen's own value. The expected record has type 3, value 1, and
        // the typed note followed by the text the checked box adds.
        assertRecord(save(activity, null, "稀"), 3, 1, "换尿布", "次", "稀大便", 1);
    }

    @Test
    public void otherRecordTakesItsOwnNameAndUnit() {
        SaveOtherActivity activity = Robolectric.setupActivity(SaveOtherActivity.class);
        ((EditText) activity.findViewById(R.id.et_record_type)).setText("体温");
        ((EditText) activity.findViewById(R.id.et_record_unit)).setText("度");
        // This screen is expected to store type 101 with the typed name and unit, and an empty
        // note stays empty.
        assertRecord(save(activity, "37.5", ""), 101, 37.5, "体温", "度", "", 1);
    }

    /** Breast, milk and other: a value that is no number asks for one, stores nothing, stays open. */
    @Test
    public void aValueThatIsNoNumberIsNotSaved() {
        for (Class<? extends SaveRecordActivity> screen : Arrays.asList(SaveBreastActivity.class,
                SaveMilkActivity.class, SaveOtherActivity.class)) {
            SaveRecordActivity activity = Robolectric.setupActivity(screen);
            ((EditText) activity.findViewById(R.id.et_record_value)).setText("");
            // saveRecord is called directly with the value field as its view, without picking a
            // date or time first.
            activity.saveRecord(activity.findViewById(R.id.et_record_value));
            assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // No row with status 1 exists afterwards, which is how the test sees that nothing was
            // stored.
            assertEquals(0, new RecordDao(activity).getRecordSyncError().size());
        }
    }
}
