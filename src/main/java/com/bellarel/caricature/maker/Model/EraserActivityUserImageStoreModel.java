/*
 * Stores one EraserView together with a check flag and the brush settings size, hardness and
 * opacity, all changeable through setters.
 */
package com.bellarel.caricature.maker.Model;

import com.bellarel.caricature.maker.CustomView.EraserView;

public class EraserActivityUserImageStoreModel {

    EraserView eraserView ;

    /**
     * The constructor, the only one declared, always overwrites this false default.
     */
    boolean check = false ;

    private int size ;
    private int hardness ;
    private int opacity ;

    /**
     * The arguments run size, opacity, hardness, unlike the field order. For example, (v, true,
     * 40, 80, 50) stores opacity 80 and hardness 50.
     */
    public EraserActivityUserImageStoreModel(EraserView eraserView, boolean check, int size, int opacity, int hardness) {
        this.eraserView = eraserView;
        this.check = check;
        this.size = size;
        this.hardness = hardness;
        this.opacity = opacity;
    }

    public EraserView getEraserView() {
        return eraserView;
    }

    public void setEraserView(EraserView eraserView) {
        this.eraserView = eraserView;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getHardness() {
        return hardness;
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
