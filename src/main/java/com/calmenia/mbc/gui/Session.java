/*
 * Holds process-wide state for the app's screens in static fields: the database helper, the
 * current beans and bean lists, view and management modes, main-screen drawer flags, the media
 * root folder and per-catalog parameter arrays. onCreate builds the DatabaseHelper and keeps the
 * application context, which nearly every static method then uses to reach one SharedPreferences
 * file named after the package. Most settings follow one pattern: an init method loads a stored
 * value, with a default from string resources, and a setter or switch writes the preference and
 * the field together. initArrays turns a catalog's ten parameter slots into the display and price
 * arrays that createSummaryText later reads, so it must run first. Path-building methods rely on
 * initCurrentPictureFolder having set the folder.
 */
package com.calmenia.mbc.gui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.Xml;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.data.DownloadedCatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SharedCatalog;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.data.SynthesisBean;
import com.calmenia.mbc.db.DatabaseHelper;
import com.calmenia.mbc.utils.Utils;
import com.calmenia.mbc.utils.UtilsDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class like a singleton to store most important variable that will need
 * to be loaded at once to improve performance.
 * Each class needn't to re-load these variables anymore.
 */
public class Session extends Application {

	/**
	 * Set in onCreate and returned by getAppContext; until then it is null, so any static method
	 * here that reads preferences or resources throws a NullPointerException if called earlier.
	 */
	private static Context _context;
	/**
	 * Root folder for the database and media files, set by initCurrentPictureFolder or
	 * setCurrentPictureFolder; stays null when the app's external files directory is unavailable
	 * or missing.
	 */
	public static String _sCurrentPictureFolder;

	/**
	 * Created once in onCreate from this Application instance.
	 */
	public static DatabaseHelper _db = null;
	public static ObjectBean _ObjectBean = null;
	public static SublevelBean _SublevelBean = null;
	public static CatalogBean _CatalogBean = null;

	/**
	 * These four lists start null and none of this class's methods assign them.
	 */
	public static ArrayList<SublevelBean> _SublevelBeans = null;
	public static ArrayList<CatalogBean> _CatalogBeans = null;
	public static ArrayList<ObjectBean> _ObjectBeans = null;
	public static ArrayList<ObjectBean> _CollectionItemsToUpdate = null;
	public static boolean _isNewAvatarSelected = false;

	/**
	 * Not persisted: initManagePictureToolBar resets it to false and
	 * SwitchModeDetailOrManageCollection flips it.
	 */
	public static boolean _ModeDetailOrManageCollection;
	// _isManagePictureToolbarVisible: contient l'etat (visible ou hidden) à afficher dans la toolbar "manage picture" gerer par un panel.
	public static boolean _isManagePictureToolbarVisible = false; 
	public static boolean _isSynopticView = false;
	/**
	 * Both sort settings are loaded by initSortOrder; no method in this class writes them back to
	 * preferences.
	 */
	public static boolean _SublevelSortOrder = false;
	public static Integer _AllUsersSortOrder; 
	/**
	 * Loaded with a default of 4 by initZoomThumbnail; only the Plus and Minus methods clamp it,
	 * so a stored out-of-range value is kept as read.
	 */
	public static int _CurrentZoomThumbnail;  // value between 1 to 7
	public static Date dCodeDateValidity;
	public static boolean bCodeActivability;
	
	/**
	 * Replaced with a fresh database read on each isPackageReferenceAlreadyDownloaded call.
	 */
	public static ArrayList<DownloadedCatalogBean> _DownloadedCatalogBeans = null;
	/**
	 * Forced to false by initMainScreenButtonsVisibility and never stored in preferences.
	 */
	public static boolean _bCheckActivationCodeTodo = false;
	
	public static ArrayList<SharedCatalog> _SharedCatalogs;
	public static ArrayList<NoteBean> _NoteBeans;
	public static ArrayList<CatalogToDownloadBean> _CatalogToDownloadBeans;
	public static ArrayList<SynthesisBean> _SynthesisBeans;
	/**
	 * Mirrors the "_isLegalsAcccepted" preference; loaded by initLegals and
	 * initMainScreenButtonsVisibility, written by setLegalsAcceptance. The key keeps this exact
	 * spelling, so renaming it would lose stored acceptances.
	 */
	public static boolean _isLegalsAcccepted = false;
	public static String _CatalogRefCurrentlyDownloaded;
	public static ArrayList<CatalogToDownloadBean> _ListCatalogsWaitingForDownload;
	public static List<CatalogToDownloadBean> _allCatalogsToDownload;
	public static boolean _areAllPermissionsDeclared = false;

	/**
	 * Each drawer flag mirrors the preference key of the same name;
	 * initMainScreenButtonsVisibility loads them, the set...Visibility methods change them, and
	 * getBtnActionsInMainScreen turns them into button names.
	 */
	public static boolean _bDrawerHelpIsVisible;
	public static boolean _bDrawerDownloadIsVisible;
	public static boolean _bDrawerSynthesisIsVisible;
	public static boolean _bDrawerImportExportIsVisible = false;
	public static boolean _bDrawerManageCollectionIsVisible;
	public static boolean _bDrawerExportExcelIsVisible;
	public static boolean _bDrawerImportExcelIsVisible;
	
	public static int _nNbObjectImportedIntoCollection = 0;
	public static int _nNbRefObjectImportedIntoCollection = 0;
	public static int _nNbRefObjectNotImportedIntoCollection = 0;
	public static int _nNbPersoPictureImportedIntoCollection = 0;
	public static String _sListOfCatalogsNotFullyImportedIntoCollection;
	
	/**
	 * Reset to an empty string in onCreate and initWarnNewsInformation, then filled by readWarn
	 * with the description text for the current language.
	 */
	public static String _sWarnNewsInformation;
	/**
	 * Text of the id element from the warning XML; stays empty when the file is absent or fails to
	 * parse.
	 */
	public static String _idWarnNewsInformation;

