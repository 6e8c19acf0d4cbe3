package com.garritro.watchcore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garritro.core.DateUtilities;
import com.garritro.core.HttpResponse;
import com.garritro.core.IHttpRequestCallback;
import com.garritro.core.LogRepository;
import com.garritro.core.StringHttpRequest;
import com.garritro.core.Utilities;
import com.garritro.core.rss.Item;
import com.garritro.core.rss.RssParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Fetches the news feed as a string, parses it as RSS and reports through the listener. Keeps the
 * last body that gave items so the activity can save and reparse it.
 */
public class NewsDownloader implements IHttpRequestCallback<String> {
    private static final String CLASS_NAME = "NewsDownloader";
    private static final boolean USE_TEST_DATA = false;
    private final INewsDownloadListener _newsDownloadListener;
    private int _numRetriesAttempted = 0;

    private String _lastDownloadedXml = null;

    public NewsDownloader(INewsDownloadListener newsDownloadListener) {
        _newsDownloadListener = newsDownloadListener;
    }

    public void download() {
        // Each explicit download gets a fresh budget of five retries.
        _numRetriesAttempted = 0;
        new StringHttpRequest().execute(this, UrlRepository.NewsSearchUrl);
    }

    @Override
    public void onHttpRequestDone(HttpResponse<String> response) {
        LogRepository.logMethodBegin(CLASS_NAME, "onHttpRequestDone");

        boolean isSuccess = response.isSuccess();

        if (!isSuccess) {
            // Any unsuccessful response is reported as no connection, whatever the cause. The
            // previously stored XML is left unchanged.
            _newsDownloadListener.onNetworkNotConnected();
            return;
        }

        Runnable handleEmptyItemsList = () -> {
            if (_newsDownloadListener.shouldReturnSuccessOnEmptyDownloadedList()) {
                // currently have data
                // download succeeded, but for some reason, the items list we got was empty
                _newsDownloadListener.onFinished(new ArrayList<>());
            } else {
                // currently have no data
                // download succeeded, but for some reason, the items list we got was empty

                // so we will attempt to download again - increasingly longer times between attempts until a certain limit is reached
                if (_numRetriesAttempted < 5) {
                    // With at most five retries, the waits grow by 1.5 s each: 1.5, 3, 4.5, 6 and
                    // 7.5 s, or 22.5 s in all, before onEmptyDownloadedList.
                    _numRetriesAttempted++;
                    int waitMilliseconds = _numRetriesAttempted * 1500;

                    LogRepository.logInformation(CLASS_NAME, "Retry #" + _numRetriesAttempted + ". Waiting " + waitMilliseconds + "ms");

                    // The retry waits on the main looper, which keeps running other work meanwhile.
                    // It comes back into this method, which parses, stores and may retry again.
                    new Handler(Looper.getMainLooper()).postDelayed(
                        () -> new StringHttpRequest().execute(this, UrlRepository.NewsSearchUrl), waitMilliseconds);
                } else {
                    _newsDownloadListener.onEmptyDownloadedList();
                }
            }
        };

        // Stored only once it gives items, so the XML that the activity saves is always the one
        // whose rows are on screen.
        String xml = response.getFileContents();
        String itemNodeMessage;

        // A plain substring check used only for the log message. The parser decides the outcome.
        if (xml.contains("<item>")) {
            itemNodeMessage = "Has at least one <item> node";
        } else {
            itemNodeMessage = "Has ZERO <item> nodes";
        }

        LogRepository.logInformation(CLASS_NAME, itemNodeMessage);
        // Logs at most the first 600 characters of the body.
        LogRepository.logInformation(CLASS_NAME, xml.substring(0, Math.min(xml.length(), 600)));
        RssParser parser = new RssParser();
        List<Item> items = parser.parse(xml);

        if (items == null) {
            LogRepository.logInformation(CLASS_NAME, "Null items list");
            handleEmptyItemsList.run();
        } else if (items.isEmpty()) {
            LogRepository.logInformation(CLASS_NAME, "Empty items list");
            handleEmptyItemsList.run();
        } else {
            LogRepository.logInformation(CLASS_NAME, "Non-empty items list. Creating news items objects...");

            List<IDisplayableNewsItem> newsItems = items
                .stream()
                .map(this::convertItemToNewsItem)
                .collect(Collectors.toList());
            _lastDownloadedXml = xml;
            // Unlike getNewsItems, these items keep feed order and are not sorted.
            _newsDownloadListener.onFinished(newsItems);
        }

        LogRepository.logMethodEnd(CLASS_NAME, "onHttpRequestDone");
    }

    public String getLastDownloadedXml() {
        return _lastDownloadedXml;
    }

    public void setLastDownloadedXml(String xml) {
        _lastDownloadedXml = xml;
    }

    /**
     * Reparses the stored XML each call. Returns null when the parser returns null. Otherwise
     * returns pinned items first, each group ordered by DateUtilities.sortItems.
     */
    public Collection<IDisplayableNewsItem> getNewsItems() {
        RssParser parser = new RssParser();
        List<Item> items = parser.parse(getLastDownloadedXml());

        if (items != null) {
            List<IDisplayableNewsItem> newsItems = items
                .stream()
                .map(this::convertItemToNewsItem)
                .collect(Collectors.toList());
            return sort(newsItems);
        }

        return null;
    }

    private ArrayList<IDisplayableNewsItem> sort(List<IDisplayableNewsItem> newsItems) {
        ArrayList<IDisplayableNewsItem> pinnedItems = new ArrayList<>();
        ArrayList<IDisplayableNewsItem> unpinnedItems = new ArrayList<>();

        for (IDisplayableNewsItem item : newsItems) {
            if (item.isPinned()) {
                pinnedItems.add(item);
            } else {
                unpinnedItems.add(item);
            }
        }

        pinnedItems = DateUtilities.sortItems(pinnedItems);
        unpinnedItems = DateUtilities.sortItems(unpinnedItems);

        // Rewrites the passed list in place and returns a new list with the same order.
        newsItems.clear();
        newsItems.addAll(pinnedItems);
        newsItems.addAll(unpinnedItems);
        return new ArrayList<>(newsItems);
    }

    private NewsItem convertItemToNewsItem(Item item) {
        String domainName = Utilities.getDomainName(item.getLink());
        NewsSource newsSource = NewsSourceRepository.getNewsSourceFromDomain(domainName);
        String source;
        try {
            // A description that breaks source extraction yields a null source rather than
            // dropping the item.
            source = GoogleNewsRssUtilities.getSourceFromItemDescription(item.getDescription());
        } catch (StringIndexOutOfBoundsException e) {
            Log.e(CLASS_NAME, "getSourceFromItemDescription threw " + e.getMessage());
            source = null;
        }

        String title = item.getTitle();
        // Removes a trailing source name: "Storm hits coast - Daily Post" with source "Daily Post"
        // becomes "Storm hits coast". A null source gives the suffix " - null".
        String sourceSuffix = " - " + source;

        if (title.endsWith(sourceSuffix)) {
            title = title.substring(0, title.length() - sourceSuffix.length());
        }

        // Downloaded items are always created unpinned, so sort puts them all into one group.
        return new NewsItem(
            item.getGuid(),
            title,
            item.getDescription(),
            source,
            item.getLink(),
            newsSource,
            item.getDate(),
            false);
    }
}
