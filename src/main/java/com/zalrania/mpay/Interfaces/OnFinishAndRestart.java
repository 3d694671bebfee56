/*
 * Callback with a single no-argument finishAndRestart method for implementers to supply.
 */
package com.zalrania.mpay.Interfaces;

public interface OnFinishAndRestart {
    void finishAndRestart();
}
