/*
 * Both tests log in as "mama", save 90 through SaveMilkActivity under Robolectric and check the
 * stored record. The first runs with the server reachable, the second with the server URL aimed at
 * a port nothing listens on. The only difference in expectations is the last value passed to
 * assertRecord, 0 against 1.
 */
package com.brinotia.feed.ui.record;

import static org.junit.Assert.assertTrue;

import com.brinotia.feed.ServerRule;
import com.brinotia.feed.model.Record;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Saving with a network and a logged-in user sends the record to the server. */
@RunWith(RobolectricTestRunner.class)
public class SaveRecordOnlineTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aRecordTheServerSavesIsStoredWithItsIdAndStatus0() {
        ServerRule.logIn(RuntimeEnvironment.getApplication(), "mama");
        Record record = SaveRecordActivityTest.save(Robolectric.setupActivity(SaveMilkActivity.class), "90", "");
        SaveRecordActivityTest.assertRecord(record, 2, 90, "喂奶", "毫升", "", 0);
        assertTrue(record.getId() > 0);
    }

    @Test
    public void aRecordTheServerCannotTakeIsStoredWithStatus1() throws Exception {
        ServerRule.logIn(RuntimeEnvironment.getApplication(), "mama");
        // Binding port 0 lets the system pick a free port. The socket closes when the try block
        // ends, so the URL set below names a port with no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("feed.server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/feeding/");
        }
        Record record = SaveRecordActivityTest.save(Robolectric.setupActivity(SaveMilkActivity.class), "90", "");
        SaveRecordActivityTest.assertRecord(record, 2, 90, "喂奶", "毫升", "", 1);
    }
}
