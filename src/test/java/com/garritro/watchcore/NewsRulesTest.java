/*
 * Checks news parsing rules without launching a screen. The RSS parser returns null for input that
 * is not a feed and an empty list for a feed without items, and NewsDownloader passes the null on.
 * The second test runs four built items through NewsDownloader and checks how each title's
 * trailing source is stripped and how each link's host picks a logo.
 */
package com.garritro.watchcore;

import com.garritro.core.rss.RssParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the news list rests on: what counts as a feed, title suffixes, logos by domain. */
public class NewsRulesTest extends AppTestBase {
    /**
     * Builds one RSS item: hour serves as both the guid and the pubDate hour, and source goes into
     * the description, which is where the source name is read from.
     */
    private static String item(String title, String link, String source, int hour) {
        return "<item><title>" + title + "</title><link>" + link + "</link><guid>" + hour + "</guid><pubDate>Thu, 17 Dec 2026 "
            + hour + ":00:00 GMT</pubDate><description>" + source + "</description></item>";
    }

    @Test
    public void nonFeedGivesNullAndFeedWithoutItemsGivesEmptyList() {
        RssParser parser = new RssParser();
        assertNull(parser.parse("<html><body>Service unavailable</body></html>"));
        // Both an HTML page and plain text count as not a feed.
        assertNull(parser.parse("Service unavailable"));
        // A feed with a channel but no items gives an empty list, not null.
        assertTrue(parser.parse("<rss><channel></channel></rss>").isEmpty());
        NewsDownloader downloader = new NewsDownloader(null);
        // Sets the XML as if it had been downloaded, so getNewsItems parses it without a request.
        downloader.setLastDownloadedXml("<html/>");
        assertNull(downloader.getNewsItems());
    }

    @Test
    public void titleLosesOnlyItsSourceSuffixAndDomainPicksLogo() {
        NewsDownloader downloader = new NewsDownloader(null);
        downloader.setLastDownloadedXml("<rss><channel>"
            + item("Storm hits coast - Daily Post", "https://www.cnn.com/a", "&lt;font&gt;Daily Post&lt;/font&gt;", 15)
            + item("Vote - count - Other", "https://news.bloomberglaw.com/b", "&lt;font&gt;Wire&lt;/font&gt;", 14)
            + item("No source - Here", "https://m.cnn.com/c", "plain text", 13)
            + item("Elsewhere - Blog", "https://blog.example/d", "&lt;font&gt;Blog&lt;/font&gt;", 12)
            + "</channel></rss>");
        List<String> titles = new ArrayList<>();
        List<Integer> logos = new ArrayList<>();
        // Items come back in the XML's order.
        for (IDisplayableNewsItem item : downloader.getNewsItems()) {
            titles.add(item.getTitle() + "|" + item.getSource());
            logos.add(NewsSourceRepository.getBitmapIdFromNewsSource(item.getNewsSource()));
        }
        // The first title loses " - Daily Post" because it matches its source. The second keeps
        // every dash, since its source is Wire. The third has no font tag, so its source is null
        // and the title stays whole. The fourth loses " - Blog".
        assertEquals(asList("Storm hits coast|Daily Post", "Vote - count - Other|Wire", "No source - Here|null", "Elsewhere|Blog"), titles);
        // Only "www." is dropped from a host, so m.cnn.com is an unknown domain like blog.example.
        assertEquals(asList(R.drawable.cnn, R.drawable.bloomberg_law, R.drawable.default_biden, R.drawable.default_biden), logos);
    }
}
