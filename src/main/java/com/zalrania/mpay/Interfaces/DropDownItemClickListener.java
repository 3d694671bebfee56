/*
 * Callback with one method that receives a popup index and the chosen item text.
 */
package com.zalrania.mpay.Interfaces;

public interface DropDownItemClickListener {
    void onDropDownItemClickListener(int popupIndex, String item);
}
