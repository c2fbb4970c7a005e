// Stand-in for the pattern listener of the PatternLocker library (com.github.ihsg:PatternLocker),
// because that library is not served. It is the one listener type of PatternLockerView, used by
// the guide and by the lock page.
package com.github.ihsg.patternlocker

interface OnPatternChangeListener {
    /** A finger went down on the view. */
    fun onStart(view: PatternLockerView)

    /** A dot was added to the pattern; hitIndexList holds the dots hit so far (0..8, row by row). */
    fun onChange(view: PatternLockerView, hitIndexList: List<Int>)

    /** The finger was lifted after hitting at least one dot. */
    fun onComplete(view: PatternLockerView, hitIndexList: List<Int>)

    /** A completed pattern was cleared from the view. */
    fun onClear(view: PatternLockerView)
}
