/*
 * Holds one calendar entry: its moment in milliseconds, the colour of its marker, and an attached
 * object.
 */
package jallatro.oishikusushi.customviews.compactCalenderView.domain;

/**
 * A marker drawn under the calendar day that holds its time.
 */
public class Event {

    /**
     * Milliseconds since the epoch; the calendar places the event on the day whose midnight, in
     * its time zone, matches this moment's.
     */
    private long timeInMillis;
    private int color;
    private Object data;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
