/*
 * Splits a float into whole minutes and zero-padded seconds; for example, 125.7 gives "2:05".
 */
package timeformat

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
fun formatMinutesSeconds(ms: Float): String {
    val minutes = (ms / 60f).toInt() // 分钟
    val seconds = (ms % 60f).toInt()
    return String.format("%d:%02d", minutes, seconds)
}
