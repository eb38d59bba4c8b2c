/*
 * Carries a year as a String set by the constructor; nothing checks that it holds digits or is
 * non-null.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class YearSelectedEvent {
    @SerializedName("year")
    private String year;

    public YearSelectedEvent(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
