/*
 * Cartoonizes a bitmap with the bundled WhiteboxCartoonGanDr TensorFlow Lite model, on the calling
 * thread. getOutputAsync scales the input to 512x512 and wraps it as a TensorImage.
 * inferenceWithDrModel creates a model instance, runs it once and closes it. The elapsed time is
 * only logged.
 */
package com.bellarel.caricature.maker.Activities

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log

import com.bellarel.caricature.maker.ml.WhiteboxCartoonGanDr

import org.tensorflow.lite.support.image.TensorImage

class CartoonFragment (activity: Activity) {
    val context: Context = activity

    private fun inferenceWithDrModel(sourceImage: TensorImage): TensorImage {
        val model = WhiteboxCartoonGanDr.newInstance(context)

        // Runs model inference and gets result.
        val outputs = model.process(sourceImage)
        val cartoonizedImage = outputs.cartoonizedImageAsTensorImage
        // Releases model resources if no longer used.
        model.close()
        return cartoonizedImage
    }

    fun getOutputAsync(bitmap: Bitmap): Bitmap {
        // Scaling ignores aspect ratio, so a 1024x768 photo is stretched to a 512x512 square.
        val resized = Bitmap.createScaledBitmap(bitmap, 512, 512, false)
        val inputImage = TensorImage.fromBitmap(resized)
        val start = SystemClock.uptimeMillis()
        val outputImage = inferenceWithDrModel(inputImage)
        val timeCost = SystemClock.uptimeMillis() - start
         var  cartBitmap= outputImage.bitmap

        Log.d("TAG", "cartbitmap" + timeCost + ": " + cartBitmap.width )

        return cartBitmap
    }
}
