// Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview, not served by any registry):
// binds the views of a custom picker layout.
package com.bigkoo.pickerview.listener;

public interface CustomListener {

    void customLayout(android.view.View v);
}
