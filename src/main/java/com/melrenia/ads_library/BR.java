/*
 * Fixed int ids for the bindable variables: 0 stands for all of them at once, 1 for vm.
 */
package com.melrenia.ads_library;

/**
 * Binding variable ids of this library's layouts (the same numbering as its
 * DataBinderMapperImpl.BrNames).
 */
public class BR {
    public static final int _all = 0;

    public static final int vm = 1;
}
