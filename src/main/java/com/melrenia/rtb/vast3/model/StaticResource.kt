/*
 * Holds a static resource's type and value as mutable strings.
 */
package com.melrenia.rtb.vast3.model

data class StaticResource(
    var type: String,
    var value: String
)
