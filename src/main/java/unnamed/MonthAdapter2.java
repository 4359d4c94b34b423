/*
 * RecyclerView adapter that shows one calendar month per item, from the constraints' start month
 * across monthSpan items. Every position is mapped to a month by adding that many months to the
 * start calendar, so getItemId, onBindViewHolder and getMonthAt agree on which month a position
 * shows. The constructor checks the order of the start, opening and end months, fixes the
 * itemHeight used by onCreateViewHolder, and keeps the opening month as currentMonth.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Calendar;

public final class MonthAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DateRangeConstraints calendarConstraints;
    public final int itemHeight;
    public final DownloadDao dateSelector;
    public final MultiTypeHolder listener;
    public CalendarMonth currentMonth;
    public int selectedIndex = 0;

    public MonthAdapter2(ContextThemeWrapper contextThemeWrapper, DateRangeConstraints data, DownloadDao selector, MultiTypeHolder holder) {
        CalendarMonth currentMonth;
        CalendarMonth month = data.start;
        CalendarMonth lastMonth = data.end;
        currentMonth = data.opening;
        // The start month must not be after the opening month, which must not be after end. For
        // example, start January, opening March and end June pass, while opening July fails the
        // second test.
        if (month.calendar.compareTo(currentMonth.calendar) > 0) {
            Errors.fail("firstPage cannot be after currentPage");
            throw null;
        } else if (currentMonth.calendar.compareTo(lastMonth.calendar) > 0) {
            Errors.fail("currentPage cannot be after lastPage");
            throw null;
        } else {
            int firstPicker;
            if (PendingResult.i(contextThemeWrapper, android.R.attr.windowFullscreen)) {
                firstPicker = contextThemeWrapper.getResources().getDimensionPixelSize(DimenIds.mtrl_calendar_day_height);
            } else {
                firstPicker = 0;
            }
            // itemHeight is MonthAdapter.d day heights plus firstPicker. For example, with d = 6
            // and a 48 px day height this is 288 px, or 336 px when the windowFullscreen check
            // adds one more day height.
            itemHeight = (MonthAdapter.d * contextThemeWrapper.getResources().getDimensionPixelSize(DimenIds.mtrl_calendar_day_height)) + firstPicker;
            calendarConstraints = data;
            dateSelector = selector;
            listener = holder;

            this.enableStableIds();
            this.currentMonth = currentMonth;
        }
    }

    public final int getPositionForMonth(CalendarMonth month) {
        // Maps a month to a position through start.monthsUntil; getMonthAt builds a month from a
        // position by adding that many months to start.
        return calendarConstraints.start.monthsUntil(month);
    }

    @Override
    public final int getItemCount() {
        return calendarConstraints.monthSpan;
    }

    @Override
    public final long getItemId(int i) {
        Calendar calendar = CalendarUtils.copy(calendarConstraints.start.calendar);
        // Calendar.add carries over into the year, so start November plus 3 gives February of the
        // next year. Setting day 1 makes the id independent of start's day of month.
        calendar.add(Calendar.MONTH, i);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar monthStart = CalendarUtils.copy(calendar);
        monthStart.get(Calendar.MONTH);
        monthStart.get(Calendar.YEAR);
        monthStart.getMaximum(Calendar.DAY_OF_WEEK);
        monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        monthStart.getTimeInMillis();
        // The id is the first-of-month time in milliseconds, so different months in range get
        // different ids.
        return monthStart.getTimeInMillis();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(LayoutResources.mtrl_calendar_month_labeled, parent, false);

        // When this check is true, the row gets a fixed itemHeight and the holder is built with
        // true; otherwise the inflated layout params are kept.
        if (PendingResult.i(parent.getContext(), android.R.attr.windowFullscreen)) {
            inflate.setLayoutParams(new CarouselLayoutParams(-1, itemHeight));
            return new MonthViewHolder(inflate, true);
        } else {
            return new MonthViewHolder(inflate, false);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder pickerHolder = (MonthViewHolder) holder;
        DateRangeConstraints c = this.calendarConstraints;
        Calendar calendar = CalendarUtils.copy(c.start.calendar);
        // Same mapping as getMonthAt: position 0 is the start month.
        calendar.add(Calendar.MONTH, position);
        CalendarMonth month = new CalendarMonth(calendar);
        pickerHolder.monthTitle.setText(month.getDisplayName());

        MaterialCalendarGridView calendarGridView = (MaterialCalendarGridView) pickerHolder.monthContainer.findViewById(ViewIds.month_grid);
        if (calendarGridView.b() != null && month.equals(calendarGridView.b().a)) {
            calendarGridView.invalidate();
            calendarGridView.b().getClass();
            throw null;
        }
        new MonthAdapter(month, c);
        throw null;
    }

    public final CalendarMonth getMonthAt(int position) {
        // For example, start October with position 4 gives February of the next year.
        Calendar calendar = CalendarUtils.copy(calendarConstraints.start.calendar);
        calendar.add(Calendar.MONTH, position);
        return new CalendarMonth(calendar);
    }
}
