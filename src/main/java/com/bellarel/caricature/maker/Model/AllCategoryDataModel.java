/*
 * Root object for a category JSON with four arrays keyed Couple, Kids, Men and Women, each mapped
 * to its own list.
 */
package com.bellarel.caricature.maker.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllCategoryDataModel {
    @SerializedName("Couple")
    private List<Couple> mCouple;
    @SerializedName("Kids")
    private List<Kid> mKids;
    /**
     * Men entries use AllCategoryModel, while the other keys use Couple, Kid and Woman, which
     * declare the same eight JSON keys. A key absent from the JSON leaves its list null.
     */
    @SerializedName("Men")
    private List<AllCategoryModel> mMen;
    @SerializedName("Women")
    private List<Woman> mWomen;

    public List<Couple> getCouple() {
        return mCouple;
    }

    public void setCouple(List<Couple> couple) {
        mCouple = couple;
    }

    public List<Kid> getKids() {
        return mKids;
    }

    public void setKids(List<Kid> kids) {
        mKids = kids;
    }

    public List<AllCategoryModel> getMen() {
        return mMen;
    }

    public void setMen(List<AllCategoryModel> men) {
        mMen = men;
    }

    public List<Woman> getWomen() {
        return mWomen;
    }

    public void setWomen(List<Woman> women) {
        mWomen = women;
    }

}
