/*
 * Builds and runs a filter panel under a DropdownButton: setters store lists, selected ids and
 * listeners, show() picks one form from what was set and rebuilds the children, and toggle() opens
 * or closes the panel. Panels attached to the same mask register in a list kept in the mask's tag,
 * so opening one first closes all the others through closeAll. Picks update the stored selected
 * ids and relabel the button. A final pick closes every panel before the listener is told. The
 * setters must run before show(), which reads them when it builds.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylarel.lib.base.ion.DropdownI;
import cn.sylarel.lib.base.ion.DropdownItemObject;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel a {@link DropdownButton} opens, in one of three forms, set up with chained calls
 * ending in show():
 * <ul>
 * <li>setSingleRow(listener).setSingleRowList(items, selectedId): one list; a pick closes the
 * panel, puts the item's text on the button and calls onSingleChanged;</li>
 * <li>setThreeRow(listener) with setSingleRowList / setDoubleRowList / setThreeRowList: three
 * lists side by side, each showing the items under the one picked to its left; an item without a
 * lower level ends the pick;</li>
 * <li>setSingleRowList(items, selectedId, adapter, optionListener): the adapter's rows with
 * "重置" and "确定" buttons.</li>
 * </ul>
 * Panels of one screen share a mask (the dimmed area behind an open panel): one opens at a time.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownColumnView extends LinearLayout {

    private DropdownButton mButton;
    /**
     * The shared dimmed view; its tag holds the list of panels attached to it.
     */
    private View mMask;
    private DropdownI.SingleRow mSingleRowListener;
    private DropdownI.ThreeRow mThreeRowListener;
    private List<DropdownItemObject> mSingleRowList = new ArrayList<>();
    private List<DropdownItemObject> mDoubleRowList = new ArrayList<>();
    private List<DropdownItemObject> mThreeRowList = new ArrayList<>();
    /**
     * Ids of the current pick at each level, matched against DropdownItemObject.id; the second and
     * third columns are filtered by these.
     */
    private int mSingleSelectedId;
    private int mDoubleSelectedId;
    private int mThreeSelectedId;
    /**
     * When non-null, show() builds the adapter form whatever listeners are set.
     */
    private BaseAdapter mMoreAdapter;
    private OptionLayouLister mOptionListener;

    public DropdownColumnView(Context context) {
        this(context, null);
    }

    public DropdownColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
    }

    public DropdownColumnView setSingleRow(DropdownI.SingleRow listener) {
        mSingleRowListener = listener;
        return this;
    }

    public DropdownColumnView setThreeRow(DropdownI.ThreeRow listener) {
        mThreeRowListener = listener;
        return this;
    }

    /**
     * The reference is kept as given. newList copies it into the adapter, while clicks look items
     * up by position in this same list.
     */
    public DropdownColumnView setSingleRowList(List<DropdownItemObject> list, int selectedId) {
        mSingleRowList = list == null ? new ArrayList<DropdownItemObject>() : list;
        mSingleSelectedId = selectedId;
        return this;
    }

    /**
     * In this form show() uses only the adapter and the option listener; the list and selectedId
     * are stored but not drawn.
     */
    public DropdownColumnView setSingleRowList(List<DropdownItemObject> list, int selectedId,
                                               BaseAdapter adapter, OptionLayouLister listener) {
        setSingleRowList(list, selectedId);
        mMoreAdapter = adapter;
        mOptionListener = listener;
        return this;
    }

    public DropdownColumnView setDoubleRowList(List<DropdownItemObject> list, int selectedId) {
        mDoubleRowList = list == null ? new ArrayList<DropdownItemObject>() : list;
        mDoubleSelectedId = selectedId;
        return this;
    }

    public DropdownColumnView setThreeRowList(List<DropdownItemObject> list, int selectedId) {
        mThreeRowList = list == null ? new ArrayList<DropdownItemObject>() : list;
        mThreeSelectedId = selectedId;
        return this;
    }

    public DropdownColumnView setButton(DropdownButton button) {
        mButton = button;
        return this;
    }

    public DropdownButton getDropdownButton() {
        return mButton;
    }

    /** Builds the panel from what was set; it stays closed until its button opens it. */
    public void show() {
        // Clears the views of an earlier show(), so a second call rebuilds the panel instead of
        // appending to it.
        removeAllViews();
        // Precedence: the adapter form first, then three columns when a three-row listener is set,
        // else the single list.
        if (mMoreAdapter != null) {
            buildMore();
        } else if (mThreeRowListener != null) {
            buildThree();
        } else {
            buildSingle();
        }
    }

    /** Pairs this panel with its button and the screen's mask (see ion.ViewUtils). */
    public void attach(DropdownButton button, View mask) {
        mButton = button;
        mMask = mask;
        // Without a mask the panel opens and closes on its own and closes no others.
        if (mask != null) {
            columnsOf(mask).add(this);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<DropdownColumnView> columnsOf(View mask) {
        // The tag is replaced by a fresh list when it holds anything else, including null on the
        // first attach; after that, the same list is returned each time.
        if (!(mask.getTag() instanceof List)) {
            mask.setTag(new ArrayList<DropdownColumnView>());
        }
        return (List<DropdownColumnView>) mask.getTag();
    }

    /** Closes every panel of the mask's screen, and hides the mask. */
    public static void closeAll(View mask) {
        // Every registered panel is closed, including the caller; toggle then reopens the caller
        // if needed.
        for (DropdownColumnView column : columnsOf(mask)) {
            column.setOpen(false);
        }
        mask.setVisibility(GONE);
    }

    public void toggle() {
        // The panel's own visibility is its state: a hidden panel opens, and a visible one closes.
        boolean open = getVisibility() != VISIBLE;
        if (mMask != null) {
            // Closing all first keeps at most one panel of the screen open; the mask is then shown
            // only when this panel opens.
            closeAll(mMask);
            mMask.setVisibility(open ? VISIBLE : GONE);
        }
        setOpen(open);
    }

    private void setOpen(boolean open) {
        setVisibility(open ? VISIBLE : GONE);
        if (mButton != null) {
            mButton.setOpen(open);
        }
    }

    /**
     * Through the mask, every panel and the mask itself are hidden; without a mask, only this
     * panel closes.
     */
    private void close() {
        if (mMask != null) {
            closeAll(mMask);
        } else {
            setOpen(false);
        }
    }

    /**
     * Returns the first item with the id, or null when none matches, for example for NO_ID or an
     * id not in the list.
     */
    private static DropdownItemObject find(List<DropdownItemObject> list, int id) {
        for (DropdownItemObject item : list) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The adapter gets a copy of items, so refill must update both the adapter and the list that
     * the click handlers read. In single-choice mode each setItemChecked unchecks the others, so
     * if several rows share selectedId, the last one stays checked.
     */
    private ListView newList(List<DropdownItemObject> items, int selectedId) {
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice,
                new ArrayList<>(items)));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == selectedId) {
                list.setItemChecked(i, true);
            }
        }
        return list;
    }

    private void buildSingle() {
        setOrientation(VERTICAL);
        final ListView list = newList(mSingleRowList, mSingleSelectedId);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The button shows the preselected text, unhighlighted; with no match the button keeps its
        // current text.
        DropdownItemObject selected = find(mSingleRowList, mSingleSelectedId);
        if (mButton != null && selected != null) {
            mButton.setText(selected.text, false);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mSingleRowList directly, which holds because the adapter was
                // filled from it in the same order.
                DropdownItemObject item = mSingleRowList.get(position);
                mSingleSelectedId = item.id;
                if (mButton != null) {
                    mButton.setText(item.text, true);
                }
                // Closing comes before the callback, so the listener runs with the panel already
                // hidden.
                close();
                if (mSingleRowListener != null) {
                    mSingleRowListener.onSingleChanged(item);
                }
            }
        });
    }

    /**
     * Keeps the items whose parentId equals parentId, and also checks grandParentId unless it is
     * NO_ID. Example: children(all, NO_ID, 5) returns every item with parentId 5, whatever its
     * grandparent.
     */
    private List<DropdownItemObject> children(List<DropdownItemObject> all, int grandParentId, int parentId) {
        List<DropdownItemObject> result = new ArrayList<>();
        for (DropdownItemObject item : all) {
            if (item.parentId == parentId
                    && (grandParentId == DropdownItemObject.NO_ID || item.grandParentId == grandParentId)) {
                result.add(item);
            }
        }
        return result;
    }

    private void buildThree() {
        setOrientation(HORIZONTAL);
        final ListView first = newList(mSingleRowList, mSingleSelectedId);
        // The second column holds children of the first pick, and the third holds children of the
        // second pick under the first, so the preselected ids decide the starting columns.
        final List<DropdownItemObject> seconds = children(mDoubleRowList, DropdownItemObject.NO_ID, mSingleSelectedId);
        final ListView second = newList(seconds, mDoubleSelectedId);
        final List<DropdownItemObject> thirds = children(mThreeRowList, mSingleSelectedId, mDoubleSelectedId);
        final ListView third = newList(thirds, mThreeSelectedId);
        for (ListView list : new ListView[]{first, second, third}) {
            addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The deepest level with a match names the button; with no match at any level the button
        // shows 全部, unhighlighted.
        DropdownItemObject selected = find(thirds, mThreeSelectedId);
        if (selected == null) selected = find(seconds, mDoubleSelectedId);
        if (selected == null) selected = find(mSingleRowList, mSingleSelectedId);
        if (mButton != null) {
            mButton.setText(selected != null ? selected.text : "全部", selected != null);
        }
        first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownItemObject item = mSingleRowList.get(position);
                mSingleSelectedId = item.id;
                // A new top pick clears the deeper picks, refills the second column with its
                // children and empties the third.
                mDoubleSelectedId = DropdownItemObject.NO_ID;
                mThreeSelectedId = DropdownItemObject.NO_ID;
                // seconds and thirds are the lists the click handlers read, so refill updates them
                // in place instead of replacing them.
                refill(second, seconds, children(mDoubleRowList, DropdownItemObject.NO_ID, item.id));
                refill(third, thirds, new ArrayList<DropdownItemObject>());
                // isChildren true means the item has a lower level, so the pick is not final and
                // the panel stays open; the listener still receives the flag.
                picked(item, !item.isChildren);
                mThreeRowListener.onThreeSingleChanged(item, !item.isChildren);
            }
        });
        second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownItemObject item = seconds.get(position);
                mDoubleSelectedId = item.id;
                mThreeSelectedId = DropdownItemObject.NO_ID;
                // Uses the stored first pick as the grandparent, so equal second-level ids under
                // different top items stay apart.
                refill(third, thirds, children(mThreeRowList, mSingleSelectedId, item.id));
                picked(item, !item.isChildren);
                mThreeRowListener.onThreeDoubleChanged(item, !item.isChildren);
            }
        });
        third.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownItemObject item = thirds.get(position);
                mThreeSelectedId = item.id;
                // A third-level pick always ends the selection.
                picked(item, true);
                mThreeRowListener.onThreeChanged(item);
            }
        });
    }

    /**
     * A non-final pick changes nothing here; the listener calls that follow still run.
     */
    private void picked(DropdownItemObject item, boolean isFinal) {
        if (isFinal) {
            if (mButton != null) {
                mButton.setText(item.text, true);
            }
            close();
        }
    }

    @SuppressWarnings("unchecked")
    private static void refill(ListView list, List<DropdownItemObject> shown, List<DropdownItemObject> items) {
        // Clears and refills the shared list object so the references captured by the click
        // handlers stay valid. clearChoices drops the old checked row, since positions now stand
        // for other items.
        shown.clear();
        shown.addAll(items);
        list.clearChoices();
        // The cast holds because newList gives every column an ArrayAdapter.
        ArrayAdapter<DropdownItemObject> adapter = (ArrayAdapter<DropdownItemObject>) list.getAdapter();
        adapter.clear();
        adapter.addAll(items);
    }

    private void buildMore() {
        setOrientation(VERTICAL);
        ListView list = new ListView(getContext());
        list.setAdapter(mMoreAdapter);
        // Height 0 with weight 1 lets the list take the space left above the button bar.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(getContext());
        bar.addView(barButton("重置", 0xFF333333, 0xFFF2F2F2, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset leaves the panel open; only 确定 closes it, and it closes before calling
                // okButton.
                mOptionListener.resetButton();
            }
        }));
        bar.addView(barButton("确定", 0xFFFFFFFF, 0xFFE8541E, new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                mOptionListener.okButton();
            }
        }));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // In this form the button always reads 更多, unhighlighted, whatever is chosen.
        if (mButton != null) {
            mButton.setText("更多", false);
        }
    }

    private TextView barButton(String text, int textColor, int background, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        button.setGravity(Gravity.CENTER);
        // 44 dp converted to pixels for the screen's density; weight 1 gives each bar button an
        // equal share of the width.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        button.setLayoutParams(new LayoutParams(0, height, 1f));
        button.setOnClickListener(listener);
        return button;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface FiltersLister {
        void backIndex(int positionA, int positionItem);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OptionLayouLister {
        void okButton();

        void resetButton();
    }
}
