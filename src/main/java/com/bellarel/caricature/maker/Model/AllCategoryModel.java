/*
 * Describes one layered item: back and front layer, thumbnail, placement values (coordinate,
 * rotation point, angle), id and an inapp value. All of them are held as strings mapped from JSON
 * keys. It can be filled from the annotated keys or built by hand through the constructor.
 */
package com.bellarel.caricature.maker.Model;

import com.google.gson.annotations.SerializedName;

public class AllCategoryModel {
    /**
     * The angle is kept as text; any numeric parsing happens in the caller.
     */
    @SerializedName("angle")
    private String mAngle;
    @SerializedName("backlayer")
    private String mBacklayer;
    /**
     * The coordinate and rotation point are raw strings; this class never parses them.
     */
    @SerializedName("coordinate")
    private String mCoordinate;
    @SerializedName("frontlayer")
    private String mFrontlayer;
    @SerializedName("id")
    private String mId;
    @SerializedName("inapp")
    private String mInapp;
    @SerializedName("rotationpoint")
    private String mRotationpoint;
    @SerializedName("thumbnail")
    private String mThumbnail;

    /**
     * The parameter order is id, backLayer, frontLayer, thumbNail, coOrdinate, rotation, angle,
     * inApp, which differs from the field order. For example, the fifth argument becomes
     * mCoordinate and the seventh becomes mAngle.
     */
    public AllCategoryModel(String id, String backLayer, String frontLayer, String thumbNail, String coOrdinate, String rotation, String angle, String inApp) {
        mAngle = angle;
        mBacklayer = backLayer;
        mCoordinate = coOrdinate;
        mFrontlayer = frontLayer;
        mId = id;
        mInapp = inApp;
        mRotationpoint = rotation;
        mThumbnail = thumbNail;
    }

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
