/*
 * Exercises LauncherClient against the server that ServerRule starts for each test. One test
 * registers two users and checks that each gets its own positive server id. The other saves a
 * record built only from FieldEntity parameters and reads it back through retrieveRecord.
 */
package com.brinotia.feed.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brinotia.feed.ServerRule;
import com.brinotia.feed.ao.FieldEntity;
import com.brinotia.feed.listener.FindListener;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.model.User;
import com.brinotia.feed.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherClientTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void saveUserGivesEachNewUserTheServersId() {
        User first = ServerRule.register("mama", "secret");
        User second = ServerRule.register("baba", "secret");
        assertTrue(first.getId() > 0);
        assertTrue(second.getId() != first.getId());
    }

    @Test
    public void saveSendsFieldValuesAsARecord() throws Exception {
        User user = ServerRule.register("mama", "secret");
        // Map keys are short names, while each FieldEntity carries the full request parameter
        // name, such as record.type, and its value.
        Map<String, FieldEntity> fields = new LinkedHashMap<>();
        fields.put("type", new FieldEntity("record.type", 2));
        fields.put("value", new FieldEntity("record.value", 60.0));
        fields.put("name", new FieldEntity("record.name", "喂奶"));
        fields.put("userId", new FieldEntity("record.userId", user.getId()));
        fields.put("startTime", new FieldEntity("record.startTime", "2026-12-01 08:00:00"));
        Record saved = new Record();
        // saved starts as an empty Record held by the listener, and the test expects the server's
        // new id to be written into it.
        ServerRule.save(saved, Record.class, listener -> new LauncherClient().save(fields, listener));
        assertTrue(saved.getId() > 0);

        final List<Record> found = new ArrayList<>();
        // The range runs from the record's day to the next day, so a start at 08:00 falls inside
        // it.
        new LauncherClient().retrieveRecord(user.getId(), Constant.DATE_FORMAT.parse("2026-12-01"),
                Constant.DATE_FORMAT.parse("2026-12-02"), new FindListener(Record.class) {
                    @Override
                    public void onSuccess(List results) {
                        found.addAll(results);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        fail(message);
                    }
                });
        // onSuccess runs on the main looper, which await keeps pumping until found is filled.
        ServerRule.await(() -> !found.isEmpty());
        assertEquals(1, found.size());
        assertEquals(saved.getId(), found.get(0).getId());
        assertEquals(60.0, found.get(0).getValue(), 0.001);
        assertEquals("喂奶", found.get(0).getName());
    }
}
