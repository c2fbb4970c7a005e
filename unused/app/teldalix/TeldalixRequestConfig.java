/*
 * Holds settings for one ad request and chooses between a primary and a fallback RemoteEntry. The
 * version, no-cache, ad unit, resolved name and creation time getters all ask isUsingFallback
 * first. When it returns false they read the primary entry, or return a default if that entry is
 * null. Timeouts and ttl start at 10000 until their setters run, and extras is a string-keyed bag
 * guarded by the instance lock.
 */
package app.teldalix;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import config.ConfigFlags;
import org.json.JSONObject;

public class TeldalixRequestConfig implements Serializable {
    private int mode;
    private int retryCount;
    private long timestamp;
    private boolean expired;
    private boolean fromCache;
    public int index;
    public int extraValue;
    private int priority;
    private int kind;
    public final HashMap<String, Object> extras;
    private int loadTimeout;
    private int requestTimeout;
    private int ttl;
    private int offset;
    private JSONObject remoteConfig;
    private String key;
    private RemoteEntry primary;
    private RemoteEntry fallback;

    public String getKey() {
        return this.key;
    }

    public RemoteEntry getPrimary() {
        return this.primary;
    }

    public RemoteEntry getFallback() {
        return this.fallback;
    }

    public int getVersion() {
        // For example, with kind 1, a fallback with a non-empty adUnit and sdkMode 2 on API 26 or
        // later, the fallback's version is returned. Otherwise it is the primary's version, or 0
        // when primary is null.
        return isUsingFallback() ? this.fallback.getVersion() : this.primary != null ? this.primary.getVersion() : 0;
    }

    public boolean isNoCache() {
        // Returns true when the chosen entry's noCacheFlag is 0, and also when no fallback applies
        // and primary is null.
        return isUsingFallback() ? this.fallback.noCacheFlag == 0 : this.primary == null || this.primary.noCacheFlag == 0;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAdUnit() {
        return isUsingFallback() ? this.fallback.adUnit : this.primary != null ? this.primary.adUnit : null;
    }

    public String getResolvedName() {
        return isUsingFallback() ? this.fallback.getResolvedName() : this.primary != null ? this.primary.getResolvedName() : null;
    }

    public int getRemoteCacheSize() {
        // A missing or non-numeric teldalix_cache_size yields 0; remoteConfig starts as an empty
        // object.
        return this.remoteConfig.optInt("teldalix_cache_size", 0);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCreatedAt() {
        return isUsingFallback() ? this.fallback.createdAt : this.primary != null ? this.primary.createdAt : 0L;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    /**
     * Both branches return -1.0f, so the result never depends on the entries.
     */
    public float getScale() {
        if (isUsingFallback()) {
            this.fallback.getClass();
            return -1.0f;
        }
        return -1.0f;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getTtl() {
        return this.ttl;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public int getRequestTimeout() {
        return this.requestTimeout;
    }

    public void setOffset(int i) {
        this.offset = i;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    // The fallback entry is used only for kind 1 with a usable ad unit, gated by the SDK mode.
    public boolean isUsingFallback() {
        if (this.kind != 1 || this.fallback == null || TextUtils.isEmpty(this.fallback.adUnit)) {
            return false;
        }
        // With sdkMode 2 the choice rests only on the OS level (Android 8.0, API 26, or newer).
        // Any other mode needs priority 1. For example, sdkMode 0 with priority 0 keeps the
        // primary entry even when the fallback is usable.
        return ConfigFlags.sdkMode == 2 ? Build.VERSION.SDK_INT >= 26 : this.priority == 1;
    }

    /**
     * No-op in this class, which is not final, so a subclass can override it to react to a load
     * result for an ad unit.
     */
    public void onLoadSucceeded(String adUnit) {
    }

    public void onLoadFailed(String adUnit) {
    }

    public void onPreloadStart(String adUnit) {
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getLoadTimeout() {
        return this.loadTimeout;
    }

    /**
     * The field defaults are assigned first, then overwritten by the arguments. The early zeroing
     * of priority and kind therefore has no lasting effect, and only the timeouts, ttl, offset and
     * remoteConfig keep their defaults.
     */
    public TeldalixRequestConfig(String key, RemoteEntry primary, RemoteEntry fallback, int priority, int kind) {
        this.priority = 0;
        this.kind = 0;
        this.extras = new HashMap<String, Object>();
        this.loadTimeout = 10000;
        this.requestTimeout = 10000;
        this.ttl = 10000;
        this.offset = 0;
        this.remoteConfig = new JSONObject();
        this.key = key;
        this.primary = primary;
        this.fallback = fallback;
        this.priority = priority;
        this.kind = kind;
    }

    /**
     * putExtra and getExtra both lock the instance, so calls through them never interleave on the
     * HashMap.
     */
    public synchronized void putExtra(String name, Object value) {
        this.extras.put(name, value);
    }

    public synchronized Object getExtra(String name) {
        return this.extras.get(name);
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getMode() {
        return this.mode;
    }
}
