/*
 * Holds one recognition hit as an integer category and a float score, and clone returns an
 * independent copy of it.
 */
package com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule;

public class MTImageRecognition implements Cloneable
{
    public int category;
    public float score;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTImageRecognition gesture = (MTImageRecognition)super.clone();

        if(gesture != null)
        {
            // Both fields are primitives, so these assignments repeat what super.clone already
            // copied.
            gesture.category = this.category;
            gesture.score = this.score;
        }

        return gesture;
    }
}
