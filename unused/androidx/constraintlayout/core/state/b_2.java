/*
 * Bundles many small callbacks into one class whose final int c, fixed at construction, picks what
 * each switching method does. fromBundle_2 and fromBundle switch on c to rebuild different objects
 * from Android Bundle data, and createExtractors switches on c to return one of two extractor
 * arrays. The other methods do not depend on c and forward to one fixed call each. No method
 * writes any field, so an instance behaves only according to the c value it was built with.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.j.i_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.inmobi.media.ei;
import com.inmobi.media.ek;

import java.util.ArrayList;
import java.util.Map;

import q6.i0_2;

import r4.k0_2;
import r4.s1_2;

import r6.q_2;

import t5.p0_2;
import t5.q0_2;

/**
 * Every implemented interface shares the same selector c. A value outside a method's listed cases
 * does not fail; it falls into that switch's default branch.
 */
public final class b_2 implements Interpolator, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.l.h_2, l_2, p_2.a_2, r4.h_2.a_2, w4.l_2,
  SuccessContinuation, ek.a_2 {
    // Selects which implementation each method dispatches to.
    public final int c;

    public b_2(int i) {
        this.c = i;
    }

    @Override
    public final w4.h_2[] b(Uri uri, Map map) {
        // Returns a fresh one-element array with a new extractor on every call and ignores the Uri
        // and Map.
        return c();
    }

    public final w4.h_2[] c() {
        return new w4.h_2[]{new h5.a_2()};
    }

    @Override
    public final r4.h_2 fromBundle_2(Bundle bundle) {
        // Only the case 9 branch uses this counter, as the index into the numbered byte-array
        // keys.
        int index = 0;
        switch (c) {
            case 9: {
                k0_2 defaults = k0_2.K;
                k0_2.a_2 builder = new k0_2.a_2();
                // Sets the Bundle's class loader to the one that loaded q6.c_2 so the
                // getParcelable calls below can instantiate the parcelable types they read.
                if (bundle != null) {
                    ClassLoader classLoader = q6.c_2.class.getClassLoader();
                    int sdkInt = i0_2.a_5;
                    bundle.setClassLoader(classLoader);
                }
                // Each string falls back to the matching field of the defaults instance k0_2.K
                // when its key is absent, and each getInt, getLong and getFloat passes that field
                // as its default. A partly filled Bundle therefore still yields a fully populated
                // builder.
                String value = bundle.getString(k0_2.L);
                builder.a = value == null ? defaults.c : value;
                value = bundle.getString(k0_2.M);
                builder.b = value == null ? defaults.d : value;
                value = bundle.getString(k0_2.N);
                builder.c = value == null ? defaults.e : value;
                builder.d = bundle.getInt(k0_2.O, defaults.f);
                builder.e = bundle.getInt(k0_2.P, defaults.g);
                builder.f = bundle.getInt(k0_2.Q, defaults.h);
                builder.g = bundle.getInt(k0_2.R, defaults.i);
                value = bundle.getString(k0_2.S);
                builder.h = value == null ? defaults.k : value;
                j5.a_2 parcelable = (j5.a_2) bundle.getParcelable(k0_2.T);
                builder.i = parcelable == null ? defaults.l : parcelable;
                value = bundle.getString(k0_2.U);
                builder.j = value == null ? defaults.m : value;
                value = bundle.getString(k0_2.V);
                builder.k = value == null ? defaults.n : value;
                builder.l = bundle.getInt(k0_2.W, defaults.o);
                // Byte arrays are stored under consecutive keys k0_2.d(0), k0_2.d(1) and so on,
                // and reading stops at the first missing index. With entries at 0, 1 and 3, the
                // list holds two arrays and the one at 3 is never read.
                ArrayList list = new ArrayList();
                while (true) {
                    byte[] byteArray = bundle.getByteArray(k0_2.d(index));
                    if (byteArray != null) {
                        list.add(byteArray);
                        index++;
                    } else {
                        builder.m = list;
                        // Unlike the fields around it, this parcelable and the byte array under
                        // k0_2.f0 have no default and stay null when absent.
                        builder.n = (v4.d_2) bundle.getParcelable(k0_2.Y);
                        String key = k0_2.Z;
                        long fallback = defaults.r;
                        builder.o = bundle.getLong(key, fallback);
                        builder.p = bundle.getInt(k0_2.a0, defaults.s);
                        builder.q = bundle.getInt(k0_2.b0, defaults.t);
                        builder.r = bundle.getFloat(k0_2.c0, defaults.u);
                        builder.s = bundle.getInt(k0_2.d0, defaults.v);
                        builder.t = bundle.getFloat(k0_2.e0, defaults.w);
                        builder.u = bundle.getByteArray(k0_2.f0);
                        builder.v = bundle.getInt(k0_2.g0, defaults.y);
                        Bundle nestedBundle = bundle.getBundle(k0_2.h0);
                        // The nested Bundle is decoded through the fromBundle_2 of the object held
                        // in r6.b_2.l. Without that Bundle, builder.w keeps the value the new
                        // builder started with.
                        if (nestedBundle != null) {
                            builder.w = (r6.b_2) r6.b_2.l.fromBundle_2(nestedBundle);
                        }
                        builder.x = bundle.getInt(k0_2.i0, defaults.A);
                        builder.y = bundle.getInt(k0_2.j0, defaults.B);
                        builder.z = bundle.getInt(k0_2.k0, defaults.C);
                        builder.A = bundle.getInt(k0_2.l0, defaults.D);
                        builder.B = bundle.getInt(k0_2.m0, defaults.E);
                        builder.C = bundle.getInt(k0_2.n0, defaults.F);
                        builder.D = bundle.getInt(k0_2.p0, defaults.G);
                        builder.E = bundle.getInt(k0_2.q0, defaults.H);
                        builder.F = bundle.getInt(k0_2.o0, defaults.I);
                        return new k0_2(builder);
                    }
                }
            }
            case 11: {
                // Rebuilds an s1_2.b_2 by passing the stored values to its h method, and the two
                // leading arguments are always null. A missing nested Bundle is replaced by the
                // shared u5.a_2.i rather than by null.
                int itemIndex = bundle.getInt(s1_2.b_2.j, 0);
                long firstTime = bundle.getLong(s1_2.b_2.k, -9223372036854775807L);
                long secondTime = bundle.getLong(s1_2.b_2.l, 0L);
                boolean flag = bundle.getBoolean(s1_2.b_2.m, false);
                Bundle nestedBundle = bundle.getBundle(s1_2.b_2.n);
                u5.a_2 nestedState = nestedBundle != null ? (u5.a_2) u5.a_2.o.fromBundle_2(nestedBundle) : u5.a_2.i;
                s1_2.b_2 result = new s1_2.b_2();
                result.h(null, null, itemIndex, firstTime, secondTime, nestedState, flag);
                return result;
            }
            case 15: {
                // A missing list gives an empty q0_2. Otherwise q6.c_2.a converts the stored
                // entries using p0_2.j, and the result is copied into a p0_2 array.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(q0_2.g);
                return parcelableArrayList == null ? new q0_2() : new q0_2((p0_2[]) q6.c_2.a(p0_2.j, parcelableArrayList).toArray(new p0_2[0]));
            }
            case 16: {
                // The three ints default to -1 when absent and the byte array to null, and all
                // four go straight to the r6.b_2 constructor.
                int firstValue = bundle.getInt(r6.b_2.h, -1);
                int secondValue = bundle.getInt(r6.b_2.i, -1);
                int thirdValue = bundle.getInt(r6.b_2.j, -1);
                byte[] extraData = bundle.getByteArray(r6.b_2.k);
                r6.b_2 result = new r6.b_2(firstValue, secondValue, thirdValue, extraData);
                return result;
            }
            default:
                // Used for every c value not listed above. Missing ints become 0 and the missing
                // float becomes 1.0f.
                int firstValue = bundle.getInt(q_2.h, 0);
                int secondValue = bundle.getInt(q_2.i, 0);
                int thirdValue = bundle.getInt(q_2.j, 0);
                float scale = bundle.getFloat(q_2.k, 1.0f);
                q_2 result = new q_2(firstValue, secondValue, thirdValue, scale);
                return result;
        }
    }

    @Override
    public final Task then(Object obj) {
        // The cast throws ClassCastException for any other argument type. The value is otherwise
        // unused, and the returned Task is already complete with a null result.
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) obj;
        return Tasks.forResult(null);
    }

    /**
     * Both branches make the same call, handing this instance, the Uri and the Map to b0_2.a, so
     * the result does not depend on c.
     */
    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        switch (c) {
            case 3:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).a();
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // c equal to 3 selects one static factory; every other value selects the other one.
        switch (c) {
            case 3:
                return com.applovin.exoplayer2.e.c.b_2.e();
            default:
                return com.applovin.exoplayer2.e.i.a_2.b();
        }
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Each case forwards the Bundle to a static decoder. Any c other than 1, 5 and 6 reaches
        // the p_2 decoder.
        switch (c) {
            case 1:
                return ba_2.a_2.b(bundle);
            case 5:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
            case 6:
                return i_2.b(bundle);
            default:
                return com.applovin.exoplayer2.p_2.b(bundle);
        }
    }

    @Override
    public final float getInterpolation(float f) {
        // The whole easing curve comes from Transition.c; c plays no part.
        return Transition.c(f);
    }

    @Override
    public final void invoke(Object obj) {
        ((an.b_2) obj).b();
    }

    @Override
    public final void onImpressed(View view, Object obj) {
        ei.b(view, obj);
    }
}
