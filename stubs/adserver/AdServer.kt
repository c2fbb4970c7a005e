/*
 * A stand-in for the maker's ad/config/bid servers, which are not served: a small local HTTP server
 * (the JDK's com.sun.net.httpserver) on 127.0.0.1 for runs and tests.
 *
 *   GET  /config?pkg=<package>  the app's config: the caller's ip, the country of this machine's locale,
 *                               the bid endpoint of the com.melrenia.rtb library (data.rtb_config[].endpoint)
 *                               and the endpoint of the house-ads library (data.ads_endpoint, route "/ads",
 *                               added by that library's part with route()).
 *   GET  /ads?pkg=&count=&...   the house-ads library's ad request: one ad (data[0]) with an image creative
 *                               of this server, app_id, click_in_browser (adsClickInBrowser) and a tracking
 *                               link to /track/click that redirects to the app's store page; no ad while
 *                               adsFill is false.
 *   POST /rtb/bid               an OpenRTB 2.5 bid request: one bid whose creative fits imp[0] (a VAST video,
 *                               an OpenRTB native response or banner markup, at the requested size), or
 *                               204 "no bid" when the stand-in has nothing that fits (see bid()).
 *   GET  /img/<w>x<h>.png       a plain image of that size (the creatives' images).
 *   GET  /track/...             trackers (imp, click, event, win); /track/click?r=<url> redirects to r.
 *   GET  /landing               the advertiser page that clicks open.
 *   /media/...                  the VAST media file: no video encoder is at hand, so it answers 404 (a real
 *                               player reports an error; under Robolectric nothing is decoded anyway).
 *
 * Every request is recorded (hits()), so tests can see which config, bid and tracker requests arrived.
 * Start it with AdServer.start() (port DEFAULT_PORT, the one the app's config setting names) and stop it
 * with AdServer.stop(); standalone: java -cp <classes>:<gson.jar>:<kotlin-stdlib.jar> adserver.AdServer [port].
 * New routes: AdServer.route("/path") { exchange -> AdServer.respond(exchange, 200, "application/json", body) }.
 */
package adserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

object AdServer {

    const val DEFAULT_PORT = 18080

    /**
     * One request as it arrived: path, decoded query and body.
     */
    class Hit(val method: String, val path: String, val query: Map<String, String>, val body: String)

    /**
     * The formats the stand-in bids for ("video", "native", "banner"); a test narrows it to reach the
     * next format of a request chain.
     */
    @Volatile
    var fill: Set<String> = setOf("video", "native", "banner")

    var port = 0
        private set

