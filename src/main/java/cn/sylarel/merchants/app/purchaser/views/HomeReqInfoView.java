/*
 * Shows one line of labelled values from the home-page configuration's YcbRegInfo list. The
 * three-argument constructor inflates the layout into this frame and looks up the text view.
 * setHomePageConfig then builds styled text with SpanUtils. Each entry appears as its name and a
 * colon in dark gray, followed by its value in a color loaded from resources.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.app.purchaser.utils.SpanUtils;

public class HomeReqInfoView extends FrameLayout {

    private LinearLayout mLlReqinfo;
    private TextView mTvReqinfo;

    public HomeReqInfoView(Context context) {
        this(context,null);
    }

    public HomeReqInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with null attributes and a zero default style, so
     * inflation and view lookup happen exactly once, whichever constructor creates the view.
     */
    public HomeReqInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_reqinfo,this);
        mLlReqinfo = findViewById(R.id.ll_reqinfo);
        mTvReqinfo = findViewById(R.id.tv_reqinfo);
    }

    /**
     * A null config, a null list or an empty list clears the text. A non-empty list with a size
     * other than two or three falls through both branches and leaves the previous text unchanged.
     */
    public void setHomePageConfig(HomePageConfigV4 mHomePageConfig){
        if (mHomePageConfig != null && mHomePageConfig.getYcbRegInfo() != null && mHomePageConfig.getYcbRegInfo().size() != 0){
            // With entries A=1 and B=2 the result reads "A:1  B:2": two spaces separate pairs and
            // nothing follows the last value.
            if (mHomePageConfig.getYcbRegInfo().size() == 2){
                mTvReqinfo.setText(new SpanUtils()
                        .append(mHomePageConfig.getYcbRegInfo().get(0).getName()+":").setForegroundColor(Color.DKGRAY)
                        .append(mHomePageConfig.getYcbRegInfo().get(0).getValue()+"  ").setForegroundColor(mTvReqinfo.getResources().getColor(2030305314))
                        .append(mHomePageConfig.getYcbRegInfo().get(1).getName()+":").setForegroundColor(Color.DKGRAY)
                        .append(mHomePageConfig.getYcbRegInfo().get(1).getValue()).setForegroundColor(mTvReqinfo.getResources().getColor(2030305314))
                        .create());
            }else if (mHomePageConfig.getYcbRegInfo().size() == 3){
                // This follows the same pattern as the two-entry case. get(2) is within range
                // because the size was just checked to be exactly 3.
                mTvReqinfo.setText(new SpanUtils()
                        .append(mHomePageConfig.getYcbRegInfo().get(0).getName()+":").setForegroundColor(Color.DKGRAY)
                        .append(mHomePageConfig.getYcbRegInfo().get(0).getValue()+"  ").setForegroundColor(mTvReqinfo.getResources().getColor(2030305314))
                        .append(mHomePageConfig.getYcbRegInfo().get(1).getName()+":").setForegroundColor(Color.DKGRAY)
                        .append(mHomePageConfig.getYcbRegInfo().get(1).getValue()+"  ").setForegroundColor(mTvReqinfo.getResources().getColor(2030305314))
                        .append(mHomePageConfig.getYcbRegInfo().get(2).getName()+":").setForegroundColor(Color.DKGRAY)
                        .append(mHomePageConfig.getYcbRegInfo().get(2).getValue()).setForegroundColor(mTvReqinfo.getResources().getColor(2030305314))
                        .create());
            }
        }else {
            // Clearing here stops a later config with no entries from leaving stale text from an
            // earlier call.
            mTvReqinfo.setText("");
        }
    }
}
