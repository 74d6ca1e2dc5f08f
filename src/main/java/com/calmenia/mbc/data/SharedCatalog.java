package com.calmenia.mbc.data;

/**
 * A catalog shared by another user: the element type of Session._SharedCatalogs, which this
 * version only declares.
 */
public class SharedCatalog {
}
