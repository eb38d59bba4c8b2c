/*
 * Holds one tag's title, numeric id, checked flag and several int values (drawable and background
 * resource ids, color, bg) as a plain serializable value object, with no validation or logic in
 * any setter.
 */
package cn.sylarel.merchants.app.marketservice.widget;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * Fixed so serialized Tag instances stay readable; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private String title;
    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;
    private int color;
    private int bg;
    private int id;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean isChecked;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    /**
     * Leaves title null and every int field at 0.
     */
    public Tag(){

    }

    /**
     * Sets only id and title; the drawable, background, color and bg fields stay 0 until their
     * setters run.
     */
    public Tag(int id, String title){
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
