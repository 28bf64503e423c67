/*
 * Describes one segmented instance: its bounding box and score, the mask geometry, a raw byte mask
 * and an image mask. clone returns a copy that shares none of the mutable parts.
 */
package com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule;

import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

/**
 * \brief 实例分割出来的实例信息
 */
public class MTInstanceSeg implements Cloneable
{
    public RectF segBox;                ///< 分割区域的box
    public float segBoxScore;           ///< 区域box的概率值
    public int width;                   ///< 分割区域的宽度
    public int height;                  ///< 分割区域的高度
    public int stride;                  ///< 分割区域的每行跨度
    public int format;                  ///< 分割区域的格式
    public byte[] segMask;              ///< mask1分割区域
    public MTAiEngineImage mask;        ///< mask2分割区域
    

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        MTInstanceSeg instanceSeg = (MTInstanceSeg)super.clone();

        if(instanceSeg != null)
        {
            // segBoxScore is only re-assigned inside this branch, but super.clone already copied
            // it, so the copy keeps the score even when segBox is null.
            if(this.segBox != null)
            {
                instanceSeg.segBox = new RectF(this.segBox);
                instanceSeg.segBoxScore = this.segBoxScore;
            }

            // A null or zero-length segMask is left as the reference from the shallow copy; any
            // other array is copied byte for byte.
            if(this.segMask != null && this.segMask.length > 0)
            {
                byte[] tmp = new byte[this.segMask.length];
                System.arraycopy(this.segMask, 0, tmp, 0, this.segMask.length);
                instanceSeg.segMask = tmp;
            }

            instanceSeg.width = this.width;
            instanceSeg.height = this.height;
            instanceSeg.stride = this.stride;
            instanceSeg.format = this.format;

            // The image mask is duplicated through its own clone rather than shared.
            if(mask != null)
            {
                instanceSeg.mask = (MTAiEngineImage)this.mask.clone();
            }
        }

        return instanceSeg;
    }
}
