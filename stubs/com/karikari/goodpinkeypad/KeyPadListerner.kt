// Stand-in for the key-pad listener of the GoodPinKeyPad library (com.github.Karikari:GoodPinKeyPad),
// because that library is not served. It is the one listener type of GoodPinKeyPad, used by the
// guide and by the lock page.
package com.karikari.goodpinkeypad

interface KeyPadListerner {
    /** All digits of a PIN were typed; the key pad empties itself right after this call. */
    fun onKeyPadPressed(pin: String?)

    /** The delete key was pressed. */
    fun onKeyBackPressed()

    /** The delete key removed the last typed digit. */
    fun onClear()
}
