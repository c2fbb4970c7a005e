/*
 * Plays a VAST video ad in a layout chosen by the subclass. The constructor inflates that layout
 * and finds its close button and VASTPlayer. initVastXml parses the XML and then, on the main
 * thread, either hands the model to the player or hides the player and calls onCloseListener.
 * Looping and close visibility are set directly on those views.
 */
package com.melrenia.rtb.ad.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.melrenia.rtb.R
import com.melrenia.rtb.vast3.VASTModel
import com.melrenia.rtb.vast3.VASTParser
import com.melrenia.rtb.vast3.VASTPlayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseVideoView : FrameLayout {

    private val binding: ViewDataBinding

    val vastPlayer: VASTPlayer

    /**
     * Null until a parse succeeds; it is set on the main thread just before the player is
     * initialized with it.
     */
    var vastModel: VASTModel? = null

    val close: View

    var onCloseListener: (() -> Unit)? = null

    constructor(context: Context): super(context){
        // getLayoutId runs before subclass properties are initialized, and the layout must contain
        // ids close and vast_player.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        close = findViewById(R.id.close)
        vastPlayer = findViewById(R.id.vast_player)
        close.setOnClickListener {
            onCloseListener?.invoke()
        }
    }
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        close = findViewById(R.id.close)
        vastPlayer = findViewById(R.id.vast_player)
        close.setOnClickListener {
            onCloseListener?.invoke()
        }
    }

    abstract fun getLayoutId(): Int


    open fun initVastXml(vastXml: String) {
        VASTParser().parse(vastXml, object : VASTParser.VASTParserListener {
            override fun parseSuccess(vastModel: VASTModel) {
                // Each callback launches on the main dispatcher so views change on the UI thread
                // whatever thread the parser reports from.
                CoroutineScope(Dispatchers.Main).launch {
                    this@BaseVideoView.vastModel = vastModel
                    vastPlayer.initByVast(vastModel)
                }
            }

            override fun parseFail(msg: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    // A parse failure is handled as a close.
                    vastPlayer.visibility = GONE
                    onCloseListener?.invoke()
                }
            }
        })
    }

    fun setVideoLoop(loop: Boolean) {
        vastPlayer.isVideoLoop = loop
    }

    fun showClose(show: Boolean) {
        close.visibility = if (show) View.VISIBLE else View.GONE
    }
}
