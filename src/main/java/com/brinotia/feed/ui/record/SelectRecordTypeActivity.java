/*
 * Lets the user pick a record kind from a fixed list and opens the matching entry screen. onCreate
 * builds five RecordType entries and hands them to RecordTypeAdapter; their codes (1, 2, 3, 4 and
 * 101) match the types set by the subclasses' buildRecord methods. onItemClick maps the tapped
 * entry's code to an activity, and the selector then closes itself.
 */
package com.brinotia.feed.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.feed.R;
import com.brinotia.feed.adapter.RecordTypeAdapter;
import com.brinotia.feed.model.RecordType;
import com.brinotia.feed.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectRecordTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list for the adapter. onItemClick indexes it by list position, so it must stay the
     * same list the adapter shows.
     */
    private List<RecordType> types;
    private RecordTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of adds here is the order the list shows and the position onItemClick
        // receives: for example, position 2 is the code-3 entry.
        types = new ArrayList<>();

        RecordType type = new RecordType();
        type.setType(1);
        type.setName("母乳");
        types.add(type);

        RecordType type1 = new RecordType();
        type1.setType(2);
        type1.setName("喂奶");
        types.add(type1);

        RecordType type2 = new RecordType();
        type2.setType(3);
        type2.setName("换尿布");
        types.add(type2);

        RecordType type3 = new RecordType();
        type3.setType(4);
        type3.setName("睡觉");
        types.add(type3);

        RecordType type4 = new RecordType();
        type4.setType(101);
        type4.setName("其他");
        types.add(type4);

        adapter = new RecordTypeAdapter(this, types);

        ListView lvData = (ListView) findViewById(R.id.list_select_record_type);
        lvData.setAdapter(adapter);
        lvData.setOnItemClickListener(this);
    }

    /**
     * 应用于activity
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_record_type;
    }

    /**
     * 设置标题
     */
    @Override
    public String getTitleText() {
        return "事件类型";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        RecordType type = types.get(position);
        // Dispatch is by type code, not position, so reordering the list doesn't change which
        // screen opens. A code with no case opens nothing.
        switch (type.getType()) {
            case 1: {
                Intent intent = new Intent(this, SaveBreastActivity.class);
                startActivity(intent);
            }
            break;
            case 2: {
                Intent intent = new Intent(this, SaveMilkActivity.class);
                startActivity(intent);
            }
            break;
            case 101: {
                Intent intent = new Intent(this, SaveOtherActivity.class);
                startActivity(intent);
            }
            break;
            case 3: {
                Intent intent = new Intent(this, SaveShitActivity.class);
                startActivity(intent);
            }
            break;
            case 4: {
                Intent intent = new Intent(this, SaveSleepActivity.class);
                startActivity(intent);
            }
            break;

        }
        // Runs after every tap, so going back from the entry screen skips this selector.
        finish();
    }
}