	/**
	 * Loaded by initDisplayTwoPictures, toggled and stored by switchDisplayTwoPictures.
	 */
	public static boolean _bDisplayTwoPictures = false;
	public static List<ObjectBean> _searchResult = null;
	public static String _sLastResearchedWord;

	public static String _sCloudCatalogDate;

	public static ArrayList<ObjectBean> _itemsManagedInSearchUpdate = null;
	
	// // // // // // // // // // // // // // // // // // // // 
	// Init here all the statics relative to the importation //
	// // // // // // // // // // // // // // // // // // // //
	public static String sExistingCatalogReferenceFoundDuringImportCatalogFromExcel;
	public static String sErrorFoundDuringImportCatalogFromExcel;


	/**
	 * Two different integer codings exist for this enum: getViewMode maps 1..5 to CATALOGS,
	 * COLLECTION, TO_BUY, TO_SOLD, TO_EXCHANGE, while convertViewModeToInt and
	 * convertViewModeFromInt map 1..4 to COLLECTION, TO_BUY, TO_SOLD, TO_EXCHANGE. A code of 1
	 * therefore means CATALOGS in one and COLLECTION in the other, so the pairs must not be mixed.
	 */
	public static enum ViewMode {
		NONE,
		CATALOGS,
		COLLECTION,
		TO_SOLD,
		TO_EXCHANGE,
		TO_BUY
	};

	/**
	 * Set only through setCurrentViewMode and not persisted.
	 */
	public static ViewMode _CurrentViewMode;
	/**
	 * Set by setManagementMode, which also stores it under the "ManagemmentMode" preference.
	 */
	public static ViewMode _CurrentManagementMode;

	public static final double MEMORY_ORANGE =  1.0;
	public static final double MEMORY_RED =  .75;
	public static final double MEMORY_NO_DOWNLOAD =  .2;

	/**
	 * Filled by initCatalogIconList with the "catalog_" files sorted by path; null when the icon
	 * folder does not exist.
	 */
	public static File[] iconFiles = null;

	/**
	 * Cache key for initArrays: the reference of the catalog the arrays were last built from, or
	 * an empty string when they came from resource defaults. A repeated call with the same
	 * reference returns without rebuilding.
	 */
	public static String last_catalog_reference_for_arrays = "";

	/**
	 * Each of these three arrays has ten entries; index n holds parameter slot n+1 of the current
	 * catalog (name, unit, type).
	 */
	public static String[] arrays_param;
	public static String[] arrays_unit_param;
	public static String[] arrays_type_param;
	/**
	 * Four entries each, filled in slot order from the parameters typed PRICE; unused entries stay
	 * as empty strings, which createSummaryText treats as prices not to show.
	 */
	public static String[] arrays_prices_names;
	public static String[] arrays_prices_units;

	/**
	 * True where the matching string entry equals exactly "YES"; any other value, including "yes",
	 * gives false.
	 */
	public static boolean[] arrays_boolean_display_param_in_object_list;
	public static String[] arrays_display_param_in_object_list;

	/**
	 * The title strings always come from resources, never from the catalog, unlike the parameter
	 * display strings.
	 */
	public static boolean[] arrays_boolean_display_paramtitle_in_object_list;
	public static String[] arrays_display_paramtitle_in_object_list;

	/**
	 * Reset to 1 by initMainScreenButtonsVisibility.
	 */
	public static int nCurrentSelectedAllUsersTab;

	public static final int NBMAX_OBJECT_PERMITTED_WHEN_NOT_PREMIUM = 25;

	/**
	 * Separate from _SynthesisBeans above, which differs only by the capital S and has the
	 * ArrayList type.
	 */
	public static List<SynthesisBean> _synthesisBeans;

	/**
	 * What to do when the application is created.
	 */
	@Override
	public void onCreate() {
		// Runs once per process before any activity starts, so the database helper and context are
		// ready before screens call the static methods.
		super.onCreate();
		_db = new DatabaseHelper(this);
		// Must be set before any other static method here runs, since they all go through
		// getAppContext.
		_context = getApplicationContext();
		_sWarnNewsInformation = "";
	}


	/**
	 * Always returns the app's external files root and ignores any folder stored by
	 * setCurrentPictureFolder; throws a NullPointerException when that directory is unavailable,
	 * whereas initCurrentPictureFolder returns false in that case.
	 */
	public static String getAppfolder() {
		String s = "";
		s = Objects.requireNonNull(_context.getExternalFilesDir("")).getAbsolutePath();
		return s;
	}

	/**
	 * Lists the names of visible drawer buttons, packed from index 0 in a fixed order (help,
	 * download, synthesis, import/export, manage collection, import Excel, export Excel). With
	 * seven flags at most seven slots are used; the rest stay "". Example: only help and synthesis
	 * visible gives ["_bDrawerHelpIsVisible", "_bDrawerSynthesisIsVisible", "", ...].
	 */
	public static String[] getBtnActionsInMainScreen() {
		int n = 0;
		String[] sAdr = new String[11];
		// Init array object
		for (int k = 0; k < 11; k++) {
			sAdr[k] = "";
		}

		if (_bDrawerHelpIsVisible) {
			sAdr[n++] = "_bDrawerHelpIsVisible";
		}

		if (_bDrawerDownloadIsVisible) {
			sAdr[n++] = "_bDrawerDownloadIsVisible";
		}

		if (_bDrawerSynthesisIsVisible) {
			sAdr[n++] = "_bDrawerSynthesisIsVisible";
		}

		if (_bDrawerImportExportIsVisible) {
			sAdr[n++] = "_bDrawerImportExportIsVisible";
		}

		if (_bDrawerManageCollectionIsVisible) {
			sAdr[n++] = "_bDrawerManageCollectionIsVisible";
		}

		// The two Excel buttons need both their flag and the build's resource string equal to
		// "yes"; a stored true flag alone does not show them.
		if (_bDrawerImportExcelIsVisible) {
			if (getAppContext().getString(R.string.has_import_catalog_as_excel).equals("yes")) {
				sAdr[n++] = "_bDrawerImportExcelIsVisible";
			}
		}
		if (_bDrawerExportExcelIsVisible) {
			if (getAppContext().getString(R.string.has_export_collection_as_excel).equals("yes")) {
				sAdr[n++] = "_bDrawerExportExcelIsVisible";
			}
		}

		return  sAdr;
	}


