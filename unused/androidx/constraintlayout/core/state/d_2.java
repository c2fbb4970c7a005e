/*
 * Gathers several callbacks behind one final int c that decides which branch each switching method
 * takes. The a method looks up the FLAC extension by reflection and returns its extractor
 * constructor. fromBundle_2 and fromBundle decode Bundles into different objects by c, and
 * createExtractors returns one of two extractor arrays. getScore ranks codecs by name, and the
 * remaining callbacks forward to one fixed call each.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.d.d0_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.h.ac_2;

import i5.n_2;
import i5.r_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import n6.j_2;

import q6.q_2;

import r4.g1_2;

import t5.p0_2;

public final class d_2 implements Interpolator, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.d.h_2.a_2, l_2, r4.h_2.a_2, q_2.a_2,
  w4.f_2.a_2.a_3, w4.l_2, r_2.f_2 {
    // Selects which implementation each method dispatches to.
    public final int c;

    public d_2(int i) {
        this.c = i;
    }

    // Returns the FLAC extension's extractor constructor only when its library reports itself available.
    @Override
    public final Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Constructor declaredConstructor;
        // isAvailable is invoked with a null receiver, so it runs as a static method. If either
        // class cannot be loaded, ClassNotFoundException propagates instead of a null result.
        // asSubclass throws ClassCastException when the extractor class is not a w4.h_2.
        Object available = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null);
        if (Boolean.TRUE.equals(available)) {
            declaredConstructor = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(w4.h_2.class).getConstructor(int.class);
        } else {
            declaredConstructor = null;
        }
        return declaredConstructor;
    }

    @Override
    public final w4.h_2[] b(Uri uri, Map map) {
        // Creates a new one-element array on each call, ignoring the Uri and Map.
        return c();
    }

    public final w4.h_2[] c() {
        return new w4.h_2[]{new g5.e_2(0)};
    }

    @Override
    public final r4.h_2 fromBundle_2(Bundle bundle) {
        switch (c) {
            case 12: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(u5.a_2.k);
                // The array length matches the stored list, or is zero when the list is absent.
                // Each element must be a Bundle and is decoded through u5.a_2.a_3.s in list order.
                u5.a_2.a_3[] entries = parcelableArrayList == null ? new u5.a_2.a_3[0] : new u5.a_2.a_3[parcelableArrayList.size()];
                if (parcelableArrayList != null) {
                    int i = 0;
                    while (i < parcelableArrayList.size()) {
                        entries[i] = (u5.a_2.a_3) u5.a_2.a_3.s.fromBundle_2((Bundle)parcelableArrayList.get(i));
                        i = i + 1;
                    }
                }
                // Absent scalars take the defaults 0, -9223372036854775807L and 0, and the first
                // constructor argument is always null.
                long firstTime = bundle.getLong(u5.a_2.l, 0L);
                long secondTime = bundle.getLong(u5.a_2.m, -9223372036854775807L);
                int intValue = bundle.getInt(u5.a_2.n, 0);
                u5.a_2 result = new u5.a_2(null, entries, firstTime, secondTime, intValue);
                return result;
            }
            case 13: {
                int firstIndex = bundle.getInt(n6.e_2.d_2.f, -1);
                int[] indices = bundle.getIntArray(n6.e_2.d_2.g);
                int secondIndex = bundle.getInt(n6.e_2.d_2.h, -1);
                // Both stored indices default to -1, so a Bundle missing either one makes valid
                // false before it reaches q6.a_2.a. A missing index array throws
                // NullPointerException on the next line.
                boolean valid = firstIndex >= 0 && secondIndex >= 0;
                q6.a_2.a(valid);
                Objects.requireNonNull(indices);
                n6.e_2.d_2 result = new n6.e_2.d_2(firstIndex, indices, secondIndex);
                return result;
            }
            default: {
                // The group Bundle is required, and a missing one throws NullPointerException. The
                // int array must also be present because its length is read. An empty array gives
                // Collections.emptyList(), while a non-empty one is wrapped whole, from index 0 to
                // its length, by z8.a_2.a_3.
                p0_2 group = (p0_2) p0_2.j.fromBundle_2(Objects.requireNonNull(bundle.getBundle(j_2.e)));
                int[] intArray = bundle.getIntArray(j_2.f);
                List list = intArray.length == 0 ? Collections.emptyList() : new z8.a_2.a_3(intArray, 0, intArray.length);
                j_2 result = new j_2(group, list);
                return result;
            }
        }
    }

    @Override
    public final int getScore(Object obj) {
        n_2 codecInfo = (n_2)obj;
        Pattern pattern = r_2.a_5;
        // Returns 1 for a name such as OMX.google.aac.decoder and 0 for any other prefix,
        // including c2.android names.
        return codecInfo.a_5.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Identical branches: this instance, the Uri and the Map go to b0_2.a whatever c is.
        switch (c) {
            case 3:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // c equal to 3 picks one factory; other values pick the other one.
        switch (c) {
            case 3:
                return com.applovin.exoplayer2.e.f.d_2.e();
            default:
                return com.applovin.exoplayer2.e.i.c_2.b();
        }
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // c equal to 1 constructs ak directly from the Bundle; any other value decodes through
        // ac_2.b.
        switch (c) {
            case 1:
                return new ak(bundle);
            default:
                return ac_2.b(bundle);
        }
    }

    @Override
    public final float getInterpolation(float f) {
        // Forwards to Transition.a without consulting c.
        return Transition.a(f);
    }

    @Override
    public final void invoke(Object obj) {
        ((g1_2.c_2)obj).s();
    }

    @Override
    public final void release() {
        d0_2.a();
    }
}