    val baseUrl: String
        get() = "http://127.0.0.1:$port"

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val hits = CopyOnWriteArrayList<Hit>()
    private val routes = LinkedHashMap<String, (HttpExchange) -> Unit>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        route("/config", ::config)
        route("/rtb/bid", ::bid)
        route("/img/", ::image)
        route("/track/", ::track)
        route("/landing", ::landing)
        route("/media/") { respond(it, 404, "text/plain", "no video encoder in the stand-in server") }
        route("/ads", ::ads)
    }

    /**
     * Adds (or replaces) the handler of a path prefix; works before and after start().
     */
    @Synchronized
    fun route(path: String, handler: (HttpExchange) -> Unit) {
        val replaced = routes.put(path, handler) != null
        server?.let {
            if (replaced) it.removeContext(path)
            it.createContext(path) { ex -> handle(ex, handler) }
        }
    }

    /**
     * Starts on 127.0.0.1:port (0 picks a free port) and returns the port; a running server is kept.
     * When another process's stand-in already holds the port (two runs at once), the app reaches that
     * one and this process records no hits.
     */
    @Synchronized
    fun start(port: Int = DEFAULT_PORT): Int {
        server?.let { return this.port }
        val s = try {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        } catch (e: java.net.BindException) {
            System.err.println("stand-in ad server: 127.0.0.1:$port is in use, the server already there answers")
            this.port = port
            return port
        }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "adserver").apply { isDaemon = true } }
        s.executor = pool
        routes.forEach { (path, handler) -> s.createContext(path) { ex -> handle(ex, handler) } }
        s.start()
        server = s
        executor = pool
        this.port = s.address.port
        return this.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        executor?.shutdownNow()
        executor = null
    }

    /**
     * The recorded requests whose path starts with pathPrefix, e.g. "/track/imp", oldest first.
     */
    fun hits(pathPrefix: String = "/"): List<Hit> = hits.filter { it.path.startsWith(pathPrefix) }

    fun clearHits() {
        hits.clear()
    }

    fun respond(ex: HttpExchange, code: Int, contentType: String?, body: ByteArray) {
        contentType?.let { ex.responseHeaders.add("Content-Type", it) }
        if (body.isEmpty()) {
            ex.sendResponseHeaders(code, -1)
        } else {
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }

    fun respond(ex: HttpExchange, code: Int, contentType: String?, body: String) {
        respond(ex, code, contentType, body.toByteArray(Charsets.UTF_8))
    }

    private fun handle(ex: HttpExchange, handler: (HttpExchange) -> Unit) {
        try {
            val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            val hit = Hit(ex.requestMethod, ex.requestURI.path, parseQuery(ex.requestURI.rawQuery), body)
            hits.add(hit)
            ex.setAttribute(HIT, hit)
            handler(ex)
        } catch (e: Exception) {
            respond(ex, 500, "text/plain", e.toString())
        } finally {
            ex.close()
        }
    }

    private fun hit(ex: HttpExchange): Hit = ex.getAttribute(HIT) as Hit

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
        }
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun encode(s: String) = URLEncoder.encode(s, "UTF-8")

    // ---- config ----

    private fun config(ex: HttpExchange) {
        val pkg = hit(ex).query["pkg"]
        if (pkg.isNullOrEmpty()) {
            respond(ex, 400, "text/plain", "pkg missing")
            return
        }
        val data = linkedMapOf(
            "ip" to ex.remoteAddress.address.hostAddress,
            "country" to Locale.getDefault().country,
            "region" to "",
            "rtb_config" to listOf(mapOf("endpoint" to "$baseUrl/rtb/bid"))
        )
        if (adsEndpoint) data["ads_endpoint"] = "$baseUrl/ads"
        respond(ex, 200, JSON, gson.toJson(mapOf("code" to 0, "data" to data)))
    }

    // ---- house ads (com.melrenia.ads_library) ----

    /** Whether the config names the house-ads endpoint; a test clears it to see that library's init fail. */
    @Volatile
    var adsEndpoint = true

    /** Whether /ads answers with an ad; a test clears it to see the no-fill path. */
    @Volatile
    var adsFill = true

    /** click_in_browser of the house ad: 1 opens the tracking link in the browser. */
    @Volatile
    var adsClickInBrowser = 0

    /**
     * One house ad. Its tracking link carries the library's macros ({sub_clickid}, {gaid},
     * {source_id}, {app_name}), which the app fills in before it opens or fires the link.
     */
    private fun ads(ex: HttpExchange) {
        if (!adsFill) {
            respond(ex, 200, JSON, gson.toJson(mapOf("code" to 0, "data" to emptyList<Any>())))
            return
        }
        val appId = "com.example.standin"
        val store = "https://play.google.com/store/apps/details?id=$appId"
        val ad = linkedMapOf(
            "creative_list" to mapOf("image" to listOf(mapOf("url" to "$baseUrl/img/600x314.png")), "video" to emptyList<Any>()),
            "click_in_browser" to adsClickInBrowser,
            "tracking_link" to "$baseUrl/track/click?kind=ads&clickid={sub_clickid}&gaid={gaid}&source={source_id}" +
                "&app={app_name}&r=" + encode(store),
            "app_id" to appId
        )
        respond(ex, 200, JSON, gson.toJson(mapOf("code" to 0, "data" to listOf(ad))))
    }

    // ---- bid ----

    /**
     * Bids on imp[0] by its kind. The stand-in's video needs a player of at least 300x250 and its native
     * ad a main image of at least 300x157 (1.91:1); smaller requests (e.g. a 320x50 strip) get no bid
     * for those, so the client goes on to its next format. Banner markup fits any size.
     */
    private fun bid(ex: HttpExchange) {
        val req = JsonParser.parseString(hit(ex).body).asJsonObject
        val imp = req.getAsJsonArray("imp")?.firstOrNull()?.asJsonObject
        if (imp == null) {
            respond(ex, 400, "text/plain", "no imp")
            return
        }
        val adId = UUID.randomUUID().toString()
        val formats = fill
        val creative: Pair<String, String>? = when {
            imp.has("video") -> {
                val v = imp.getAsJsonObject("video")
                val w = v.int("w")
                val h = v.int("h")
                if ("video" in formats && w >= 300 && h >= 250) "video" to vast(adId, w, h) else null
            }

            imp.has("native") -> {
                val request = nativeRequest(imp.getAsJsonObject("native"))
                val main = request?.getAsJsonArray("assets")
                    ?.map { it.asJsonObject }
                    ?.firstOrNull { it.has("img") && it.getAsJsonObject("img").int("type") == 3 }
                    ?.getAsJsonObject("img")
                val w = main?.let { maxOf(it.int("w"), it.int("wmin")) } ?: 0
                val h = main?.let { maxOf(it.int("h"), it.int("hmin")) } ?: 0
                if ("native" in formats && request != null && w >= 300 && h >= 157) {
                    "native" to nativeAdm(adId, request)
                } else null
            }

            imp.has("banner") -> {
                val b = imp.getAsJsonObject("banner")
                val w = b.int("w")
                val h = b.int("h")
                if ("banner" in formats && w > 0 && h > 0) "banner" to banner(w, h) else null
            }

            else -> null
        }
        if (creative == null) {
            respond(ex, 204, null, ByteArray(0))
            return
        }
        val (kind, adm) = creative
        val bid = linkedMapOf(
            "id" to UUID.randomUUID().toString(),
            "impid" to (imp.str("id") ?: "1"),
            "price" to (imp.get("bidfloor")?.asDouble ?: 1.0),
            "adid" to adId,
            "nurl" to "$baseUrl/track/win?kind=$kind&auction=\${AUCTION_ID}&price=\${AUCTION_PRICE}",
            "adm" to adm
        )
        val rsp = linkedMapOf(
            "id" to req.str("id"),
            "bidid" to UUID.randomUUID().toString(),
            "cur" to "USD",
            "seatbid" to listOf(mapOf("seat" to "standin", "bid" to listOf(bid)))
        )
        respond(ex, 200, JSON, gson.toJson(rsp))
    }

    private fun vast(adId: String, w: Int, h: Int): String {
        val track = "$baseUrl/track"
        return """<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0">
  <Ad id="$adId">
    <InLine>
      <AdSystem>stand-in</AdSystem>
      <AdTitle>Stand-in video ad</AdTitle>
      <Impression><![CDATA[$track/imp?kind=video&auction=${'$'}{AUCTION_ID}]]></Impression>
      <Creatives>
        <Creative>
          <Linear>
            <Duration>00:00:05</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[$track/event?e=start&auction=${'$'}{AUCTION_ID}]]></Tracking>
              <Tracking event="complete"><![CDATA[$track/event?e=complete&auction=${'$'}{AUCTION_ID}]]></Tracking>
            </TrackingEvents>
            <VideoClicks>
              <ClickThrough><![CDATA[$baseUrl/landing?ad=$adId]]></ClickThrough>
              <ClickTracking><![CDATA[$track/click?kind=video&auction=${'$'}{AUCTION_ID}]]></ClickTracking>
            </VideoClicks>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="$w" height="$h"><![CDATA[$baseUrl/media/${w}x$h.mp4]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
    </InLine>
  </Ad>
</VAST>"""
    }

    private fun nativeRequest(native: JsonObject): JsonObject? {
        val request = native.get("request") ?: return null
        val parsed = if (request.isJsonPrimitive) JsonParser.parseString(request.asString) else request
        // Native 1.0 wraps the request in "native".
        val obj = parsed.asJsonObject
        return if (obj.has("native")) obj.getAsJsonObject("native") else obj
    }

    /**
     * Answers each requested asset (same id): title, images at the asked size, description and call
     * to action; trackers as the request asks (event trackers or the older impression trackers).
     */
    private fun nativeAdm(adId: String, request: JsonObject): String {
        val assets = request.getAsJsonArray("assets").mapNotNull { el ->
            val a = el.asJsonObject
            val id = a.int("id")
            when {
                a.has("title") -> mapOf("id" to id, "title" to mapOf("text" to "Stand-in ad".cut(a.getAsJsonObject("title").int("len"))))
                a.has("img") -> {
                    val img = a.getAsJsonObject("img")
                    val w = maxOf(img.int("w"), img.int("wmin"), 1)
                    val h = maxOf(img.int("h"), img.int("hmin"), 1)
                    mapOf("id" to id, "img" to mapOf("url" to "$baseUrl/img/${w}x$h.png", "w" to w, "h" to h))
                }

                a.has("data") -> {
                    val data = a.getAsJsonObject("data")
                    val value = when (data.int("type")) {
                        2 -> "An ad from the local stand-in server"
                        12 -> "Open"
                        else -> null
                    }
                    value?.let { mapOf("id" to id, "data" to mapOf("value" to it.cut(data.int("len")))) }
                }

                else -> null
            }
        }
        val impUrl = "$baseUrl/track/imp?kind=native&auction=\${AUCTION_ID}"
        val wantsEventTrackers = request.getAsJsonArray("eventtrackers")?.any {
            it.asJsonObject.int("event") == 1
        } == true
        val native = linkedMapOf<String, Any>(
            "ver" to (request.str("ver") ?: "1.2"),
            "assets" to assets,
            "link" to mapOf(
                "url" to "$baseUrl/landing?ad=$adId",
                "clicktrackers" to listOf("$baseUrl/track/click?kind=native&auction=\${AUCTION_ID}")
            )
        )
        if (wantsEventTrackers) {
            native["eventtrackers"] = listOf(mapOf("event" to 1, "method" to 1, "url" to impUrl))
        } else {
            native["imptrackers"] = listOf(impUrl)
        }
        return gson.toJson(mapOf("native" to native))
    }

    private fun banner(w: Int, h: Int): String {
        val click = "$baseUrl/track/click?kind=banner&auction=\${AUCTION_ID}&r=" + encode("$baseUrl/landing")
        return "<html><body style=\"margin:0\"><a href=\"$click\">" +
            "<img src=\"$baseUrl/img/${w}x$h.png\" width=\"$w\" height=\"$h\" style=\"display:block;border:0\"/>" +
            "</a></body></html>"
    }

    // ---- images, trackers, landing page ----

    /**
     * A solid image with a lighter border, at most 2000x2000.
     */
    private fun image(ex: HttpExchange) {
        val m = Regex("/img/(\\d+)x(\\d+)\\.png").matchEntire(ex.requestURI.path)
        if (m == null) {
            respond(ex, 404, "text/plain", "not found")
            return
        }
        val w = m.groupValues[1].toInt().coerceIn(1, 2000)
        val h = m.groupValues[2].toInt().coerceIn(1, 2000)
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val border = maxOf(1, minOf(w, h) / 20)
        for (y in 0 until h) {
            for (x in 0 until w) {
                val edge = x < border || y < border || x >= w - border || y >= h - border
                img.setRGB(x, y, if (edge) 0x82A8FF else 0x2962FF)
            }
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        respond(ex, 200, "image/png", out.toByteArray())
    }

    private fun track(ex: HttpExchange) {
        val target = hit(ex).query["r"]
        if (ex.requestURI.path.startsWith("/track/click") && !target.isNullOrEmpty()) {
            ex.responseHeaders.add("Location", target)
            respond(ex, 302, null, ByteArray(0))
        } else {
            respond(ex, 204, null, ByteArray(0))
        }
    }

    private fun landing(ex: HttpExchange) {
        respond(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Stand-in advertiser page</h1></body></html>")
    }

    private fun JsonObject.int(name: String): Int {
        val e: JsonElement? = get(name)
        return if (e == null || e.isJsonNull) 0 else try {
            e.asInt
        } catch (ignored: Exception) {
            0
        }
    }

    private fun JsonObject.str(name: String): String? {
        val e: JsonElement? = get(name)
        return if (e == null || e.isJsonNull) null else e.asString
    }

    private fun String.cut(len: Int): String = if (len in 1 until length) substring(0, len) else this

    private const val JSON = "application/json; charset=utf-8"
    private const val HIT = "adserver.hit"

    @JvmStatic
    fun main(args: Array<String>) {
        val p = start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
        println("stand-in ad server on http://127.0.0.1:$p (config: /config?pkg=<package>)")
        Thread.sleep(Long.MAX_VALUE)
    }
}
