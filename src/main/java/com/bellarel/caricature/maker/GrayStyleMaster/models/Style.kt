/*
 * Pairs a style name with the bitmap the style list displays for it.
 */
package com.bellarel.caricature.maker.GrayStyleMaster.models

import android.graphics.Bitmap

data class Style(val name: String, val image: Bitmap) {}
