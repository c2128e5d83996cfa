package com.bellarel.caricature.maker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar shown and dragged vertically. It measures with width and height swapped, then rotates
 * its drawing.
 */
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rotating by -90 moves the content above the view. Translating by -getHeight() brings it back
     * into bounds, with the minimum at the bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //set the 90 Degree rotation
        canvas.rotate(-90);
        //reset the canvas after rotation
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //swapping width and height
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured a horizontal bar, so the result is swapped back to make the view
        // tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    /**
     * The superclass lays out a horizontal track whose length is the view's height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //swapping width and height
        super.onSizeChanged(h, w, oldh, oldw);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so touches pass through to the views behind it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            //these action will just work that
            //user has touch the seek bar and
            //slider them up / down
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:

                //change progress according to user`s slide
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));

                Log.i("Progress", getProgress() + "");

                //refresh layout i.e.
                // update seek bar thumb`s position according to above change
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Re-runs the swapped size pass so the thumb matches the current progress. onTouchEvent does
     * the same after every change.
     */
    public void updatethumb() {
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
