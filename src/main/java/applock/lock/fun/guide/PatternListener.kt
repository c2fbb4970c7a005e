/*
 * Drives the two-step pattern setup for a GuidePatternView. The first valid drawing is kept in the
 * owner's storedPattern, and a second matching drawing is saved encoded and reported to the
 * owner's callback.
 */
package applock.lock.`fun`.guide

import android.view.View
import app.common.AppLockPrefs
import app.common.EncodingUtils
import applock.lock.vault.safe.R
import com.github.ihsg.patternlocker.PatternLockerView
import com.github.ihsg.patternlocker.OnPatternChangeListener

class PatternListener(private val owner: GuidePatternView) : OnPatternChangeListener {

    override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
        // A drawing with fewer than four dots is rejected without touching storedPattern, so the
        // user repeats the same step.
        if (hitIndexList.size < 4) {
            owner.subtitleView.setTextColor(owner.context.getColor(R.color.red))
            view.j = true
            view.invalidate()
            return
        }
        if (owner.storedPattern.isNullOrEmpty()) {
            // Indices are joined without a separator; for example, [0, 1, 2, 5] becomes "0125".
            owner.storedPattern = hitIndexList.joinToString("")
            owner.changeView.visibility = View.GONE
            owner.resetView.visibility = View.VISIBLE
            owner.callback?.onFirstPatternDrawn()
            owner.titleView.text = owner.context.getString(R.string.draw_unlock_pattern_again)
        } else {
            val currentPattern = hitIndexList.joinToString("")
            if (owner.storedPattern == currentPattern) {
                // On a match, the encoded pattern is stored under "pattern" and the unlock type is
                // set to 1 before the callback, which may finish the activity.
                AppLockPrefs.putStringPref("pattern", EncodingUtils.encode(owner.storedPattern!!))
                AppLockPrefs.setUnlockType(1)
                owner.callback?.onPatternVerified()
            } else {
                owner.subtitleView.text = owner.context.getString(R.string.pattern_nomatch)
                owner.subtitleView.setTextColor(owner.context.getColor(R.color.red))
                view.j = true
                view.invalidate()
            }
        }
    }

    override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {
        // Every movement restores the normal prompt, which clears any red error left by the last
        // attempt.
        owner.subtitleView.setTextColor(owner.context.getColor(R.color.text_color_normal))
        owner.subtitleView.text = owner.context.getString(R.string.connect_at_least_4_dots)
    }

    override fun onStart(view: PatternLockerView) {
    }

    override fun onClear(view: PatternLockerView) {
    }

}
