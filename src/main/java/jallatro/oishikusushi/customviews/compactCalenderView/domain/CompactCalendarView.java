/*
 * Draws a seven-by-seven grid: weekday names, then the shown month's days placed from firstCell,
 * with today and the selected day circled and event markers beneath. Every date calculation goes
 * through a fresh calendar() built from the current time zone, locale and first day of week. Taps
 * are mapped back through the same cell arithmetic to a day, which becomes the selection and is
 * reported to the listener. Month scrolling moves currentMonth and reports its first day.
 */
package jallatro.oishikusushi.customviews.compactCalenderView.domain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jallatro.oishikusushi.helper.LogHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Month grid: a row of day names over six week rows, with up to three markers under each day
 * that has events. Every date it hands out is midnight in the time zone given to setTimeZone.
 */
public class CompactCalendarView extends View {

    /**
     * A day with more events still shows three markers, the first three in the order they were
     * added.
     */
    private static final int MAX_MARKERS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scanned in full for each day drawn, so drawing a month costs its days times the number of
     * events.
     */
    private final List<Event> events = new ArrayList<>();
    private CompactCalendarViewListener listener;
    private TimeZone timeZone = TimeZone.getDefault();
    private Locale locale = Locale.getDefault();
    /**
     * First day of the shown month at midnight; selected is the last tapped or set day, or null.
     */
    private Calendar currentMonth;
    private Date selected;
    /**
     * A Calendar constant from SUNDAY (1) to SATURDAY (7); both firstCell and the weekday header
     * index by that range.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean useThreeLetterAbbreviation = true;
    private boolean noSelectedBackground;
    private boolean indicatorsBelowSelectedDays = true;
    /**
     * These four colours are read in onDraw, but their setters do not call invalidate, so a change
     * shows at the next redraw.
     */
    private int currentDayTextColor = Color.WHITE;
    private int currentDayBackgroundColor = Color.GRAY;
    private int selectedDayTextColor = Color.WHITE;
    private int selectedDayBackgroundColor = Color.DKGRAY;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field initialisers have already run, so this first month is computed in the default
        // time zone and locale.
        currentMonth = firstDayOfMonth(new Date());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the shown year and month, now counted in the new zone.
     */
    public void setTimeZone(TimeZone timeZone) {
        // clear() zeroes every field, so setting year, month and day 1 yields midnight of that day
        // in the new zone; the year and month are read from the old calendar before it is
        // replaced.
        Calendar month = Calendar.getInstance(timeZone);
        month.clear();
        month.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), 1);
        this.timeZone = timeZone;
        currentMonth = month;
        invalidate();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        invalidate();
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        this.useThreeLetterAbbreviation = useThreeLetterAbbreviation;
        invalidate();
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        invalidate();
    }

    public void setCurrentDayTextColor(int color) {
        currentDayTextColor = color;
    }

    public void setCurrentDayBackgroundColor(int color) {
        currentDayBackgroundColor = color;
    }

    public void setCurrentSelectedDayTextColor(int color) {
        selectedDayTextColor = color;
    }

    public void setCurrentSelectedDayBackgroundColor(int color) {
        selectedDayBackgroundColor = color;
    }

    /**
     * True hides the highlight of the selected day.
     */
    public void disableBackgroundForSelectedDay(boolean disable) {
        noSelectedBackground = disable;
        invalidate();
    }

    public void shouldDrawIndicatorsBelowSelectedDays(boolean draw) {
        indicatorsBelowSelectedDays = draw;
        invalidate();
    }

    public Date getFirstDayOfCurrentMonth() {
        return currentMonth.getTime();
    }

    public void showNextMonth() {
        scrollMonth(1);
    }

    public void showPreviousMonth() {
        scrollMonth(-1);
    }

    private void scrollMonth(int months) {
        // Calendar.add carries into the year, so December plus one is January of the next year,
        // and the day stays 1.
        currentMonth.add(Calendar.MONTH, months);
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(currentMonth.getTime());
        }
    }

    /**
     * Shows the month of the given date and selects its day; no listener is told.
     */
    public void setCurrentDate(Date date) {
        currentMonth = firstDayOfMonth(date);
        // Stored as midnight so that it can equal the day dates built in onDraw.
        selected = midnight(date);
        invalidate();
    }

    public void addEvents(List<Event> newEvents) {
        events.addAll(newEvents);
        invalidate();
    }

    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    /**
     * The events whose time falls on the same calendar day as the given date.
     */
    public List<Event> getEvents(Date day) {
        List<Event> found = new ArrayList<>();
        Date start = midnight(day);
        for (Event event : events) {
            // Both sides are cut to midnight in the current zone, so an event at 23:30 and one at
            // 00:10 the next morning fall on different days.
            if (midnight(new Date(event.getTimeInMillis())).equals(start)) {
                found.add(event);
            }
        }
        return found;
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        return calendar;
    }

    private Date midnight(Date date) {
        Calendar calendar = calendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private Calendar firstDayOfMonth(Date date) {
        Calendar calendar = calendar();
        calendar.setTime(midnight(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * Grid cell of the first day of the shown month: days before it belong to the week row.
     */
    private int firstCell() {
        // Adding 7 keeps the result from going negative: with Monday (2) first and a month that
        // starts on Sunday (1), (1 - 2 + 7) % 7 = 6, the last column.
        return (currentMonth.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // One header row plus six week rows; the latest a month can end is cell 6 + 30 = 36, which
        // is row 5, the sixth week row.
        float cellHeight = getHeight() / 7f;
        paint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by the Calendar day constants 1 to 7, so with Monday
            // first, column 6 gives (2 - 1 + 6) % 7 + 1 = 1, Sunday.
            String name = names[(firstDayOfWeek - 1 + i) % 7 + 1];
            paint.setColor(Color.DKGRAY);
            canvas.drawText(useThreeLetterAbbreviation ? name : name.substring(0, 1),
                    (i + 0.5f) * cellWidth, cellHeight * 0.6f, paint);
        }
        Date today = midnight(new Date());
        // A clone, so stepping through the days leaves currentMonth on day 1.
        Calendar day = (Calendar) currentMonth.clone();
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = firstCell() + d - 1;
            float x = (cell % 7 + 0.5f) * cellWidth;
            // The row is shifted by one past the header: cell 10 is column 3, row 1, centred at
            // 3.5 cell widths and 2.5 cell heights.
            float y = (cell / 7 + 1.5f) * cellHeight;
            boolean isSelected = !noSelectedBackground && day.getTime().equals(selected);
            int textColor = Color.BLACK;
            if (isSelected || day.getTime().equals(today)) {
                paint.setColor(isSelected ? selectedDayBackgroundColor : currentDayBackgroundColor);
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                textColor = isSelected ? selectedDayTextColor : currentDayTextColor;
            }
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(d), x, y + paint.getTextSize() * 0.35f, paint);
            // isSelected is forced false by noSelectedBackground, so with the highlight disabled
            // the selected day still gets its markers.
            if (isSelected && !indicatorsBelowSelectedDays) {
                continue;
            }
            List<Event> dayEvents = getEvents(day.getTime());
            for (int i = 0; i < Math.min(dayEvents.size(), MAX_MARKERS); i++) {
                paint.setColor(dayEvents.get(i).getColor());
                // Centres the markers under the day: with three, the offsets are -0.12, 0 and
                // +0.12 cell widths; with two, -0.06 and +0.06.
                float offset = (i - (Math.min(dayEvents.size(), MAX_MARKERS) - 1) / 2f) * cellWidth * 0.12f;
                canvas.drawCircle(x + offset, y + cellHeight * 0.38f, cellHeight * 0.05f, paint);
            }
        }
    }

    /**
     * A tap on a day of the shown month selects it and reports its midnight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger selects; returning true for every action keeps the view
        // receiving the gesture until that ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int column = (int) (event.getX() / (getWidth() / 7f));
            // Inverts cell = firstCell() + day - 1: with firstCell 3, row 0 column 3 gives day 1,
            // and row 0 column 1 gives -1, which the check below rejects.
            int dayOfMonth = row * 7 + column - firstCell() + 1;
            if (row >= 0 && dayOfMonth >= 1 && dayOfMonth <= currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                Calendar day = (Calendar) currentMonth.clone();
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selected = day.getTime();
                LogHelper.log("cal", "day click >> " + selected);
                invalidate();
                // Lets click listeners and accessibility services see the tap that this override
                // consumes.
                performClick();
                if (listener != null) {
                    listener.onDayClick(selected);
                }
            }
        }
        return true;
    }
}
