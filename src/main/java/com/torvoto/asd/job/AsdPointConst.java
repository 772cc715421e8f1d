/*
 * Numeric point-type codes 0 to 8, stored in learned block entries' pointType to classify each
 * learned property.
 */
package com.torvoto.asd.job;

public interface AsdPointConst
    {
    public static final int BP = 0;
    public static final int NP = 1;
    public static final int EP = 2;
    public static final int SP = 3;
    public static final int BW = 4;
    public static final int NW = 5;
    public static final int EW = 6;
    public static final int SW = 7;
    public static final int NONE = 8;
    }
