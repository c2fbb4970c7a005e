/*
 * Static helpers live in the companion object: codec string builders, a loop that drains a channel
 * into a flow collector, readers for bounded numeric system properties, a Base64 JSON token
 * builder and two bit tricks. They share no state except tokenId, code and appContext, which must
 * be assigned before buildTokenJson is called for their values to appear. The class itself only
 * fills in its interface methods, with construct returning a new UsageAccessHost.
 */
package app.support.util

import android.content.Context
import android.util.Base64
import com.google.android.gms.internal.ads_identifier.zzh
import com.google.android.gms.internal.measurement.zzle
import vault.VaultDetailViewModel
import java.util.concurrent.CancellationException
import org.json.JSONObject

class MediaCodecUtils : InstanceFactory, zzh, callbacks.Callback, zzle, hooks.Hook {
    override fun construct(): Any = UsageAccessHost<Any, Any>()

    override fun run() {}

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        val nullToken = coroutines.Symbol("NULL")

        @JvmField
        var tokenId: String? = ""

        @JvmField
        var code: Int = 504

        @JvmField
        var token: String? = null

        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

        @JvmField
        val PROFILE_SPACE_PREFIXES = arrayOf("", "A", "B", "C")

        @JvmField
        val instance = MediaCodecUtils()

        @JvmStatic
        fun avcCodecString(profile: Int, constraints: Int, level: Int): String =
            "avc1.%02X%02X%02X".format(profile, constraints, level)

        @JvmStatic
        fun hevcCodecString(
            profileSpace: Int,
            highTier: Boolean,
            profileIdc: Int,
            compatibilityFlags: Int,
            constraintBytes: IntArray,
            levelIdc: Int
        ): String {
            // profileSpace indexes PROFILE_SPACE_PREFIXES, so it must lie in 0..3 or the lookup
            // throws.
            val sb = StringBuilder(
                VaultDetailViewModel.format(
                    "hvc1.%s%d.%X.%c%d",
                    PROFILE_SPACE_PREFIXES[profileSpace], profileIdc, compatibilityFlags,
                    if (highTier) 'H' else 'L',
                    levelIdc
                )
            )
            // trailing zero constraint bytes are omitted
            var length = constraintBytes.size
            // With constraint bytes [0xB0, 0, 0] the length drops to 1 and only ".B0" is appended;
            // an all-zero array appends nothing.
            while (length > 0 && constraintBytes[length - 1] == 0) length--
            for (index in 0 until length) sb.append(String.format(".%02X", constraintBytes[index]))
            return sb.toString()
        }

        @JvmStatic
        suspend fun collectChannel(collector: flow.FlowCollector<Any?>, channel: channels.Channel<*>, consume: Boolean) {
            // Throwing collectors are rejected before the channel is touched, so this path never
            // cancels the channel.
            if (collector is flow.ThrowingCollector) {
                throw NullPointerException()
            }
            val source = channel
            try {
                while (true) {
                    // The loop ends only on a closed result, returning normally when that result
                    // has no cause and rethrowing the cause otherwise.
                    val result = source.receiveCatching()
                    if (result is channels.ChannelResult.Closed) {
                        val cause = result.cause
                        if (cause != null) throw cause
                        break
                    }
                    channels.ChannelResult.getOrThrow(result)
                    collector.emit(result)
                }
            } catch (e: Throwable) {
                // With consume set, any failure cancels the channel before being rethrown: a
                // CancellationException is passed on as is, and anything else is wrapped with the
                // original as its cause.
                if (consume) {
                    source.cancel(
                        if (e is CancellationException) {
                            e
                        } else {
                            CancellationException("Channel was consumed, consumer had failed").apply {
                                initCause(e)
                            }
                        }
                    )
                }
                throw e
            }
            // Normal completion also cancels the channel when consume is set, this time with no
            // cause.
            if (consume) {
                source.cancel(null as CancellationException?)
            }
        }

        @JvmStatic
        fun readLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
            // A missing property gives the default; a non-number or a value outside
            // minValue..maxValue throws IllegalStateException, which is not caught here, and only
            // a SecurityException falls back to the default. E.g. with range 1..100, the value
            // "250" throws.
            return try {
                val property: String? = System.getProperty(propertyName)
                if (property == null) return defaultValue
                val value = property.toLongOrNull()
                    ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$property'")
                if (value !in minValue..maxValue) {
                    throw IllegalStateException("System property '$propertyName' should be in range $minValue..$maxValue, but is '$value'")
                }
                value
            } catch (e: SecurityException) {
                defaultValue
            }
        }

        // bit 4 of mask selects the default minimum 1, bit 8 the default maximum Int.MAX_VALUE
        @JvmStatic
        fun readIntProperty(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
            // E.g. mask 12 sets both bits and checks against 1..Int.MAX_VALUE whatever minValue
            // and maxValue say; because both bounds fit in an Int, the final toInt never
            // truncates.
            return readLongProperty(
                defaultValue.toLong(),
                if ((mask and 4) != 0) 1L else minValue.toLong(),
                if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else maxValue.toLong(),
                propertyName
            ).toInt()
        }

        @JvmStatic
        fun buildTokenJson(): String {
            return try {
                val json = JSONObject()
                json.put("os", "Android")
                json.put("version", "1.0.0.1-rc.1")
                // A preset tokenId wins; otherwise the meta call supplies one, and if that call
                // throws the field is still written, as an empty string.
                if (!tokenId.isNullOrEmpty()) {
                    json.put("token_id", tokenId)
                } else {
                    try {
                        json.put("token_id", com.pgl.ssdk.ces.a_2.meta(303, appContext, null))
                    } catch (e: Throwable) {
                        json.put("token_id", "")
                    }
                }
                json.put("code", code)
                // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; any failure while
                // building returns an empty string instead.
                Base64.encodeToString(json.toString().toByteArray(), 2)
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()

        // false only for UTF-8 continuation bytes (0x80..0xBF)
        @JvmStatic
        fun isUtf8Start(b: Byte): Boolean = b > -65
    }
}
