/* Stand-in for the AI engine's skin-micro module options (close-up photos of the skin detector). */
package com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule;

public class MTSkinMicroOption {
    public long option;
    /** Least clarity (0..1) for a frame to count as clear. */
    public float definition_threshold;
    /** The detector's water and oil readings taken with the photos. */
    public int[] water_data;
    public int[] vol_data;
}
