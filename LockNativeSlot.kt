// SCRATCH ONLY
fun LockNativeSlot.fetchNativeView(a: android.app.Activity, cb: (android.view.View?) -> Unit) {}
