package com.torrino.sjmsdk.ad;

/**
 * An ad size in dp; 0 leaves that side to the ad's content.
 */
public class SjmSize {
    /**
     * new SjmSize(300, 0) fixes the width at 300 dp and leaves the height to the content.
     */
    public final int width;
    public final int height;

    public SjmSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
