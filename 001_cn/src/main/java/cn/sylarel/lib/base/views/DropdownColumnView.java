package cn.sylarel.lib.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.text.*;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.app.DialogFragment;
import android.support.design.widget.CoordinatorLayout;
import cn.sylarel.lib.base.widgets.*;
import cn.sylarel.lib.base.widgets.refresh.*;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownColumnView extends LinearLayout {
 public DropdownColumnView(Context context) { super(context); }
 public DropdownColumnView(Context context, AttributeSet attrs) { super(context, attrs); }
 public interface FiltersLister {}
 public interface OptionLayouLister {}
}
