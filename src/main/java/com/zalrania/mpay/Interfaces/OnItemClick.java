package com.zalrania.mpay.Interfaces;

/**
 * Single-method callback, so it can be supplied as a lambda.
 */
public interface OnItemClick {
    //Interface to return selected item of list when user click on item in list
    public abstract void onItemClick(int position);
}
