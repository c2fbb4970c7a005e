/*
 * Static helpers live in the companion object: array creation and copying from collections, setup
 * data and frame durations for audio headers and packets, a permission check, a range builder and
 * a byte escaper. The two collection copiers share one growth rule that copes with the collection
 * changing size while it is iterated, trimming or enlarging the result as needed. Shared
 * constants, the empty array and the marker symbols, are held in the companion, and construct on
 * the class returns a fresh LinkedHashMap.
 */
package app.support.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.zzka
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MiscUtils : InstanceFactory {
    override fun construct(): Any = LinkedHashMap<Any, Any>()

    companion object {
        @JvmField
        val resumeToken = coroutines.Symbol("RESUME_TOKEN")

        @JvmField
        val removedTask = coroutines.Symbol("REMOVED_TASK")

        @JvmField
        val closedEmpty = coroutines.Symbol("CLOSED_EMPTY")

        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

        @JvmStatic
        fun createArray(size: Int): Array<Any?> {
            // Zero passes the check and yields an empty array.
            if (size < 0) throw IllegalArgumentException("capacity must be non-negative.")
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun buildCodecSpecificData(header: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 form a little-endian 16-bit sample count, converted at 48,000 per
            // second into nanoseconds, e.g. 312 gives 6,500,000; the header must hold at least 12
            // bytes.
            val preSkipNs = ((header[11].toInt() and 255) shl 8 or (header[10].toInt() and 255)) * 1000000000L / 48000L
            val list = ArrayList<ByteArray>(3)
            list.add(header)
            // Both longs use the platform's native byte order, and the header array added above is
            // the caller's own array, not a copy.
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return list
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun fillNulls(array: Array<Any?>, from: Int, to: Int) = array.fill(null, from, to)

        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            // The array is sized from collection.size up front, after which the iterator decides
            // the count: fewer elements are trimmed with copyOf, and more trigger growth.
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any?>(size)
                    var i = 0
                    while (true) {
                        result[i++] = iterator.next()
                        if (i >= result.size) {
                            if (!iterator.hasNext()) return result
                            // the collection grew while copying: enlarge by half, capped near Int.MAX_VALUE
                            var newSize = (i * 3 + 1) ushr 1
                            if (newSize <= i) {
                                if (i >= 2147483645) throw OutOfMemoryError()
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            return result.copyOf(i)
                        }
                    }
                }
            }
            // Empty collections, or ones whose iterator starts empty, all get the one shared
            // EMPTY_ARRAY instead of a new allocation.
            return EMPTY_ARRAY
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            // Empty input writes null into slot 0 of the caller's array, when it has one, and
            // returns that same array.
            if (size == 0) {
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            // The caller's array is filled in place when it is big enough; otherwise a new array
            // of the same component type is made by reflection, so a String array stays a String
            // array.
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // the collection grew while copying: enlarge by half, capped near Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array had spare room, the slot after the last element is
                    // set to null to mark the end, e.g. 3 elements in an array of 5 leave index 3
                    // null.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }

        @JvmStatic
        fun until(from: Int, to: Int) = if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(from, to - 1)

        @JvmStatic
        fun lookupValue(index: Int): Int {
            for (value in intArrayOf(1, 2, 3, 4, 5, 6)) {
                if (value - 1 == index) return value
            }
            return 1
        }

        @JvmStatic
        fun escapeBytes(bytes: zzka): String {
            // Loops i from 0 until bytes.f() over the values of bytes.a(i); toInt keeps the sign,
            // so bytes from 0x80 upward arrive negative and take the octal branch below.
            val sb = StringBuilder(bytes.f())
            for (i in 0 until bytes.f()) {
                val byteValue = bytes.a(i).toInt()
                when (byteValue) {
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    9 -> sb.append("\\t")
                    10 -> sb.append("\\n")
                    11 -> sb.append("\\v")
                    12 -> sb.append("\\f")
                    13 -> sb.append("\\r")
                    34 -> sb.append("\\\"")
                    39 -> sb.append("\\'")
                    92 -> sb.append("\\\\")
                    else -> if (byteValue < 32 || byteValue > 126) {
                        // octal escape
                        sb.append('\\')
                        // Masking the top digit with 3 keeps negative values to three octal
                        // digits, e.g. byte 0xFF (-1) becomes \377 and byte 0 becomes \000.
                        sb.append((((byteValue ushr 6) and 3) + 48).toChar())
                        sb.append((((byteValue ushr 3) and 7) + 48).toChar())
                        sb.append(((byteValue and 7) + 48).toChar())
                    } else {
                        sb.append(byteValue.toChar())
                    }
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun opusFrameDuration(firstByte: Byte, secondByte: Byte): Long {
            val toc = firstByte.toInt() and 255
            // The low two bits set the frame count: 0 gives one frame, 1 and 2 give two, and 3
            // reads the count from the low six bits of the second byte.
            val countCode = toc and 3
            val frameCount: Int
            if (countCode == 0) {
                frameCount = 1
            } else if (countCode != 1 && countCode != 2) {
                frameCount = secondByte.toInt() and 63
            } else {
                frameCount = 2
            }
            // The top five bits choose the duration band and their low two bits the size within
            // it, e.g. toc 0x78 (config 15, size 3) gives 10000 shl 1 = 20000 for one frame.
            val config = toc shr 3
            val sizeBits = config and 3
            val frameDuration: Long = when {
                config >= 16 -> 2500L shl sizeBits
                config >= 12 -> 10000L shl (sizeBits and 1)
                // Below config 12, size 3 is a fixed 60000 rather than 10000 shl 3.
                sizeBits == 3 -> 60000L
                else -> 10000L shl sizeBits
            }
            // E.g. toc 0x03 with second byte 0x05 is five frames of 10000 each, giving 50000.
            return frameCount.toLong() * frameDuration
        }
    }
}
