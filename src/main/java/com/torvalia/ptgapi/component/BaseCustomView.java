/*
 * Abstract LinearLayout base for ad views. Each constructor stores the context, then calls
 * initAttr with the attributes and style attribute, then init, so subclasses read their XML
 * attributes before they build content. Because these abstract methods run from the superclass
 * constructor, a subclass's own field initializers have not run yet when initAttr and init
 * execute. The click, show and render listeners sit in protected fields, filled by setters, for
 * subclasses to use. onAttachedToWindow raises a flag that subclasses can read.
 */
package com.torvalia.ptgapi.component;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.AdShowListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgapi")
public abstract class BaseCustomView extends LinearLayout {
    public Context context;
    protected AdClickListener adClickListener;
    protected AdRenderListener adRenderListener;
    protected AdShowListener adShowListener;
    protected View mRoot;
    /**
     * Volatile, so a value written on the UI thread in onAttachedToWindow is visible to other
     * threads that read it. Nothing here resets it to false.
     */
    protected volatile boolean isAttachToWindow;


    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    public void setAdRenderListener(AdRenderListener adRenderListener) {
        this.adRenderListener = adRenderListener;
    }

    public BaseCustomView(Context context) {
        super(context);
        this.context = context;
        initAttr(null, 0);
        init(context);
    }


    public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttr(attrs, 0);
        init(context);

    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttr(attrs, defStyleAttr);
        init(context);
    }

    /**
     * LinearLayout's four-argument constructor exists only from API 21. defStyleRes goes to the
     * superclass only; initAttr still receives just attrs and defStyleAttr.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttr(attrs, defStyleAttr);
        init(context);
    }


    protected abstract void init(Context context);

    protected abstract void initAttr(@Nullable AttributeSet attrs, int defStyleAttr);

    protected abstract void setAd(Ad ad);


    protected abstract void startAnimation();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after super, so the view is already attached when the flag reads true.
        isAttachToWindow = true;
    }


}
