package cn.sylarel.lib.base.ion;

import android.app.Activity;
import android.view.View;

import cn.sylarel.lib.base.views.DropdownButton;
import cn.sylarel.lib.base.views.DropdownColumnView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Wires a screen's dropdowns: each button opens its column; the mask closes them. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ViewUtils {

    /** A tap on the button opens the column (closing any other one), or closes it if open. */
    public static void addDropdownColumnView(DropdownButton button, final DropdownColumnView column) {
        column.attach(button, DropdownUtils.getMask());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                column.toggle();
            }
        });
    }

    /** Hides the mask and every column until a button opens one; a tap on the mask closes it. */
    public static void injectViews(Activity activity, View mask) {
        DropdownColumnView.closeAll(mask);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropdownColumnView.closeAll(v);
            }
        });
    }
}
