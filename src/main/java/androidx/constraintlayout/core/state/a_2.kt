package androidx.constraintlayout.core.state

import analytics.Analytics
import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import applock.lock.MyApp
import applock.lock.`fun`.spy.SpyActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.ab_2
import com.inmobi.media.da_2
import app.common.AppLockPrefs
import events.EventDispatcher
import permissions.SpecialPermissions
import player.PlaybackState
import player.PlayerEvents
import player.PlayerInfo
import remoteconfig.RemoteConfig
import request.BackgroundLocationRequestTask
import request.InstallPackagesRequestTask
import request.NormalRequestTask
import request.OverlayRequestTask
import request.PermissionRequest
import request.StorageManagerRequestTask
import request.WriteSettingsRequestTask
import app.ui.ActionDispatcher
import app.ui.ResultDispatcher

/**
 * Single class using a tag to delegate callbacks.
 */
class a_2(
    val target: Any,
    val kind: Int
) : Interpolator, OnSuccessListener<Any?>, ActivityResultCallback<Any?>,
    EventDispatcher.Event<Any?>, SuccessContinuation<Any?, Any?>, ab_2 {

    /**
     * target must be a SpyActivity and result a Boolean, or the casts throw ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as SpyActivity
        val isGranted = result as Boolean
        // Set on both grant and denial, before either branch runs.
        MyApp.skipNextLock = true

        if (isGranted) {
            Analytics.instance().logEvent(null, "intruders_btn_camera_on")
            AppLockPrefs.setSpyToggle(true)
        } else {
            activity.binding.toggle.isChecked = false
            AppLockPrefs.setSpyToggle(false)

            // If no rationale is due after a denial, the system dialog won't show again, so the
            // request goes through the task chain with a settings callback.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                val man =
                    activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager

                val settingsCallback = ActionDispatcher(activity, 2)
                val permissions = listOf(*arrayOf(Manifest.permission.CAMERA))
                val normalPermissions = LinkedHashSet<String>()
                val specialPermissions = LinkedHashSet<String>()
                val sdkInt = Build.VERSION.SDK_INT
                val targetSdkVersion = activity.applicationInfo.targetSdkVersion
                // Each permission lands in exactly one set, and LinkedHashSet keeps request order
                // and drops duplicates.
                for (permission in permissions) {
                    if (SpecialPermissions.all.contains(permission)) {
                        specialPermissions.add(permission)
                        continue
                    }
                    normalPermissions.add(permission)
                }
                // Background location is requested like a normal permission on API 29, and on API 30 when targeting below 30
                if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    && (sdkInt == 29 || sdkInt == 30 && targetSdkVersion < 30)
                ) {
                    specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }

                val permissionRequest = PermissionRequest(activity, null, normalPermissions, specialPermissions)
                permissionRequest.resultCallback = ResultDispatcher(activity, 3)
                permissionRequest.actionCallback = settingsCallback
                // Only one request runs at a time, and a call made while one is in progress is
                // dropped with no callback.
                if (!PermissionRequest.inProgress) {
                    PermissionRequest.inProgress = true
                    // Lock the screen orientation while the request runs
                    if (Build.VERSION.SDK_INT != 26) {
                        permissionRequest.originalOrientation = permissionRequest.activity().requestedOrientation
                        val orientation = permissionRequest.activity().resources.configuration.orientation
                        // Configuration orientation 1 is portrait and 2 is landscape, mapped to 7
                        // (sensor portrait) and 6 (sensor landscape), and any other value leaves
                        // it unchanged.
                        if (orientation != 1) {
                            if (orientation == 2) {
                                permissionRequest.activity().requestedOrientation = 6
                            }
                        } else {
                            permissionRequest.activity().requestedOrientation = 7
                        }
                    }
                    // The tasks run in fixed order: normal, background location, overlay, write
                    // settings, storage manager, install packages, and only the head is started.
                    val chain = NormalRequestTask(permissionRequest)
                    val backgroundLocationTask = BackgroundLocationRequestTask(permissionRequest)
                    chain.next = backgroundLocationTask
                    val overlayTask = OverlayRequestTask(permissionRequest)
                    backgroundLocationTask.next = overlayTask
                    val writeSettingsTask = WriteSettingsRequestTask(permissionRequest)
                    overlayTask.next = writeSettingsTask
                    val storageManagerTask = StorageManagerRequestTask(permissionRequest)
                    writeSettingsTask.next = storageManagerTask
                    storageManagerTask.next = InstallPackagesRequestTask(permissionRequest)
                    chain.request()
                }
            }
        }
    }

    override fun getInterpolation(
        input: Float
    ): Float {
        // Here target must be a String.
        return Transition.f(target as String, input)
    }

    override fun onSuccess(result: Any?) {
        // target must be a one-argument function, and it receives the result unchanged.
        val callback = target as (Any?) -> Unit
        callback.invoke(result)
    }

    override fun invoke(event: Any?) {
        // Here kind 3 sends playback state, 4 sends player info, and any other value sends target
        // as a list.
        when (kind) {
            3 -> {
                val state = target as PlaybackState
                val listener = event as PlayerEvents.PlayerEventSink
                listener.onStateChanged(state.state)
            }
            4 -> {
                val info = target as PlayerInfo
                val listener = event as PlayerEvents.PlayerEventSink
                listener.onPlayerInfoChanged(info)
            }
            else -> {
                val list = target as List<Nothing>
                val listener = event as PlayerEvents.PlayerEventSink
                listener.onListChanged(list)
            }
        }
    }

    override fun then(task: Any?): Task<Any?> {
        // With kind 6, the code waits for both cached tasks, whether they fail or succeed, then
        // continues on the config executor, and other kinds wrap target in a completed task.
        return when (kind) {
            6 -> {
                val config = target as RemoteConfig
                val fetchedTask = config.fetchedCache.get()
                val activatedTask = config.activatedCache.get()

                Tasks.whenAllComplete(
                    fetchedTask,
                    activatedTask
                ).continueWithTask(
                    config.executor,
                    com.applovin.exoplayer2.a.t_2(config, fetchedTask, activatedTask)
                )
            }
            else -> {
                val response = target as com.google.firebase.remoteconfig.internal.b_2.a_2
                Tasks.forResult(response)
            }
        }
    }

    override fun finish() {
        da_2.a(target as da_2)
    }
}
