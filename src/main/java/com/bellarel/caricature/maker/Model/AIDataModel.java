/*
 * Holds one AI effect entry. The five annotated fields map to JSON keys of the same names, while
 * categoryName, genderType and imagePairs carry no annotation. Getters hand back the stored
 * references, including the imagePairs list, without copying.
 */
package com.bellarel.caricature.maker.Model;

import android.graphics.Bitmap;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AIDataModel {

    @SerializedName("id")
    private String id;

    @SerializedName("thumbBackUrl")
    private String thumbBackUrl;

    @SerializedName("thumbFrontUrl")
    private String thumbFrontUrl;
    @SerializedName("effectId")
    private String effectId;
    /**
     * inApp is kept as text; nothing here turns it into a boolean.
     */
    @SerializedName("inApp")
    private String inApp;
    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read it
     * directly.
     */
    String genderType;


    private String categoryName;
    /**
     * Each Pair holds two bitmaps; the list is stored exactly as given, null included.
     */
    private List<Pair<Bitmap, Bitmap>> imagePairs;

    /**
     * The arguments take thumbFrontUrl before thumbBackUrl, the reverse of the field order, so
     * swapping them silently swaps the front and back thumbnails.
     */
    public AIDataModel(String id, String thumbFrontUrl, String thumbBackUrl, String effectId, String inApp, String categoryName, String genderType, List<Pair<Bitmap, Bitmap>> imagePairs) {
        this.id = id;
        this.thumbBackUrl = thumbBackUrl;
        this.thumbFrontUrl = thumbFrontUrl;
        this.effectId = effectId;
        this.inApp = inApp;
        this.categoryName = categoryName;
        this.genderType = genderType;
        this.imagePairs = imagePairs;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getEffectId() {
        return effectId;
    }

    public String getGenderType() {
        return genderType;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this model.
     */
    public List<Pair<Bitmap, Bitmap>> getImagePairs() {
        return imagePairs;
    }

    public String getInApp() {
        return inApp;
    }

    public String getThumbBackUrl() {
        return thumbBackUrl;
    }

    public String getThumbFrontUrl() {
        return thumbFrontUrl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePairs(List<Pair<Bitmap, Bitmap>> imagePairs) {
        this.imagePairs = imagePairs;
    }

    public void setInApp(String inApp) {
        this.inApp = inApp;
    }

    public void setThumbBackUrl(String thumbBackUrl) {
        this.thumbBackUrl = thumbBackUrl;
    }

    public void setThumbFrontUrl(String thumbFrontUrl) {
        this.thumbFrontUrl = thumbFrontUrl;
    }
}
