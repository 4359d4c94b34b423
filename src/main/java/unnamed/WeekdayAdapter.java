/*
 * List adapter for a weekday header row, with one cell per day of the week. The row starts at
 * firstDayOffset, which defaults to the UTC calendar's first day of the week. getItem and getView
 * both map position p to day p + offset, minus dayCount when that sum is past the end.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {
	public final Calendar calendar = CalendarUtil.utcCalendarOf(null);
	/**
	 * getMaximum(7) is the highest DAY_OF_WEEK value, which is 7 for a Gregorian calendar.
	 */
	public final int dayCount = calendar.getMaximum(7);
	public static final int dayLayoutRes;
	static {
		// From API 26 the narrow day-name style (4) is used; below that the short style (1) is
		// used.
		dayLayoutRes = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
	}
	public final int firstDayOffset;
	@Override
	public final Object getItem(int position) {
		int count=this.dayCount;
		if (position >= count) {
			
			return null;
		}
		// For example, offset 2 (Monday) and position 6 give 8, which wraps to 1 (Sunday).
		int day= position + this.firstDayOffset;
		return (Object) (day > count ? day - count : day);
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	public WeekdayAdapter() {
		super();
		this.firstDayOffset = calendar.getFirstDayOfWeek();
	}

	@Override
	public final int getCount() {
		
		return this.dayCount;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (convertView == null) {
			textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(RLayout.mtrl_calendar_day_of_week, parent, false);
		}
		int day = position + this.firstDayOffset;
		int count = this.dayCount;
		if (day > count) {
			day -= count;
		}
		Calendar calendar = this.calendar;
		// The label uses the view's locale, while the content description uses the long day name
		// (style 2) in the default locale.
		calendar.set(7, day);
		Locale locale=textView.getResources().getConfiguration().locale;
		textView.setText(calendar.getDisplayName(7, WeekdayAdapter.dayLayoutRes, locale));
		textView.setContentDescription(String.format(parent.getContext().getString(RString.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
		return textView;
	}

	public WeekdayAdapter(int firstDayOffset) {
		this.firstDayOffset = firstDayOffset;
	}
}
