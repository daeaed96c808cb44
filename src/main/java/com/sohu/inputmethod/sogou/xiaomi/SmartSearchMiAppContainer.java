/*
 * Draws a framed background behind an AppSuggestionView child that fills the container's area.
 * initContent must run before setData, getContent or layoutContent. Width and height must be set
 * first, because layoutContent, onMeasure and drawFrame read those fields. drawFrame paints the
 * border color over the whole area, then paints the fill color with SRC_IN over a rect inset by
 * one pixel, so only a one-pixel edge keeps the border color.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import java.util.ArrayList;

import unnamed.AppSuggestionView;
import unnamed.ThemeManager;
import unnamed.ResponseData;

public class SmartSearchMiAppContainer
        extends VirtualViewGroup {
    private AppSuggestionView content;
    private Context viewContext;
    private ShapeDrawable backgroundDrawable;
    private PorterDuffXfermode xferMode;

    private int width;
    private int height;

    private int fillColor;
    private int borderColor;
    private int textColor;

    public SmartSearchMiAppContainer(Context context) {
        super(context);
        this.viewContext = context;
        backgroundDrawable = new ShapeDrawable(new RectShape());
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public void initContent() {
        content = new AppSuggestionView(viewContext);
        content.setCompact(true);
        content.setAlignment(0);
        content.setVisibility(View.VISIBLE);
        addChild(content);
    }

    public void layoutContent() {
        // The child takes the full container size; while width or height is still 0 it gets an
        // empty box.
        content.setBounds(0, 0, width, height, false);
    }

    public void setColors(int fill, int border, int text) {
        this.fillColor = fill;
        this.borderColor = border;
        this.textColor = text;
    }

    public void setData(ArrayList<ResponseData> data, int textColor) {
        layoutContent();
        content.setItems(data, textColor);
        requestLayout();
    }

    public AppSuggestionView getContent() {
        return content;
    }

    public int getRowCount() {
        return 1;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawFrame(canvas);
    }

    private void drawFrame(Canvas canvas) {
        int width = this.width;
        int height = this.height;
        // The border width is taken from getRowCount, which returns 1.
        int bw = getRowCount();

        // One rect and one paint serve both passes, so the SRC_IN mode left on the paint by the
        // previous draw must be cleared before the outer fill.
        Rect rc = new Rect(0, 0, width, height);

        // outer fill, the inset area is then painted over it with SRC_IN
        backgroundDrawable.getPaint().setXfermode(null);
        backgroundDrawable.getPaint().setColor(borderColor);
        backgroundDrawable.setBounds(rc);
        backgroundDrawable.draw(canvas);


        int color = fillColor;

        // Example with width 100 and height 40: the inset rect is (1,1,99,39), or (1,1,99,40) when
        // the bottom border is hidden, leaving no border line along the bottom.
        if(ThemeManager.getInstance().isBottomBorderHidden()){
            rc.set(bw, bw, width-bw, height);
        }else{
            rc.set(bw, bw, width-bw, height-bw);
        }
        // SRC_IN keeps the alpha already drawn and replaces its color, so the fill shows only
        // where the border pass painted.
        backgroundDrawable.getPaint().setXfermode(xferMode);
        backgroundDrawable.getPaint().setColor(color);
        backgroundDrawable.setBounds(rc);
        backgroundDrawable.draw(canvas);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent specs are ignored; the measured size is always the width and height set on this
        // container.
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        setMeasuredDimension(width, height);
        super.onMeasure(w, h);
    }

    @Override
    public void release() {
        // After release both the drawable and the child are null, so draw, layoutContent and
        // setData must not run again.
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(null);
            backgroundDrawable = null;
        }
        xferMode = null;
        if(content!=null){
            content.onRelease();
            content = null;
        }
    }
}
