/* Stand-in for the AI engine's size holder. */
package com.renvozo.mtlab.MTAiInterface.common;

public class MTAiEngineSize {
    public int width;
    public int height;

    public MTAiEngineSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
