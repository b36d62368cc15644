/*
 * Binds a list of Record items to list rows, reusing row views through a ViewHolder kept in each
 * row's tag. RecordStatistic entries get a single HTML summary line with the icon and time hidden,
 * showing only totals above zero. Other records get a plain description built from their type code
 * and an optional comment, a formatted start time and a type-specific icon. Rows whose status is
 * above zero show the sync error mark.
 */
package com.brinotia.feed.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.feed.R;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.model.RecordStatistic;
import com.brinotia.feed.util.Constant;

import java.util.List;

public class FeedRecordAdapter extends BaseAdapter {
	/**
	 * Placeholders are filled by literal String.replace, and the red font tags are rendered by
	 * Html.fromHtml.
	 */
	private static String STR_STATISTIC_TITLE = "<b>%title%</b>：";
	private static String STR_STATISTIC_BREAST = "哺乳<font color=\"#ff0000\">%breastAmount%</font>分钟  ";
	private static String STR_STATISTIC_MILK = "喂奶<font color=\"#ff0000\">%milkAmount%</font>毫升  ";
	private static String STR_STATISTIC_SHIT = "换尿布<font color=\"#ff0000\">%shitAmount%</font>次  ";
	private static String STR_STATISTIC_SLEEP = "睡觉<font color=\"#ff0000\">%sleepAmount%</font>小时  ";
	private Context context = null;
	/**
	 * Held by reference, so changes to the caller's list show on the next getCount and getView.
	 */
	private List<Record> records;

	public FeedRecordAdapter(Context context, List<Record> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Records are not exposed here; every position gives null, and getItemId gives 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_feed_record, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_error = (ImageView) convertView
					.findViewById(R.id.iv_sync_error_mark);
			convertView.setTag(holder);
		}

		// Both new and recycled rows reach this point; every visibility is set in both branches
		// below because a recycled row may carry the other branch's state.
		holder = (ViewHolder) convertView.getTag();
		Record record = records.get(position);

		if (record.getStatus() > 0) {
			holder.iv_error.setVisibility(View.VISIBLE);
		} else {
			holder.iv_error.setVisibility(View.INVISIBLE);
		}

		if (record instanceof RecordStatistic) {
			holder.iv_icon.setVisibility(View.GONE);
			holder.tv_time.setVisibility(View.GONE);

			RecordStatistic statistic = (RecordStatistic) record;
			String title = record.getName();
			// A null name falls back to the default title.
			if (title == null) {
				title = "统计";
			}

			String strStatistic = STR_STATISTIC_TITLE.replace("%title%", title);
			// Example: breast 15, milk 0, shit 2 and sleep 0 give the title followed by only the
			// breast and shit segments, each ending in two spaces.
			if (statistic.getBreastAmount() > 0) {
				strStatistic += STR_STATISTIC_BREAST.replace("%breastAmount%",
						"" + statistic.getBreastAmount());
			}
			if (statistic.getMilkAmount() > 0) {
				strStatistic += STR_STATISTIC_MILK.replace("%milkAmount%",
						"" + statistic.getMilkAmount());
			}
			if (statistic.getShitAmount() > 0) {
				strStatistic += STR_STATISTIC_SHIT.replace("%shitAmount%",
						"" + statistic.getShitAmount());
			}
			if (statistic.getSleepAmount() > 0) {
				strStatistic += STR_STATISTIC_SLEEP.replace("%sleepAmount%",
						"" + statistic.getSleepAmount());
			}
			holder.tv_desc.setText(Html.fromHtml(strStatistic));
			

		} else {
			holder.iv_icon.setVisibility(View.VISIBLE);
			holder.tv_time.setVisibility(View.VISIBLE);
			String strDesc = "";

			// Types 1, 2 and 4 append the value with a fixed unit, and type 3 appends no value.
			// Any other type joins the record's name, value and unit without separators, so name
			// "Bath", value 10 and unit "min" give "Bath10min".
			if (record.getType() == 1) {
				strDesc += "哺乳";
				strDesc += record.getValue();
				strDesc += "分钟";
			} else if (record.getType() == 2) {
				strDesc += "喂奶";
				strDesc += record.getValue();
				strDesc += "毫升";
			} else if (record.getType() == 3) {
				strDesc += "换尿布";
			} else if (record.getType() == 4) {
				strDesc += "睡觉";
				strDesc += record.getValue();
				strDesc += "小时";
			} else {
				strDesc += record.getName();
				strDesc += record.getValue();
				strDesc += record.getUnit();
			}
			// Comments that are null or only whitespace are left out; otherwise the untrimmed
			// comment is appended in parentheses.
			if (null != record.getComment()
					&& !"".equals(record.getComment().trim())) {
				strDesc += "(" + record.getComment() + ")";
			}

			holder.tv_desc.setText(strDesc);

			// If formatting throws, the raw start time is shown as text instead.
			try {
				String time = Constant.TIME_FORMAT.format(record.getStartTime());
				holder.tv_time.setText(time);
			} catch (Exception e) {
				holder.tv_time.setText("" + record.getStartTime());
			}
			switch (record.getType()) {
			case 1:
				holder.iv_icon.setImageResource(R.drawable.ic_breastfeed_bullet);
				break;
			case 2:
				holder.iv_icon.setImageResource(R.drawable.ic_bottle_bullet);
				break;
			case 3:
				holder.iv_icon.setImageResource(R.drawable.ic_diaper_bullet);
				break;
			case 4:
				holder.iv_icon.setImageResource(R.drawable.ic_sleep_bullet);
				break;
			default:
				holder.iv_icon.setImageResource(R.drawable.ic_other_bullet);
				break;
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_desc;
		TextView tv_time;
		ImageView iv_error;
	}
}
