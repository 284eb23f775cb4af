/*
 * Declares native methods with no Java body. Calling them throws UnsatisfiedLinkError until the
 * library that provides them is loaded.
 */
package com.dorrorel.android;

/**
 * Media settings of the native engine (loaded by InteractionService).
 */
public class Jni {

    public native int getCInt(int level);

    public native void SetMode(int mode);

    public native void SetBind(int bandwidth);

    public native int GetBand();

    public native int GetVideoSize();

    public native int GetTerminater();

    public native int GetVideoSizeCap();

    public native int GetFrameRate();

    public native int GetCapBand();
}
