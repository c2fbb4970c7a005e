/*
 * Holds the intruder screen state. spyFiles is the same list the adapter displays, and spyToggle
 * starts from the stored pref, off by default.
 */
package app.spy

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.common.AppLockPrefs

import java.io.File

class SpyViewModel(
    val app: Application
) : AndroidViewModel(app) {
    val spyFiles = ArrayList<File>()
    val adapter = SpyPhotoAdapter(spyFiles)
    @JvmField
    var spyToggle = MutableLiveData(AppLockPrefs.getBooleanPref("spy_toggle", false))
    @JvmField
    var spyFlag = MutableLiveData(false)
}
