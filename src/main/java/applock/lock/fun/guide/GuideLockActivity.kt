/*
 * Shows an overlay that points at a screen position passed in the "x" and "y" extras. It draws a
 * ripple around that point and places an arrow and a button layout relative to it. The binding is
 * built by hand from the inflated layout, and all positioning happens once in onCreate.
 */
package applock.lock.`fun`.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ActivityGuideLockBinding
import app.callback.ActionClickListener
import app.callback.GuideRippleView
import app.common.DensityUtils
import app.lockui.BaseActivity
import applock.lock.MyApp
import applock.lock.vault.safe.R

class GuideLockActivity : BaseActivity() {
  private var touchX = 0
  private var touchY = 0
  private lateinit var binding: ActivityGuideLockBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    touchX = intent.getIntExtra("x", 0)
    touchY = intent.getIntExtra("y", 0)
    // A zero coordinate, which is also what a missing extra yields, ends the activity before
    // anything is inflated.
    if (touchX == 0 || touchY == 0) {
      finish()
      return
    }

    // 加载布局并绑定子视图，缺少任何一个视图时抛出异常
    val view = layoutInflater.inflate(R.layout.activity_guide_lock, null, false)
    val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.arrow))
    val bg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bg)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bg))
    val bottom = ViewBindings.findChildViewById<LinearLayout>(view, com.bytedance.R.id.bottom)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.bytedance.R.id.bottom))
    val ok = ViewBindings.findChildViewById<TextView>(view, R.id.ok)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ok))
    val root = view as FrameLayout
    binding = ActivityGuideLockBinding(root, arrow, bg, bottom, ok)
    setContentView(root)

    // 设置脉冲动画视图
    val rippleView = GuideRippleView(this)

    // 1. 计算动画中心点
    val rippleTouchX = touchX + DensityUtils.dpToPx(12)
    val rippleTouchY = touchY + DensityUtils.dpToPx(12)

    // 2. 设置中心点
    rippleView.centerX = rippleTouchX
    rippleView.centerY = rippleTouchY

    // 3. 触发重绘
    rippleView.invalidate()
    rippleView.postInvalidate()

    // 4. 将动画视图铺满添加到背景布局
    binding.contentLayout.addView(rippleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    // 根据触摸位置定位箭头和按钮
    if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
      binding.arrow.translationX = -MyApp.instance.resources.displayMetrics.widthPixels.toFloat() + DensityUtils.dpToPx(170) + touchX
    } else {
      binding.arrow.translationX = touchX.toFloat() - DensityUtils.dpToPx(150)
    }
    binding.arrow.translationY = touchY.toFloat() - DensityUtils.dpToPx(10)

    // The button layout sits 120dp below the given point.
    binding.buttonLayout.translationY = touchY.toFloat() + DensityUtils.dpToPx(120)

    binding.ok.setOnClickListener(ActionClickListener(this, 0))
  }
}
