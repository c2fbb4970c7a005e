/*
 * Gson type token that carries the generic type Map<String, Long> for deserialization.
 */
package app.lock.vm

import com.google.gson.reflect.TypeToken

class FolderTimeMapType : TypeToken<Map<String, Long>>() {
}
