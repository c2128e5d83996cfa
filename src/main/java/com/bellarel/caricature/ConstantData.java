/*
 * Declares three native string getters backed by native-lib, which the static block loads on class
 * initialisation, plus a public mutable flag.
 */
package com.bellarel.caricature;

public class ConstantData {
    public static native String stringFromAPIKey();
    public static native String stringFromAccessKey();
    public static native String stringFromSecretKey();

    static {
        System.loadLibrary("native-lib");
    }

    public static boolean isShowCount = true;

}
