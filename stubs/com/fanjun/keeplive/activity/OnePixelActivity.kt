// Stand-in for OnePixelActivity of the KeepLive library (com.fanjun:keeplive), because that library
// is not served. The library shows it while the screen is off; here nothing starts it, and MyApp
// only checks for it so that the app's own lock screen never opens over it.
package com.fanjun.keeplive.activity

import android.app.Activity

class OnePixelActivity : Activity()
