package com.melvivia.digitalkyats.ui.request_money.Menu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One row of the context menu: a title and an icon given as a resource, a bitmap or a drawable.
 */
public class MenuObject {

    private String title;
    private int resource;
    private Bitmap bitmap;
    private Drawable drawable;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
