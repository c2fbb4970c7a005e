/*
 * Ad view with no behaviour beyond BaseView; it forwards both constructors for code or XML
 * creation.
 */
package com.melrenia.ads_library.ad

import android.content.Context
import android.util.AttributeSet

class PartScreenView : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
