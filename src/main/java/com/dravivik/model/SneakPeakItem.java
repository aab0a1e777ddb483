/*
 * Empty model class with no fields or methods, so its instances carry no data.
 */
package com.dravivik.model;

public class SneakPeakItem {
}
