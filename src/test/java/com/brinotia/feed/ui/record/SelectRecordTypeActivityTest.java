/*
 * Walks the five rows of the record-type list and checks, for each row, its text, the save screen
 * a tap on it starts, and that the list screen then finishes.
 */
package com.brinotia.feed.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.feed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectRecordTypeActivityTest {

    @Test
    public void tappingATypeOpensItsSaveScreenAndClosesTheList() {
        // names and screens are parallel arrays, read with the same list position.
        String[] names = { "母乳", "喂奶", "换尿布", "睡觉", "其他" };
        Class<?>[] screens = { SaveBreastActivity.class, SaveMilkActivity.class,
                SaveShitActivity.class, SaveSleepActivity.class, SaveOtherActivity.class };
        for (int position = 0; position < screens.length; position++) {
            // A fresh activity is set up on each pass, because the previous one is finishing after
            // its tap.
            SelectRecordTypeActivity activity = Robolectric.setupActivity(SelectRecordTypeActivity.class);
            ListView list = (ListView) activity.findViewById(R.id.list_select_record_type);
            // populateItems lays out the rows so getChildAt can reach them; the cast below
            // requires each row view to be a TextView itself.
            shadowOf(list).populateItems();
            assertEquals(names[position], ((TextView) list.getChildAt(position)).getText().toString());

            shadowOf(list).performItemClick(position);

            assertEquals(screens[position].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
