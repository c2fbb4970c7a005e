/*
 * Builds a VAST model from XML text on an IO coroutine and reports either the model or a failure
 * message to the listener. parseXml turns the root's Ad elements into Ad objects through parseAd,
 * which keeps only inline ads whose first Linear has a usable mp4 media file. children reads
 * direct child elements only, while descendants searches the whole subtree.
 */
package com.melrenia.rtb.vast3

import com.melrenia.rtb.vast3.model.Ad
import com.melrenia.rtb.vast3.model.Tracking
import com.melrenia.rtb.vast3.model.TrackingEvents
import com.melrenia.rtb.vast3.model.VAST
import com.melrenia.rtb.vast3.model.VideoClicks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Parses a VAST 2/3 document (inline linear ads) off the main thread; the listener is called on that
 * background thread.
 */
class VASTParser {

    interface VASTParserListener {
        fun parseSuccess(vastModel: VASTModel)

        fun parseFail(msg: String)
    }

    fun parse(xml: String, listener: VASTParserListener) {
        // Each call starts a scope of its own that is not kept anywhere, so a parse runs to its
        // end and reports exactly once.
        CoroutineScope(Dispatchers.IO).launch {
            val vast = try {
                parseXml(xml)
            } catch (e: Exception) {
                // Malformed XML lands here, e.g. an unclosed tag makes the parser throw, and the
                // exception's message goes into the failure text.
                listener.parseFail("bad VAST xml: ${e.message}")
                return@launch
            }
            // Only ads with a playable media file count.
            if (vast.ad.isNullOrEmpty()) {
                listener.parseFail("no playable ad in VAST")
            } else {
                listener.parseSuccess(VASTModel(vast))
            }
        }
    }

    private fun parseXml(xml: String): VAST {
        // The default factory is not namespace aware, so elements are matched by their literal tag
        // names.
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(xml)))
        val root = doc.documentElement
        val ads = root.children("Ad").mapNotNull { parseAd(it) }
        // A missing version attribute reads as "" and is stored as null.
        return VAST(ads, root.getAttribute("version").ifEmpty { null })
    }

    private fun parseAd(ad: Element): Ad? {
        // An Ad without an InLine child, such as a wrapper, yields null and is left out of the
        // list.
        val inLine = ad.children("InLine").firstOrNull() ?: return null
        val linear = inLine.descendants("Linear").firstOrNull() ?: return null
        // A MediaFile without a type counts as mp4; e.g. one typed video/webm is dropped, and so
        // is an entry whose URL is only whitespace.
        val mediaFiles = linear.descendants("MediaFile")
            .filter { it.getAttribute("type").ifEmpty { "video/mp4" } == "video/mp4" }
            .map { it.textContent.trim() }
            .filter { it.isNotEmpty() }
        if (mediaFiles.isEmpty()) return null
        val trackings = linear.descendants("Tracking").map {
            // A Tracking without an event attribute gets "" and so never matches a name asked for
            // in VASTModel.trackings.
            Tracking(it.getAttribute("event"), it.textContent.trim())
        }
        // Only the first VideoClicks is read; its ClickThrough, ClickTracking and CustomClick must
        // be direct children.
        val clicks = linear.descendants("VideoClicks").firstOrNull()?.let { vc ->
            VideoClicks(
                vc.children("ClickThrough").firstOrNull()?.textContent?.trim(),
                vc.children("ClickTracking").map { it.textContent.trim() },
                vc.children("CustomClick").map { it.textContent.trim() }
            )
        }
        // Impressions are direct children of InLine and blank ones are dropped; Duration is kept
        // as raw text, or null when absent.
        return Ad(
            ad.getAttribute("id").ifEmpty { null },
            inLine.children("Impression").map { it.textContent.trim() }.filter { it.isNotEmpty() },
            linear.children("Duration").firstOrNull()?.textContent?.trim(),
            mediaFiles,
            TrackingEvents(trackings),
            clicks
        )
    }

    private fun Element.children(tag: String): List<Element> {
        val result = ArrayList<Element>()
        val nodes = childNodes
        for (i in 0 until nodes.length) {
            val node = nodes.item(i)
            if (node is Element && node.tagName == tag) result.add(node)
        }
        return result
    }

    private fun Element.descendants(tag: String): List<Element> {
        // getElementsByTagName returns all matching elements below this one in document order,
        // which is why each item is an Element.
        val nodes = getElementsByTagName(tag)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }
}
