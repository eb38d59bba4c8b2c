/*
 * Backs a list or drop-down whose objects are shown through their text. Its Filter keeps an object
 * when its lower-cased text starts with the lower-cased query, or when any space-separated word of
 * it contains the query. mObjects is what the adapter shows. The first filter pass copies it into
 * mOriginalValues, and from then on add, insert, remove and clear change only that full copy,
 * under mLock, while publishResults replaces mObjects. Edits made after the first filter therefore
 * appear after the next filter pass, whereas sort always works on the shown list.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FuzzyMatchArrayAdapter<T> extends BaseAdapter implements Filterable {
    private FuzzyMatchArrayAdapter.ArrayFilter mFilter;
    /**
     * Null until the first filter pass; after that it holds the unfiltered data and is the list
     * that add, insert, remove and clear modify.
     */
    private ArrayList<T> mOriginalValues;
    private List<T> mObjects;
    /**
     * Guards mOriginalValues between the filter's worker thread and edits made from the caller's
     * thread.
     */
    private final Object mLock = new Object();
    private int mResource;
    private int mDropDownResource;
    /**
     * Id of the TextView inside each row; 0 means the row's root view is itself the TextView.
     */
    private int mFieldId = 0;
    private boolean mNotifyOnChange = true;
    private Context mContext;
    private LayoutInflater mInflater;

    public FuzzyMatchArrayAdapter(Context context, int resource) {
        this.init(context, resource, 0, new ArrayList());
    }

    public FuzzyMatchArrayAdapter(Context context, int resource, int textViewResourceId) {
        this.init(context, resource, textViewResourceId, new ArrayList());
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add, insert, remove and clear
     * throw UnsupportedOperationException until a filter pass has created mOriginalValues.
     */
    public FuzzyMatchArrayAdapter(Context context, int resource, T[] objects) {
        this.init(context, resource, 0, Arrays.<T>asList(objects));
    }

    public FuzzyMatchArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        this.init(context, resource, textViewResourceId, Arrays.<T>asList(objects));
    }

    public FuzzyMatchArrayAdapter(Context context, int resource, List<T> objects) {
        this.init(context, resource, 0, objects);
    }

    public FuzzyMatchArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.init(context, resource, textViewResourceId, objects);
    }

    public void add(T object) {
        // Once a filter has run, the object goes into the full list only, and the shown list gains
        // it on the next filter pass.
        if (this.mOriginalValues != null) {
            synchronized (this.mLock) {
                this.mOriginalValues.add(object);
                if (this.mNotifyOnChange) {
                    this.notifyDataSetChanged();
                }
            }
        } else {
            this.mObjects.add(object);
            if (this.mNotifyOnChange) {
                this.notifyDataSetChanged();
            }
        }

    }

    public void insert(T object, int index) {
        if (this.mOriginalValues != null) {
            synchronized (this.mLock) {
                this.mOriginalValues.add(index, object);
                if (this.mNotifyOnChange) {
                    this.notifyDataSetChanged();
                }
            }
        } else {
            this.mObjects.add(index, object);
            if (this.mNotifyOnChange) {
                this.notifyDataSetChanged();
            }
        }

    }

    /**
     * As with List.remove(Object), only the first equal element is removed.
     */
    public void remove(T object) {
        if (this.mOriginalValues != null) {
            synchronized (this.mLock) {
                this.mOriginalValues.remove(object);
            }
        } else {
            this.mObjects.remove(object);
        }

        if (this.mNotifyOnChange) {
            this.notifyDataSetChanged();
        }

    }

    public void clear() {
        if (this.mOriginalValues != null) {
            synchronized (this.mLock) {
                this.mOriginalValues.clear();
            }
        } else {
            this.mObjects.clear();
        }

        if (this.mNotifyOnChange) {
            this.notifyDataSetChanged();
        }

    }

    /**
     * Sorts only the shown list. After a filter has run, this order is lost on the next pass,
     * because results are rebuilt from mOriginalValues in its own order.
     */
    public void sort(Comparator<? super T> comparator) {
        Collections.sort(this.mObjects, comparator);
        if (this.mNotifyOnChange) {
            this.notifyDataSetChanged();
        }

    }

    /**
     * Every notify turns automatic notification back on, so setNotifyOnChange(false) lasts only
     * until the next notify. For example, a batch of adds can be followed by a single
     * notifyDataSetChanged.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.mNotifyOnChange = true;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.mNotifyOnChange = notifyOnChange;
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.mContext = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // The drop-down layout starts out as the row layout until setDropDownViewResource changes
        // it.
        this.mDropDownResource = resource;
        this.mResource = resource;
        this.mObjects = objects;
        this.mFieldId = textViewResourceId;
    }

    public Context getContext() {
        return this.mContext;
    }

    public int getCount() {
        return this.mObjects.size();
    }

    public T getItem(int position) {
        return this.mObjects.get(position);
    }

    public int getPosition(T item) {
        return this.mObjects.indexOf(item);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return this.createViewFromResource(position, convertView, parent, this.mResource);
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        // A recycled row is reused as given; only a missing view is inflated, and it is not
        // attached to parent.
        if (convertView == null) {
            convertView = this.mInflater.inflate(resource, parent, false);
        }

        TextView tv;
        try {
            // A non-TextView root, or an mFieldId that points at another view type, raises
            // ClassCastException, which is rethrown as IllegalStateException with the cause kept.
            if (this.mFieldId == 0) {
                tv = (TextView)convertView;
            } else {
                tv = (TextView)convertView.findViewById(this.mFieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        T item = this.getItem(position);
        // CharSequence items keep any styling spans; other items are shown through toString().
        if (item instanceof CharSequence) {
            tv.setText((CharSequence)item);
        } else {
            tv.setText(item.toString());
        }

        return convertView;
    }

    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.createViewFromResource(position, convertView, parent, this.mDropDownResource);
    }

    /**
     * Uses textViewResId as the row layout with its root as the TextView, over a fixed-size list
     * backed by the resource's array.
     */
    public static FuzzyMatchArrayAdapter<CharSequence> createFromResource(Context context, int textArrayResId, int textViewResId) {
        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
        return new FuzzyMatchArrayAdapter(context, textViewResId, strings);
    }

    public Filter getFilter() {
        // Created on first request and then reused, so every caller shares one Filter instance.
        if (this.mFilter == null) {
            this.mFilter = new FuzzyMatchArrayAdapter.ArrayFilter();
        }

        return this.mFilter;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ArrayFilter extends Filter {

        /**
         * Runs on the Filter's worker thread; it loops only over copies taken under mLock, so
         * edits made meanwhile don't change the list being scanned.
         */
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first pass takes the currently shown list as the full data.
            if (FuzzyMatchArrayAdapter.this.mOriginalValues == null) {
                synchronized (FuzzyMatchArrayAdapter.this.mLock) {
                    FuzzyMatchArrayAdapter.this.mOriginalValues = new ArrayList(FuzzyMatchArrayAdapter.this.mObjects);
                }
            }

            // For example, with query "ba": "Blue Banana" fails startsWith, but its word "banana"
            // contains "ba"; "abac" matches because "ba" occurs at index 1; "Cat" is dropped.
            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<T> values;
                synchronized (FuzzyMatchArrayAdapter.this.mLock) {
                    values = new ArrayList(FuzzyMatchArrayAdapter.this.mOriginalValues);
                }
                int count = values.size();
                ArrayList<T> newValues = new ArrayList(count);

                for(int i = 0; i < count; ++i) {
                    T value = values.get(i);
                    String valueText = value.toString().toLowerCase();
                    // The whole-text check is what lets a query containing a space match, such as
                    // "blue ba" against "Blue Banana", since the split words never contain a
                    // space.
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // match the prefix anywhere inside any space-separated word
                        String[] words = valueText.split(" ");
                        int wordCount = words.length;

                        for(int k = 0; k < wordCount; ++k) {
                            String word = words[k];
                            // A match anywhere inside the word counts, not only at its start; the
                            // break keeps one value from being added once per matching word.
                            if (word.indexOf(prefixString) != -1) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                // A null or empty query brings back a copy of the full list.
                synchronized (FuzzyMatchArrayAdapter.this.mLock) {
                    ArrayList<T> list = new ArrayList(FuzzyMatchArrayAdapter.this.mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            }

            return results;
        }

        /**
         * Runs on the main thread. The shown list becomes the freshly built result list, so later
         * sort calls reorder it and not mOriginalValues.
         */
        protected void publishResults(CharSequence constraint, FilterResults results) {
            FuzzyMatchArrayAdapter.this.mObjects = (List)results.values;
            if (results.count > 0) {
                FuzzyMatchArrayAdapter.this.notifyDataSetChanged();
            } else {
                // When nothing matches, observers are told the data is invalid rather than
                // changed.
                FuzzyMatchArrayAdapter.this.notifyDataSetInvalidated();
            }

        }
    }
}
