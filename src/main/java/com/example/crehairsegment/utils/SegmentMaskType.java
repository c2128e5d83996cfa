/*
 * Describes a segmentation mask class as a label plus an ARGB display color, with shared
 * background and hair instances whose equality and hashing depend only on the label.
 */
package com.example.crehairsegment.utils;

/**
 * 세그멘테이션 마스크의 종류(라벨과 표시 색상)를 담는 Object
 */
//eg. hair
public class SegmentMaskType {
    public static SegmentMaskType SEG_BG = new SegmentMaskType("None",0);
    /**
     * Opaque green in ARGB order; calling setColor on this shared static instance changes it for
     * every holder.
     */
    public static SegmentMaskType SEG_HAIR = new SegmentMaskType("Hair",0xFF00FF00);


    public int color;
    public String label;

    public SegmentMaskType(String label, int color) {
        this.label = label;
        this.color = color;

    }

    public int getColorIdentifier(){
        return color;
    }


    public String getLabel(){
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SegmentMaskType that = (SegmentMaskType) o;
        // Color is ignored, so two instances with the same label compare equal even after one is
        // recolored.
        return !(hashCode() != that.hashCode());
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }

    public void setColor(int color) {
        this.color = color;
    }
}
