/*
 * Pairs a bitmap with the boolean filterd; both stay mutable through setters, so one instance can
 * be updated in place.
 */
package com.bellarel.caricature.maker.Model;

import android.graphics.Bitmap;

public class AutoImageBitmapModel {

    private Bitmap image ;
    private boolean filterd ;

    public AutoImageBitmapModel(Bitmap image, boolean filterd) {
        this.image = image;
        this.filterd = filterd;
    }

    public Bitmap getImage() {
        return image;
    }

    public boolean isFilterd() {
        return filterd;
    }

    public void setFilterd(boolean filterd) {
        this.filterd = filterd;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
