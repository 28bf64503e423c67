/*
 * Bundles the instance segmentation output: an array of segmented instances, the image size, run
 * time, a normalize flag and orientation. clone deep-copies the size and every instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTInstanceSegmentResult implements Cloneable
{
    public MTInstanceSeg[] segments;
    public MTAiEngineSize size;
    public float runTime;
    public boolean normalize;
    public int orientation;

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        MTInstanceSegmentResult mtSegmentResult = (MTInstanceSegmentResult)super.clone();

        if(mtSegmentResult != null)
        {
            if(size != null)
            {
                // The size is copied so that changing the clone's size does not touch the
                // original.
                mtSegmentResult.size = new MTAiEngineSize(size.width, size.height);
            }

            // Every element must be non-null, because each one is cloned; a null or empty array
            // keeps the shallow-copied reference.
            if(segments != null && segments.length > 0)
            {
                MTInstanceSeg[] src = new MTInstanceSeg[segments.length];;

                for(int i = 0; i < segments.length; i++)
                {
                    src[i] = (MTInstanceSeg)segments[i].clone();
                }

                mtSegmentResult.segments = src;
            }
        }

        return mtSegmentResult;
    }
}