	/**
	 * Loads every drawer flag with a default: help is true, the others follow their "has_..."
	 * string resources being "yes". Writing all of them back below persists these first-run
	 * defaults, so later changes to the resource strings no longer affect users who already have
	 * stored values.
	 */
	public static void initMainScreenButtonsVisibility(){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);

		_bDrawerHelpIsVisible               = settings.getBoolean("_bDrawerHelpIsVisible", true);

		// if the value is not stored yet in the shared preferences (because it's the first application's execution)
		// then configure it as defined in strings, then store it below in the Shared Preferences.
		_bDrawerDownloadIsVisible           = settings.getBoolean("_bDrawerDownloadIsVisible",          getAppContext().getResources().getString(R.string.has_download_catalog).equals("yes"));
		_bDrawerSynthesisIsVisible          = settings.getBoolean("_bDrawerSynthesisIsVisible",         getAppContext().getResources().getString(R.string.has_synthesis).equals("yes"));
		_bDrawerImportExportIsVisible       = settings.getBoolean("_bDrawerImportExportIsVisible",      getAppContext().getResources().getString(R.string.has_import_logi_collector).equals("yes"));
		_bDrawerManageCollectionIsVisible   = settings.getBoolean("_bDrawerManageCollectionIsVisible",  getAppContext().getResources().getString(R.string.has_manage_collection).equals("yes"));
		_bDrawerExportExcelIsVisible        = settings.getBoolean("_bDrawerExportExcelIsVisible",       getAppContext().getResources().getString(R.string.has_export_collection_as_excel).equals("yes"));
		_bDrawerImportExcelIsVisible 		= settings.getBoolean("_bDrawerImportExcelIsVisible",		getAppContext().getResources().getString(R.string.has_import_catalog_as_excel).equals("yes"));
		_isLegalsAcccepted                  = settings.getBoolean("_isLegalsAcccepted",                 false);

		_bCheckActivationCodeTodo           = false;


		// Stores the loaded values, including defaults, so every key exists from the first run
		// onward.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerHelpIsVisible", _bDrawerHelpIsVisible);
		editor.putBoolean("_bDrawerDownloadIsVisible", _bDrawerDownloadIsVisible);
		editor.putBoolean("_bDrawerSynthesisIsVisible", _bDrawerSynthesisIsVisible);
		editor.putBoolean("_bDrawerImportExportIsVisible", _bDrawerImportExportIsVisible);
		editor.putBoolean("_bDrawerManageCollectionIsVisible", _bDrawerManageCollectionIsVisible);
		editor.putBoolean("_bDrawerExportExcelIsVisible", _bDrawerExportExcelIsVisible);
		editor.putBoolean("_bDrawerImportExcelIsVisible", _bDrawerImportExcelIsVisible);
		editor.putBoolean("_isLegalsAcccepted", _isLegalsAcccepted);
		editor.apply();

