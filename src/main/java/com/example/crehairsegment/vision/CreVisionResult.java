package com.example.crehairsegment.vision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Size;

import com.example.crehairsegment.utils.BitmapUtils;

/**
 * 검출 결과에 대한 모든 정보가 담겨있는 Class
 * 검출된 이미지, 및 모든 모델의 결과
 */
public class CreVisionResult {
    protected CreImage originalImage;


    //initial vision image
    public CreVisionResult() {
        // With no image, both drawVisionImage calls throw NullPointerException.
        this.originalImage = null;//이미지 원본 안갖고 있겠다는 형태
    }

    public CreVisionResult(CreImage originalBitmap) {
        this.originalImage = originalBitmap;
    }


    public void drawVisionImage(Canvas canvas) {

        BitmapUtils.drawOnCanvas(originalImage.rotateBitmap(), canvas);
    }

    // 회전된 원본을 주어진 크기로 리사이즈해서 그림
    public void drawVisionImage(Canvas canvas, Size cropRegion) {

        // Rotates and resizes again on every call. Nothing is cached between draws.
        Bitmap resizedImage =
                BitmapUtils.resize(this.originalImage.rotateBitmap(), cropRegion.getWidth(), cropRegion.getHeight());
        BitmapUtils.drawOnCanvas(resizedImage, canvas);

    }


    public CreImage getOriginalImage() {
        return this.originalImage;
    }


}
