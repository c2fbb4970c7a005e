/*
 * Unrelated static helpers plus one class that answers several library interfaces with fixed
 * values. The helpers cover MD5 hashing with lowercase hex, argument and null-entry checks,
 * coroutine delay and continuation reuse, routing of coroutine exceptions, sniffing GIF and WebP
 * file headers, reading a timestamp from a byte reader, and small collection and map utilities.
 * md5 depends on toHex, which in turn reads the shared HEX_DIGITS table, and closeFinally relies
 * on rethrow. The remaining helpers stand alone and keep no mutable state. The instance methods
 * construct, a, b and zze return fixed or fresh values and ignore their inputs.
 */
package support.util;

import strings.StringHelper;

import android.content.Context;
import android.text.TextUtils;

import app.common.EncodingUtils;

import app.support.util.AdPriorityMapper;
import support.ObjectConstructor;

import tracking.ProgressTracker;
import tracking.ResultCollector;
import tracking.SeekSource;

import tracker.AlternateTracker;
import tracker.Tracker;

import reflect.KotlinClass;

import com.bytedance.sdk.openadsdk.d.p.k;
import com.bytedance.sdk.openadsdk.utils.a0_2;
import com.google.android.gms.internal.ads.zzaam;
import com.google.android.gms.internal.ads.zzabu;
import com.google.android.gms.internal.ads.zzabv;
import com.google.android.gms.internal.ads.zzgpp;
import com.google.android.gms.internal.ads.zzgps;
import com.google.android.gms.stats.zzd;

import config.ConfigHolder;

import coroutines.CancellableContinuation;
import coroutines.CoroutineExceptionHandler;
import coroutines.Delay;
import coroutines.ExceptionHandling;
import coroutines.VaultAdapter;

import errors.CodedException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import dispatch.ContinuationImpl;
import dispatch.ConditionMarker;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import logging.Logger;

import continuation.Continuation2;
import continuation.CoroutineContext;
import continuation.ItemClickListener;

import multiprocess.MultiProcessRegistry;

import filter.ItemPredicate;

import app.runtime.ClassRef;
import app.runtime.Intrinsics;

import parsing.ByteArrayReader;

public class CoroutineDelay implements ObjectConstructor, SeekSource, zzgpp, zzgps, zzd {

    public static boolean enabled = false;
    public static final ProgressTracker sharedHelper = new ProgressTracker();
    public static final ResultCollector sharedTracker = new ResultCollector();
    public static final ConditionMarker conditionFalse = new ConditionMarker("CONDITION_FALSE");

    /**
     * Lowercase digits indexed by nibble value, used by toHex.
     */
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * A List is answered from its last index without iterating. Any other Iterable is walked to
     * its end, and an empty one throws NoSuchElementException from the first next call.
     */
    public static Object lastElement(Iterable collection) {
        if (collection instanceof List<?>) {
            List<?> list = (List<?>) collection;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        } else {
            Iterator iterator = collection.iterator();
            Object last;
            do {
                last = iterator.next();
            } while (iterator.hasNext());
            return last;
        }
    }

    public static Tracker createTracker(Context context, com.bytedance.sdk.openadsdk.core.f0.q_2 nativeExpressView, String loadUrl) {
        // a0_2.a(context) chooses between a Tracker and an AlternateTracker, and both get the same
        // three arguments.
        if (a0_2.a(context)) {
            return new Tracker(context, nativeExpressView, loadUrl);
        }
        return new AlternateTracker(context, nativeExpressView, loadUrl);
    }

    public static String md5(String input) {
        try {
            // Null or empty input returns null before hashing, and any failure during hashing also
            // returns null rather than throwing.
            if (input == null || input.length() == 0)
                return null;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes("UTF-8"));
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String errorJson(Throwable error) {
        // The code is taken from a CodedException. Any other throwable uses 0.
        return androidx.appcompat.widget.a_2.b(
                StringHelper.startWith("{\"code\":"),
                error instanceof CodedException ? ((CodedException) error).code : 0,
                "}");
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) throw new NullPointerException("bytes is null");
        int length = bytes.length;
        if (0 + length > bytes.length) throw new IndexOutOfBoundsException();
        // Each byte becomes two characters, high nibble first. For example, byte 0xAF gives "af",
        // so a 16-byte MD5 digest becomes 32 characters.
        char[] chars = new char[length * 2];
        int index = 0;
        for (int i = 0; i < length; i++) {
            int hex = bytes[i + 0] & 0xFF;
            chars[index++] = HEX_DIGITS[hex >> 4];
            chars[index++] = HEX_DIGITS[hex & 0x0F];
        }
        return new String(chars, 0, chars.length);
    }

