/*
 * Applies a weighted blend of 26 styles to a bitmap with a frozen TensorFlow graph, then returns
 * the result in grayscale. loadTF, reached through onCreateStle, must run first to fill
 * inferenceInterface. stylizeImage builds a style weight vector and scales the image to 500x500.
 * It feeds the pixels and weights to the graph, reads the output back into the same float buffer
 * and repacks it into pixels, and toGrayscale then removes the colour.
 */
package com.bellarel.caricature.maker.Activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import org.tensorflow.contrib.android.TensorFlowInferenceInterface

class StyleActivity  {


    val IMG_SIZE = 500
    val NUM_STYLES = 26
    private val MODEL_FILE = "file:///android_asset/stylize_quantized.pb"
    private val INPUT_NODE = "input"
    private val STYLE_NODE = "style_num"
    private val OUTPUT_NODE = "transformer/expand/conv3/conv/Sigmoid"

    /**
     * Stays null until loadTF runs; until then the safe calls skip inference, so stylizeImage
     * returns the scaled input in grayscale.
     */
    var inferenceInterface: TensorFlowInferenceInterface? = null
    var ogImage: ByteArray? = null
    fun loadTF(context: Context) {
        inferenceInterface = TensorFlowInferenceInterface(context.assets, MODEL_FILE)
    }

    fun onCreateStle(context: Context) {
        loadTF(context)
    }

    fun stylizeImage(ogImageBmp: Bitmap, styleIndex: Int, strength: Int): Bitmap {
        val style = FloatArray(NUM_STYLES)
        val x = strength.toFloat()
        val n = NUM_STYLES
        // Spread the remaining weight evenly over the other styles
        val percentage = (100 - x) / (n - 1) / 100
        var i = 0
        while (i < n) {
            style[i] = percentage
            i++
        }
        // With strength 80 every other style gets (100-80)/25/100 = 0.008 and the chosen one gets
        // 0.8, so the weights sum to 1; a styleIndex outside 0..25 throws.
        style[styleIndex] = strength.toFloat() / 100
        val size = IMG_SIZE * IMG_SIZE
        val pixelValues = IntArray(size)
        val finalVal = FloatArray(IMG_SIZE * IMG_SIZE * 3)

        val scaledImg: Bitmap =
            Bitmap.createScaledBitmap(ogImageBmp, IMG_SIZE, IMG_SIZE, false)
        scaledImg.getPixels(
            pixelValues,
            0,
            IMG_SIZE,
            0,
            0,
            IMG_SIZE,
            IMG_SIZE
        ) //assigning pixel values
        for (index in 0 until size) {
            val pixelValue: Int = pixelValues.get(index)
            // Each ARGB int becomes three interleaved floats in 0..1 for red, green and blue;
            // alpha is dropped.
            finalVal[index * 3] = (pixelValue shr 16 and 255).toFloat() / 255
            finalVal[index * 3 + 1] = (pixelValue shr 8 and 255).toFloat() / 255
            finalVal[index * 3 + 2] = (pixelValue and 255).toFloat() / 255
        }
        inferenceInterface?.feed(INPUT_NODE, finalVal, 1L, IMG_SIZE.toLong(), IMG_SIZE.toLong(), 3L) //feeding values
        inferenceInterface?.feed(STYLE_NODE, style, NUM_STYLES.toLong())
        inferenceInterface?.run(arrayOf(OUTPUT_NODE), false)
        inferenceInterface?.fetch(OUTPUT_NODE, finalVal)
        for (index in 0 until size) {
            // -0x1000000 sets alpha to opaque; each float is scaled back by 255 and truncated, so
            // 0.5 becomes 127.
            pixelValues[index] = -0x1000000 or (((finalVal[index * 3] * 255).toInt() shl 16)) or
                    (((finalVal[index * 3 + 1] * 255).toInt() shl 8)) or (finalVal[index * 3 + 2] * 255).toInt()
        }
        // setPixels needs a mutable bitmap, hence the mutable copy.
        val editBitmap = scaledImg.copy(Bitmap.Config.ARGB_8888,true)
        editBitmap.setPixels(pixelValues, 0, IMG_SIZE, 0, 0, IMG_SIZE, IMG_SIZE)
        return toGrayscale(editBitmap)!!
    }

    fun toGrayscale(bmpOriginal: Bitmap): Bitmap? {
        val width: Int
        val height: Int
        height = bmpOriginal.getHeight()
        width = bmpOriginal.getWidth()
        val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c: Canvas = Canvas(bmpGrayscale)
        val paint: Paint = Paint()
        val cm: ColorMatrix = ColorMatrix()
        cm.setSaturation(0f)
        val f: ColorMatrixColorFilter = ColorMatrixColorFilter(cm)
        paint.setColorFilter(f)
        c.drawBitmap(bmpOriginal, 0f, 0f, paint)
        return bmpGrayscale
    }



}
