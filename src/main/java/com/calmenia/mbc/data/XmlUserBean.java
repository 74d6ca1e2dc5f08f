/*
 * Turns an XML document with a USERS root element into a list of user records. parse walks the
 * root's children and hands each USER element to readUser. readUser reads the known child tags
 * through readText and readInt, passes unknown ones to skip, and then calls the constructor with
 * everything it collected. When a read succeeds, each helper leaves the parser on the end tag of
 * the element it consumed, so the caller's next() moves on to the following sibling or to the
 * parent's end tag. Exceptions raised while parsing stop the reading but are not thrown out of
 * parse.
 */
package com.calmenia.mbc.data;

import android.util.Xml;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Plain record with public, mutable fields; readUser builds the instances, and each field holds
 * exactly what the constructor received.
 */
public class XmlUserBean {

    /**
     * All twenty parameters are positional and stored unchanged, so adding or reordering one must
     * be matched in readUser's final call or values land in the wrong fields.
     */
    public XmlUserBean(String sEmail, String sPseudo, String sUrlAvatar, int nToBuyT1, int nToBuyT2, int nToBuyT3, int nToBuyT4,
                       int nToSoldT1, int nToSoldT2, int nToSoldT3, int nToSoldT4, int nToExchangeT1, int nToExchangeT2, int nToExchangeT3, int nToExchangeT4,
                       String sNoteToBuy, String sNoteToSold, String sNoteToExchange, String sPriceToBuy, String sPriceToSold) {
        this.sEmail = sEmail;
        this.sPseudo = sPseudo;
        this.sUrlAvatar = sUrlAvatar;
        this.nToBuyT1 = nToBuyT1;
        this.nToBuyT2 = nToBuyT2;
        this.nToBuyT3 = nToBuyT3;
        this.nToBuyT4 = nToBuyT4;
        this.nToSoldT1 = nToSoldT1;
        this.nToSoldT2 = nToSoldT2;
        this.nToSoldT3 = nToSoldT3;
        this.nToSoldT4 = nToSoldT4;
        this.nToExchangeT1 = nToExchangeT1;
        this.nToExchangeT2 = nToExchangeT2;
        this.nToExchangeT3 = nToExchangeT3;
        this.nToExchangeT4 = nToExchangeT4;
        this.sNoteToBuy = sNoteToBuy;
        this.sNoteToSold = sNoteToSold;
        this.sNoteToExchange = sNoteToExchange;
        this.sPriceToBuy = sPriceToBuy;
        this.sPriceToSold = sPriceToSold;
    }

    public String sEmail;
    public String sPseudo;
    public String sUrlAvatar;
    /**
     * Counts for the buy, sold and exchange groups, one per suffix T1 to T4, matching the
     * TO_*_T1..T4 tags; a tag that is absent or unparseable gives 0.
     */
    public int nToBuyT1;
    public int nToBuyT2;
    public int nToBuyT3;
    public int nToBuyT4;
    public int nToSoldT1;
    public int nToSoldT2;
    public int nToSoldT3;
    public int nToSoldT4;
    public int nToExchangeT1;
    public int nToExchangeT2;
    public int nToExchangeT3;
    public int nToExchangeT4;
    /**
     * Notes and prices keep the raw element text; prices are never converted to numbers here.
     */
    public String sNoteToBuy;
    public String sNoteToSold;
    public String sNoteToExchange;
    public String sPriceToBuy;
    public String sPriceToSold;

