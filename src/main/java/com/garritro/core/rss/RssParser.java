package com.garritro.core.rss;

import android.util.Xml;

import com.garritro.core.DateUtilities;
import com.garritro.core.LogRepository;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the items of an RSS 2.0 feed with a pull parser, which never fetches external DTDs or
 * entities.
 */
public class RssParser {
    private static final String CLASS_NAME = RssParser.class.getSimpleName();
    private static final List<String> ITEM_FIELDS = Arrays.asList("title", "link", "guid", "description", "pubDate");

    /**
     * Returns the feed's items in document order, empty when the feed has none. Returns null when
     * the text is not well-formed XML or its root element is not rss. Within an item only elements
     * without a namespace are read (so media:title is not the title), and the first of each name
     * wins. A missing element gives an empty string, and a missing pubDate a null date.
     */
    public List<Item> parse(String xml) {
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(xml));

            if (parser.nextTag() != XmlPullParser.START_TAG || !"rss".equals(parser.getName())) {
                return null;
            }

            ArrayList<Item> items = new ArrayList<>();
            // Non-null only while inside an item.
            HashMap<String, String> fields = null;

            for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                String name = parser.getName();

                if (eventType == XmlPullParser.START_TAG) {
                    if ("item".equals(name)) {
                        fields = new HashMap<>();
                    } else if (fields != null
                        && parser.getNamespace().isEmpty()
                        && ITEM_FIELDS.contains(name)
                        && !fields.containsKey(name)) {
                        fields.put(name, parser.nextText());
                    }
                } else if (eventType == XmlPullParser.END_TAG && "item".equals(name) && fields != null) {
                    items.add(new Item(
                        getField(fields, "title"),
                        getField(fields, "link"),
                        getField(fields, "guid"),
                        getField(fields, "description"),
                        DateUtilities.convertPubDateToDateTime(getField(fields, "pubDate"))));
                    fields = null;
                }
            }

            return items;
        } catch (XmlPullParserException | IOException e) {
            LogRepository.logException(CLASS_NAME, e, "Could not parse the feed");
            return null;
        }
    }

    private static String getField(HashMap<String, String> fields, String name) {
        String value = fields.get(name);

        return value == null ? "" : value;
    }
}
