/*
 * Wraps a layout resource in a non-cancelable dialog built on BaseDialog's inherited mDialog and
 * mContext. The constructor inflates the layout once into layoutView; callers then look up child
 * views by id, attach click listeners, and size the window as fractions of the screen.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 提供布局文件，自定义dialog的View，使构建更方便，View逻辑在外部实现，降低耦合。
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TipsDialog extends BaseDialog {

	/**
	 * Holds the inflated root; getView and setONclickListener search only this tree.
	 */
	View layoutView;

	public TipsDialog(Context context, int layoutRes) {
		super(context);
		initViews(context, layoutRes);
	}


	private void initViews(Context context, int layout) {
		// With a null root, the layout_ attributes on the layout's root element are not applied.
		layoutView = LayoutInflater.from(context).inflate(layout, null);
		mDialog.setContentView(layoutView);
		// Back-key cancelling is off; closing is left to doDiss or to the outside-touch setting.
		mDialog.setCancelable(false);

	}

	public View getView(int id) {
		return layoutView.findViewById(id);
	}

	public void setONclickListener(int id,View.OnClickListener listener){
		layoutView.findViewById(id).setOnClickListener(listener);
	}

	public void doDiss(){
		dismiss();
	}

	public void setCanceledOnTouchOutside(boolean cancel){
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Each argument is a fraction of the default display's size, so hight 0.5 on a 1920-pixel-tall
	 * display gives lp.height 960.
	 */
	public void setHightAndWidth(double hight, double width) {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

		lp.height = (int) (display.getHeight() * hight);  // 高度
		lp.width = (int) (display.getWidth() * width); // 宽度

		mDialog.getWindow().setAttributes(lp);
	}

}
