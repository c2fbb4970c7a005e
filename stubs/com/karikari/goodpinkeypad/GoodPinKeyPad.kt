// Stand-in for GoodPinKeyPad of the GoodPinKeyPad library (com.github.Karikari:GoodPinKeyPad),
// because that library is not served. A row of indicators over the keys 1-9, 0 and delete; a PIN
// of four digits typed on the keys is reported to one KeyPadListerner.
package com.karikari.goodpinkeypad

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class GoodPinKeyPad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val pinLength = 4
    private val typed = StringBuilder()
    private var listener: KeyPadListerner? = null
    private var errorIndicators = false

    private var keyBackground: Drawable? = null
    private var keyTextColor = Color.BLACK
    private var defaultIndicator: Drawable = dot(false)
    private var selectedIndicator: Drawable = dot(true)
    private var backPressIcon: Drawable? = null

    private val indicators = ArrayList<ImageView>()
    private val keys = ArrayList<TextView>()
    private val backKey: ImageView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val indicatorRow = LinearLayout(context)
        indicatorRow.gravity = Gravity.CENTER
        repeat(pinLength) {
            val indicator = ImageView(context)
            val size = dp(14)
            indicatorRow.addView(indicator, LayoutParams(size, size).apply { setMargins(dp(8), 0, dp(8), 0) })
            indicators.add(indicator)
        }
        addView(indicatorRow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = dp(24)
        })
        backKey = ImageView(context)
        backKey.scaleType = ImageView.ScaleType.CENTER_INSIDE
        backKey.contentDescription = "delete"
        backKey.setOnClickListener { onDeletePressed() }
        for (row in listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "<"))) {
            val rowLayout = LinearLayout(context)
            for (label in row) {
                val keyParams = LayoutParams(dp(64), dp(64)).apply { setMargins(dp(8), dp(6), dp(8), dp(6)) }
                when (label) {
                    "" -> rowLayout.addView(View(context), keyParams)
                    "<" -> rowLayout.addView(backKey, keyParams)
                    else -> {
                        val key = TextView(context)
                        key.text = label
                        key.gravity = Gravity.CENTER
                        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                        key.setOnClickListener { onDigitPressed(label) }
                        rowLayout.addView(key, keyParams)
                        keys.add(key)
                    }
                }
            }
            addView(rowLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        e()
    }

    fun setKeyPadListener(listener: KeyPadListerner?) {
        this.listener = listener
    }

    fun setKeyBackground(drawable: Drawable?) {
        keyBackground = drawable
    }

    fun setKeypadTextColor(color: Int) {
        keyTextColor = color
    }

    fun setDefaultIndicator(drawable: Drawable) {
        defaultIndicator = drawable
    }

    fun setSelectedIndicator(drawable: Drawable) {
        selectedIndicator = drawable
    }

    fun setKeypadBackPressIcon(drawable: Drawable?) {
        backPressIcon = drawable
    }

    /** Marks all indicators as wrong (red) until the pad is cleared, restyled or typed on. */
    fun setErrorIndicators(error: Boolean) {
        errorIndicators = error
        updateIndicators()
    }

    /** Applies the style set so far to the keys and redraws the indicators without the error mark. */
    fun e() {
        for (key in keys) {
            key.background = copyOf(keyBackground)
            key.setTextColor(keyTextColor)
        }
        backKey.background = copyOf(keyBackground)
        backKey.setImageDrawable(copyOf(backPressIcon))
        errorIndicators = false
        updateIndicators()
    }

    /** Clears the typed digits and the error mark. */
    fun clear() {
        typed.setLength(0)
        errorIndicators = false
        updateIndicators()
    }

    fun b() {
        clear()
    }

    private fun onDigitPressed(digit: String) {
        if (typed.length >= pinLength) return
        errorIndicators = false
        typed.append(digit)
        updateIndicators()
        if (typed.length == pinLength) {
            val pin = typed.toString()
            listener?.onKeyPadPressed(pin)
            typed.setLength(0)
            updateIndicators()
        }
    }

    private fun onDeletePressed() {
        val hadInput = typed.isNotEmpty()
        if (hadInput) typed.setLength(typed.length - 1)
        updateIndicators()
        listener?.onKeyBackPressed()
        if (hadInput && typed.isEmpty()) listener?.onClear()
    }

    private fun updateIndicators() {
        for ((index, indicator) in indicators.withIndex()) {
            if (errorIndicators) {
                val wrong = copyOf(selectedIndicator)
                wrong?.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
                indicator.setImageDrawable(wrong)
            } else {
                indicator.setImageDrawable(copyOf(if (index < typed.length) selectedIndicator else defaultIndicator))
            }
        }
    }

    // One drawable object can only sit on one view, so each view gets its own copy.
    private fun copyOf(drawable: Drawable?): Drawable? =
        drawable?.constantState?.newDrawable(resources)?.mutate() ?: drawable

    private fun dot(filled: Boolean): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        if (filled) setColor(Color.DKGRAY) else setStroke(dp(2), Color.DKGRAY)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
