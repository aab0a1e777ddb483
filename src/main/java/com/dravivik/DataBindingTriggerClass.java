package com.dravivik;

/**
 * Empty marker class used by the data binding build step.
 */
public class DataBindingTriggerClass {
}
