/*
 * Groups several unrelated callbacks in one class whose final int c, set once in the constructor,
 * chooses the branch of each switching method. fromBundle_2 and fromBundle rebuild objects from
 * Bundle keys, and createExtractors returns one of two extractor arrays. The c method uses the
 * selector to choose between two Firebase registrar factories for a component container. getScore
 * ranks codec entries by name prefix, while getInterpolation and b forward without looking at c.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.aj;
import com.applovin.exoplayer2.az;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac_2;
import com.applovin.exoplayer2.e.l_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import i5.n_2;
import i5.r_2;

import java.util.Map;
import java.util.regex.Pattern;

import k9.u_2;

import q6.i0_2;

import r4.c1_2;
import r4.j1_2;
import r4.m0_2;
import r4.p1_2;
import r4.q0_2;
import r4.r1_2;
import r4.s1_2;

public final class c_2 implements Interpolator, com.applovin.exoplayer2.g_2.a_2, l_2, r4.h_2.a_2, w4.l_2, o5.g_2.a_2, r_2.f_2,
  TextInputLayout.f_2, k9.e_2 {
    // Selects which implementation each method dispatches to.
    public final int c;

    public c_2(int i) {
        this.c = i;
    }

    @Override
    public w4.h_2[] b(Uri uri, Map map) {
        // Builds a new single-element array on each call and ignores the Uri and Map.
        return d();
    }

    public w4.h_2[] d() {
        return new w4.h_2[]{new g5.c_2()};
    }

    @Override
    public r4.h_2 fromBundle_2(Bundle bundle) {
        switch (c) {
            case 7: {
                // The integer under j1_2.c must be 0 for this type, and that comparison is passed
                // to q6.a_2.a before anything else is read. The boolean under h is used only when
                // the flag under g is true; otherwise the no-argument constructor runs.
                q6.a_2.a(bundle.getInt(j1_2.c, -1) == 0);
                return bundle.getBoolean(m0_2.g, false) ? new m0_2(bundle.getBoolean(m0_2.h, false)) : new m0_2();
            }
            case 8: {
                // The stored type code chooses the decoder: 0 goes to m0_2.i, 1 to c1_2.g, 2 to
                // p1_2.i and 3 to r1_2.i. A missing key reads as -1 and, like any other unknown
                // code, throws IllegalArgumentException.
                int ratingType = bundle.getInt(j1_2.c, -1);
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType == 3) {
                                return (j1_2)r1_2.i.fromBundle_2(bundle);
                            }
                            throw new IllegalArgumentException(a.a_2.b("Unknown RatingType: ", ratingType));
                        }
                        return (j1_2)p1_2.i.fromBundle_2(bundle);
                    }
                    return (j1_2)c1_2.g.fromBundle_2(bundle);
                }
                return (j1_2)m0_2.i.fromBundle_2(bundle);
            }
            case 9: {
                Bundle itemBundle = bundle.getBundle(s1_2.c_2.w);
                // A missing item Bundle falls back to the shared q0_2.i, whereas a missing config
                // Bundle leaves config null.
                q0_2 item = itemBundle != null ? (q0_2) q0_2.o.fromBundle_2(itemBundle) : q0_2.i;
                long firstTime = bundle.getLong(s1_2.c_2.x, -9223372036854775807L);
                long secondTime = bundle.getLong(s1_2.c_2.y, -9223372036854775807L);
                long thirdTime = bundle.getLong(s1_2.c_2.z, -9223372036854775807L);
                boolean firstFlag = bundle.getBoolean(s1_2.c_2.A, false);
                boolean secondFlag = bundle.getBoolean(s1_2.c_2.B, false);
                Bundle configBundle = bundle.getBundle(s1_2.c_2.C);
                q0_2.e_2 config = configBundle != null ? (q0_2.e_2) q0_2.e_2.n.fromBundle_2(configBundle) : null;
                boolean extraFlag = bundle.getBoolean(s1_2.c_2.D, false);
                long firstPosition = bundle.getLong(s1_2.c_2.E, 0L);
                long secondPosition = bundle.getLong(s1_2.c_2.F, -9223372036854775807L);
                int firstIndex = bundle.getInt(s1_2.c_2.G, 0);
                int lastIndex = bundle.getInt(s1_2.c_2.H, 0);
                long offset = bundle.getLong(s1_2.c_2.I, 0L);
                // The b call receives every decoded value except extraFlag, which is written to
                // field n afterwards.
                s1_2.c_2 result = new s1_2.c_2();
                result.b(s1_2.c_2.u, item, null, firstTime, secondTime, thirdTime, firstFlag, secondFlag, config, firstPosition, secondPosition, firstIndex, lastIndex, offset);
                result.n = extraFlag;
                return result;
            }
            default: {
                // Every c value other than 7, 8 and 9 lands here, handing the whole Bundle to the
                // builder's constructor.
                n6.e_2.c_2.a_2 builder = new n6.e_2.c_2.a_2(bundle);
                return new n6.e_2.c_2(builder);
            }
        }
    }

    @Override
    public int getScore(Object obj) {
        // Names starting with OMX.google or c2.android score 1. OMX.MTK.AUDIO.DECODER.RAW scores
        // -1 only while i0_2.a_5 is below 26: with 25 it gets -1, with 26 it gets 0. Every other
        // name scores 0.
        n_2 codecInfo = (n_2)obj;
        Pattern pattern = r_2.a_5;
        String name = codecInfo.a_5;
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            return i0_2.a_5 < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        }
        return 1;
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Both branches pass this instance, the Uri and the Map to b0_2.a, so c makes no
        // difference here.
        switch (c) {
            case 4:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public Object c(u_2 container) {
        // c equal to 0 builds the AbtRegistrar component; any other value builds the
        // FirebaseInstallationsRegistrar one from the same container.
        switch (c) {
            case 0:
                return AbtRegistrar.a(container);
            default:
                return FirebaseInstallationsRegistrar.a(container);
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // c equal to 4 picks one factory; all other values use ac_2.e().
        switch (c) {
            case 4:
                return com.applovin.exoplayer2.e.e.d_2.i();
            default:
                return ac_2.e();
        }
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Values of c other than 1 and 2 fall through to ba_2.c_2.
        switch (c) {
            case 1:
                return aj.c(bundle);
            case 2:
                return az.c(bundle);
            default:
                return ba_2.c_2.b(bundle);
        }
    }

    @Override
    public float getInterpolation(float f) {
        // Delegates the curve to Transition.d regardless of c.
        return Transition.d(f);
    }
}
