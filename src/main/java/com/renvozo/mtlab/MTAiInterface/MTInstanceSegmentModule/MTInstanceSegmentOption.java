/*
 * Configures the native engine's instance segmentation step with a bit mask of outputs and a
 * maximum number of detections. The constructor creates a native option instance through
 * MTAiEngineNativeBase.handleUnsatisfiedLinkError. clearOption resets both fields and the native
 * state, and finalize releases the instance. syncOption with an engine handle applies the mask and
 * then the limit to that engine, while the no-argument form applies the limit and then the mask to
 * the option's own instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTInstanceSegmentOption extends MTAiEngineOption
{
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas
    {

    }

    /**
     * Bit flags for option; for example, SEGMENT plus TIME gives 0x3.
     */
    public static final long MT_INSTANCE_SEGMENT_ENABLE_NONE = 0x0;      // 什么都不检测
    public static final long MT_INSTANCE_SEGMENT_ENABLE_SEGMENT = 0x1;       // 检测出分割分割图
    public static final long MT_INSTANCE_SEGMENT_ENABLE_TIME = 0x2;

    private long mNativeInstance = 0L;     //<! 实例指针

    public long option = MT_INSTANCE_SEGMENT_ENABLE_NONE;   //!< 是否检测
    /**
     * Defaults to 0, and clearOption returns it to 0.
     */
    public int maxDetectNum = 0;                            //!< 最大检测的前景数
    public MTInstanceSegmentOption(){

        if(0L == mNativeInstance){
            // The native call runs inside a Runnable handed to the link-error handler; if run()
            // does not complete, mNativeInstance stays 0L.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }


    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public void syncOption(long nativeEngineInstance)
    {
        nativeEnableDetectInstanceSeg(nativeEngineInstance, this.option);
        nativeSetEnableMaxDetectNum(nativeEngineInstance, this.maxDetectNum);
    }

    /**
     * These calls use the setters for the option's own instance, which differ from the
     * engine-level setters used by syncOption(long).
     */
    @Override
    public void syncOption()
    {
        nativeSetMaxDetectNum(mNativeInstance, this.maxDetectNum);
        nativeSetOption(mNativeInstance, this.option);
    }

    @Override
    public void clearOption()
    {
        // Restores the Java defaults before clearing the native option, so later syncs send the
        // cleared values.
        option = MT_INSTANCE_SEGMENT_ENABLE_NONE;
        maxDetectNum = 0;
        nativeClearOption(mNativeInstance);
    }

    @Override
    protected void finalize () throws Throwable
    {
        try
        {
            // Destruction happens in try so that super.finalize in finally still runs if the
            // native call throws.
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
        return 13;
    }

    /*********************     native methods           *****************************/
    private static native long nativeCreateInstance();

    private static native void nativeEnableDetectInstanceSeg(long engineInstance, long option);

    private static native void nativeSetOption(long nativeInstance, long option);

    private static native void nativeDestroyInstance(long nativeInstance);

    private static native void nativeClearOption(long nativeInstance);

    private static native void nativeSetMaxDetectNum(long nativeInstance, int maxDetectNum);

    private static native void nativeSetEnableMaxDetectNum(long engineInstance, int maxDetectNum);
}
