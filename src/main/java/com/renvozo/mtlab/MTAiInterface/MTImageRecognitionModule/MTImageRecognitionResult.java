/*
 * Carries one image recognition pass: an array of hits, the image size, run time, a normalize flag
 * and orientation. It can also look up a text label through native code, and clone makes a deep
 * copy.
 */
package com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTImageRecognitionResult implements Cloneable
{
    public MTImageRecognition[] recognitions;
    public MTAiEngineSize size;
    public float runTime;
    public boolean normalize;
    public int orientation;

    /**
     * The lookup uses no instance field; it forwards level, label and compress to a static native
     * call.
     */
    public  String GetImageRecogitionLabel(int level, int label, boolean compress)
    {
       return  nativeGetImageRecogitionLabel( level,  label, compress);
    }

    private  static native String nativeGetImageRecogitionLabel(int level, int label, boolean compress);

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        MTImageRecognitionResult mtPortraitSegmentResult = (MTImageRecognitionResult)super.clone();

        if(mtPortraitSegmentResult != null)
        {
            // size is rebuilt from its width and height so the copy does not share the original
            // object.
            if(size != null)
            {
                mtPortraitSegmentResult.size = new MTAiEngineSize(size.width, size.height);
            }

            // Each element is cloned, so every element must be non-null; a null or empty array
            // stays as the shallow copy's reference.
            if(recognitions != null && recognitions.length > 0)
            {
                MTImageRecognition[] src = new MTImageRecognition[recognitions.length];;

                for(int i = 0; i < recognitions.length; i++)
                {
                    src[i] = (MTImageRecognition) recognitions[i].clone();
                }

                mtPortraitSegmentResult.recognitions = src;
            }
        }

        return mtPortraitSegmentResult;
    }
}
