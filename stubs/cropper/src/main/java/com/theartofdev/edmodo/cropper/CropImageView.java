package com.theartofdev.edmodo.cropper;

/**
 * A small stand-in for the Android Image Cropper library, written for this project: only the
 * guidelines option that the app passes. CropImageActivity crops without an on-screen view.
 */
public class CropImageView {

    /**
     * Only ON here, unlike the library's OFF, ON_TOUCH and ON.
     */
    public enum Guidelines {
        ON
    }
}
