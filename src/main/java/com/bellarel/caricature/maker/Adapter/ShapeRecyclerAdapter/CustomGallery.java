package com.bellarel.caricature.maker.Adapter.ShapeRecyclerAdapter;

public class CustomGallery
{
    public String imgSize;
    public boolean isSeleted = false;
    public String resolution;
    public String sdcardPath;

}
