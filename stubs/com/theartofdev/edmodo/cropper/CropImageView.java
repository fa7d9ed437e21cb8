/*
 * Stand-in for the image cropper library's CropImageView (not served by the registries reachable
 * here): only its guidelines setting, which the crop request names.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
