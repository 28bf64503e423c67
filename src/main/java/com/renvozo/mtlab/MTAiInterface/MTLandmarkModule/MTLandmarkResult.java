/*
 * Holds a landmark pass's output: two float matrices, the image size, run time, a normalize flag,
 * orientation and a delayed-frame count. clone copies the matrices and the size so that the copy
 * shares no arrays with the original when they hold data.
 */
package com.renvozo.mtlab.MTAiInterface.MTLandmarkModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTLandmarkResult implements Cloneable
{
    public float[] viewMat;
    public float[] projMat;
    public MTAiEngineSize size;
    public float runTime;
    public boolean normalize;
    public int orientation;
    /**
     * This primitive count is copied by super.clone and needs no extra step.
     */
    public int delay_frame_nums = 0;

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        MTLandmarkResult mtLandmarkResult = (MTLandmarkResult)super.clone();

        if(mtLandmarkResult != null)
        {
            if(size != null)
            {
                mtLandmarkResult.size = new MTAiEngineSize(size.width, size.height);
            }

            // viewMat and projMat are copied the same way; a null or empty array keeps the
            // shallow-copied reference.
            if(viewMat != null && viewMat.length > 0)
            {
                float[] matrix = new float[viewMat.length];
                System.arraycopy(viewMat, 0, matrix, 0, viewMat.length);
                mtLandmarkResult.viewMat = matrix;

            }

            if(projMat != null && projMat.length > 0)
            {
                float[] matrix = new float[projMat.length];
                System.arraycopy(projMat, 0, matrix, 0, projMat.length);
                mtLandmarkResult.projMat = matrix;
            }
        }

        return  mtLandmarkResult;
    }
}
