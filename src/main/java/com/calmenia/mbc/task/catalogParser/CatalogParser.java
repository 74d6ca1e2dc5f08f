/*
 * Turns an XML stream into a list of CatalogToDownloadBean, one for each CATALOG element, using a
 * pull parser. parse moves to the root and always closes the stream. readCatalogs walks the
 * children of the root, and readCatalog collects the known child texts into a map. field then
 * turns that map into constructor arguments. Elements with other names, at either level, are
 * passed over whole by skip.
 */
package com.calmenia.mbc.task.catalogParser;

import android.util.Xml;

import com.calmenia.mbc.data.CatalogToDownloadBean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the list of catalogs offered by the catalog server: a CATALOGS root holding one CATALOG
 * element per package, whose children are named after the fields of CatalogToDownloadBean
 * (reference, name, description, icon, language, nb_object, nb_picture, package_filename,
 * package_file_size_kbytes, package_version, price, bd_filemane, bd_file_format_version,
 * image_file_format_version). A missing or empty child gives ""; other children are skipped.
 */
public class CatalogParser {

    // We don't use namespaces
    private static final String ns = null;

    /**
     * Keep this list in step with the field calls in readCatalog. A name listed here but not
     * passed there is read and dropped. A name passed there but not listed here always gives "".
     */
    private static final List<String> FIELDS = Arrays.asList("reference", "name", "description", "icon",
            "language", "nb_object", "nb_picture", "package_filename", "package_file_size_kbytes",
            "package_version", "price", "bd_filemane", "bd_file_format_version", "image_file_format_version");

    public List<CatalogToDownloadBean> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, getName returns the tag as written, which matches the null ns
            // given to require.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser work out the encoding from the document itself.
            parser.setInput(in, null);
            // Moves past the XML declaration and whitespace to the root element, which
            // readCatalogs requires to be CATALOGS.
            parser.nextTag();
            return readCatalogs(parser);
        } finally {
            in.close();
        }
    }

    private List<CatalogToDownloadBean> readCatalogs(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<CatalogToDownloadBean> catalogs = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "CATALOGS");
        // readCatalog and skip each leave the parser on their element's end tag. So the first
        // END_TAG seen here is that of CATALOGS, and the loop stops there. Text between children
        // is ignored.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("CATALOG")) {
                catalogs.add(readCatalog(parser));
            } else {
                skip(parser);
            }
        }
        return catalogs;
    }

    private CatalogToDownloadBean readCatalog(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "CATALOG");
        // If a child name appears twice, the later text replaces the earlier one.
        Map<String, String> fields = new HashMap<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (FIELDS.contains(name)) {
                // readText leaves the parser on the child's end tag. A child holding a nested
                // element makes this require throw an XmlPullParserException, which ends the whole
                // parse.
                fields.put(name, readText(parser));
                parser.require(XmlPullParser.END_TAG, ns, name);
            } else {
                skip(parser);
            }
        }
        // The arguments follow the order of the bean's constructor, not the order of FIELDS.
        return new CatalogToDownloadBean(
                field(fields, "name"), field(fields, "description"),
                field(fields, "reference"), field(fields, "nb_object"), field(fields, "nb_picture"),
                field(fields, "icon"), field(fields, "language"),
                field(fields, "package_filename"), field(fields, "package_version"),
                field(fields, "image_file_format_version"), field(fields, "package_file_size_kbytes"),
                field(fields, "bd_filemane"), field(fields, "bd_file_format_version"),
                field(fields, "price"));
    }

    private static String field(Map<String, String> fields, String name) {
        String value = fields.get(name);
        // Values are trimmed, so a value made only of whitespace also gives "".
        return value == null ? "" : value.trim();
    }

    // For the value tags, extracts their text; an empty element gives "".
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // For "<name/>" or "<name></name>" the next event is already the END_TAG, so "" is
        // returned. Text is returned untrimmed here; field trims it.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Counts nesting depth. For "<x><y/></x>": START y makes 2, END y makes 1, END x makes 0.
        // The parser is then left on x's end tag, as the callers' loops expect.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
