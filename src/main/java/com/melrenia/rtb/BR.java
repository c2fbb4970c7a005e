/*
 * These ids must match DataBinderMapperImpl.BrNames, which maps the numbers back to names.
 */
package com.melrenia.rtb;

/**
 * Binding variable ids of this library's layouts, as the app's mapper numbers them (0 "_all",
 * 1 "vm").
 */
public class BR {
    public static final int _all = 0;

    public static final int vm = 1;
}
