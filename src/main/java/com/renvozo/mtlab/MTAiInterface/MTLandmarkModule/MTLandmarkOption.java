/*
 * Configures the native engine's landmark step with a bit mask of outputs and a multithreading
 * switch. The constructor creates a native option instance, clearOption restores defaults on both
 * sides, and finalize destroys the instance. The no-argument syncOption sends the multithread flag
 * and the mask to the option's own instance, while syncOption with an engine handle sends only the
 * mask to that engine.
 */
package com.renvozo.mtlab.MTAiInterface.MTLandmarkModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTLandmarkOption extends MTAiEngineOption
{
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas
    {

    }

    public static final long MT_LANDMARK_ENABLE_NONE                     = 0x0;
    /**
     * OR these flags into option; for example, LANDMARK plus TIME gives 0x3.
     */
    public static final long MT_LANDMARK_ENABLE_LANDMARK                     = 0x1;
    public static final long MT_LANDMARK_ENABLE_TIME                     = 0x2;

    private long mNativeInstance = 0L;     //<! 实例指针

    /**
     * Defaults to true, and clearOption restores true; only the no-argument syncOption forwards
     * it.
     */
    public boolean useMultiThread = true;
    public long option = MT_LANDMARK_ENABLE_NONE;           //<!检测类型

    public MTLandmarkOption()
    {
        if(0L == mNativeInstance)
        {
            mNativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public long getNativeInstance()
    {
        return mNativeInstance;
    }

    public void syncOption(long nativeEngineInstance)
    {
        // useMultiThread is not applied on this path.
        nativeEnableDetectLandmark(nativeEngineInstance, this.option);
    }

    @Override
    public void syncOption()
    {
        nativeSetUseMultiThread(mNativeInstance, this.useMultiThread);
        nativeSetOption(mNativeInstance, this.option);
    }

    @Override
    public void clearOption()
    {
        useMultiThread = true;
        option = MT_LANDMARK_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    @Override
    protected void finalize () throws Throwable
    {
        try
        {
            // The finally block keeps super.finalize running even if the native release throws.
            nativeDestroyInstance(mNativeInstance);
        }
        finally
        {
            super.finalize();
        }
    }

    @Override
    public int detectorType()
    {
        return 25;
    }

    /*********************     native methods           *****************************/
    private static native long nativeCreateInstance();

    private static native void nativeEnableDetectLandmark(long engineInstance, long option);

    private static native void nativeSetUseMultiThread(long engineInstance, boolean useMultiThread);

    private static native void nativeSetOption(long nativeInstance, long option);

    private static native void nativeDestroyInstance(long nativeInstance);

    private static native void nativeClearOption(long nativeInstance);
}
