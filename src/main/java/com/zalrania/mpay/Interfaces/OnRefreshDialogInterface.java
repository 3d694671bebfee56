/*
 * Callback with a single no-argument onDialogrefresh method for implementers to supply.
 */
package com.zalrania.mpay.Interfaces;

public interface OnRefreshDialogInterface {
    public abstract void onDialogrefresh();
}
