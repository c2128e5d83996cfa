package com.example.crehairsegment.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.renderscript.Allocation;
import android.util.Log;
import android.util.Size;

import com.example.crehairsegment.utils.BitmapUtils;
import com.example.crehairsegment.utils.MediaImageUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 외부에서 넘어오는 image를 관리하는 클래스
 * Image를 resize하거나 rotate하는 등의 전처리를 수행함
 */
public class CreImage {
    private static final String TAG = "CreImage";

    // Maps orientation codes to clockwise rotation degrees.
    private static final Map<Integer, Integer> ORIENTATIONS = new HashMap<>();
    private static final BitmapFactory.Options opts = new BitmapFactory.Options();


    static {
        ORIENTATIONS.put(0, 90);
        ORIENTATIONS.put(1, 0);
        ORIENTATIONS.put(2, 270);
        ORIENTATIONS.put(3, 180);


        // Sample size 1 decodes at full resolution, with no downscaling.
        opts.inSampleSize = 1;//원래 사이즈로 resize


    }

    private enum Type {
        BITMAP,
        MEDIA_IMAGE
    }

    // Only one of these is not null depending on the type
    private Bitmap bitmap;
    private YUVImage yuvImage;
    private Type type;

    // This property contains the allocation once the image has been rotated. Useful to avoid
    // multiple rotation operations on the same data
    private Allocation rotatedAllocation;
    private int rotatedWidth;
    private int rotatedHeight;

    private int rotation;

    public CreImage() {
    }

    /**
     * Copies each plane into yuvBytes[i]. An array sized to the buffer's capacity is allocated
     * only when the slot is empty, so a reused array is filled in place. yuvBytes needs at least
     * as many slots as there are planes.
     */
    private static void fillBytes(final Image.Plane[] planes, final byte[][] yuvBytes) {
        // Because of the variable row stride it's not possible to know in
        // advance the actual necessary dimensions of the yuv planes.
        for (int i = 0; i < planes.length; ++i) {
            final ByteBuffer buffer = planes[i].getBuffer();
            if (yuvBytes[i] == null) {
                yuvBytes[i] = new byte[buffer.capacity()];
            }
            buffer.get(yuvBytes[i]);
        }
    }


    public static CreImage fromBitmap(Bitmap bitmap) {
        return CreImage.fromBitmap(bitmap, 0);
    }

    public static CreImage fromBitmap(Bitmap bitmap, int rotation) {
        return new CreImage(bitmap, rotation);
    }

    public static CreImage fromMediaImage(Image image, int rotation) {
        int width = image.getWidth();
        int height = image.getHeight();

        if (image.getFormat() == ImageFormat.YUV_420_888) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // One packed ARGB int per pixel, so a 640x480 image gives 307200 entries.
            int[] rgbBytes = new int[image.getWidth() * image.getHeight()];
            final Image.Plane[] planes = image.getPlanes();
            final byte[][] yuvBytes = new byte[3][];

            fillBytes(planes, yuvBytes);

            // Strides are read from the planes because rows can be padded. The U plane's strides
            // are used for both chroma planes.
            final int yRowStride = planes[0].getRowStride();
            final int uvRowStride = planes[1].getRowStride();
            final int uvPixelStride = planes[1].getPixelStride();

            MediaImageUtil.convertYUV420ToARGB8888(
                    yuvBytes[0],
                    yuvBytes[1],
                    yuvBytes[2],
                    image.getWidth(),
                    image.getHeight(),
                    yRowStride,
                    uvRowStride,
                    uvPixelStride,
                    rgbBytes);
            bitmap.setPixels(rgbBytes, 0, width, 0, 0, width, height);
            // Both branches return a BITMAP-type image. MEDIA_IMAGE comes only from the Image
            // constructor.
            return new CreImage(bitmap, rotation);
        } else {
            // Other formats are treated as one compressed plane for BitmapFactory. If decoding
            // fails, the bitmap is null.
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            final int length = byteBuffer.capacity();
            final byte[] bytes = new byte[length];
            byteBuffer.get(bytes);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, opts);

            return new CreImage(bitmap, rotation);
        }
    }

    public CreImage(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;//이미지를 회전시킬 각도
        this.type = Type.BITMAP;
    }

    public CreImage(Image image, int rotation) {
        this.yuvImage = new YUVImage(image);
        this.rotation = rotation;
        this.type = Type.MEDIA_IMAGE;
    }

    private ImageProcessingPipeline getProcessingPipeline(Context context) {
        // Once prepare has stored an allocation, every later pipeline starts from it, whatever the
        // type.
        if (this.rotatedAllocation == null) {
            if (this.type == Type.MEDIA_IMAGE) {
                return new ImageProcessingPipeline(yuvImage);
            }
            if (this.type == Type.BITMAP) {
                return new ImageProcessingPipeline(bitmap, context);
            }
        }
        // if image has an allocation we use it regardless of the type
        return new ImageProcessingPipeline(rotatedAllocation, rotatedWidth, rotatedHeight);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Size getRotatedBitmapDimensions() {
        // Width and height are swapped, so a 640x480 bitmap gives Size(480, 640).
        return new Size(bitmap.getHeight(), bitmap.getWidth());
    }


    public int getRotation() {
        return rotation;
    }

    /**
     * Builds a bitmap at the given size. It stores the pipeline's allocation and dimensions before
     * resizing, so later pipelines start from that data.
     */
    public Bitmap prepare(Size size, Context context) {
        long algorithmStartTime = System.currentTimeMillis();
        //original image Process
        ImageProcessingPipeline pipeline = getProcessingPipeline(context);
        //이미지 타입에 따라 파이프라인 설정
        // An allocation stored by an earlier call is already rotated, so it is not rotated again.
        if (rotation == 0.0f || rotatedAllocation != null) {
            // 회전 없이 리사이즈만 수행
            rotatedAllocation = pipeline.getAllocation();
            // Captured before resize, so these are the source dimensions, not the requested size.
            rotatedWidth = pipeline.getWidth();
            rotatedHeight = pipeline.getHeight();
            pipeline.resize(size);

            return pipeline.buildBitmap();
        } else {
            //Rotate process(필요한 case)

            pipeline.rotate(rotation);
            // Read after rotate and before resize.
            rotatedAllocation = pipeline.getAllocation();
            rotatedWidth = pipeline.getWidth();
            rotatedHeight = pipeline.getHeight();

            // cropsize로 리사이즈
            pipeline.resize(size);
            Bitmap resultBitmap = pipeline.buildBitmap();
            long endTime = System.currentTimeMillis();
            Log.d(TAG, "Image Processing Time(ms): " + (endTime - algorithmStartTime));
            return resultBitmap;
        }
    }

    //for view
    public Bitmap rotateBitmap() {
        // Rotates the stored bitmap for display and does not use the allocation cached by prepare.
        return BitmapUtils.rotate(this.bitmap, this.rotation);
    }
}
