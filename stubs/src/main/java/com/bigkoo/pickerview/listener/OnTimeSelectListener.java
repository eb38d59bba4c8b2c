// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, not served by any registry):
// the date picked in a TimePickerView.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectListener {

    void onTimeSelect(java.util.Date date, android.view.View v);
}
