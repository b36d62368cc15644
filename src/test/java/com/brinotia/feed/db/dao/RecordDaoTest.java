/*
 * Checks RecordDao against the session kept in SettingDao. logInAs writes a minimal logged-in user
 * holding only an id. save stores a type-2 record with the given server id, status and start time.
 * While a user is logged in the queries should see only that user's rows; after logout they should
 * see every row.
 */
package com.brinotia.feed.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.brinotia.feed.model.Record;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordDao dao = new RecordDao(context);

    private void logInAs(int id) {
        // Writing the setting directly switches the current user without any server round trip.
        new SettingDao(context).saveSetting(Constant.KEY_SETTING_LOGIN_USER, "{\"id\":" + id + "}");
    }

    private Record save(int id, int status, String startTime) throws Exception {
        Record record = new Record();
        record.setId(id);
        record.setType(2);
        record.setStatus(status);
        record.setStartTime(Constant.URL_FORMAT.parse(startTime));
        dao.saveRecord(record);
        return record;
    }

    @Test
    public void queriesAreLimitedToTheCurrentUser() throws Exception {
        logInAs(1);
        // Server id 0 with status 1 is the kind of row the test expects from getRecordSyncError;
        // the status-0 row saved next is not returned.
        Record draft = save(0, 1, "2026-12-01 08:00:00");
        save(11, 0, "2026-12-02 08:00:00");
        logInAs(2);
        Record others = save(12, 1, "2026-12-01 09:00:00");
        logInAs(1);

        // start inclusive, end exclusive, only the current user's rows
        assertEquals(1, dao.getRecordByDate("2026-12-01 08:00:00", "2026-12-02 08:00:00").size());
        assertEquals(draft.getLocalId(), dao.getRecordSyncError().get(0).getLocalId());
        assertEquals(1, dao.getRecordSyncError().size());
        assertEquals(draft.getLocalId(), dao.getRecordByLocalId(draft.getLocalId()).getLocalId());
        assertNull(dao.getRecordByLocalId(others.getLocalId()));
        // Local ids follow save order, so the second row saved has the draft's localId plus one.
        assertEquals(draft.getLocalId() + 1, dao.getRecordById(11).getLocalId());
        assertNull(dao.getRecordById(12));

        UserUtils.logOut(context);
        // With no session, the rows of both users, three in all, fall in the two-day window.
        assertEquals(3, dao.getRecordByDate("2026-12-01 00:00:00", "2026-12-03 00:00:00").size());
        assertEquals(2, dao.getRecordSyncError().size());
    }

    @Test
    public void savingAgainReplacesTheRowAndDeleteRemovesIt() throws Exception {
        Record record = save(0, 1, "2026-12-01 08:00:00");
        record.setStatus(0);
        // Saving again with the same localId replaces the row instead of adding a second one, as
        // the count of 1 below checks.
        dao.saveRecord(record);
        assertEquals(0, dao.getRecordByDate("2026-12-01 00:00:00", "2026-12-02 00:00:00").get(0).getStatus());
        assertEquals(1, dao.getRecordByDate("2026-12-01 00:00:00", "2026-12-02 00:00:00").size());

        dao.deleteRecord(record);
        assertNull(dao.getRecordByLocalId(record.getLocalId()));
    }
}
