/*
 * Feeds hand-written XML to CatalogParser. A catalog list with unknown and missing elements must
 * turn every CATALOG into a bean. A document with another root must throw.
 */
package com.calmenia.mbc.task.catalogParser;

import static org.junit.Assert.assertEquals;

import com.calmenia.mbc.data.CatalogToDownloadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The catalog list the catalog server serves, read into the beans the download screens use. */
@RunWith(RobolectricTestRunner.class)
public class CatalogParserTest {

    /**
     * Encodes the text as UTF-8, the encoding its declaration names.
     */
    private static List<CatalogToDownloadBean> parse(String xml) throws Exception {
        return new CatalogParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsEveryCatalogWithMissingValuesEmpty() throws Exception {
        // Holds an entity in a name, an unknown nested element, a NEWS element between the
        // catalogs and an empty icon. The second catalog leaves most fields absent.
        List<CatalogToDownloadBean> list = parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><CATALOGS>"
                + "<CATALOG><reference>C1</reference><name>Coins &amp; medals</name><nb_object>12</nb_object>"
                + "<package_filename>coins.zip</package_filename><package_version>3</package_version>"
                + "<price>premium</price><bd_filemane>package.xml</bd_filemane><extra><x/></extra></CATALOG>"
                + "<NEWS>skipped</NEWS>"
                + "<CATALOG><reference>mbc_cloud</reference><name>Mine</name><icon/></CATALOG></CATALOGS>");
        assertEquals(2, list.size());
        CatalogToDownloadBean c = list.get(0);
        assertEquals("C1", c.reference);
        // The &amp; entity comes back decoded.
        assertEquals("Coins & medals", c.name);
        assertEquals("12", c.nb_object);
        assertEquals("coins.zip", c.package_filename);
        assertEquals("3", c.package_version);
        assertEquals("premium", c.price);
        assertEquals("package.xml", c.bd_filemane);
        // Tags absent from a CATALOG leave their fields as empty strings, not null.
        assertEquals("", c.icon);
        assertEquals("", c.package_file_size_kbytes);
        assertEquals("mbc_cloud", list.get(1).reference);
        // An empty icon element also yields an empty string.
        assertEquals("", list.get(1).icon);
    }

    /**
     * A root other than CATALOGS makes the parse throw.
     */
    @Test(expected = XmlPullParserException.class)
    public void refusesAnotherDocument() throws Exception {
        parse("<html><body>Not found</body></html>");
    }
}
