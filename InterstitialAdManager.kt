// SCRATCH ONLY
package ads
import android.app.Activity
class InterstitialAdManager { fun load(a: Activity) {}
  companion object { var instance: InterstitialAdManager? = null } }
