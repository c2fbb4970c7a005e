package app.lock.vm

/**
 * Concrete subclass that fixes the type argument to Map<String, Long>.
 */
class FolderSizeMapType : a9.b_2<Map<String, Long>>() {
}
