/*
 * Binds a bundled hair-segmentation model file to the on-device segmentation base class, passing
 * its path, ID, version and hair mask classes through a no-argument constructor.
 */
package ai.fritz.hairsegmentationmodelfast;

import ai.fritz.vision.imagesegmentation.MaskClass;
import ai.fritz.vision.imagesegmentation.SegmentationClassifications;
import ai.fritz.vision.imagesegmentation.SegmentationOnDeviceModel;

public class HairSegmentationOnDeviceModelFast extends SegmentationOnDeviceModel {

    private static final String MODEL_ID = "38e77a3324554e47955f53f0202f3be1";
    private static final int MODEL_VERSION = 2;
    /**
     * The model is loaded from the app's Android assets, so this file must be packaged with the
     * app.
     */
    private static final String MODEL_PATH = "file:///android_asset/hair_a05_224x224_5_1557770166.tflite";
    private static final MaskClass[] CLASSIFICATIONS = SegmentationClassifications.HAIR;

    public HairSegmentationOnDeviceModelFast() {
        // Argument order follows the base constructor: path, ID, version, then classes.
        super(MODEL_PATH, MODEL_ID, MODEL_VERSION, CLASSIFICATIONS);
    }
}
