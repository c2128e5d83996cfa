/*
 * Holds one Couple entry from the category JSON, with the same eight string keys as
 * AllCategoryModel, Kid and Woman. It declares no constructor, so the fields start null and are
 * set by deserialization or the setters.
 */
package com.bellarel.caricature.maker.Model;

import com.google.gson.annotations.SerializedName;

public class Couple{
    /**
     * Every value, including angle and coordinate, arrives as text; parsing is left to whoever
     * reads it.
     */
    @SerializedName("angle")
    private String mAngle;
    @SerializedName("backlayer")
    private String mBacklayer;
    @SerializedName("coordinate")
    private String mCoordinate;
    @SerializedName("frontlayer")
    private String mFrontlayer;
    @SerializedName("id")
    private String mId;
    /**
     * inapp is a string, not a boolean.
     */
    @SerializedName("inapp")
    private String mInapp;
    @SerializedName("rotationpoint")
    private String mRotationpoint;
    /**
     * A key missing from the JSON leaves the matching field null, so getters can return null.
     */
    @SerializedName("thumbnail")
    private String mThumbnail;

    public String getAngle() {
        return mAngle;
    }

    public void setAngle(String angle) {
        mAngle = angle;
    }

    public String getBacklayer() {
        return mBacklayer;
    }

    public void setBacklayer(String backlayer) {
        mBacklayer = backlayer;
    }

    public String getCoordinate() {
        return mCoordinate;
    }

    public void setCoordinate(String coordinate) {
        mCoordinate = coordinate;
    }

    public String getFrontlayer() {
        return mFrontlayer;
    }

    public void setFrontlayer(String frontlayer) {
        mFrontlayer = frontlayer;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getInapp() {
        return mInapp;
    }

    public void setInapp(String inapp) {
        mInapp = inapp;
    }

    public String getRotationpoint() {
        return mRotationpoint;
    }

    public void setRotationpoint(String rotationpoint) {
        mRotationpoint = rotationpoint;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

}
