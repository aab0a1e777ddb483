package com.dravivik.util;

public enum CART_OPTION {
    SINGLE /*(SIngle Cart options)*/, ONGOING /*(Ongoing Cart options)*/, RUNORDER /*(Run Order Cart options)*/
}
