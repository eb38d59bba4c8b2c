/*
 * Compound layout with a name title, a label and a four-column staggered grid of images. The
 * constructor reads the name, label and star flag from the ImageCombination XML attributes,
 * inflates the layout and creates one ImageCombinationAdapter that holds the grid's data. Callers
 * then feed image strings through setData, set the label and grid visibility through setLable, and
 * receive item clicks through the adapter's listener.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.ImageCombinationAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ImageCombinationRelativeLayout extends RelativeLayout {
    private RecyclerView mRVimges;
    private TextView mTvCombinationName;
    private TextView tvCombinationNameLable;
    private ImageCombinationAdapter imageCombination;
    private Context mContext;
    /**
     * Starts empty but is replaced by the XML value, which is null when the attribute is absent.
     */
    String name = "";
    String lable = "";
    Boolean showStar = false;

    public ImageCombinationRelativeLayout(Context context) {
        this(context, null);
    }

    public ImageCombinationRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCombinationRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = inflate(context, R.layout.widget_image_combination, this);
        // attrs is null when the view is built in code; the array then yields only the defaults
        // given in the get calls.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageCombination, defStyle, 0);
        name = typedArray.getString(R.styleable.ImageCombination_name);
        lable = typedArray.getString(R.styleable.ImageCombination_lable);
        showStar = typedArray.getBoolean(R.styleable.ImageCombination_show_star, false);
        // Must run before recycle, because it reads name, which was copied out of the array above.
        initflate(view, context);
        // The TypedArray is released here and must not be read after this line.
        typedArray.recycle();
    }


    private void initflate(View view, Context context) {
        mTvCombinationName = view.findViewById(R.id.tv_combination_name);
        mRVimges = view.findViewById(R.id.rc_imges);
        tvCombinationNameLable = view.findViewById(R.id.tv_combination_name_lable);
        mTvCombinationName.setText(name);
        // Four columns laid out top to bottom; items of different heights stack without gaps.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRVimges.setLayoutManager(lm);
        imageCombination = new ImageCombinationAdapter(mContext);
        mRVimges.setAdapter(imageCombination);
    }


    /**
     * The grid is shown when isGone is true and hidden when it is false, and the label text is set
     * in both cases; setLable("x", false) hides the images.
     */
    public void setLable(String text, boolean isGone) {
        if (!isGone)
            mRVimges.setVisibility(GONE);
        else
            mRVimges.setVisibility(VISIBLE);

        tvCombinationNameLable.setText(text);
    }

    /**
     * Null or empty input hands the adapter a new empty list, so the old images are cleared and
     * the adapter never receives null.
     */
    public void setData(List<String> lis) {
        if (lis != null && lis.size() > 0) {
            imageCombination.setData(lis);
        } else {
            imageCombination.setData(new ArrayList<>());
        }

    }

    /**
     * Forwards to the adapter created in the constructor, so it is valid at any point after
     * construction.
     */
    public void setOnItemClickListener(final ImageCombinationAdapter.OnItemClickListener onItemClickListener) {
        imageCombination.setOnItemClickListener(onItemClickListener);
    }

}
