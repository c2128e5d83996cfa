package com.bellarel.caricature.maker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BeforeAfterView extends AppCompatImageView {

    private Bitmap image1, image2;
    private int globalWidth, globalHeight;
    private Paint paint;
    private Bitmap scaledImage1, scaledImage2;
    private Rect imageRect;
    private Rect thumbRect;
    private float thumbX;
    private boolean movingRight;
    private Handler handler;
    private Runnable moveSliderRunnable;
    private Boolean isEndofShow = false;
    private int slideCount = 0; // Counter to track slide cycles

    public BeforeAfterView(Context context) {
        super(context);
        init();
    }

    public BeforeAfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeforeAfterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        imageRect = new Rect();
        thumbRect = new Rect();
        thumbX = 0f;
        movingRight = true;
        handler = new Handler();

        moveSliderRunnable = new Runnable() {
            @Override
            public void run() {
                if (slideCount < 5) {
                    moveSlider();
                }
                // Reposts itself with no delay, so it runs once per message-loop pass until the
                // callbacks are removed, either in onDraw once isEndofShow is set or by
                // setSliderAnimationActive(false).
                handler.postDelayed(this, 0);
            }
        };
    }

    private void moveSlider() {
        try {
            int edgePadding;

            if (getWidth() > getHeight()) {
                edgePadding = getWidth() / 5;
            } else {
                edgePadding = getWidth() / 5;
            }

            // Slow down near the edges
            int remainingDistance = Math.min((int) thumbX, getWidth() - (int) thumbX);
            // Moves 1 px per step within edgePadding of either edge, otherwise 6 px. For a 1000 px
            // wide view, edgePadding is 200, so thumbX 150 moves 1 px and thumbX 500 moves 6 px.
            int currentSpeed = remainingDistance < edgePadding ? 1 : 6;
            System.out.println("current speed---------->> " + currentSpeed);

            if (getWidth() > getHeight()) {
                // slideCount goes up only when the thumb turns back at the right end. After three
                // turns, isEndofShow is set and onDraw stops the runnable.
                if (slideCount < 3) {
                    if (movingRight) {
                        thumbX += currentSpeed;
                        if (slideCount == 2) {
                            // On the third slide, run to the full width and stop
                            if (thumbX >= getWidth()) {
                                thumbX = getWidth();
                                movingRight = false;
                                slideCount++;
                            }
                        } else if (thumbX >= getWidth() - 90) {
                            thumbX = getWidth() - 90; // Stop at screen width minus a fixed margin
                            movingRight = false;
                            slideCount++;
                        }

                    } else {
                        thumbX -= currentSpeed;
                        if (thumbX <= 40) {
                            thumbX = 40;
                            movingRight = true;
                        }
                    }
                }else{
                    isEndofShow = true;
                }
            } else {
                if (slideCount < 3) {
                    if (movingRight) {
                        thumbX += currentSpeed;
                        if (slideCount == 2) {
                            // On the third slide, run to the full width and stop
                            if (thumbX >= getWidth()) {
                                thumbX = getWidth();
                                movingRight = false;
                                slideCount++;
                            }
                        } else if (thumbX >= getWidth() - 40) {
                            thumbX = getWidth() - 40; // Stop at screen width minus a fixed margin
                            movingRight = false;
                            slideCount++;
                        }

                    } else {
                        thumbX -= currentSpeed;
                        if (thumbX <= 30) {
                            thumbX = 30;
                            movingRight = true;
                        }
                    }
                }else{
                    isEndofShow = true;
                }
            }

            invalidate();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Off screen nothing draws, so the slide stops here; binding the row starts it again.
        handler.removeCallbacks(moveSliderRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {

            // This is the only place the slide ends on its own; it needs one more redraw after
            // isEndofShow is set.
            if (isEndofShow) {
                handler.removeCallbacks(moveSliderRunnable);
            }

            if (image1 != null && image2 != null) {

                // Calculate scale only once
                if (scaledImage1 == null) {
                    int imageWidth = image1.getWidth();
                    int imageHeight = image1.getHeight();
                    int viewWidth = getWidth();
                    int viewHeight = getHeight();
                    float scaleX = (float) viewWidth / imageWidth;
                    float scaleY = (float) viewHeight / imageHeight;
                    float scale = Math.min(scaleX, scaleY);
                    int scaledWidth = Math.round(imageWidth * scale);
                    int scaledHeight = Math.round(imageHeight * scale);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Convert the RGBA_F16 image to ARGB_8888
                        image1 = (scaledImage1 = Bitmap.createScaledBitmap(image1.copy(Bitmap.Config.RGBA_F16,true), scaledWidth, scaledHeight, true)).copy(Bitmap.Config.ARGB_8888, true);
                    }
                }

                if (scaledImage2 == null) {
                    int imageWidth = image2.getWidth();
                    int imageHeight = image2.getHeight();
                    int viewWidth = getWidth();
                    int viewHeight = getHeight();
                    float scaleX = (float) viewWidth / imageWidth;
                    float scaleY = (float) viewHeight / imageHeight;
                    float scale = Math.min(scaleX, scaleY);
                    int scaledWidth = Math.round(imageWidth * scale);
                    int scaledHeight = Math.round(imageHeight * scale);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        scaledImage2 = Bitmap.createScaledBitmap(image2.copy(Bitmap.Config.RGBA_F16,true), scaledWidth, scaledHeight, true);
                        // Convert the RGBA_F16 image to ARGB_8888
                        image2 = scaledImage2.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }

                // Calculate the position of the thumb based on the width of the image
                float thumbCenter = thumbX / image1.getWidth();
                float imageCenter = thumbX / image1.getWidth();
                float heightCenter = thumbX / image1.getHeight();

                // thumbCenter times the width gives back thumbX, so the cut is thumbX truncated to
                // whole pixels.
                int placeToCut = (int) (thumbCenter * image1.getWidth()); // Point from where to split images

                // Calculate the new scale
                // Adjust these scale factors as needed
                float zoomInScaleX = 1.0f + 0.1f * imageCenter;
                // The zoom grows as the thumb moves right. With width 1000, height 500 and thumbX
                // 500, X zoom is 1.05 and Y zoom is 1.1.
                float zoomInScaleY = 1.0f + 0.1f * heightCenter;
                float zoomOutScale = 1.0f;

                System.out.println("zoom in scale width--> " + zoomInScaleX);
                System.out.println("zoom in scale height--> " + zoomInScaleY);
                System.out.println("zoom out scale--> " + zoomOutScale);

                // Draw image1
                canvas.save();

                canvas.scale(1.0f, 1.0f); // No scaling for image1

                // Draw image1
                canvas.drawBitmap(image1, null, imageRect, paint);
                canvas.restore();

                // Display image2 on the left of the thumb
                canvas.save();
                canvas.scale(zoomInScaleX, zoomInScaleY); // Zoom in with the thumb position
                canvas.translate(0, 0);
                // image2 fills the area left of the cut and image1 the area right of it. Both use
                // the same zoom, so the two halves meet at the same seam.
                canvas.drawBitmap(image2, new Rect(0, 0, placeToCut, image2.getHeight()), new Rect(0, 0, placeToCut, image2.getHeight()), paint);
                canvas.restore();

                // Display image1 on the rest side of the screen
                canvas.save();
                canvas.scale(zoomInScaleX, zoomInScaleY); // Zoom in with the thumb position
                canvas.translate(0, 0);
                canvas.drawBitmap(image1, new Rect(placeToCut, 0, image1.getWidth(), image1.getHeight()), new Rect(placeToCut, 0, image1.getWidth(), image1.getHeight()), paint);

                // Draw the thumb (white line)
                thumbX = Math.max(0, Math.min(thumbX, image1.getWidth()));
                // The 6 px line is drawn before restore, so it zooms along with the images.
                thumbRect.set((int) thumbX - 3, 0, (int) thumbX + 3, getHeight());
                paint.setColor(getResources().getColor(android.R.color.white));
                canvas.drawRect(thumbRect, paint);
                canvas.restore();


                canvas.save();


                // Draw the "After" text left of the thumb
                String beforeText = "After";
                if (isEndofShow) {
                    // A text size of 0 hides both labels once the slide is over.
                    paint.setTextSize(0);
                } else {
                    paint.setTextSize(50);
                }

                paint.setColor(getResources().getColor(android.R.color.white));

                // Get the width of the "After" text
                float textWidth = paint.measureText(beforeText);

                // Calculate the center of the "After" text
                float beforeTextBoxCenterX = (thumbX) - (textWidth / 2);

                // Plot the "After" text 90 pixels further left of the thumb
                canvas.drawText(beforeText, beforeTextBoxCenterX-90, (float) (globalHeight - 50), paint);


                // Draw the "Before" text right of the thumb
                String afterText = "Before";

                // Get the width of the text
                float afterTextWidth = paint.measureText(afterText);

                // Calculate the center of the "Before" text
                float afterTextBoxCenterX = (thumbX) + (afterTextWidth / 2);

                // Plot the "Before" text 30 pixels further right of the thumb
                canvas.drawText(afterText, afterTextBoxCenterX+30, (float) (globalHeight - 50), paint);



                canvas.restore();
                canvas.save();
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public void setGlobalHeightWidth(int width, int height) {
        globalHeight = height;
        globalWidth = width;
    }

    public void setImage1(Bitmap bitmap) {
        // A null bitmap is ignored and the current image is kept, but a redraw is still requested.
        if (bitmap != null) {
            image1 = bitmap;
        }
        invalidate(); // Redraw the view
    }

    public void setImage2(Bitmap bitmap) {
        if (bitmap != null) {
            image2 = bitmap;
        }
        invalidate(); // Redraw the view
    }

    public void setSliderAnimationActive(Boolean isActive) {
        if (isActive) {
            // Each true call starts another self-reposting chain. removeCallbacks clears every
            // pending post of the runnable at once.
            handler.postDelayed(moveSliderRunnable, 0);
        } else {
            handler.removeCallbacks(moveSliderRunnable);
        }
    }
}
