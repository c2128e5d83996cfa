/*
 * Immutable holder for one card's text, title and image resource id, all set in the constructor
 * and read back through getters.
 */
package com.bellarel.caricature.maker.Adapter;

public class CardItem {

    private final String mTextResource;
    private final String mTitleResource;
    private final int mImage;

    public CardItem(String text, String title,int image) {
        mTextResource = text;
        mTitleResource = title;
        mImage = image;
    }

    public String getText() {
        return mTextResource;
    }

    public String getTitle() {

        return  mTitleResource;
    }

    public int getmImage() {
        return mImage;
    }
}
