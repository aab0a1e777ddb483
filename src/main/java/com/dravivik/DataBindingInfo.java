/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravivik;

public class DataBindingInfo {
}
