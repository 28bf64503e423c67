/*
 * Configures the native engine's image recognition step. The Java fields hold a bit mask of
 * enabled outputs and a label level, and the sync methods copy them into native code. The
 * constructor creates a native option instance. getNativeInstance exposes its handle, clearOption
 * resets it, and finalize releases it. syncOption with an engine handle sends both the label level
 * and the mask to that engine, while the no-argument form sends only the mask to this option's own
 * instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTImageRecognitionOption extends MTAiEngineOption
{
    public static class LabelLevel
    {
        public final static int SECOND_LEVEL  = 0;
        public final static int THIRD_LEVEL  = 1;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Level
        {

        }
    }

    /**
     * Bit flags that are OR-ed into option; for example, RECOGNITION plus TIME gives 0x3.
     */
    public static final long MT_IMAGE_RECOGNITION_ENABLE_NONE = 0x0;
    public static final long MT_IMAGE_RECOGNITION_ENABLE_RECOGNITION = 0x1;
    public static final long MT_IMAGE_RECOGNITION_ENABLE_TIME         = 0x2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas
    {

    }

    /**
     * Handle of the native option object; it is set once in the constructor and freed in finalize.
     */
    private long mNativeInstance = 0L;     //<! 实例指针

    public long option = MT_IMAGE_RECOGNITION_ENABLE_NONE;           //<!检测类型
    public @LabelLevel.Level int labelLevel = LabelLevel.THIRD_LEVEL;

    public MTImageRecognitionOption()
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

    /**
     * The label level is pushed before the option mask, and both go to the engine handle given by
     * the caller, not to mNativeInstance.
     */
    public void syncOption(long nativeEngineInstance)
    {
        nativeSetLabelLevel(nativeEngineInstance,labelLevel);
        nativeEnableImageRecognition(nativeEngineInstance, this.option);
    }

    /**
     * labelLevel is not sent here, so only the mask reaches the native option instance.
     */
    @Override
    public void syncOption()
    {
        nativeSetOption(mNativeInstance, this.option);
    }

    /**
     * Restores the Java defaults (no outputs, third-level labels) and also clears the native-side
     * state.
     */
    @Override
    public void clearOption()
    {
        option = MT_IMAGE_RECOGNITION_ENABLE_NONE;
        labelLevel = LabelLevel.THIRD_LEVEL;
        nativeClearOption(mNativeInstance);
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block makes super.finalize run even if native destruction throws.
        try
        {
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
        return 9;
    }
    /*********************     native methods           *****************************/
    private static native long nativeCreateInstance();

    private static native void nativeEnableImageRecognition(long engineInstance, long option);

    private static native void nativeSetOption(long nativeInstance, long option);

    private static native void nativeDestroyInstance(long instance);

    private static native void nativeClearOption(long instance);

    private static native void nativeSetLabelLevel(long instance, @LabelLevel.Level int labelLevel);
}