    public static boolean isInterstitialType(String type) {
        // TextUtils.equals accepts null, so a null type simply gives false. Both type matches also
        // require EncodingUtils.isEnabled().
        return EncodingUtils.isEnabled() && (TextUtils.equals(type, "fullscreen_interstitial_ad") || TextUtils.equals(type, "rewarded_video"));
    }

    public static void checkNotNullEntry(Object key, Object value) {
        // The key is tested first, so an entry where both key and value are null is reported as a
        // null key.
        if (key == null) {
            String nullKeySet = String.valueOf(value);
            // 24 is the exact length of the fixed prefix "null key in entry: null=", and 26
            // further down is the length of the two fixed parts of the value message. Each builder
            // is sized exactly.
            throw new NullPointerException(new StringBuilder(24 + nullKeySet.length()).append("null key in entry: null=").append(nullKeySet).toString());
        } else if (value == null) {
            String nullValueSet = String.valueOf(key);
            throw new NullPointerException(new StringBuilder(26 + nullValueSet.length()).append("null value in entry: ").append(nullValueSet).append("=null").toString());
        }
    }

    public static void saveTncConfig(Context context, String tncConfig, int index) {
        try {
            LinkedHashMap<String, String> tncMap = new LinkedHashMap<>();
            // The key carries the index, so index 2 is stored under "tnc_config2". Saving is
            // skipped when that index has no store, and any exception is swallowed.
            tncMap.put("tnc_config" + index, tncConfig);
            Logger.debug("MultiProcessFileUtils", "saveData = " + tncConfig);

            MultiProcessRegistry.getInstance().getClass();
            if (MultiProcessRegistry.forIndex(index).store != null) {
                MultiProcessRegistry.getInstance().getClass();
                MultiProcessRegistry.forIndex(index).store.save(context, tncMap);
            }
        } catch (Exception ignored) {
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNonNegative(int value, String paramName) {
        if (value < 0)
            throw new IllegalArgumentException(new StringBuilder(40 + paramName.length()).append(paramName).append(" cannot be negative but was: ").append(value).toString());
    }

    public static void addIfEnabled(AtomicLong atomicLong, int value) {
        k dPCManager = ConfigHolder.getInstance().manager;
        // The counter moves only when a manager exists, its e() returns true, and the counter is
        // non-null. Otherwise the call does nothing.
        if (dPCManager != null && dPCManager.e() && atomicLong != null) {
            atomicLong.getAndAdd(value);
        }
    }

    public static final Object delay(long timeMillis, Continuation2 continuation) {
        // Zero or negative delays finish at once with Unit and never suspend.
        if (timeMillis <= 0L) {
            return Unit.INSTANCE;
        }
        CancellableContinuation<Unit> cancellableContinuation =
                new CancellableContinuation<>(1, AdPriorityMapper.intercept(continuation));
        cancellableContinuation.initCancellability();
        // Long.MAX_VALUE schedules no resume at all. Any other positive delay uses the Delay found
        // in the continuation's context, or VaultAdapter.DEFAULT when the context holds none.
        if (timeMillis < Long.MAX_VALUE) {
            Delay delay = null;

            CoroutineContext.Element element = cancellableContinuation.context.get(ItemClickListener.Key.KEY);
            if (element instanceof Delay) {
                delay = (Delay) element;
            }
            if (delay == null) {
                delay = VaultAdapter.DEFAULT;
            }
            delay.scheduleResume(timeMillis, cancellableContinuation);
        }
        // Returns the suspension marker when the continuation has not resumed yet. Otherwise it
        // returns Unit.
        Object result = cancellableContinuation.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                // When an exception is already in flight, a failure in close is attached to it as
                // suppressed and does not replace it. When none is in flight, the close failure
                // propagates unchanged through rethrow.
                if (th != null) {
                    try {
                        closeable.close();
                    } catch (Throwable th2) {
                        EncodingUtils.addSuppressed(th, th2);
                    }
                } else {
                    closeable.close();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Object firstOrDefault(AbstractCollection abstractCollection, String def) {
        Iterator it = abstractCollection.iterator();
        // Returns def for an empty collection. Otherwise it returns the first element the iterator
        // yields.
        if (!it.hasNext()) return def;
        return it.next();
    }

    // 1 for GIF, 2 or 3 for WebP (2 when the VP8X flag bit is set), 0 otherwise.
    public static int detectImageType(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] header = new byte[21];
            int read = fis.read(header);

            if (read >= 3 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F') {
                fis.close();
                return 1;
            } else if (read >= 12 && header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F' &&
                    header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') {
                // The header array starts zeroed, so a file that yields 17 to 20 bytes reads the
                // flag at index 20 as clear and gets 3.
                if (read >= 17 && header[12] == 'V' && header[13] == 'P' && header[14] == '8' && header[15] == 'X') {
                    boolean isAnimated = (header[20] & 0x02) != 0;
                    fis.close();
                    return isAnimated ? 2 : 3;
                }
                fis.close();
                return 3;
            }

            fis.close();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final Class getBoxedJavaClass(KotlinClass kClass) {
        Intrinsics.checkNotNull(kClass, "<this>");
        Class<?> javaClass = ((ClassRef) kClass).getJavaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        // The switch is on String.hashCode of the primitive name, and each case confirms with
        // equals, so a hash collision returns the primitive class unchanged. Non-primitive classes
        // return earlier.
        switch (name.hashCode()) {
            case 104431:
                return !name.equals("int") ? javaClass : Integer.class;
            case 3039496:
                return !name.equals("byte") ? javaClass : Byte.class;
            case 3052374:
                return !name.equals("char") ? javaClass : Character.class;
            case 3327612:
                return !name.equals("long") ? javaClass : Long.class;
            case 3625364:
                return !name.equals("void") ? javaClass : Void.class;
            case 64711720:
                return !name.equals("boolean") ? javaClass : Boolean.class;
            case 97526364:
                return !name.equals("float") ? javaClass : Float.class;
            case 109413500:
                return !name.equals("short") ? javaClass : Short.class;
            case -1325958191:
                return !name.equals("double") ? javaClass : Double.class;
            default:
                return javaClass;
        }
    }

    public static final CancellableContinuation getCancellableContinuation(Continuation2 continuation2) {
        if (!(continuation2 instanceof ContinuationImpl)) {
            return new CancellableContinuation(1, continuation2);
        }
        ContinuationImpl continuationImpl = (ContinuationImpl) continuation2;
        // A reusable continuation is returned only if tryReuse succeeds. Otherwise a new one is
        // built, with mode 2 here and mode 1 for continuations that are not a ContinuationImpl.
        CancellableContinuation reusable = continuationImpl.getReusable();
        if (reusable != null) {
            CancellableContinuation cancellableContinuation = (reusable.tryReuse() ? 1 : 0) != 0 ? reusable : null;
            if (cancellableContinuation != null) {
                return cancellableContinuation;
            }
        }
        return new CancellableContinuation(2, continuation2);
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            // A handler in the context gets the exception and ends the call. When there is no
            // handler, the exception goes to ExceptionHandling.handle.
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable th) {
            // If the handler throws something other than the original exception, the new throwable
            // is wrapped in a RuntimeException and the original is attached as suppressed. A
            // handler that rethrows the same exception passes it on unchanged.
            if (exception != th) {
                RuntimeException newException = new RuntimeException("Exception while trying to handle coroutine exception", th);
                EncodingUtils.addSuppressed(newException, exception);
                exception = newException;
            }
            ExceptionHandling.handle(context, exception);
            return;
        }
        ExceptionHandling.handle(context, exception);
    }

    // Returns -9223372036854775807L when no timestamp can be read at the given offset.
    public static long readPesTimestamp(int offset, int expectedId, ByteArrayReader variableLengthBinaryReader) {
        variableLengthBinaryReader.setPosition(offset);
        // At least 5 bytes must remain before the 4-byte header is read. -9223372036854775807L is
        // Long.MIN_VALUE + 1.
        if (variableLengthBinaryReader.limit - variableLengthBinaryReader.position < 5) {
            return -9223372036854775807L;
        }
        int header = variableLengthBinaryReader.readInt();

        // 8388608 is bit 23 of the header, and when it is set no timestamp is returned.
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }

        // 2096896 masks bits 8 to 20, so those 13 bits shifted down must equal expectedId. Bit 5
        // must also be set, the next byte must be at least 7, and 7 more bytes must remain.
        if ((((header & 2096896) >> 8) != expectedId) || (32 & header) == 0 || variableLengthBinaryReader.readUnsignedByte() < 7 || variableLengthBinaryReader.limit - variableLengthBinaryReader.position < 7) {
            return -9223372036854775807L;
        }

        int flags = variableLengthBinaryReader.readUnsignedByte();

        if ((flags & 16) == 16) {
            byte[] bytes = new byte[6];
            variableLengthBinaryReader.readBytes(0, 6, bytes);
            // Builds a 33-bit value from four whole bytes and the top bit of the fifth. For
            // example, bytes 0, 0, 0, 1, 0x80 give (1 << 1) | 1 = 3.
            return (((((long) bytes[0]) & 255) << 25) | ((((long) bytes[1]) & 255) << 17) | ((255 & ((long) bytes[2])) << 9) | ((255 & ((long) bytes[3])) << 1)) | ((255 & ((long) bytes[4])) >> 7);
        }

        return -9223372036854775807L;
    }

    public CoroutineDelay() {}

    public CoroutineDelay(int n) {}

    public static void removeAllInRange(List list, ItemPredicate predicate, int fromIndex, int toIndex) {
        int removeEndIndex = toIndex;
        int size = list.size();
        int i = size - 1;
        // Walks backward from the end down to toIndex + 1 and removes only the elements that match
        // the predicate, so indices still to be visited keep their positions.
        while (i > removeEndIndex) {
            if (predicate.apply(list.get(i))) {
                list.remove(i);
            }
            i--;
        }
        // Then removes every element from toIndex - 1 down to fromIndex. For example, with size 6,
        // fromIndex 1 and toIndex 3, indices 5 and 4 are tested, indices 2 and 1 are removed, and
        // indices 3 and 0 stay.
        while (--removeEndIndex >= fromIndex) {
            list.remove(removeEndIndex);
        }
    }

    public static final Map singletonMapOf(Map map) {
        Intrinsics.checkNotNull(map, "<this>");
        // Only the first entry is kept. An empty map makes next throw NoSuchElementException.
        Map.Entry<Object, Object> next = (Map.Entry<Object, Object>) map.entrySet().iterator().next();
        Map<Object, Object> map2 = Collections.singletonMap(next.getKey(), next.getValue());
        Intrinsics.checkNotNullValue(map2, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return map2;
    }

    @Override
    public Object construct() {
        // Returns a new empty TreeMap on each call, so callers never share an instance.
        return new TreeMap();
    }

    public static final int calculateHashCapacity(int min) {
        // Negative input comes back unchanged, and below 3 the result is min + 1. Above that the
        // result lets min entries fit under a 0.75 load factor, for example 12 / 0.75 + 1 = 17.
        // From 2^30 up the result is Integer.MAX_VALUE.
        if (min < 0) {
            return min;
        }
        if (min < 3) {
            return min + 1;
        }
        if (min < 1073741824) {
            return (int) ((min / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void a(long j) {
    }

    @Override
    public long b(zzaam zzaam) {
        // Always answers -1 and never reads its argument.
        return -1;
    }

    @Override
    public zzabv zze() {
        // Returns a new zzabu built from Long.MIN_VALUE + 1 and 0 on each call.
        return new zzabu(-9223372036854775807L, 0L);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler accepts throwing any Throwable
        // here, and the original object is thrown unchanged. The RuntimeException return type lets
        // callers write throw rethrow(x).
        throw (T) thrown;
    }

}