    /**
     * If the first tag is not USERS, require throws and the catch returns an empty list; a null
     * xml also ends in the catch, because the StringReader constructor throws on null.
     */
    public static ArrayList<XmlUserBean> parse(String xml) {
        ArrayList<XmlUserBean> elements = new ArrayList<XmlUserBean>();
        try{
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, names are compared as written, prefix included, so a tag like
            // x:USER would not match "USER".
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "USERS");
            // The loop stops at the first END_TAG at this level, which is the end of USERS,
            // because readUser and skip each consume their element through its own end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG)
                    continue;
                String name = parser.getName();
                if (name.equals("USER"))
                    elements.add(readUser(parser));
                else
                    skip(parser);
            }

        }catch (Exception e) {e.printStackTrace(); }

        // After an exception the list holds only the users completed before it; the USER being
        // read when it failed is not added.
        return elements;
    }

    /**
     * The caller must leave the parser on a USER start tag; the method returns with the parser on
     * that USER's end tag.
     */
    public static XmlUserBean readUser(XmlPullParser parser) throws  XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "USER");
        // Missing child tags keep these defaults; the avatar default joins two string resources
        // with "/avatar/default.jpg" and is built for every user, even when an AVATAR tag follows.
        String sEmail = "", sPseudo = "", sUrlAvatar = Session.getAppContext().getString(R.string.publicLocation)+"/" + Session.getAppContext().getString(R.string.folder_catalog_default) + "/avatar/default.jpg";
        int nToBuyT1 = 0, nToBuyT2 =0 , nToBuyT3 = 0, nToBuyT4 =0;
        int nToSoldT1 = 0, nToSoldT2 =0 , nToSoldT3 = 0, nToSoldT4 =0;
        int nToExchangeT1 = 0, nToExchangeT2 =0 , nToExchangeT3 = 0, nToExchangeT4 =0;
        String sNoteToBuy = "", sNoteToSold = "", sNoteToExchange = "", sPriceToBuy = "", sPriceToSold = "";

        // If a child tag appears twice, the later value wins, because each case simply reassigns
        // its local.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = parser.getName();
            switch (name) {
                // Every case confirms the start tag, reads the content, then confirms the end tag;
                // if a helper leaves the parser anywhere else, require throws and the whole parse
                // stops.
                case "EMAIL":
                    parser.require(XmlPullParser.START_TAG, null, "EMAIL");
                    sEmail = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "EMAIL");
                    break;
                case "PSEUDO":
                    parser.require(XmlPullParser.START_TAG, null, "PSEUDO");
                    sPseudo = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "PSEUDO");
                    break;
                case "AVATAR":
                    parser.require(XmlPullParser.START_TAG, null, "AVATAR");
                    sUrlAvatar = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "AVATAR");
                    break;
                case "TO_BUY_T1":
                    parser.require(XmlPullParser.START_TAG, null, "TO_BUY_T1");
                    nToBuyT1 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_BUY_T1");
                    break;
                case "TO_BUY_T2":
                    parser.require(XmlPullParser.START_TAG, null, "TO_BUY_T2");
                    nToBuyT2 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_BUY_T2");
                    break;
                case "TO_BUY_T3":
                    parser.require(XmlPullParser.START_TAG, null, "TO_BUY_T3");
                    nToBuyT3 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_BUY_T3");
                    break;
                case "TO_BUY_T4":
                    parser.require(XmlPullParser.START_TAG, null, "TO_BUY_T4");
                    nToBuyT4 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_BUY_T4");
                    break;
                case "TO_SOLD_T1":
                    parser.require(XmlPullParser.START_TAG, null, "TO_SOLD_T1");
                    nToSoldT1 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_SOLD_T1");
                    break;
                case "TO_SOLD_T2":
                    parser.require(XmlPullParser.START_TAG, null, "TO_SOLD_T2");
                    nToSoldT2 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_SOLD_T2");
                    break;
                case "TO_SOLD_T3":
                    parser.require(XmlPullParser.START_TAG, null, "TO_SOLD_T3");
                    nToSoldT3 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_SOLD_T3");
                    break;
                case "TO_SOLD_T4":
                    parser.require(XmlPullParser.START_TAG, null, "TO_SOLD_T4");
                    nToSoldT4 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_SOLD_T4");
                    break;
                case "TO_EXCHANGE_T1":
                    parser.require(XmlPullParser.START_TAG, null, "TO_EXCHANGE_T1");
                    nToExchangeT1 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_EXCHANGE_T1");
                    break;
                case "TO_EXCHANGE_T2":
                    parser.require(XmlPullParser.START_TAG, null, "TO_EXCHANGE_T2");
                    nToExchangeT2 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_EXCHANGE_T2");
                    break;
                case "TO_EXCHANGE_T3":
                    parser.require(XmlPullParser.START_TAG, null, "TO_EXCHANGE_T3");
                    nToExchangeT3 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_EXCHANGE_T3");
                    break;
                case "TO_EXCHANGE_T4":
                    parser.require(XmlPullParser.START_TAG, null, "TO_EXCHANGE_T4");
                    nToExchangeT4 = readInt(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_EXCHANGE_T4");
                    break;
                case "OBJECT_NOTE_TO_BUY":
                    parser.require(XmlPullParser.START_TAG, null, "OBJECT_NOTE_TO_BUY");
                    sNoteToBuy = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "OBJECT_NOTE_TO_BUY");
                    break;
                case "OBJECT_NOTE_TO_SOLD":
                    parser.require(XmlPullParser.START_TAG, null, "OBJECT_NOTE_TO_SOLD");
                    sNoteToSold = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "OBJECT_NOTE_TO_SOLD");
                    break;
                case "OBJECT_NOTE_TO_EXCHANGE":
                    parser.require(XmlPullParser.START_TAG, null, "OBJECT_NOTE_TO_EXCHANGE");
                    sNoteToExchange = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "OBJECT_NOTE_TO_EXCHANGE");
                    break;
                case "TO_BUY_PRICE":
                    parser.require(XmlPullParser.START_TAG, null, "TO_BUY_PRICE");
                    sPriceToBuy = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_BUY_PRICE");
                    break;
                case "TO_SOLD_PRICE":
                    parser.require(XmlPullParser.START_TAG, null, "TO_SOLD_PRICE");
                    sPriceToSold = readText(parser);
                    parser.require(XmlPullParser.END_TAG, null, "TO_SOLD_PRICE");
                    break;
                // Extra child elements, with any nested content, are discarded, so unknown tags do
                // not break reading.
                default:
                    skip(parser);
                    break;
            }
        }
        return new XmlUserBean(sEmail, sPseudo, sUrlAvatar, nToBuyT1, nToBuyT2, nToBuyT3, nToBuyT4, nToSoldT1, nToSoldT2, nToSoldT3, nToSoldT4, nToExchangeT1, nToExchangeT2, nToExchangeT3, nToExchangeT4, sNoteToBuy, sNoteToSold, sNoteToExchange, sPriceToBuy, sPriceToSold);
    }

    /**
     * For <PSEUDO>abc</PSEUDO>, next() yields TEXT "abc" and nextTag() moves to </PSEUDO>. For
     * <PSEUDO/>, next() is already the end tag, so "" is returned, and the parser is correctly
     * placed either way.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Positioned like readText, but the text goes through Integer.parseInt. "42" gives 42 and "-3"
     * gives -3, while " 42", "4.5" and "3000000000" (above Integer.MAX_VALUE) throw, are printed,
     * and leave 0.
     */
    private static int readInt(XmlPullParser parser) throws IOException, XmlPullParserException {
        int result = 0;
        if (parser.next() == XmlPullParser.TEXT) {
            try {
                result = Integer.parseInt(parser.getText());
            }
            catch (Exception ex) {ex.printStackTrace();}
            // This runs even when parsing failed, so the caller's require(END_TAG) still succeeds.
            parser.nextTag();
        }
        return result;
    }

    /**
     * Tracks nesting depth to discard the current element. For <X><Y/></X>: depth starts at 1 on
     * X, <Y/> reports a start (2) and an end (1), and </X> brings it to 0, leaving the parser on
     * </X>.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The depth count assumes an element has just been opened, so any other position is
        // refused.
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
