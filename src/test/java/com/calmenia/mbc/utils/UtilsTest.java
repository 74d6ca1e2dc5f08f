/*
 * Pins down the formatting, date, zip, file-name and download helpers with fixed inputs and
 * expected outputs, under the English locale the class comment names. The zip and download tests
 * work inside a TemporaryFolder.
 */
package com.calmenia.mbc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calmenia.mbc.gui.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules of the utils the jobs rest on (the application runs in English, en-US). */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pricesAndThousandsAreFormatted() {
        // 1234.5 gains a thousands comma, two decimals and a space before the symbol.
        assertEquals("1,234.50 €", Utils.ReformatPrice("1234.5", "€"));
        // A comma decimal is read too; with an empty symbol, nothing trails the number.
        assertEquals("12.50", Utils.ReformatPrice("12,5", ""));
        // A value that is not a number is kept as is, with the symbol still appended.
        assertEquals("n/a €", Utils.ReformatPrice("n/a", "€"));
        // The suffix is appended exactly as given, its leading space included.
        assertEquals("2,500 Ko", Utils.ReformatMillier("2500", " Ko"));
        assertTrue(Utils.isFloat("12.5"));
        // Only a dot counts as a decimal separator here.
        assertFalse(Utils.isFloat("12,5"));
    }

    @Test
    public void parameterIsConvertedByTypeAndHiddenWhenAsked() {
        // A fourth argument of YES turns a zero such as 0,00 into an empty string, while NO prints
        // 0 g. A fifth argument of NO empties any value, and null yields an empty string.
        assertEquals("1,500.00 €", Utils.Convert("1500", "€", "PRICE", "NO", "YES"));
        assertEquals("red", Utils.Convert(" red ", "", "TEXT", "NO", "YES"));
        assertEquals("0 g", Utils.Convert("0", "g", "NUMBER", "NO", "YES"));
        assertEquals("", Utils.Convert("0,00", "g", "NUMBER", "YES", "YES"));
        assertEquals("", Utils.Convert("5", "g", "NUMBER", "NO", "NO"));
        assertEquals("", Utils.Convert(null, "g", "TEXT", "NO", "YES"));
    }

    @Test
    public void datesAreReadAndMonthsAdded() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals("2024-02-29", day.format(UtilsDate.ConvertToDate("2024-02-29")));
        // February 30 is rejected rather than rolled into March.
        assertNull(UtilsDate.ConvertToDate("2024-02-30"));
        // Date.toString output is not a format the reader accepts.
        assertNull(UtilsDate.ConvertToDate(new Date().toString()));
        // January 31 plus one month lands on the last day of February, which is the 29th in 2024.
        assertEquals("2024-02-29", day.format(UtilsDate.addOneMonth(day.parse("2024-01-31"))));
        // Takes the first date minus the second: 28 Feb to 1 Mar 2024 is two days because of 29
        // Feb.
        assertEquals(2, UtilsDate.DiffInDays("2024-03-01", "2024-02-28"));
        assertEquals(0, UtilsDate.DiffInDays("2024-03-01", ""));
        assertEquals(day.format(new Date()), UtilsDate.getCurrentDate("yyyy-MM-dd"));
    }

    @Test
    public void folderZippedThenUnzippedComesBackWithItsTree() throws Exception {
        File picture = new File(tmp.newFolder("perso", "C1", "S1"), "p_1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        File sheet = tmp.newFile("Coins.xls");
        File zip = new File(tmp.getRoot(), "Coins.zip");

        // Zipping perso/C1/ keeps C1 as the top folder of the entries, so the picture unzips to
        // out/C1/S1/p_1.jpg.
        assertTrue(Utils.zipFileAtPath(tmp.getRoot() + "/perso/C1/", zip.getPath()));
        // The sheet is added at the root of the zip, next to C1.
        assertTrue(Utils.addFilesToZip(zip, new File[]{sheet}));
        File out = tmp.newFolder("out");
        assertTrue(Utils.unzip(zip.getPath(), out.getPath() + "/"));

        assertEquals("[1, 2, 3]", Arrays.toString(Files.readAllBytes(new File(out, "C1/S1/p_1.jpg").toPath())));
        assertTrue(new File(out, "Coins.xls").isFile());
    }

    @Test
    public void unzipStopsAtAnEntryLeadingOutOfItsFolder() throws Exception {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("../escaped.txt"));
            z.write(1);
            z.closeEntry();
        }
        File out = tmp.newFolder("in");
        // The ../ entry makes unzip return false, and nothing lands in the folder above.
        assertFalse(Utils.unzip(zip.getPath(), out.getPath() + "/"));
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void badCharactersOfAFileNameAreReplaced() {
        // Colon, space, slash, apostrophe, star, question mark and bar each become an underscore;
        // accented letters stay.
        assertEquals("Coins__1_2_de_l_été_a_b_c", Utils.replaceBadCharacters("Coins: 1/2 de l'été*a?b|c"));
    }

    @Test
    public void failedDownloadKeepsThePreviousFile() throws Exception {
        // Downloads land in the current picture folder.
        Session.setCurrentPictureFolder(tmp.newFolder("pictures").getPath());
        File source = tmp.newFile("news.xml");
        Files.write(source.toPath(), "v1".getBytes(StandardCharsets.UTF_8));

        assertTrue(Utils.downloadFileFromWeb(source.toURI().toString(), "news.xml", null, 0, 0, 0));
        // A missing source returns false and leaves the earlier news.xml with its v1 content.
        assertFalse(Utils.downloadFileFromWeb(new File(tmp.getRoot(), "missing.xml").toURI().toString(), "news.xml", null, 0, 0, 0));
        File local = new File(Session.getCurrentPictureFolder(), "news.xml");
        assertEquals("v1", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
    }
}
