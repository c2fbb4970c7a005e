package app.lock.setting

import android.widget.RadioGroup
import applock.lock.`fun`.setting.SettingActivity
import kotlin.jvm.internal.Ref

/**
 * Keeps the checked language in selected; radio ids are indexes into activity.languages.
 */
class RadioCheckListener(
    private val selected: Ref.ObjectRef<Pair<String, String>>,
    private val activity: SettingActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        selected.element = activity.languages.value.getOrNull(checkedId)
    }
}
