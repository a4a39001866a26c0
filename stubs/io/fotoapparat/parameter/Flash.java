/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.parameter;

public enum Flash {
    OFF, TORCH
}
