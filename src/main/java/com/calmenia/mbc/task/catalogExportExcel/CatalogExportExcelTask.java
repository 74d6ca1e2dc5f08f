/*
 * Builds a legacy-format Excel workbook (.xls, through Apache POI's HSSF) describing one catalog
 * with its sublevels, notes and objects, does that work on a background thread and passes the
 * outcome to an observer. Control goes from doInBackground into exportExcel, which fetches the
 * catalog, sublevel and note lists and then fills a single sheet through setAllStyles,
 * setColumnWidth, addTitleCells, addCatalogData, addSublevelsData and addallObjectsData before
 * writing the file. The workbook, the sheet, the six cell styles and the fetched lists are fields
 * that exportExcel sets and the helpers read, so the helpers work only after exportExcel has
 * created them. Rows 0 to 7 form a header block and data rows start at row 8. When any object
 * picture is found, the catalog's personal picture folder is zipped next to the export.
 */
package com.calmenia.mbc.task.catalogExportExcel;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Takes no parameters and reports no progress. Its Boolean result is true only when the workbook
 * was written to excelFile, and false for an empty reference, an unknown catalog, or a caught
 * exception or OutOfMemoryError.
 */
class CatalogExportExcelTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    /**
     * Moves from PENDING to RUNNING when doInBackground starts, and to FINISHED in onPostExecute
     * or onCancelled; callers read it through getStatus.
     */
    private CatalogExportExcel.TaskStatus status = CatalogExportExcel.TaskStatus.PENDING;
    /**
     * Destination of the workbook. Its file name, with ".xls" replaced by ".zip", also names the
     * picture archive; for example "Coins.xls" gives "Coins.zip".
     */
    private final File excelFile;
    private final String sCatalogReference;
    /**
     * These four values are copied from the first catalog record in exportExcel, so their getters
     * return null until the export has found the catalog.
     */
    private String sCatalogName;
    private String sCatalogIcon;
    private String sCatalogNbObject;
    private String sCatalogNbPicture;
    /**
     * Receives onCatalogExportExcelDone after a normal finish. onCancelled sets it to null, so a
     * cancelled task has no listener left to call.
     */
    private CatalogExportExcel.Observable observer;
    /**
     * A new HSSF workbook is created on every exportExcel call, and sheetExcel is its only sheet;
     * every setCell call writes into that sheet.
     */
    private Workbook wb;
    private Sheet sheetExcel;
    /**
     * Created by setAllStyles from wb. POI cell styles belong to the workbook that created them,
     * so exportExcel rebuilds them for each new wb. Green styles mark cells filled from catalog
     * data, grey ones mark header and reference cells, and the red one marks the banner in row 0.
     */
    private CellStyle styleGrayCenterBorder, styleGreenLeftBorder, styleGreenLeftBorderNotWrap, styleTransparentRight, styleRedCenterFontYellowBold, styleGrayCenterBorderFontBold;
    /**
     * Holds the fetch result for the reference. exportExcel returns early when the list is empty,
     * and after that only index 0 is read.
     */
    private ArrayList<CatalogBean> catalog;
    /**
     * All notes of the catalog. Each add method scans the whole list and keeps the first note
     * whose object and sublevel references fit its level.
     */
    private ArrayList<NoteBean> notes;
    /**
     * Drives both the sublevel rows in columns 46 to 51 and the order in which objects are fetched
     * and written.
     */
    private ArrayList<SublevelBean> sublevels;
    /**
     * Counts the picture cells that addPictureFileName filled across all objects. It is reset just
     * before addallObjectsData, and a value above zero triggers the zip step.
     */
    private int nNbTotalOfPictures;

    /**
     * Constructor
     *
     * @param excelFile Excel file to export
     */
    CatalogExportExcelTask(String catalogReference, File excelFile) {
        // Only stores its arguments; the catalog is not read until the export runs.
        this.excelFile = excelFile;
        this.sCatalogReference = catalogReference;
    }

    /**
     * The status becomes FINISHED just as after a normal finish, and clearing observer drops the
     * listener without notifying it.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        status = CatalogExportExcel.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        // Marks the task FINISHED before notifying, so an observer that checks getStatus during
        // the callback already sees the final state. No callback happens when no observer is set
        // or when resultAsyncTask is null.
        super.onPostExecute();
        status = CatalogExportExcel.TaskStatus.FINISHED;

        if (observer != null) {
            if (resultAsyncTask != null) {
                observer.onCatalogExportExcelDone(resultAsyncTask);
            }
        }
    }

    CatalogExportExcel.TaskStatus getStatus() {
        return status;
    }

    /**
     * Can be replaced at any time. A null value simply turns off the callback in onPostExecute.
     */
    void setObservable(CatalogExportExcel.Observable observer) {
        this.observer = observer;
    }

    @SuppressWarnings("unused")
    public String getExcelFileName() {
        // Returns the absolute path of the destination, whether or not the file has been written
        // yet.
        return excelFile.getAbsolutePath();
    }

    public String getCatalogReference() {
        return sCatalogReference;
    }

    public String getCatalogName() {
        return sCatalogName;
    }

    public String getCatalogIcon() {
        return sCatalogIcon;
    }

    public String getCatalogNbObject() {
        return sCatalogNbObject;
    }

    public String getCatalogNbPicture() {
        return sCatalogNbPicture;
    }

    /**
     * Runs the export in the background
     *
     * @return boolean
     */
    @Override
    protected Boolean doInBackground() {
        // Any exception or OutOfMemoryError thrown while fetching or building the workbook is
        // printed and becomes a false result, so the caller only ever sees the Boolean.
        status = CatalogExportExcel.TaskStatus.RUNNING;
        boolean bExportExcelOK = false;

        try {
            bExportExcelOK = exportExcel();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        return bExportExcelOK;
    }

    /**
     * Runs the whole export synchronously. It returns true only when wb.write finished without
     * throwing; a blank reference, or a reference with no catalog record, returns false before any
     * file is touched. Because the method is public it can also be called outside doInBackground,
     * and then status and observer are not updated.
     */
    public boolean exportExcel() {

        if (sCatalogReference.length() == 0)
            return false;

        // CATALOG
        catalog = CatalogBean.fetchFromCatalogReference(sCatalogReference);
        // An empty list means the reference matches no catalog, and everything after this line
        // reads catalog.get(0).
        if (catalog.size() == 0)
            return false;

        // Only the first record is used, so any further records returned for the same reference
        // are ignored.
        this.sCatalogName = catalog.get(0).name;
        this.sCatalogIcon = catalog.get(0).icon_filename;
        this.sCatalogNbObject = catalog.get(0).nb_object;
        this.sCatalogNbPicture = catalog.get(0).nb_picture_perso;

        // SUBLEVELS
        sublevels = SublevelBean.fetchFromCatalogReference(sCatalogReference);

        // NOTES
        notes = NoteBean.fetchFromCatalogReference(sCatalogReference);// note

        // APACHE POI
        wb = new HSSFWorkbook();
        // The sheet name comes from a string resource, so it follows the app's current language.
        sheetExcel = wb.createSheet(Session.getAppContext().getString(R.string.catalog_excel_sheet));

        // set style
        setAllStyles();

        // set column width
        setColumnWidth();

        // adding cells
        addTitleCells();
        // Order matters: setAllStyles must run before any cell is written because every setCell
        // call takes a style field, and addTitleCells reads catalog.get(0). The three data methods
        // write into separate column ranges, so their order among themselves does not change the
        // result.
        addCatalogData();
        addSublevelsData();
        // Reset here because addallObjectsData only adds to the counter, and a value from an
        // earlier call on the same task would otherwise carry over.
        nNbTotalOfPictures = 0;
        addallObjectsData();
        // The archive covers only the catalog's personal picture folder, while the counter also
        // includes pictures found in the default folder; the zip goes to the app's external files
        // directory. getExternalFilesDir can return null when external storage is unavailable;
        // requireNonNull then throws, which ends the export with false before the workbook is
        // written.
        if (nNbTotalOfPictures > 0) {
            String sZipName = Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath() + "/" + excelFile.getName().replace(".xls", ".zip");
            Utils.zipFileAtPath(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + this.sCatalogReference + "/", sZipName);
        }

        // export report
        sheetExcel.setDisplayGridlines(false);

        // The stream is opened only after the whole sheet is built, so a failure while building
        // leaves any existing file at that path untouched.
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(excelFile);

            wb.write(out);

            // Returning from inside try still runs finally, so the stream is closed on success as
            // well as on failure.
            return true;

        } catch (OutOfMemoryError | Exception e) {
            // do nothing
            return false;
        } finally {
            // out stays null when the FileOutputStream constructor itself throws, for example for
            // a missing directory, and then there is nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds six styles on wb: grey and green bordered wrapping styles for headers and data, a
     * green variant without wrapping for picture paths, a borderless right-aligned style for the
     * row labels in columns 0 to 4, a red banner style with a bold yellow font, and a bold grey
     * style for group headings. Each needs its own createCellStyle call because one style object
     * is shared by every cell it is applied to.
     */
    private void setAllStyles() {
        // grey center border
        styleGrayCenterBorder = wb.createCellStyle();
        styleGrayCenterBorder.setWrapText(true);
        styleGrayCenterBorder.setAlignment(CellStyle.ALIGN_CENTER);
        styleGrayCenterBorder.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleGrayCenterBorder.setBorderBottom(CellStyle.BORDER_THIN);
        styleGrayCenterBorder.setBorderTop(CellStyle.BORDER_THIN);
        styleGrayCenterBorder.setBorderLeft(CellStyle.BORDER_THIN);
        styleGrayCenterBorder.setBorderRight(CellStyle.BORDER_THIN);
        styleGrayCenterBorder.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        styleGrayCenterBorder.setFillPattern(CellStyle.SOLID_FOREGROUND);

        // green left border
        styleGreenLeftBorder = wb.createCellStyle();
        styleGreenLeftBorder.setWrapText(true);
        styleGreenLeftBorder.setAlignment(CellStyle.ALIGN_LEFT);
        styleGreenLeftBorder.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleGreenLeftBorder.setBorderBottom(CellStyle.BORDER_THIN);
        styleGreenLeftBorder.setBorderTop(CellStyle.BORDER_THIN);
        styleGreenLeftBorder.setBorderLeft(CellStyle.BORDER_THIN);
        styleGreenLeftBorder.setBorderRight(CellStyle.BORDER_THIN);
        styleGreenLeftBorder.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
        styleGreenLeftBorder.setFillPattern(CellStyle.SOLID_FOREGROUND);

        // green left border not wrap text
        styleGreenLeftBorderNotWrap = wb.createCellStyle();
        // Wrapping is off so that a long path such as "catalogRef/sublevelRef/picture.jpg" stays
        // on one line in the narrow picture columns 0 to 4 instead of increasing the row height.
        styleGreenLeftBorderNotWrap.setWrapText(false);
        styleGreenLeftBorderNotWrap.setAlignment(CellStyle.ALIGN_LEFT);
        styleGreenLeftBorderNotWrap.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleGreenLeftBorderNotWrap.setBorderBottom(CellStyle.BORDER_THIN);
        styleGreenLeftBorderNotWrap.setBorderTop(CellStyle.BORDER_THIN);
        styleGreenLeftBorderNotWrap.setBorderLeft(CellStyle.BORDER_THIN);
        styleGreenLeftBorderNotWrap.setBorderRight(CellStyle.BORDER_THIN);
        styleGreenLeftBorderNotWrap.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
        styleGreenLeftBorderNotWrap.setFillPattern(CellStyle.SOLID_FOREGROUND);

        // transparent cell
        styleTransparentRight = wb.createCellStyle();
        styleTransparentRight.setWrapText(true);
        styleTransparentRight.setAlignment(CellStyle.ALIGN_RIGHT);
        styleTransparentRight.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

        // red center with yellow bold font
        styleRedCenterFontYellowBold = wb.createCellStyle();
        styleRedCenterFontYellowBold.setWrapText(true);
        styleRedCenterFontYellowBold.setAlignment(CellStyle.ALIGN_CENTER);
        styleRedCenterFontYellowBold.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleRedCenterFontYellowBold.setFillForegroundColor(IndexedColors.RED.getIndex());
        styleRedCenterFontYellowBold.setFillPattern(CellStyle.SOLID_FOREGROUND);
        // Fonts, like styles, are workbook-level objects. This font and fontBold are kept separate
        // so that the grey bold headings do not turn yellow.
        Font font = wb.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setColor(IndexedColors.YELLOW.getIndex());
        styleRedCenterFontYellowBold.setFont(font);

        // grey center border with bold font
        styleGrayCenterBorderFontBold = wb.createCellStyle();
        styleGrayCenterBorderFontBold.setWrapText(true);
        styleGrayCenterBorderFontBold.setAlignment(CellStyle.ALIGN_CENTER);
        styleGrayCenterBorderFontBold.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        styleGrayCenterBorderFontBold.setBorderBottom(CellStyle.BORDER_THIN);
        styleGrayCenterBorderFontBold.setBorderTop(CellStyle.BORDER_THIN);
        styleGrayCenterBorderFontBold.setBorderLeft(CellStyle.BORDER_THIN);
        styleGrayCenterBorderFontBold.setBorderRight(CellStyle.BORDER_THIN);
        styleGrayCenterBorderFontBold.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        styleGrayCenterBorderFontBold.setFillPattern(CellStyle.SOLID_FOREGROUND);
        Font fontBold = wb.createFont();
        fontBold.setBoldweight(Font.BOLDWEIGHT_BOLD);
        styleGrayCenterBorderFontBold.setFont(fontBold);
    }

    /**
     * Widths are in units of 1/256 of a character, so 1500 is about 6 characters, 4000 about 15,
     * and 15000 (for the description column 7) about 58. Columns 39 and 45 get no width and no
     * cells, so they stay at the default width as gaps before the catalog-note block at 40 and the
     * sublevel block at 46.
     */
    private void setColumnWidth() {
        sheetExcel.setColumnWidth(0, 1500);
        sheetExcel.setColumnWidth(1, 1500);
        sheetExcel.setColumnWidth(2, 1500);
        sheetExcel.setColumnWidth(3, 1500);
        sheetExcel.setColumnWidth(4, 1500);
        sheetExcel.setColumnWidth(5, 4000);
        sheetExcel.setColumnWidth(6, 4000);
        sheetExcel.setColumnWidth(7, 15000);
        sheetExcel.setColumnWidth(8, 4000);
        sheetExcel.setColumnWidth(9, 4000);
        sheetExcel.setColumnWidth(10, 4000);
        sheetExcel.setColumnWidth(11, 4000);
        sheetExcel.setColumnWidth(12, 4000);
        sheetExcel.setColumnWidth(13, 4000);
        sheetExcel.setColumnWidth(14, 4000);
        sheetExcel.setColumnWidth(15, 4000);
        sheetExcel.setColumnWidth(16, 4000);
        sheetExcel.setColumnWidth(17, 4000);
        sheetExcel.setColumnWidth(18, 10000);
        sheetExcel.setColumnWidth(19, 2000);
        sheetExcel.setColumnWidth(20, 2000);
        sheetExcel.setColumnWidth(21, 2000);
        sheetExcel.setColumnWidth(22, 2000);
        sheetExcel.setColumnWidth(23, 2000);
        sheetExcel.setColumnWidth(24, 10000);
        sheetExcel.setColumnWidth(25, 2000);
        sheetExcel.setColumnWidth(26, 2000);
        sheetExcel.setColumnWidth(27, 2000);
        sheetExcel.setColumnWidth(28, 2000);
        sheetExcel.setColumnWidth(29, 10000);
        sheetExcel.setColumnWidth(30, 2000);
        sheetExcel.setColumnWidth(31, 2000);
        sheetExcel.setColumnWidth(32, 2000);
        sheetExcel.setColumnWidth(33, 2000);
        sheetExcel.setColumnWidth(34, 10000);
        sheetExcel.setColumnWidth(35, 2000);
        sheetExcel.setColumnWidth(36, 2000);
        sheetExcel.setColumnWidth(37, 2000);
        sheetExcel.setColumnWidth(38, 10000);
        sheetExcel.setColumnWidth(40, 10000);
        sheetExcel.setColumnWidth(41, 10000);
        sheetExcel.setColumnWidth(42, 10000);
        sheetExcel.setColumnWidth(43, 10000);
        sheetExcel.setColumnWidth(44, 10000);
        sheetExcel.setColumnWidth(46, 4000);
        sheetExcel.setColumnWidth(47, 10000);
        sheetExcel.setColumnWidth(48, 10000);
        sheetExcel.setColumnWidth(49, 10000);
        sheetExcel.setColumnWidth(50, 10000);
        sheetExcel.setColumnWidth(51, 10000);
        sheetExcel.setColumnWidth(52, 10000);
        sheetExcel.setColumnWidth(53, 10000);
        sheetExcel.setColumnWidth(54, 10000);
    }

    /**
     * Puts the catalog name and icon file name in column 5 of rows 1 and 2, beside the labels that
     * addTitleCells places in columns 0 to 4, and writes the catalog-level note into row 8 of
     * columns 40 to 44.
     */
    @SuppressWarnings({"DuplicatedCode", "ConstantConditions"})
    private void addCatalogData() {
        // catalog
        setCell(5, 1, catalog.get(0).name, styleGreenLeftBorder);
        setCell(5, 2, catalog.get(0).icon_filename, styleGreenLeftBorder);
        boolean bHasNoteCatalog = false;
        for (NoteBean noteBean : notes) {
            // catalog
            if (noteBean.object_reference.length() == 0 && noteBean.sublevel_reference.length() == 0) {
                setCell(40, 8, noteBean.description, styleGreenLeftBorder);
                setCell(41, 8, noteBean.description_collection, styleGreenLeftBorder);
                setCell(42, 8, noteBean.description_to_buy, styleGreenLeftBorder);
                setCell(43, 8, noteBean.description_to_sold, styleGreenLeftBorder);
                setCell(44, 8, noteBean.description_to_exchange, styleGreenLeftBorder);

                bHasNoteCatalog=true;
                break;
            }
        }
        // Blank cells are still written so that the five note cells carry the green bordered style
        // even when there is no note.
        if (!bHasNoteCatalog) {
            setCell(40, 8, "", styleGreenLeftBorder);
            setCell(41, 8, "", styleGreenLeftBorder);
            setCell(42, 8, "", styleGreenLeftBorder);
            setCell(43, 8, "", styleGreenLeftBorder);
            setCell(44, 8, "", styleGreenLeftBorder);
        }
    }

    /**
     * Writes one row per sublevel in columns 46 to 51, starting at row 8 and following the list
     * order. These rows share row numbers with the object rows but not their columns. The first
     * cell holds the sublevel name, and the next five hold its note or stay blank.
     */
    @SuppressWarnings("ConstantConditions")
    private void addSublevelsData() {
        int nSubLineExcel = 0;
        for (SublevelBean sublevelBean : sublevels) {

            // Worked example: the third sublevel has nSubLineExcel 2, so it lands in row 10.
            setCell(46, nSubLineExcel + 8, sublevelBean.name, styleGreenLeftBorder);

            boolean bHasNoteSub = false;
            for (NoteBean noteBean : notes) {
                // sublevel
                if (noteBean.object_reference.length() == 0 && noteBean.sublevel_reference.equals(sublevelBean.reference)) {
                    setCell(47, nSubLineExcel + 8, noteBean.description, styleGreenLeftBorder);
                    setCell(48, nSubLineExcel + 8, noteBean.description_collection, styleGreenLeftBorder);
                    setCell(49, nSubLineExcel + 8, noteBean.description_to_buy, styleGreenLeftBorder);
                    setCell(50, nSubLineExcel + 8, noteBean.description_to_sold, styleGreenLeftBorder);
                    setCell(51, nSubLineExcel + 8, noteBean.description_to_exchange, styleGreenLeftBorder);

                    bHasNoteSub=true;
                    break;
                }
            }
            if (!bHasNoteSub) {
                setCell(47, nSubLineExcel + 8, "", styleGreenLeftBorder);
                setCell(48, nSubLineExcel + 8, "", styleGreenLeftBorder);
                setCell(49, nSubLineExcel + 8, "", styleGreenLeftBorder);
                setCell(50, nSubLineExcel + 8, "", styleGreenLeftBorder);
                setCell(51, nSubLineExcel + 8, "", styleGreenLeftBorder);
            }
            nSubLineExcel++;
        }
    }

    /**
     * Writes one row per object starting at row 8, taking the sublevels in list order and their
     * objects in fetch order, so nTotalOfObjects is a running row index across all sublevels. Each
     * row holds picture paths, names, parameters, note texts, the favorite flag, collection counts
     * and prices, and the three references in the grey columns 52 to 54.
     */
    @SuppressWarnings("DuplicatedCode")
    private void addallObjectsData() {
        ArrayList<ObjectBean> objects;
        int nTotalOfObjects = 0;

        sheetExcel.createDrawingPatriarch();

        for (SublevelBean sublevel : sublevels) {
            // One fetch is made per sublevel, so objects whose sublevel is not in the sublevels
            // list do not reach the sheet.
            objects = ObjectBean.fetchFromSublevelReference(sublevel.reference);

            // add content
            for (ObjectBean object : objects) {
                // Worked example: with two objects in the first sublevel and one in the second,
                // rows 8 and 9 hold the first sublevel's objects and row 10 holds the second's.
                // Each row repeats its sublevel name in column 5.
                setCell(5, nTotalOfObjects + 8, sublevel.name, styleGreenLeftBorder);
                setCell(6, nTotalOfObjects + 8, object.name, styleGreenLeftBorder);
                setCell(7, nTotalOfObjects + 8, object.description, styleGreenLeftBorder);
                setCell(8, nTotalOfObjects + 8, object.param_01, styleGreenLeftBorder);
                setCell(9, nTotalOfObjects + 8, object.param_02, styleGreenLeftBorder);
                setCell(10, nTotalOfObjects + 8, object.param_03, styleGreenLeftBorder);
                setCell(11, nTotalOfObjects + 8, object.param_04, styleGreenLeftBorder);

                // The column order must match the header order that addTitleCells writes under the
                // same flag. With "yes", columns 12 to 14 hold param_08 to param_10 and columns 15
                // to 17 hold param_05 to param_07; otherwise param_05 to param_10 fill columns 12
                // to 17 in order.
                if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
                    setCell(12, nTotalOfObjects + 8, object.param_08, styleGreenLeftBorder);
                    setCell(13, nTotalOfObjects + 8, object.param_09, styleGreenLeftBorder);
                    setCell(14, nTotalOfObjects + 8, object.param_10, styleGreenLeftBorder);
                    setCell(15, nTotalOfObjects + 8, object.param_05, styleGreenLeftBorder);
                    setCell(16, nTotalOfObjects + 8, object.param_06, styleGreenLeftBorder);
                    setCell(17, nTotalOfObjects + 8, object.param_07, styleGreenLeftBorder);
                } else {
                    setCell(12, nTotalOfObjects + 8, object.param_05, styleGreenLeftBorder);
                    setCell(13, nTotalOfObjects + 8, object.param_06, styleGreenLeftBorder);
                    setCell(14, nTotalOfObjects + 8, object.param_07, styleGreenLeftBorder);
                    setCell(15, nTotalOfObjects + 8, object.param_08, styleGreenLeftBorder);
                    setCell(16, nTotalOfObjects + 8, object.param_09, styleGreenLeftBorder);
                    setCell(17, nTotalOfObjects + 8, object.param_10, styleGreenLeftBorder);
                }

                boolean bHasNoteObj = false;
                for (NoteBean noteBean : notes) {
                    // object
                    if (noteBean.object_reference.equals(object.reference) && noteBean.sublevel_reference.equals(sublevel.reference)) {
                        setCell(18, nTotalOfObjects + 8, noteBean.description, styleGreenLeftBorder);
                        setCell(24, nTotalOfObjects + 8, noteBean.description_collection, styleGreenLeftBorder);
                        setCell(29, nTotalOfObjects + 8, noteBean.description_to_buy, styleGreenLeftBorder);
                        setCell(34, nTotalOfObjects + 8, noteBean.description_to_sold, styleGreenLeftBorder);
                        setCell(38, nTotalOfObjects + 8, noteBean.description_to_exchange, styleGreenLeftBorder);

                        bHasNoteObj=true;
                        break;
                    }
                }
                // Blanks keep the styled borders in the five note columns when the object has no
                // note.
                if (!bHasNoteObj) {
                    setCell(18, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(24, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(29, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(34, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(38, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                }

                // A null flag gives an empty cell. "Y" becomes "YES" and then the localized yes
                // word, while a value containing no Y, such as "N", passes through unchanged.
                String strFav = object.isObjectFavorite != null ? object.isObjectFavorite.replace("Y", "YES").replace("YES", Session.getAppContext().getString(R.string.catalog_excel_yes)) : "";
                setCell(19, nTotalOfObjects + 8, strFav, styleGreenLeftBorder);

                // With no collection record, every count and price cell of the four groups is
                // written blank. The exchange group has no price cell, so it covers only columns
                // 35 to 37.
                if (object.collection == null) {
                    setCell(20, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(21, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(22, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(23, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                    setCell(25, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(26, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(27, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(28, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                    setCell(30, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(31, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(32, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(33, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                    setCell(35, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(36, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    setCell(37, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                } else {
                    // Each value is first written as text with String.valueOf, and the checks
                    // below then overwrite zeros with blanks. For example, counts 3, 0 and 0 with
                    // price 0 show as "3" followed by three empty cells.
                    setCell(20, nTotalOfObjects + 8, String.valueOf(object.collection.collection_nb_t1), styleGreenLeftBorder);
                    setCell(21, nTotalOfObjects + 8, String.valueOf(object.collection.collection_nb_t2), styleGreenLeftBorder);
                    setCell(22, nTotalOfObjects + 8, String.valueOf(object.collection.collection_nb_t3), styleGreenLeftBorder);
                    setCell(23, nTotalOfObjects + 8, String.valueOf(object.collection.collection_price), styleGreenLeftBorder);

                    setCell(25, nTotalOfObjects + 8, String.valueOf(object.collection.to_buy_nb_t1), styleGreenLeftBorder);
                    setCell(26, nTotalOfObjects + 8, String.valueOf(object.collection.to_buy_nb_t2), styleGreenLeftBorder);
                    setCell(27, nTotalOfObjects + 8, String.valueOf(object.collection.to_buy_nb_t3), styleGreenLeftBorder);
                    setCell(28, nTotalOfObjects + 8, String.valueOf(object.collection.to_buy_price), styleGreenLeftBorder);

                    setCell(30, nTotalOfObjects + 8, String.valueOf(object.collection.to_sold_nb_t1), styleGreenLeftBorder);
                    setCell(31, nTotalOfObjects + 8, String.valueOf(object.collection.to_sold_nb_t2), styleGreenLeftBorder);
                    setCell(32, nTotalOfObjects + 8, String.valueOf(object.collection.to_sold_nb_t3), styleGreenLeftBorder);
                    setCell(33, nTotalOfObjects + 8, String.valueOf(object.collection.to_sold_price), styleGreenLeftBorder);

                    setCell(35, nTotalOfObjects + 8, String.valueOf(object.collection.to_exchange_nb_t1), styleGreenLeftBorder);
                    setCell(36, nTotalOfObjects + 8, String.valueOf(object.collection.to_exchange_nb_t2), styleGreenLeftBorder);
                    setCell(37, nTotalOfObjects + 8, String.valueOf(object.collection.to_exchange_nb_t3), styleGreenLeftBorder);

                    // Each check decides for one cell, clearing only the cell that was written
                    // above for the same field, so a zero never shows as a number.
                    if (object.collection.collection_nb_t1 == 0)
                        setCell(20, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.collection_nb_t2 == 0)
                        setCell(21, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.collection_nb_t3 == 0)
                        setCell(22, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.collection_price == 0)
                        setCell(23, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                    if (object.collection.to_buy_nb_t1 == 0)
                        setCell(25, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_buy_nb_t2 == 0)
                        setCell(26, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_buy_nb_t3 == 0)
                        setCell(27, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_buy_price == 0)
                        setCell(28, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                    if (object.collection.to_sold_nb_t1 == 0)
                        setCell(30, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_sold_nb_t2 == 0)
                        setCell(31, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_sold_nb_t3 == 0)
                        setCell(32, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_sold_price == 0)
                        setCell(33, nTotalOfObjects + 8, "", styleGreenLeftBorder);

                    if (object.collection.to_exchange_nb_t1 == 0)
                        setCell(35, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_exchange_nb_t2 == 0)
                        setCell(36, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                    if (object.collection.to_exchange_nb_t3 == 0)
                        setCell(37, nTotalOfObjects + 8, "", styleGreenLeftBorder);
                }

                // picture
                int nNb = addPictureFileName(object.catalogReference, object.sublevelReference, object.picture_filename, 0, nTotalOfObjects + 8);
                // The five picture slots map to columns 0 to 4 of the same row. Each call returns
                // 1 when it wrote a path and 0 otherwise, so nNb ranges from 0 to 5 per object.
                nNb += addPictureFileName(object.catalogReference, object.sublevelReference, object.picture_filename_2, 1, nTotalOfObjects + 8);
                nNb += addPictureFileName(object.catalogReference, object.sublevelReference, object.picture_filename_3, 2, nTotalOfObjects + 8);
                nNb += addPictureFileName(object.catalogReference, object.sublevelReference, object.picture_filename_4, 3, nTotalOfObjects + 8);
                nNb += addPictureFileName(object.catalogReference, object.sublevelReference, object.picture_filename_5, 4, nTotalOfObjects + 8);
                nNbTotalOfPictures += nNb;

                // catalog_reference
                setCell(52, nTotalOfObjects + 8, object.catalogReference, styleGrayCenterBorder);

                // sublevel_reference
                setCell(53, nTotalOfObjects + 8, object.sublevelReference, styleGrayCenterBorder);

                // reference
                setCell(54, nTotalOfObjects + 8, object.reference, styleGrayCenterBorder);

                // passage a la ligne
                nTotalOfObjects++;
            }
        }
    }

    /**
     * Writes the picture's relative path into column nNumCol of row nNumRow and returns 1 when the
     * file exists in the default catalog folder or, failing that, in the personal catalog folder.
     * With a null or empty name, or when neither file exists, the cell stays blank and 0 is
     * returned.
     */
    private int addPictureFileName(String catalogReference, String sublevelReference, String pictureFileName, int nNumCol, int nNumRow) {

        int nbPictureInList = 0;

        // empty cell by default
        setCell(nNumCol, nNumRow, "", styleGreenLeftBorder);

        // Writing the blank cell first means the cell exists and is styled even when no picture is
        // found.
        if (pictureFileName != null && pictureFileName.length() > 0) {

            // The default folder is checked first, and the personal folder only when the default
            // one lacks the file. Both paths join Session.getCurrentPictureFolder(), a folder name
            // from string resources, and the catalog, sublevel and file names with "/".
            boolean bTestDefaultPicture = (new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_default) + "/" + catalogReference + "/" + sublevelReference + "/" + pictureFileName).exists());

            if (bTestDefaultPicture) {
                // picture filename
                setCell(nNumCol, nNumRow, catalogReference + "/" + sublevelReference + "/" + pictureFileName, styleGreenLeftBorderNotWrap);
                nbPictureInList++;
            } else {
                boolean bTestPrivatePicture;
                // Worked example: for catalog "C1", sublevel "S1" and file "a.jpg" found only
                // here, the cell reads "C1/S1/a.jpg", the same text a default-folder match would
                // give.
                bTestPrivatePicture = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + catalogReference + "/" + sublevelReference + "/" + pictureFileName).exists();

                if (bTestPrivatePicture) {
                    // picture filename
                    setCell(nNumCol, nNumRow, catalogReference + "/" + sublevelReference + "/" + pictureFileName, styleGreenLeftBorderNotWrap);

                    nbPictureInList++;
                }
            }
        }

        return nbPictureInList;
    }

    // set value in cell
    private void setCell(int nColIndex, int nRowIndex, String strValue, CellStyle style) {

        // Reuses an existing row and cell when present, so writing to one column of a row keeps
        // the cells already placed in its other columns.
        Row row = sheetExcel.getRow(nRowIndex);
        if (row == null) {
            row = sheetExcel.createRow(nRowIndex);
        }

        Cell cell = row.getCell(nColIndex);

        if (cell == null) {
            cell = row.createCell(nColIndex);
        }

        // A null value leaves the existing content in place and only restyles the cell; mergeCells
        // relies on this to style a range without erasing text already set in it.
        if (strValue != null) {
            cell.setCellValue(strValue);
        }
        // The style is applied on every call, so the last call for a given cell decides its look.
        cell.setCellStyle(style);
    }

    // merge cells
    private void mergeCells(int nNumRow1, int nNumRow2, int nNumCol1, int nNumCol2, CellStyle style) {
        // Registers the region with the sheet and then styles every cell in it, which gives the
        // merged area its borders and fill across all covered cells, not just the top-left one
        // that shows the text. Worked example: rows 4 to 7 of column 40 give four cells, all
        // styled grey.
        sheetExcel.addMergedRegion(new CellRangeAddress(nNumRow1, nNumRow2, nNumCol1, nNumCol2));
        for (int y = nNumRow1; y <= nNumRow2; y++) {
            for (int x = nNumCol1; x <= nNumCol2; x++) {
                setCell(x, y, null, style);
            }
        }
    }

    /**
     * Fills the header block in rows 0 to 7: the row labels in merged columns 0 to 4, the banner
     * over columns 5 to 7 in row 0, group headings in row 3, column headings merged down rows 4 to
     * 7, and the four parameter descriptor rows 4 to 7 for columns 8 to 17. It reads
     * catalog.get(0), so it must run after the catalog has been fetched.
     */
    private void addTitleCells() {

        // Merging before writing the label means the label lands in the anchor cell and all five
        // cells already carry the right-aligned style.
        mergeCells(1, 1, 0, 4, styleTransparentRight);
        setCell(0, 1, Session.getAppContext().getString(R.string.catalog_excel_catalog_name), styleTransparentRight);
        mergeCells(2, 2, 0, 4, styleTransparentRight);
        setCell(0, 2, Session.getAppContext().getString(R.string.catalog_icon), styleTransparentRight);
        mergeCells(0, 0, 5, 7, styleRedCenterFontYellowBold);
        setCell(5, 0, Session.getAppContext().getString(R.string.catalog_excel_only_green_cells), styleRedCenterFontYellowBold);
        // The merge styles the whole heading row grey, and the setCell that follows switches only
        // the anchor cell to the bold variant. Reversing the two calls would turn the anchor back
        // to plain grey.
        mergeCells(3, 3, 40, 44, styleGrayCenterBorder);
        setCell(40, 3, Session.getAppContext().getString(R.string.export_note_excel_title_col0), styleGrayCenterBorderFontBold);
        // Each catalog-note heading spans rows 4 to 7 so that it lines up with the four parameter
        // descriptor rows on the left.
        mergeCells(4, 7, 40, 40, styleGrayCenterBorder);
        setCell(40, 4, Session.getAppContext().getString(R.string.catalog_excel_catalog_notes), styleGrayCenterBorder);
        mergeCells(4, 7, 41, 41, styleGrayCenterBorder);
        setCell(41, 4, Session.getAppContext().getString(R.string.catalog_excel_catalog_notes_in_collection), styleGrayCenterBorder);
        mergeCells(4, 7, 42, 42, styleGrayCenterBorder);
        setCell(42, 4, Session.getAppContext().getString(R.string.catalog_excel_catalog_notes_to_buy), styleGrayCenterBorder);
        mergeCells(4, 7, 43, 43, styleGrayCenterBorder);
        setCell(43, 4, Session.getAppContext().getString(R.string.catalog_excel_catalog_notes_to_sell), styleGrayCenterBorder);
        mergeCells(4, 7, 44, 44, styleGrayCenterBorder);
        setCell(44, 4, Session.getAppContext().getString(R.string.catalog_excel_catalog_notes_to_exchange), styleGrayCenterBorder);
        mergeCells(3, 3, 46, 51, styleGrayCenterBorder);
        setCell(46, 3, Session.getAppContext().getString(R.string.sublevels), styleGrayCenterBorderFontBold);
        mergeCells(4, 7, 46, 46, styleGrayCenterBorder);
        setCell(46, 4, Session.getAppContext().getString(R.string.sublevel), styleGrayCenterBorder);
        mergeCells(4, 7, 47, 47, styleGrayCenterBorder);
        setCell(47, 4, Session.getAppContext().getString(R.string.catalog_excel_category_notes), styleGrayCenterBorder);
        mergeCells(4, 7, 48, 48, styleGrayCenterBorder);
        setCell(48, 4, Session.getAppContext().getString(R.string.catalog_excel_category_notes_in_collection), styleGrayCenterBorder);
        mergeCells(4, 7, 49, 49, styleGrayCenterBorder);
        setCell(49, 4, Session.getAppContext().getString(R.string.catalog_excel_category_notes_to_buy), styleGrayCenterBorder);
        mergeCells(4, 7, 50, 50, styleGrayCenterBorder);
        setCell(50, 4, Session.getAppContext().getString(R.string.catalog_excel_category_notes_to_sell), styleGrayCenterBorder);
        mergeCells(4, 7, 51, 51, styleGrayCenterBorder);
        setCell(51, 4, Session.getAppContext().getString(R.string.catalog_excel_category_notes_to_exchange), styleGrayCenterBorder);
        // Group headings in row 3 cover columns 5 to 7 for the fixed object fields and 8 to 19 for
        // the parameters, note and favorite. They then cover the four collection groups, 20 to 24,
        // 25 to 29, 30 to 34 and 35 to 38, each ending in its note column.
        mergeCells(3, 3, 5, 7, styleGrayCenterBorder);
        setCell(5, 3, Session.getAppContext().getString(R.string.catalog_excel_text1), styleGrayCenterBorderFontBold);
        mergeCells(3, 3, 8, 19, styleGrayCenterBorder);
        setCell(8, 3, Session.getAppContext().getString(R.string.catalog_excel_text2), styleGrayCenterBorderFontBold);
        mergeCells(3, 3, 20, 24, styleGrayCenterBorder);
        setCell(20, 3, Session.getAppContext().getString(R.string.catalog_excel_objects_in_collection), styleGrayCenterBorderFontBold);
        mergeCells(3, 3, 25, 29, styleGrayCenterBorder);
        setCell(25, 3, Session.getAppContext().getString(R.string.catalog_excel_objects_to_buy), styleGrayCenterBorderFontBold);
        mergeCells(3, 3, 30, 34, styleGrayCenterBorder);
        setCell(30, 3, Session.getAppContext().getString(R.string.catalog_excel_objects_to_sell), styleGrayCenterBorderFontBold);
        mergeCells(3, 3, 35, 38, styleGrayCenterBorder);
        setCell(35, 3, Session.getAppContext().getString(R.string.catalog_excel_objects_to_exchange), styleGrayCenterBorderFontBold);
        mergeCells(4, 4, 0, 4, styleTransparentRight);
        setCell(0, 4, Session.getAppContext().getString(R.string.catalog_excel_parameters_name), styleTransparentRight);
        mergeCells(5, 5, 0, 4, styleTransparentRight);
        setCell(0, 5, Session.getAppContext().getString(R.string.catalog_excel_type_value), styleTransparentRight);
        mergeCells(6, 6, 0, 4, styleTransparentRight);
        setCell(0, 6, Session.getAppContext().getString(R.string.catalog_excel_unit_value), styleTransparentRight);
        mergeCells(7, 7, 0, 4, styleTransparentRight);
        setCell(0, 7, Session.getAppContext().getString(R.string.catalog_excel_visibility_object_in_the_list), styleTransparentRight);
        // Columns 5 to 7 are fixed text fields, so their type, unit and visibility rows are filled
        // with constants rather than parameter data.
        setCell(5, 4, Session.getAppContext().getString(R.string.sublevels), styleGrayCenterBorder);
        setCell(6, 4, Session.getAppContext().getString(R.string.object), styleGrayCenterBorder);
        setCell(7, 4, Session.getAppContext().getString(R.string.description), styleGrayCenterBorder);
        setCell(5, 5, Session.getAppContext().getString(R.string.catalog_excel_text), styleGrayCenterBorder);
        setCell(6, 5, Session.getAppContext().getString(R.string.catalog_excel_text), styleGrayCenterBorder);
        setCell(7, 5, Session.getAppContext().getString(R.string.catalog_excel_text), styleGrayCenterBorder);
        setCell(5, 6, "", styleGrayCenterBorder);
        setCell(6, 6, "", styleGrayCenterBorder);
        setCell(7, 6, "", styleGrayCenterBorder);
        setCell(5, 7, Session.getAppContext().getString(R.string.catalog_excel_yes), styleGrayCenterBorder);
        setCell(6, 7, Session.getAppContext().getString(R.string.catalog_excel_yes), styleGrayCenterBorder);
        setCell(7, 7, Session.getAppContext().getString(R.string.catalog_excel_yes), styleGrayCenterBorder);
        // Here the text is written before the merge. The merge passes a null value, so the text
        // survives and the anchor gets the same grey style again.
        setCell(18, 4, Session.getAppContext().getString(R.string.catalog_excel_personal_object_note), styleGrayCenterBorder);
        mergeCells(4, 7, 18, 18, styleGrayCenterBorder);
        setCell(19, 4, Session.getAppContext().getString(R.string.catalog_excel_favorite_object), styleGrayCenterBorder);
        mergeCells(4, 7, 19, 19, styleGrayCenterBorder);
        setCell(23, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_price_in_collection), styleGrayCenterBorder);
        mergeCells(4, 7, 23, 23, styleGrayCenterBorder);
        setCell(24, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_notes_in_collection), styleGrayCenterBorder);
        mergeCells(4, 7, 24, 24, styleGrayCenterBorder);

        // Count headings join a resource label with the catalog's own parameter names 05 to 07 and
        // repeat in all four groups; an empty name gives a blank heading. For example, a name
        // "Mint" gives the label followed by " Mint" in columns 20, 25, 30 and 35, whichever
        // branch of the parameter block below is taken.
        String s05 = Session.getAppContext().getString(R.string.catalog_excel_number_of_objects) + " " + catalog.get(0).param_name_05;
        if (catalog.get(0).param_name_05.length() == 0) s05 = "";
        setCell(20, 4, s05, styleGrayCenterBorder);
        mergeCells(4, 7, 20, 20, styleGrayCenterBorder);
        setCell(25, 4, s05, styleGrayCenterBorder);
        mergeCells(4, 7, 25, 25, styleGrayCenterBorder);
        setCell(30, 4, s05, styleGrayCenterBorder);
        mergeCells(4, 7, 30, 30, styleGrayCenterBorder);
        setCell(35, 4, s05, styleGrayCenterBorder);
        mergeCells(4, 7, 35, 35, styleGrayCenterBorder);

        String s06 = Session.getAppContext().getString(R.string.catalog_excel_number_of_objects) + " " + catalog.get(0).param_name_06;
        if (catalog.get(0).param_name_06.length() == 0) s06 = "";
        setCell(21, 4, s06, styleGrayCenterBorder);
        mergeCells(4, 7, 21, 21, styleGrayCenterBorder);
        setCell(26, 4, s06, styleGrayCenterBorder);
        mergeCells(4, 7, 26, 26, styleGrayCenterBorder);
        setCell(31, 4, s06, styleGrayCenterBorder);
        mergeCells(4, 7, 31, 31, styleGrayCenterBorder);
        setCell(36, 4, s06, styleGrayCenterBorder);
        mergeCells(4, 7, 36, 36, styleGrayCenterBorder);

        String s07 = Session.getAppContext().getString(R.string.catalog_excel_number_of_objects) + " " + catalog.get(0).param_name_07;
        if (catalog.get(0).param_name_07.length() == 0) s07 = "";
        setCell(22, 4, s07, styleGrayCenterBorder);
        mergeCells(4, 7, 22, 22, styleGrayCenterBorder);
        setCell(27, 4, s07, styleGrayCenterBorder);
        mergeCells(4, 7, 27, 27, styleGrayCenterBorder);
        setCell(32, 4, s07, styleGrayCenterBorder);
        mergeCells(4, 7, 32, 32, styleGrayCenterBorder);
        setCell(37, 4, s07, styleGrayCenterBorder);
        mergeCells(4, 7, 37, 37, styleGrayCenterBorder);

        setCell(28, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_price_to_buy), styleGrayCenterBorder);
        mergeCells(4, 7, 28, 28, styleGrayCenterBorder);
        setCell(29, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_notes_to_buy), styleGrayCenterBorder);
        mergeCells(4, 7, 29, 29, styleGrayCenterBorder);
        setCell(33, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_price_to_sell), styleGrayCenterBorder);
        mergeCells(4, 7, 33, 33, styleGrayCenterBorder);
        setCell(34, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_notes_to_sell), styleGrayCenterBorder);
        mergeCells(4, 7, 34, 34, styleGrayCenterBorder);
        setCell(38, 4, Session.getAppContext().getString(R.string.catalog_excel_objects_notes_to_exchange), styleGrayCenterBorder);
        mergeCells(4, 7, 38, 38, styleGrayCenterBorder);
        // The flag is a resource string compared with "yes". It chooses whether the parameter
        // headings come from the catalog's own names or from defaults in Session, and it must
        // agree with the column mapping in addallObjectsData.
        if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {

            // In this branch, parameters 01 to 04 go to columns 8 to 11, parameters 08 to 10 to
            // columns 12 to 14, and parameters 05 to 07 to columns 15 to 17.
            addParam(8, catalog.get(0).param_name_01, catalog.get(0).param_type_01, catalog.get(0).param_unit_01, catalog.get(0).param_show_01);
            addParam(9, catalog.get(0).param_name_02, catalog.get(0).param_type_02, catalog.get(0).param_unit_02, catalog.get(0).param_show_02);
            addParam(10, catalog.get(0).param_name_03, catalog.get(0).param_type_03, catalog.get(0).param_unit_03, catalog.get(0).param_show_03);
            addParam(11, catalog.get(0).param_name_04, catalog.get(0).param_type_04, catalog.get(0).param_unit_04, catalog.get(0).param_show_04);

            addParam(15, catalog.get(0).param_name_05, catalog.get(0).param_type_05, catalog.get(0).param_unit_05, catalog.get(0).param_show_05);
            addParam(16, catalog.get(0).param_name_06, catalog.get(0).param_type_06, catalog.get(0).param_unit_06, catalog.get(0).param_show_06);
            addParam(17, catalog.get(0).param_name_07, catalog.get(0).param_type_07, catalog.get(0).param_unit_07, catalog.get(0).param_show_07);

            addParam(12, catalog.get(0).param_name_08, catalog.get(0).param_type_08, catalog.get(0).param_unit_08, catalog.get(0).param_show_08);
            addParam(13, catalog.get(0).param_name_09, catalog.get(0).param_type_09, catalog.get(0).param_unit_09, catalog.get(0).param_show_09);
            addParam(14, catalog.get(0).param_name_10, catalog.get(0).param_type_10, catalog.get(0).param_unit_10, catalog.get(0).param_show_10);
        } else {
            // load default param names
            Session.initArrays(null);

            // Session.initArrays(null) just above fills the Session arrays. Indexes 0 to 9 then
            // map straight onto columns 8 to 17, matching param_01 to param_10 in the object rows.
            addParam(8, Session.arrays_param[0], Session.arrays_type_param[0], Session.arrays_unit_param[0], Session.arrays_display_param_in_object_list[0]);
            addParam(9, Session.arrays_param[1], Session.arrays_type_param[1], Session.arrays_unit_param[1], Session.arrays_display_param_in_object_list[1]);
            addParam(10, Session.arrays_param[2], Session.arrays_type_param[2], Session.arrays_unit_param[2], Session.arrays_display_param_in_object_list[2]);
            addParam(11, Session.arrays_param[3], Session.arrays_type_param[3], Session.arrays_unit_param[3], Session.arrays_display_param_in_object_list[3]);
            addParam(12, Session.arrays_param[4], Session.arrays_type_param[4], Session.arrays_unit_param[4], Session.arrays_display_param_in_object_list[4]);
            addParam(13, Session.arrays_param[5], Session.arrays_type_param[5], Session.arrays_unit_param[5], Session.arrays_display_param_in_object_list[5]);
            addParam(14, Session.arrays_param[6], Session.arrays_type_param[6], Session.arrays_unit_param[6], Session.arrays_display_param_in_object_list[6]);

            addParam(15, Session.arrays_param[7], Session.arrays_type_param[7], Session.arrays_unit_param[7], Session.arrays_display_param_in_object_list[7]);
            addParam(16, Session.arrays_param[8], Session.arrays_type_param[8], Session.arrays_unit_param[8], Session.arrays_display_param_in_object_list[8]);
            addParam(17, Session.arrays_param[9], Session.arrays_type_param[9], Session.arrays_unit_param[9], Session.arrays_display_param_in_object_list[9]);
        }
    }

    /**
     * Writes one parameter's four descriptor rows in column nNumColXL: the name in row 4, the
     * localized type in row 5, the unit in row 6 and the localized visibility in row 7. sTypeParam
     * and sShowParam must be non-null, since replace is called on them.
     */
    private void addParam(int nNumColXL, String sNameParam, String sTypeParam, String sUnitParam, String sShowParam) {
        // Stored type tokens are swapped for localized words; for example "PRICE" becomes the
        // catalog_excel_price text. A value holding none of the three tokens only gets trimmed.
        sTypeParam = sTypeParam.replace("NUMBER", Session.getAppContext().getString(R.string.catalog_excel_number)).trim();
        sTypeParam = sTypeParam.replace("PRICE", Session.getAppContext().getString(R.string.catalog_excel_price)).trim();
        sTypeParam = sTypeParam.replace("TEXT", Session.getAppContext().getString(R.string.catalog_excel_text)).trim();
        sShowParam = sShowParam.replace("YES", Session.getAppContext().getString(R.string.catalog_excel_yes)).trim();

        setCell(nNumColXL, 4, sNameParam, styleGreenLeftBorder);

        // A named parameter with no type is shown as text, while an unused slot with an empty name
        // keeps an empty type cell.
        if (sTypeParam.equals("") && (sNameParam.length() > 0)) {
            sTypeParam = Session.getAppContext().getString(R.string.catalog_excel_text);
        }
        // Comparing with the localized price word, after the replacement above, gives price
        // parameters the grey style and every other type the green one.
        if (sTypeParam.equals(Session.getAppContext().getString(R.string.catalog_excel_price))) {
            setCell(nNumColXL, 5, sTypeParam, styleGrayCenterBorder);
        } else {
            setCell(nNumColXL, 5, sTypeParam, styleGreenLeftBorder);
        }

        setCell(nNumColXL, 6, sUnitParam, styleGreenLeftBorder);

        // A named parameter with no visibility value shows the localized no, while unused slots
        // stay blank.
        if (sShowParam.equals("") && (sNameParam.length() > 0)) {
            sShowParam = Session.getAppContext().getString(R.string.catalog_excel_no);
        }
        setCell(nNumColXL, 7, sShowParam, styleGreenLeftBorder);
    }
}
