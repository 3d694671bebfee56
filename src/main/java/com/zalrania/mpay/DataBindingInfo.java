/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.zalrania.mpay;

public class DataBindingInfo {
}
