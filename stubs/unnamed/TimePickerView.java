// Stand-in for Android-PickerView's view.TimePickerView (not served): year, month and day wheels
// limited to the range, shown in the options picker's dialog; confirm reports the chosen date.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private final OptionsPickerView picker;
    private final Calendar start;
    private final Calendar end;

    TimePickerView(Context context, final OnTimeSelectListener listener, Calendar date, Calendar startDate, Calendar endDate) {
        start = startDate != null ? startDate : newDate(1900, 0, 1);
        end = endDate != null ? endDate : newDate(2100, 11, 31);
        picker = new OptionsPickerView(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                int year = start.get(Calendar.YEAR) + options1;
                int month = firstMonth(year) + options2;
                int day = firstDay(year, month) + options3;
                if (listener != null) {
                    listener.onTimeSelect(newDate(year, month, day).getTime(), v);
                }
            }
        });

        List<String> years = new ArrayList<>();
        List<List<String>> months = new ArrayList<>();
        List<List<List<String>>> days = new ArrayList<>();
        for (int year = start.get(Calendar.YEAR); year <= end.get(Calendar.YEAR); year++) {
            years.add(year + "年");
            List<String> yearMonths = new ArrayList<>();
            List<List<String>> yearDays = new ArrayList<>();
            for (int month = firstMonth(year); month <= lastMonth(year); month++) {
                yearMonths.add((month + 1) + "月");
                List<String> monthDays = new ArrayList<>();
                for (int day = firstDay(year, month); day <= lastDay(year, month); day++) {
                    monthDays.add(day + "日");
                }
                yearDays.add(monthDays);
            }
            months.add(yearMonths);
            days.add(yearDays);
        }
        picker.setLinkedPicker(years, months, days);

        Calendar selected = date != null ? date : Calendar.getInstance();
        int year = Math.max(start.get(Calendar.YEAR), Math.min(selected.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        int month = Math.max(firstMonth(year), Math.min(selected.get(Calendar.MONTH), lastMonth(year)));
        int day = Math.max(firstDay(year, month), Math.min(selected.get(Calendar.DAY_OF_MONTH), lastDay(year, month)));
        picker.select(year - start.get(Calendar.YEAR), month - firstMonth(year), day - firstDay(year, month));
    }

    private static Calendar newDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private int firstMonth(int year) {
        return year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
    }

    private int lastMonth(int year) {
        return year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
    }

    private int firstDay(int year, int month) {
        return year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay(int year, int month) {
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) {
            return end.get(Calendar.DAY_OF_MONTH);
        }
        return newDate(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public Dialog getDialog() {
        return picker.getDialog();
    }

    public ViewGroup getDialogContainerLayout() {
        return picker.getDialogContainerLayout();
    }

    public void show() {
        picker.show();
    }
}
