/*
 * A single class implements many factory, parser and callback interfaces, and its int field c
 * selects the branch that parseBundle and fromBundle take. parseBundle rebuilds one of four
 * objects from a Bundle: a media entry, a track group record, an ad slot or selector parameters,
 * using fallback values for absent keys. The extractor methods build fresh arrays or look up a
 * constructor by class name, and extractValue reports the app's target SDK level. The other
 * overrides pass their arguments straight on to static helpers or do nothing.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;

import ads.AdSchedule;

import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.h.ad;

import extractor.ContainerExtractor;
import extractor.ExtractorCatalog;
import extractor.ExtractorProvider;

import formats.StreamExtractor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

import parsers.TrackGroupListParser;

import player.BundleModel;
import player.MediaDetails;
import player.MediaEntry;
import player.PlayerEvents;
import player.TrackInfo;

import selection.SelectorParameters;

import session.SessionManager;

import source.TrackGroupList;

import util.EventDispatcher;

import versions.LibraryVersion;

public final class e_2 implements Interpolator, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.g.e.g_2.a_2, l_2, EventDispatcher.Event, BundleModel.Parser, SessionManager.SessionReference, ExtractorCatalog.Loader.ConstructorSource, ExtractorProvider, LibraryVersion.ValueSource {
    // Selects which of the behaviours below this instance provides.
    public final int c;

    /**
     * The value is fixed per instance: 7, 8 and 13 pick branches in parseBundle, 1 and 4 pick
     * branches in fromBundle, and any other value takes each switch's default branch.
     */
    public e_2(int variant) {
        this.c = variant;
    }

    @Override
    public final Constructor createConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] extractorOrder = ExtractorCatalog.ORDER;
        // The lookup throws ClassNotFoundException if the named class is not present and
        // NoSuchMethodException if it lacks a public no-argument constructor; asSubclass throws
        // ClassCastException if the class does not extend ContainerExtractor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
    }

    @Override
    public final ContainerExtractor[] getExtractorArray(Uri uri, Map map) {
        // The uri and map are ignored, so every call returns the same single-extractor setup.
        return d();
    }

    @Override
    public final String extractValue(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // For a target SDK of 33 this returns "33"; when the application info is null it returns
        // an empty string.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    public final ContainerExtractor[] d() {
        // A new array and extractor are built on each call, so callers never share extractor
        // state.
        return new ContainerExtractor[]{new StreamExtractor()};
    }

    @Override
    public final BundleModel parseBundle(Bundle bundle) {
        switch (this.c) {
            case 7: {
                String string = bundle.getString(MediaEntry.KEY_MEDIA_ID, "");
                string.getClass();
                Bundle liveBundle = bundle.getBundle(MediaEntry.KEY_LIVE_SETTINGS);
                // Each optional sub-bundle is parsed by its own parser when present, and replaced
                // by a shared UNSET or EMPTY constant when absent.
                MediaEntry.LiveSettings liveSettings = liveBundle == null ? MediaEntry.LiveSettings.UNSET : (MediaEntry.LiveSettings) MediaEntry.LiveSettings.PARSER.parseBundle(liveBundle);
                Bundle detailsBundle = bundle.getBundle(MediaEntry.KEY_DETAILS);
                MediaDetails details = detailsBundle == null ? MediaDetails.EMPTY : (MediaDetails) MediaDetails.PARSER.parseBundle(detailsBundle);
                Bundle clippingBundle = bundle.getBundle(MediaEntry.KEY_CLIPPING);
                MediaEntry.ClippingState clipping = clippingBundle == null ? MediaEntry.ClippingState.UNSET : (MediaEntry.ClippingState) MediaEntry.Clipping.PARSER.parseBundle(clippingBundle);
                Bundle requestBundle = bundle.getBundle(MediaEntry.KEY_REQUEST_INFO);
                MediaEntry.RequestInfo requestInfo = requestBundle == null ? MediaEntry.RequestInfo.EMPTY : (MediaEntry.RequestInfo) MediaEntry.RequestInfo.PARSER.parseBundle(requestBundle);
                return new MediaEntry(string, clipping, null, liveSettings, details, requestInfo);
            }
            case 8: {
                String groupKey = TrackInfo.Group.KEY_GROUP;
                TrackGroupListParser groupParser = TrackGroupList.PARSER;
                Bundle groupBundle = bundle.getBundle(TrackInfo.Group.KEY_GROUP);
                // The group bundle is required: if the key is missing, getClass throws
                // NullPointerException before any parsing happens.
                groupBundle.getClass();
                TrackGroupList groups = (TrackGroupList) groupParser.parseBundle(groupBundle);
                int[] intArray = bundle.getIntArray(TrackInfo.Group.KEY_SUPPORT);
                // The fallback arrays are sized to the group count, so three groups with no
                // support key give {0, 0, 0}. Arrays that are present are used as stored, with no
                // check of their length.
                int[] support = new int[groups.length];
                if (intArray != null) {
                    support = intArray;
                }
                boolean[] booleanArray = bundle.getBooleanArray(TrackInfo.Group.KEY_SELECTED);
                boolean[] selected = new boolean[groups.length];
                // When no selection flags are stored, every group reads as unselected.
                if (booleanArray == null) {
                    booleanArray = selected;
                }
                boolean adaptive = bundle.getBoolean(TrackInfo.Group.KEY_ADAPTIVE, false);
                return new TrackInfo.Group(groups, adaptive, support, booleanArray);
            }
            case 13: {
                // Numeric and boolean keys that are missing read as 0 or false, so an empty bundle
                // gives a slot at time 0 with count 0.
                long timeUs = bundle.getLong(AdSchedule.Slot.KEY_TIME);
                int count = bundle.getInt(AdSchedule.Slot.KEY_COUNT);
                int originalCount = bundle.getInt(AdSchedule.Slot.KEY_ORIGINAL_COUNT);
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdSchedule.Slot.KEY_URIS);
                int[] intArray = bundle.getIntArray(AdSchedule.Slot.KEY_STATES);
                long[] longArray = bundle.getLongArray(AdSchedule.Slot.KEY_DURATIONS);
                long resumeOffsetUs = bundle.getLong(AdSchedule.Slot.KEY_RESUME_OFFSET);
                boolean serverInserted = bundle.getBoolean(AdSchedule.Slot.KEY_SERVER_INSERTED);
                AdSchedule.Slot slot;
                // Missing arrays become empty arrays rather than null, and the stored Uri list is
                // copied into a Uri[] of matching size.
                slot = new AdSchedule.Slot(timeUs, count, originalCount, intArray == null ? new int[0] : intArray,
                        parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]),
                        longArray == null ? new long[0] : longArray, resumeOffsetUs, serverInserted);
                return slot;
            }
            default: {
                SelectorParameters defaults = SelectorParameters.DEFAULT;
                // The builder reads its values from the bundle, and the parameters object is built
                // from that builder.
                SelectorParameters.Builder builder = new SelectorParameters.Builder(bundle);
                return new SelectorParameters(builder);
            }
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // This instance is passed along with the uri and map, so the helper can call back into it.
        return b0_2.a(this, uri, map);
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.i.e_2.b();
    }

    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return com.applovin.exoplayer2.e.f.d_2.f(majorVersion, id0, id1, id2, id3);
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Only 1 and 4 have their own branches here; for example, an instance made with 7 for
        // parseBundle falls to the default branch.
        switch (this.c) {
            case 1:
                return com.applovin.exoplayer2.b.d_2.b(bundle);
            case 4:
                return ad.b(bundle);
            default:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
        }
    }

    @Override
    public final float getInterpolation(float value) {
        // The fraction is passed unchanged to Transition.b and its result is returned as is.
        return Transition.b(value);
    }

    @Override
    public final void release() {
    }

    /**
     * The argument must be a PlayerEventSink; any other type throws ClassCastException before
     * onRefresh is called.
     */
    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.PlayerEventSink) obj).onRefresh();
    }
}
