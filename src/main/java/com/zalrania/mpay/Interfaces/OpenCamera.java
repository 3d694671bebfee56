/*
 * Callback that passes a question id and an image index to openCamera.
 */
package com.zalrania.mpay.Interfaces;

public interface OpenCamera {
    void openCamera(int question_Id, int img_index);
}
