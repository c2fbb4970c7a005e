/*
 * FrameLayout base for ad views, with constructors for creation in code and for inflation from
 * XML.
 */
package com.melrenia.ads_library.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BaseView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
