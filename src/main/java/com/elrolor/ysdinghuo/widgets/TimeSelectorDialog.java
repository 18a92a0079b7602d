/*
 * Wraps an inflated layout of two DatePickers and cancel and confirm buttons in an
 * ElroLorPopupWinow that slides up from the bottom. setTime can preset the pickers from text
 * before show. Confirm reads both pickers as local midnights and refuses an end earlier than the
 * start with a toast; otherwise it dismisses the window before passing both times to the listener.
 * Cancel only dismisses.
 */
package com.elrolor.ysdinghuo.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom popup with a start and an end date picker for a custom period. Confirm hands both days
 * (at midnight) to the BindClickListener and closes; an end before the start is refused.
 */
public class TimeSelectorDialog {

    private DatePicker mPickerStart;
    private DatePicker mPickerEnd;
    private ElroLorPopupWinow mWindow;
    private BindClickListener bindClickListener;

    public TimeSelectorDialog(Activity context) {
        View view = View.inflate(context, R.layout.view_dialog_time_selector, null);
        mPickerStart = view.findViewById(R.id.dp_start);
        mPickerEnd = view.findViewById(R.id.dp_end);
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWindow is assigned only at the end of the constructor, but clicks can come only
                // after show, so it is set by then.
                mWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long start = getDay(mPickerStart);
                long end = getDay(mPickerEnd);
                // Equal days pass, so a one-day range gives start equal to end, both that day's
                // midnight.
                if (end < start) {
                    ToastManager.getInstance().showToast("结束时间不能早于开始时间");
                    return;
                }
                // The window closes before the listener runs, so a listener that shows the dialog
                // again starts from a closed window.
                mWindow.dismiss();
                if (bindClickListener != null) {
                    bindClickListener.selectTime(start, end);
                }
            }
        });
        mWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setBindClickListener(BindClickListener bindClickListener) {
        this.bindClickListener = bindClickListener;
    }

    /**
     * Opens the pickers on a shown range, "yyyy.MM.dd-yyyy.MM.dd" or a single "yyyy.MM.dd" day; text
     * that does not parse leaves them on today.
     */
    public void setTime(String time) {
        // Null text leaves both pickers as they are.
        if (time == null) {
            return;
        }
        // Text without '-' gives a single part that goes to both pickers; for "A-B" the start gets
        // A and the end gets B, and text with more dashes uses its first and last parts.
        String[] days = time.split("-");
        setDay(mPickerStart, days[0]);
        setDay(mPickerEnd, days[days.length - 1]);
    }

    public void show(Activity activity, View root) {
        mWindow.setCommonConfig(activity, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        mWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    private static void setDay(DatePicker picker, String day) {
        try {
            // A new formatter is made on each call; it is lenient by default, so out-of-range
            // fields roll over instead of failing, and text that does not parse is caught below,
            // leaving the picker's date unchanged.
            Date date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).parse(day.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private static long getDay(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field first, so the result is that day's 00:00:00.000 in the default
        // time zone and carries no time of day.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    public interface BindClickListener {
        void selectTime(long startTime, long endTime);
    }
}
