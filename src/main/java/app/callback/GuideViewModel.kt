package app.callback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the guide screen: whether it is the first setup ("default" mode) and which of the
 * pattern and PIN set-ups it may show.
 */
class GuideViewModel : ViewModel() {
    var isDefaultMode: Boolean = true
    val patternVisible = MutableLiveData<Boolean>()
    val pinVisible = MutableLiveData<Boolean>()
}
