/*
 * Shows a native ad in a layout chosen by the subclass and reports its tracking URLs. The
 * constructor inflates that layout and wires the click area and close button. setNativeBean binds
 * the ad through a view model and fires impressions. After that, a click opens the ad link in a
 * browser and fires click trackers, while close only calls onCloseListener.
 */
package com.melrenia.rtb.ad.view.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.melrenia.rtb.BR
import com.melrenia.rtb.R
import com.melrenia.rtb.model.NativeBean
import com.melrenia.rtb.net.AdTrackRequest
import com.melrenia.rtb.util.CommonUtil
import com.safedk.android.utils.Logger

abstract class BaseNativeView : FrameLayout {

    /**
     * setNativeBean pushes the view model into this binding as its vm variable.
     */
    private val binding: ViewDataBinding

    private val clickArea: LinearLayout

    private val close: View

    /**
     * Null until setNativeBean runs, so earlier clicks open nothing and fire no trackers.
     */
    private var nativeBean: NativeBean? = null

    var onCloseListener: (() -> Unit)? = null

    var vm: BaseNativeViewModel? = null

    constructor(context: Context):super(context){
        // getLayoutId runs before subclass properties are initialized, so it must not read
        // subclass state. The layout must hold views with ids click_area and close.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        clickArea = binding.root.findViewById(R.id.click_area)
        clickArea.setOnClickListener {
            jumpToBrowser()
        }
        close = binding.root.findViewById(R.id.close)
        close.setOnClickListener {
            onCloseListener?.invoke()
        }
    }
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        clickArea = binding.root.findViewById(R.id.click_area)
        clickArea.setOnClickListener {
            jumpToBrowser()
        }
        close = binding.root.findViewById(R.id.close)
        close.setOnClickListener {
            onCloseListener?.invoke()
        }
    }

    abstract fun getLayoutId(): Int

    /**
     * Does nothing without a link URL or a browser intent from CommonUtil. Click trackers fire
     * only after the activity is started, and null or empty entries are skipped.
     */
    private fun jumpToBrowser() {
        val url = nativeBean?.native?.link?.url
        val clickTrackers = nativeBean?.native?.link?.clicktrackers
        if (url != null) {
            val uri = Uri.parse(url)
            val intent = CommonUtil.getBrowserIntent(context, uri)
            if (intent != null) {
                // NEW_TASK allows starting from a context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                safedkStartActivity(context, intent)
                clickTrackers?.forEach {
                    if (!it.isNullOrEmpty()) {
                        AdTrackRequest().track(it)
                    }
                }
            }
        }
    }

    /**
     * Sends each non-empty impression URL and each URL in both event tracker lists, using a new
     * AdTrackRequest per URL.
     */
    private fun trackImpression() {
        nativeBean?.native?.imptrackers?.forEach {
            if (!it.isNullOrEmpty()) {
                AdTrackRequest().track(it)
            }
        }
        nativeBean?.native?.eventtrackers?.forEach {
            it.url?.let { url ->
                AdTrackRequest().track(url)
            }
        }
        nativeBean?.native?.eventTrackers?.forEach {
            it.url?.let { url ->
                AdTrackRequest().track(url)
            }
        }
    }

    /**
     * Each call replaces the bean and view model and fires impressions again.
     */
    open fun setNativeBean(nativeBean: NativeBean) {
        this.nativeBean = nativeBean
        vm = BaseNativeViewModel().apply { parseData(nativeBean) }
        binding.setVariable(BR.vm, vm)

        trackImpression()
    }

    fun showClose(show: Boolean) {
        close.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?){
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if(intent == null){
                return;
            }
            context.startActivity(intent);
        }}
}