		nCurrentSelectedAllUsersTab = 1;
	}


	/**
	 * apply writes the preference in the background, so the static field is updated right away for
	 * the current process while the disk write may finish later.
	 */
	public static void setLegalsAcceptance(boolean isLegalsAcccepted){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_isLegalsAcccepted", isLegalsAcccepted);
		editor.apply();
		_isLegalsAcccepted = isLegalsAcccepted;
	}


	/**
	 * Same pattern as the other set...Visibility methods: store the flag under the key named like
	 * the field, then update the field, which getBtnActionsInMainScreen reads on its next call.
	 */
	public static void setHelpVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerHelpIsVisible", isVisible);
		editor.apply();
		_bDrawerHelpIsVisible = isVisible;
	}

	public static void setDownloadVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerDownloadIsVisible", isVisible);
		editor.apply();
		_bDrawerDownloadIsVisible = isVisible;
	}

	public static void setSynthesisVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerSynthesisIsVisible", isVisible);
		editor.apply();
		_bDrawerSynthesisIsVisible = isVisible;
	}

	public static void setImportExportVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerImportExportIsVisible", isVisible);
		editor.apply();
		_bDrawerImportExportIsVisible = isVisible;
	}

	public static void setManageCollectionVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerManageCollectionIsVisible", isVisible);
		editor.apply();
		_bDrawerManageCollectionIsVisible = isVisible;
	}

	public static void setExportExcelVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerExportExcelIsVisible", isVisible);
		editor.apply();
		_bDrawerExportExcelIsVisible = isVisible;
	}

	/**
	 * Setting true here is not enough for the button to appear; getBtnActionsInMainScreen also
	 * requires the import Excel resource string to be "yes".
	 */
	public static void setImportExcelVisibility(boolean isVisible){
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDrawerImportExcelIsVisible", isVisible);
		editor.apply();
		_bDrawerImportExcelIsVisible = isVisible;
	}


	/**
	 * Builds the resource text followed by each count greater than zero whose price name is not
	 * empty, joined by ", ". Needs arrays_prices_names from initArrays. Example: text "Total",
	 * names ["Buy", "Sell", "", ""], counts 2, 0, 5, 0 gives "Total 2 Buy": the 0 is skipped and
	 * the 5 is dropped because its price name is empty.
	 */
	public static String createSummaryText(Context c, int nRes, int n1, int n2, int n3, int n4) {
		String sText="";
		// Returns an empty string when the four counts add up to zero, without reading the price
		// arrays.
		if (n1+n2+n3+n4==0) return sText;

		sText = c.getString(nRes) + " ";

		if ((Session.arrays_prices_names[0].length()!=0) && (n1>0)) {
			sText += ((Integer) (n1)).toString() + " " + Session.arrays_prices_names[0] + ", ";
		}

		if ((Session.arrays_prices_names[1].length()!=0) && (n2>0)) {
			sText += ((Integer) (n2)).toString() + " " + Session.arrays_prices_names[1] + ", ";
		}

		if ((Session.arrays_prices_names[2].length()!=0) && (n3>0)) {
			sText += ((Integer) (n3)).toString() + " " + Session.arrays_prices_names[2] + ", ";
		}

		if ((Session.arrays_prices_names[3].length()!=0) && (n4>0)) {
			sText += ((Integer) (n4)).toString() + " " + Session.arrays_prices_names[3] + ", ";
		}

		// Cuts the two characters of the final ", " separator.
		return ((sText.length()>1) ? sText.substring(0,sText.length()-2):sText);
	}


	/**
	 * Clears both warning fields, tries to download the warning XML from a URL built from two
	 * string resources, then parses the local file of that name under the picture folder. Failures
	 * in either step are ignored, so the fields stay empty, and a file left from an earlier run is
	 * still parsed when the download fails.
	 */
	public static void initWarnNewsInformation() {
		_sWarnNewsInformation = "";
		_idWarnNewsInformation = "";	
		try {
			Utils.downloadFileFromWeb(getAppContext().getString(R.string.warnNewsInformationUrl)+getAppContext().getString(R.string.warnNewsInformationXml),getAppContext().getString(R.string.warnNewsInformationXml),null,0,0,0);

		} catch (Exception e) { }

		// Check whether file exists or not
		File file = new File(getCurrentPictureFolder()+"/"+_context.getString(R.string.warnNewsInformationXml));
		try {
			if (file.exists()) 
				parseWarnNewsInformation( new FileInputStream(file.getAbsolutePath()),null );
		} catch (Exception e) { }
	}

	/**
	 * Namespace processing is off and input is read as UTF-8; nextTag moves to the root start tag
	 * that readWarn requires. The finally block closes the stream whether or not parsing throws.
	 */
	private static void parseWarnNewsInformation(InputStream in, String sNamespace) throws XmlPullParserException, IOException {      
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "UTF-8");
			parser.nextTag();
			readWarn(parser,sNamespace);
		} finally {
			in.close();
		}
	}

	/**
	 * Requires the root element "warn", then reads its children until the root's end tag. id fills
	 * the id field; description is used when the device language is French and description_en
	 * otherwise; any other element is skipped with all its content. If an element repeats, the
	 * later one wins.
	 */
	public static void readWarn(XmlPullParser parser, String sNamespace) throws XmlPullParserException, IOException { 
		parser.require(XmlPullParser.START_TAG, sNamespace, "warn");

		// Each child is consumed through its own end tag by readText plus require or by skip, so
		// the next END_TAG seen here is the root's.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			Locale mCurrentLocale = Utils.getCurrentLocale();
			String name = parser.getName();

			if (name.equals("id")) {
				parser.require(XmlPullParser.START_TAG, sNamespace, "id");
				_idWarnNewsInformation = readText(parser);
				parser.require(XmlPullParser.END_TAG, sNamespace, "id");
			}
			else if (name.equals("description") && mCurrentLocale.getLanguage().equals("fr")) {
				parser.require(XmlPullParser.START_TAG, sNamespace, "description");
				_sWarnNewsInformation = readText(parser);
				parser.require(XmlPullParser.END_TAG, sNamespace, "description");
			} else if (name.equals("description_en") && !mCurrentLocale.getLanguage().equals("fr")) {
				parser.require(XmlPullParser.START_TAG, sNamespace, "description_en");
				_sWarnNewsInformation = readText(parser);
				parser.require(XmlPullParser.END_TAG, sNamespace, "description_en");
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * For an element with text, reads it and moves to the element's end tag. For an empty element,
	 * next already lands on the end tag and an empty string is returned, so the caller's END_TAG
	 * require holds in both cases.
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
	 * Skips the current element and everything nested in it by counting depth. Example for
	 * <a><b/></a> starting on a: b start gives 2, b end gives 1, a end gives 0, leaving the parser
	 * on a's end tag.
	 */
	private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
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


	/**
	 * Collects files in the icon subfolder of the picture folder whose names start with
	 * "catalog_". listFiles returns null when the folder is missing or not a directory, and the
	 * null is kept in iconFiles.
	 */
	public static void initCatalogIconList() {
		File appDir = new File(getCurrentPictureFolder() + "/" + getAppContext().getString(R.string.folder_catalog_icons));

		iconFiles = appDir.listFiles((dir, filename) -> filename.startsWith("catalog_"));

		// File ordering compares path names, so icons come in alphabetical order.
		if (iconFiles != null)
			Arrays.sort(iconFiles);
	}

	/**
	 * From an object reference, initArraysByString is called to init the arrays either
	 * with empty parameters (init from string.xml) or by getting the dedicated parameters
	 * from the catalog in database by passing the catalog_reference.
	*/
	public static void initArraysByString(String sReference) {
		// Null or empty references both fall back to the resource defaults through
		// initArrays(null), which rebuilds on every call.
		if (sReference==null) {
			initArrays(null);
			return;
		}
		if (sReference.length()==0) {
			initArrays(null);
			return;
		}
		// Skips the database lookup when the arrays were already built for this reference.
		if (last_catalog_reference_for_arrays.equals(sReference)) return;

		List<CatalogBean> catalogBeans = CatalogBean.fetchFromCatalogReference(sReference);
		// When no catalog matches, the arrays are left exactly as they were.
		if (catalogBeans.size()>0) {
			initArrays(catalogBeans.get(0));
		}
	};



	/**
	 *	Init static data from catalog bean:
	 *	defined in strings.xml or defined by the catalog's parameters.
	 */
	public static void initArrays(CatalogBean catalogBean) {
		// The cache check applies only to a non-null bean; a null bean reloads the defaults each
		// time.
		if (catalogBean != null)
			if (last_catalog_reference_for_arrays.equals(catalogBean.reference) == true) return;

		if (catalogBean==null) {

			arrays_param = getAppContext().getResources().getStringArray(R.array.param);
			arrays_unit_param = getAppContext().getResources().getStringArray(R.array.unit_param);
			arrays_type_param = getAppContext().getResources().getStringArray(R.array.type_param);
			arrays_display_param_in_object_list = getAppContext().getResources().getStringArray(R.array.display_param_in_object_list);
			last_catalog_reference_for_arrays = "";

		} else {

			// A catalog whose first parameter name is null counts as unconfigured: it receives the
			// ten default names, units, types and display flags from resources and is persisted,
			// so its next load takes the else branch. The resource arrays must hold at least ten
			// entries each.
			if (catalogBean.param_name_01==null) {

				last_catalog_reference_for_arrays = catalogBean.reference;
				arrays_param = getAppContext().getResources().getStringArray(R.array.param);
				arrays_unit_param = getAppContext().getResources().getStringArray(R.array.unit_param);
				arrays_type_param = getAppContext().getResources().getStringArray(R.array.type_param);
				arrays_display_param_in_object_list = getAppContext().getResources().getStringArray(R.array.display_param_in_object_list);

				catalogBean.param_name_01 = arrays_param[0];
				catalogBean.param_name_02 = arrays_param[1];
				catalogBean.param_name_03 = arrays_param[2];
				catalogBean.param_name_04 = arrays_param[3];
				catalogBean.param_name_05 = arrays_param[4];
				catalogBean.param_name_06 = arrays_param[5];
				catalogBean.param_name_07 = arrays_param[6];
				catalogBean.param_name_08 = arrays_param[7];
				catalogBean.param_name_09 = arrays_param[8];
				catalogBean.param_name_10 = arrays_param[9];

				catalogBean.param_unit_01 = arrays_unit_param[0];
				catalogBean.param_unit_02 = arrays_unit_param[1];
				catalogBean.param_unit_03 = arrays_unit_param[2];
				catalogBean.param_unit_04 = arrays_unit_param[3];
				catalogBean.param_unit_05 = arrays_unit_param[4];
				catalogBean.param_unit_06 = arrays_unit_param[5];
				catalogBean.param_unit_07 = arrays_unit_param[6];
				catalogBean.param_unit_08 = arrays_unit_param[7];
				catalogBean.param_unit_09 = arrays_unit_param[8];
				catalogBean.param_unit_10 = arrays_unit_param[9];

				catalogBean.param_type_01 = arrays_type_param[0];
				catalogBean.param_type_02 = arrays_type_param[1];
				catalogBean.param_type_03 = arrays_type_param[2];
				catalogBean.param_type_04 = arrays_type_param[3];
				catalogBean.param_type_05 = arrays_type_param[4];
				catalogBean.param_type_06 = arrays_type_param[5];
				catalogBean.param_type_07 = arrays_type_param[6];
				catalogBean.param_type_08 = arrays_type_param[7];
				catalogBean.param_type_09 = arrays_type_param[8];
				catalogBean.param_type_10 = arrays_type_param[9];

				catalogBean.param_show_01 = arrays_display_param_in_object_list[0];
				catalogBean.param_show_02 = arrays_display_param_in_object_list[1];
				catalogBean.param_show_03 = arrays_display_param_in_object_list[2];
				catalogBean.param_show_04 = arrays_display_param_in_object_list[3];
				catalogBean.param_show_05 = arrays_display_param_in_object_list[4];
				catalogBean.param_show_06 = arrays_display_param_in_object_list[5];
				catalogBean.param_show_07 = arrays_display_param_in_object_list[6];
				catalogBean.param_show_08 = arrays_display_param_in_object_list[7];
				catalogBean.param_show_09 = arrays_display_param_in_object_list[8];
				catalogBean.param_show_10 = arrays_display_param_in_object_list[9];

				catalogBean.persist();

			} else {

				// Fresh arrays are built here instead of filling existing ones, so arrays already
				// handed out keep the previous catalog's values. The loop below calls equals on
				// every entry, so all forty copied fields must be non-null.
				last_catalog_reference_for_arrays = catalogBean.reference;
				arrays_param = new String[10];
				arrays_unit_param = new String[10];
				arrays_type_param = new String[10];
				arrays_display_param_in_object_list = new String[10];

				arrays_param[0] = catalogBean.param_name_01;
				arrays_param[1] = catalogBean.param_name_02;
				arrays_param[2] = catalogBean.param_name_03;
				arrays_param[3] = catalogBean.param_name_04;
				arrays_param[4] = catalogBean.param_name_05;
				arrays_param[5] = catalogBean.param_name_06;
				arrays_param[6] = catalogBean.param_name_07;
				arrays_param[7] = catalogBean.param_name_08;
				arrays_param[8] = catalogBean.param_name_09;
				arrays_param[9] = catalogBean.param_name_10;

				arrays_unit_param[0] = catalogBean.param_unit_01;
				arrays_unit_param[1] = catalogBean.param_unit_02;
				arrays_unit_param[2] = catalogBean.param_unit_03;
				arrays_unit_param[3] = catalogBean.param_unit_04;
				arrays_unit_param[4] = catalogBean.param_unit_05;
				arrays_unit_param[5] = catalogBean.param_unit_06;
				arrays_unit_param[6] = catalogBean.param_unit_07;
				arrays_unit_param[7] = catalogBean.param_unit_08;
				arrays_unit_param[8] = catalogBean.param_unit_09;
				arrays_unit_param[9] = catalogBean.param_unit_10;

				arrays_type_param[0] = catalogBean.param_type_01;
				arrays_type_param[1] = catalogBean.param_type_02;
				arrays_type_param[2] = catalogBean.param_type_03;
				arrays_type_param[3] = catalogBean.param_type_04;
				arrays_type_param[4] = catalogBean.param_type_05;
				arrays_type_param[5] = catalogBean.param_type_06;
				arrays_type_param[6] = catalogBean.param_type_07;
				arrays_type_param[7] = catalogBean.param_type_08;
				arrays_type_param[8] = catalogBean.param_type_09;
				arrays_type_param[9] = catalogBean.param_type_10;

				arrays_display_param_in_object_list[0] = catalogBean.param_show_01;
				arrays_display_param_in_object_list[1] = catalogBean.param_show_02;
				arrays_display_param_in_object_list[2] = catalogBean.param_show_03;
				arrays_display_param_in_object_list[3] = catalogBean.param_show_04;
				arrays_display_param_in_object_list[4] = catalogBean.param_show_05;
				arrays_display_param_in_object_list[5] = catalogBean.param_show_06;
				arrays_display_param_in_object_list[6] = catalogBean.param_show_07;
				arrays_display_param_in_object_list[7] = catalogBean.param_show_08;
				arrays_display_param_in_object_list[8] = catalogBean.param_show_09;
				arrays_display_param_in_object_list[9] = catalogBean.param_show_10;
			}
		}

		// Price arrays are rebuilt on every path, then filled by the loop below.
		arrays_prices_names = new String[4]; // Maximum 4 possibles prices
		arrays_prices_units = new String[4]; // Maximum 4 possibles prices

		arrays_prices_names[0] = ""; // Set by default to an empty string
		arrays_prices_names[1] = ""; // Set by default to an empty string
		arrays_prices_names[2] = ""; // That wils be used to know which prices
		arrays_prices_names[3] = ""; // are to be displayed and which one not

		arrays_prices_units[0] = ""; // Set by default to an empty string
		arrays_prices_units[1] = ""; // Set by default to an empty string
		arrays_prices_units[2] = ""; // That wils be used to know which prices
		arrays_prices_units[3] = ""; // are to be displayed and which one not

		arrays_boolean_display_param_in_object_list = new boolean[10];
		arrays_boolean_display_paramtitle_in_object_list = new boolean[10];

		arrays_display_paramtitle_in_object_list = getAppContext().getResources().getStringArray(R.array.display_paramtitle_in_object_list);

		// nn counts PRICE slots in slot order, so at most four slots may be typed PRICE or the
		// index passes the array end. Example: slots 3 and 8 (indices 2 and 7) typed PRICE give
		// prices_names[0] = param[2] and [1] = param[7], with [2] and [3] left empty.
		int nn = 0; // To update prices names and prices units
		for (int n = 0; n < 10; n++) {
			arrays_boolean_display_param_in_object_list[n]  = arrays_display_param_in_object_list[n].equals("YES");
			arrays_boolean_display_paramtitle_in_object_list[n]  = arrays_display_paramtitle_in_object_list[n].equals("YES");
			if (arrays_type_param[n].equals("PRICE")) {
				arrays_prices_names[nn] = arrays_param[n];
				arrays_prices_units[nn] = arrays_unit_param[n];
				nn++;
			}
		}

	}


	/**
	 * If the archive file exists, its last-modified day formatted as yyyy-MM-dd becomes the stored
	 * date; otherwise the stored date is kept, or today's date is used when none exists. On a
	 * first run without an archive this stores today, so the archive age starts at zero.
	 */
	public static void initLastArchiveDate() {

		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		String sDateLastArchive = "";

		String sFileNamePrefix = Utils.getArchiveFileName(_context);
		File file   = new File(sFileNamePrefix);

		if (file.exists()) {
			Date lastModified   = new Date(file.lastModified());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			sDateLastArchive = dateFormat.format(lastModified);
		}
		else {
			sDateLastArchive = settings.getString("last_archive_date", UtilsDate.getCurrentDate("yyyy-MM-dd"));	
		}

		editor.putString("last_archive_date", sDateLastArchive);
		editor.apply();
	}

	/**
	 * Falls back to today's date, the same default used by initLastArchiveDate.
	 */
	public static String getLastArchiveDate() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		return settings.getString("last_archive_date", UtilsDate.getCurrentDate("yyyy-MM-dd"));
	}

	/**
	 * Day difference between today and the stored archive date, both as yyyy-MM-dd strings; the
	 * sign and rounding come from UtilsDate.DiffInDays.
	 */
	public static long getLastArchiveAge() {
		String sCurrentDate = UtilsDate.getCurrentDate("yyyy-MM-dd");
		String sLastArchiveDate = getLastArchiveDate();
		return UtilsDate.DiffInDays(sCurrentDate, sLastArchiveDate);
	}


	/**
	 * Loads the toolbar flag with a default of false and writes it back so the key exists; also
	 * resets the detail or manage mode to false.
	 */
	public static void initManagePictureToolBar() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		_isManagePictureToolbarVisible = settings.getBoolean("_isManagePictureToolbarVisible", false);
		editor.putBoolean("_isManagePictureToolbarVisible", _isManagePictureToolbarVisible);
		editor.apply();

		_ModeDetailOrManageCollection = false;
	}

	public static void SwitchModeDetailOrManageCollection() {
		_ModeDetailOrManageCollection = !_ModeDetailOrManageCollection;
	}

	/**
	 * Toggles the field first, then stores the new value.
	 */
	public static void SwitchManagePictureToolBarVisibility() { 
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();

		_isManagePictureToolbarVisible = !_isManagePictureToolbarVisible;

		editor.putBoolean("_isManagePictureToolbarVisible", _isManagePictureToolbarVisible);
		editor.apply();
	}

	/**
	 * Default comes from the display_2_pictures resource being "yes"; unlike other init methods
	 * the value is not written back, so resource changes still apply until the user toggles it.
	 */
	public static void initDisplayTwoPictures() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		_bDisplayTwoPictures    = settings.getBoolean("_bDisplayTwoPictures", (getAppContext().getString(R.string.display_2_pictures).equals("yes")));
	}

	public static void switchDisplayTwoPictures() {
		_bDisplayTwoPictures = !_bDisplayTwoPictures;
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("_bDisplayTwoPictures", _bDisplayTwoPictures);
		editor.apply();
	}


	public static void initSortOrder() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		_SublevelSortOrder = settings.getBoolean("_SublevelSortOrder", false);
		_AllUsersSortOrder = settings.getInt("_AllUsersSortOrder", 0);
	}
	public static void initZoomThumbnail() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		_CurrentZoomThumbnail  = settings.getInt("_CurrentZoomThumbnail", 4);
	}

	/**
	 * Example: at 7 the increment gives 8, which is clamped back to 7 and stored, so repeated
	 * presses at the limit change nothing.
	 */
	public static void ZoomThumbnailPlus() {
		_CurrentZoomThumbnail++;
		if (_CurrentZoomThumbnail > 7) _CurrentZoomThumbnail = 7;

		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("_CurrentZoomThumbnail", _CurrentZoomThumbnail);
		editor.apply();
	}

	/**
	 * Clamps at the lower end of the 1 to 7 range the same way.
	 */
	public static void ZoomThumbnailMinus() {
		_CurrentZoomThumbnail--;
		if (_CurrentZoomThumbnail < 1) _CurrentZoomThumbnail = 1;

		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("_CurrentZoomThumbnail", _CurrentZoomThumbnail);
		editor.apply();
	}


	public static Context getAppContext() {
		return _context;
	}

	/**
	 * Any number outside 1 to 5 gives NONE.
	 */
	public static ViewMode getViewMode(int nViewMode) {
		if (nViewMode==1) {
			return ViewMode.CATALOGS; 
		}
		else if (nViewMode==2) {
			return ViewMode.COLLECTION; 
		}
		else if (nViewMode==3) {
			return ViewMode.TO_BUY; 
		}
		else if (nViewMode==4) {
			return ViewMode.TO_SOLD; 
		}
		else if (nViewMode==5) {
			return ViewMode.TO_EXCHANGE; 
		}
		return ViewMode.NONE;
	}

	/**
	 * Init the value of the current management view mode
	 */
	public static void initManagementMode() {
		// Reads both stored modes and writes them back, which fills _CurrentManagementMode and
		// creates the keys with COLLECTION as default on a first run. setLastManagementMode
		// changes no field.
		setManagementMode(getManagementMode());
		setLastManagementMode(getLastManagementMode());
	}


	/**
	 * CATALOGS and NONE both map to 0, and convertViewModeFromInt turns 0 or any unknown code into
	 * CATALOGS, so a stored NONE reads back as CATALOGS.
	 */
	public static int convertViewModeToInt(ViewMode vm) {
		if (vm==ViewMode.COLLECTION) {
			return 1; 
		}
		else if (vm==ViewMode.TO_BUY) {
			return 2; 
		}
		else if (vm==ViewMode.TO_SOLD) {
			return 3; 
		}
		else if (vm==ViewMode.TO_EXCHANGE) {
			return 4; 
		}
		return 0;
	}

	public static ViewMode convertViewModeFromInt(int nViewMode) {
		if (nViewMode == 1) {
			return ViewMode.COLLECTION;
		} else if (nViewMode == 2) {
			return ViewMode.TO_BUY;
		} else if (nViewMode == 3) {
			return ViewMode.TO_SOLD;
		} else if (nViewMode == 4) {
			return ViewMode.TO_EXCHANGE;
		}
		return ViewMode.CATALOGS;
	}



	public static ViewMode getCurrentViewMode() {
		return _CurrentViewMode;
	}

	public static void setCurrentViewMode(ViewMode vm) {
		_CurrentViewMode = vm;
	}

	/**
	 * The key keeps its "ManagemmentMode" spelling; changing it would stop existing stored values
	 * from being read. The default code 1 decodes to COLLECTION.
	 */
	public static ViewMode getManagementMode() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		int n = settings.getInt("ManagemmentMode", convertViewModeToInt(ViewMode.COLLECTION));

		return convertViewModeFromInt(n);
	}

	/**
	 * Save the current management mode code in the shared preferences
	 * and set the _CurrentManagementMode.
	 */
	public static void setManagementMode(ViewMode vm) {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("ManagemmentMode", convertViewModeToInt(vm));
		editor.apply();

		_CurrentManagementMode = vm;
	}

	/**
	 * get the last managment mode...
	 */
	public static ViewMode getLastManagementMode() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		int n = settings.getInt("LastManagemmentMode", convertViewModeToInt(ViewMode.COLLECTION));
		return convertViewModeFromInt(n);
	}

	public static void setLastManagementMode(ViewMode vm) {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("LastManagemmentMode", convertViewModeToInt(vm));
		editor.apply();
	}

	/**
	 * Initialize the name of the folder that contains the database and the media files as
	 * the catalog, the pictures, the html or the pdf...
	 *
	 * @return Result is true if initialisation works
	 */
	public static boolean initCurrentPictureFolder() {
		// Cleared first so a failed init leaves null, not a stale path.
		_sCurrentPictureFolder = null;
		boolean bResult = false;
				
		try {
			SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
			File dir = getAppContext().getExternalFilesDir("");

			if (dir != null) {
				if (dir.exists()) {
					// A folder saved by setCurrentPictureFolder takes priority; the app's external
					// files directory is only the default, used when that directory exists.
					_sCurrentPictureFolder = settings.getString("CurrentPictureFolder", dir.getAbsolutePath());
				}
			}
			bResult = (_sCurrentPictureFolder != null);
		} catch( NullPointerException e ){
			bResult = false;
		}
		return 	bResult;
	}


	/**
	 * new File with a null parent path throws a NullPointerException, so the picture folder must
	 * be initialised first.
	 */
	public static File getDefaultAvatarFilename() {
		File dir = new File(getCurrentPictureFolder());
		return new File(dir,getAppContext().getString(R.string.avatarLocalFileName));
	};

	/**
	 * Returns the avatar file only when it already exists on disk; any exception, such as an unset
	 * picture folder, is printed and yields null.
	 */
	public static File getAvatarFile() {
		try {
			if (getDefaultAvatarFilename().exists()) {
				return getDefaultAvatarFilename();
			}
		}
		catch( Exception e ){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uploads the avatar when a new one was chosen and clears the flag; otherwise downloads the
	 * stored avatar named after the user id from the public location into the local avatar file
	 * name.
	 */
	public static void initAvatar(){
		if (_isNewAvatarSelected) {
			Utils.uploadAvatar(getAppContext());
			_isNewAvatarSelected = false;
		} else {
			Utils.downloadFileFromWeb(getAppContext().getString(R.string.publicLocation)+"/"+
					getAppContext().getString(R.string.folder_catalog)+"/avatar/"+getIdUser()+".jpg",
					getAppContext().getString(R.string.avatarLocalFileName),null,0,0,0);
		}
	}


	public static String getCurrentPictureFolder() {
		return _sCurrentPictureFolder;
	}

	public static void setCurrentPictureFolder(String sCurrentPictureFolder) {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CurrentPictureFolder",sCurrentPictureFolder);
		editor.apply();

		_sCurrentPictureFolder = sCurrentPictureFolder;
	}


	/**
	 * Reading and rewriting the same value makes sure the "idUser" key exists, stored as an empty
	 * string when missing.
	 */
	public static void initIdUser() {
		setIdUser(getIdUser());
	}

	public static void initPseudoUser() {
		setPseudoUser(getPseudoUser());
	}


	public static String getIdUser() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		String s =settings.getString("idUser", "");
		return s;
	}

	public static String getDefaultPseudo(String sPseudo, String sEmail) {
		String sPseudoUse = "";
		if (!sPseudo.isEmpty()) {
			sPseudoUse = sPseudo;
		} else {
			// if no idUsername then create a pseudo from the email
			// Case of a really really long user name: keep its beginning and its end
			if (!sEmail.isEmpty()) {
				if (sEmail.contains("@")) {
					sPseudoUse = sEmail.substring(0,sEmail.indexOf("@"));
				} else {
					sPseudoUse = sEmail;
				}

				int nLen = sPseudoUse.length();
				if (nLen > 12)
					sPseudoUse = sPseudoUse.substring(0,6)+".."+sPseudoUse.substring(nLen-4,nLen);
			}
		}
		return sPseudoUse;
	}


	public static String getPseudoUser() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		String s = settings.getString("pseudoUser", "");
		return s;
	}

	public static void initLegals() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		_isLegalsAcccepted = settings.getBoolean("_isLegalsAcccepted", false);
	}


	public static void setIdUser(String s) {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("idUser",s);
		editor.apply();
	}

	public static void setPseudoUser(String s) {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("pseudoUser",s);
		editor.apply();
	}

	/**
	 * Stores the date as a yyyy-MM-dd string; the static dCodeDateValidity field is not updated
	 * here.
	 */
	public static void setCodeDateValidity(java.util.Date d) {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("dCodeDateValidity",DateFormat.format("yyyy-MM-dd",d).toString());
		editor.apply();
	}

	/**
	 * When nothing is stored, the fallback is the current time as Date.toString() renders it, a
	 * different format from the yyyy-MM-dd written by setCodeDateValidity, so ConvertToDate
	 * receives either form.
	 */
	public static java.util.Date getCodeDateValidity() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		String s = settings.getString("dCodeDateValidity",(new Date()).toString());
		java.util.Date d = UtilsDate.ConvertToDate(s);
		return d;		
	}


	/**
	 * Defaults to false when the key has never been stored; activatePremium and deactivatePremium
	 * write it.
	 */
	public static boolean isPremium() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		return settings.getBoolean("premium", false);
	}

	public static void activatePremium() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("premium", true);
		editor.apply();
	}

	public static void deactivatePremium() {
		SharedPreferences settings = getAppContext().getSharedPreferences(getAppContext().getPackageName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("premium", false);
		editor.apply();
	}

	/**
	 * Reloads every downloaded-catalog record from the database into the static list, then scans
	 * it. Returns true only when one record matches reference, package file name and version all
	 * at once. equals is called on the record's fields, so a null argument gives no match.
	 */
	public static boolean isPackageReferenceAlreadyDownloaded(String reference, String version, String package_filename) {
		_DownloadedCatalogBeans = DownloadedCatalogBean.fetchAll();

		for (DownloadedCatalogBean db : _DownloadedCatalogBeans) {
			if (db.reference.equals(reference))
				if (db.package_filename.equals(package_filename))
					if (db.package_version.equals(version))
						return true;
		}
		return false;
	}

}
