/*
 * Holds one placed bitmap together with its bounding rectangle, rotation, and flip and crossed
 * flags, with plain getters and setters.
 */
package com.bellarel.caricature.maker.save;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ZoomAdjusterModel {

    /**
     * Fields are package-private, so code in the save package can read or change them without the
     * accessors.
     */
    float rotate=0;
    boolean flip=false;
    boolean crossed=false;
    RectF rectf;
    Bitmap bmp;

    public ZoomAdjusterModel(Bitmap bmp, RectF rectf,float rotate, boolean flip,boolean crossed){
        // The constructor and setters store the given references as is, so later changes to the
        // same RectF or Bitmap show through here.
        this.bmp=bmp;
        this.rectf=rectf;
        this.rotate=rotate;
        this.flip=flip;
        this.crossed= crossed;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public RectF getRectf() {
        return rectf;
    }

    public float getRotate() {
        return rotate;
    }

    public boolean isCrossed() {
        return crossed;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public void setCrossed(boolean crossed) {
        this.crossed = crossed;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setRectf(RectF rectf) {
        this.rectf = rectf;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
