/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.parameter;

public class Resolution {

    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
