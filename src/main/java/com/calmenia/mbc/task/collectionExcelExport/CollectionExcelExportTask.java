/*
 * Builds an .xls workbook from the app's SQLite tables and the Session note list, then writes it
 * to a given file on a background task. doInBackground calls exportCollectionToExcelFile, which
 * always creates a collection sheet and a final notes sheet. Between them it creates one sheet
 * each for buy, sell and exchange, but only when that mode's label resource is non-empty. Each
 * list sheet is filled by addDataIntoSheet, which writes headings through addColumnHeadings, one
 * row per matching object, and a row of SUM formulas built by sumFormula. The task tracks PENDING,
 * RUNNING and FINISHED in its status field and passes its boolean result to an observer set
 * through setObservable.
 */
package com.calmenia.mbc.task.collectionExcelExport;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

/**
 * Background task whose Boolean result is true only when the workbook was written to excelFile
 * without an exception.
 */
class CollectionExcelExportTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    /**
     * Destination file, fixed at construction and passed unchanged to exportCollectionToExcelFile.
     */
    private final File excelFile;
    /**
     * Moves from PENDING to RUNNING when doInBackground starts, and to FINISHED on completion or
     * cancellation; callers read it through getStatus.
     */
    private CollectionExcelExport.TaskStatus status = CollectionExcelExport.TaskStatus.PENDING;
    /**
     * Receiver of the completion callback; while it is null the result is not delivered, and it is
     * cleared on cancellation so no callback follows.
     */
    private CollectionExcelExport.Observable observer;

    CollectionExcelExportTask(File excelFile) {
        this.excelFile = excelFile;
    }

    /**
     * On cancellation the status still becomes FINISHED, so a caller checking getStatus sees the
     * task as done, and the observer reference is released.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = CollectionExcelExport.TaskStatus.FINISHED;
        observer = null;
    }

    /**
     * Marks the task finished before notifying, so an observer that queries getStatus inside its
     * callback sees FINISHED. The inherited resultAsyncTask is passed on only when both it and the
     * observer are non-null.
     */
    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CollectionExcelExport.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onExcelExportDone(resultAsyncTask);
        }
    }

    CollectionExcelExport.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CollectionExcelExport.Observable observer) {
        this.observer = observer;
    }


    @Override
    protected Boolean doInBackground() {
        // RUNNING is set on entry, before any sheet is built.
        status = CollectionExcelExport.TaskStatus.RUNNING;
        boolean res = false;
        // Any exception thrown during the export is swallowed and leaves res at false.
        try {
            res = exportCollectionToExcelFile(excelFile);
        } catch (Exception e) {
        }
        return res;

    }

    /**
     * Fills every sheet in memory first and opens the output file only at the end. The four price
     * column names come from string resources and are spliced into the SQL as column identifiers.
     * The same block of steps repeats for each list sheet, changing only the column name prefix
     * and whether a price column is used.
     */
    public boolean exportCollectionToExcelFile(File excelFile) {
        Workbook workbook = new HSSFWorkbook();
        String nom_type_1 = Session.getAppContext().getString(R.string.prix_type1);
        String nom_type_2 = Session.getAppContext().getString(R.string.prix_type2);
        String nom_type_3 = Session.getAppContext().getString(R.string.prix_type3);
        String nom_type_4 = Session.getAppContext().getString(R.string.prix_type4);
        int start_row = 0;

        //collection
        Sheet excelSheetCollection = workbook.createSheet(Session.getAppContext().getString(R.string.change_mode_choice_collection));
        // Multi-catalog mode is chosen when the has_edit_param_names resource reads exactly "yes".
        // In that mode each catalog gets its own block in the sheet; otherwise the whole table is
        // exported as one block with no catalog filter.
        boolean multi_cat = Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes");
        String catalog_ref = "";
        if(multi_cat){
            start_row = 0;
            ArrayList<CatalogBean> catalogBeans;
            catalogBeans = Session._CatalogBeans;
            for(CatalogBean catalogBean : catalogBeans){
                // The reference is quoted with sqlEscapeString and appended to the WHERE clause,
                // limiting the query to that catalog's objects.
                catalog_ref = " AND (object_catalog_reference=" + DatabaseUtils.sqlEscapeString(catalogBean.reference) + ")";
                // Called for each catalog before its block is written. addDataIntoSheet reads
                // Session.arrays_prices_names to decide which type columns exist.
                Session.initArraysByString(catalogBean.reference);
                start_row = addDataIntoSheet(start_row, catalogBean.name, "collection_nb_t1", "collection_nb_t2", "collection_nb_t3", "collection_nb_t4", "collection_price", workbook, excelSheetCollection, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
                // Leaves a gap between blocks. addDataIntoSheet returns the index of its total
                // row, so the next block's catalog name row starts three rows later. Example: a
                // block at row 0 with two objects has its total at row 4, so the next block starts
                // at row 7.
                start_row+=3;
            }
        }else {
            // A single block at row 0 with an empty catalog name; catalog_ref is still empty here,
            // so every object is considered.
            start_row = addDataIntoSheet(0, "", "collection_nb_t1", "collection_nb_t2", "collection_nb_t3", "collection_nb_t4", "collection_price", workbook, excelSheetCollection, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
        }

        //to buy
        if(!Session.getAppContext().getString(R.string.change_mode_choice_to_buy).isEmpty()) {
            Sheet excelSheetToBuy = workbook.createSheet(Session.getAppContext().getString(R.string.change_mode_choice_to_buy));
            multi_cat = Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes");
            // catalog_ref is reset so the single-catalog branch does not inherit the filter left
            // by the previous sheet's last catalog.
            catalog_ref = "";
            if (multi_cat) {
                start_row = 0;
                ArrayList<CatalogBean> catalogBeans;
                catalogBeans = Session._CatalogBeans;
                for (CatalogBean catalogBean : catalogBeans) {
                    catalog_ref = " AND (object_catalog_reference=" + DatabaseUtils.sqlEscapeString(catalogBean.reference) + ")";
                    Session.initArraysByString(catalogBean.reference);
                    start_row = addDataIntoSheet(start_row, catalogBean.name, "to_buy_nb_t1", "to_buy_nb_t2", "to_buy_nb_t3", "to_buy_nb_t4", "to_buy_price", workbook, excelSheetToBuy, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
                    start_row += 3;
                }
            } else {
                start_row = addDataIntoSheet(0, "", "to_buy_nb_t1", "to_buy_nb_t2", "to_buy_nb_t3", "to_buy_nb_t4", "to_buy_price", workbook, excelSheetToBuy, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
            }
        }

        //to sold
        if(!Session.getAppContext().getString(R.string.change_mode_choice_to_sold).isEmpty()) {
            Sheet excelSheetToSold = workbook.createSheet(Session.getAppContext().getString(R.string.change_mode_choice_to_sold));
            multi_cat = Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes");
            catalog_ref = "";
            if (multi_cat) {
                start_row = 0;
                ArrayList<CatalogBean> catalogBeans;
                catalogBeans = Session._CatalogBeans;
                for (CatalogBean catalogBean : catalogBeans) {
                    catalog_ref = " AND (object_catalog_reference=" + DatabaseUtils.sqlEscapeString(catalogBean.reference) + ")";
                    Session.initArraysByString(catalogBean.reference);
                    start_row = addDataIntoSheet(start_row, catalogBean.name, "to_sold_nb_t1", "to_sold_nb_t2", "to_sold_nb_t3", "to_sold_nb_t4", "to_sold_price", workbook, excelSheetToSold, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
                    start_row += 3;
                }
            } else {
                start_row = addDataIntoSheet(0, "", "to_sold_nb_t1", "to_sold_nb_t2", "to_sold_nb_t3", "to_sold_nb_t4", "to_sold_price", workbook, excelSheetToSold, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
            }
        }

        //to exchange
        if(!Session.getAppContext().getString(R.string.change_mode_choice_to_exchange).isEmpty()) {
            Sheet excelSheetToExchange = workbook.createSheet(Session.getAppContext().getString(R.string.change_mode_choice_to_exchange));
            multi_cat = Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes");
            catalog_ref = "";
            if (multi_cat) {
                start_row = 0;
                ArrayList<CatalogBean> catalogBeans;
                catalogBeans = Session._CatalogBeans;
                for (CatalogBean catalogBean : catalogBeans) {
                    catalog_ref = " AND (object_catalog_reference=" + DatabaseUtils.sqlEscapeString(catalogBean.reference) + ")";
                    Session.initArraysByString(catalogBean.reference);
                    // The exchange sheet passes an empty price column name, so addDataIntoSheet
                    // adds no collection price column to its query, headings, rows or totals.
                    start_row = addDataIntoSheet(start_row, catalogBean.name, "to_exchange_nb_t1", "to_exchange_nb_t2", "to_exchange_nb_t3", "to_exchange_nb_t4", "", workbook, excelSheetToExchange, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
                    start_row += 3;
                }
            } else {
                start_row = addDataIntoSheet(0, "", "to_exchange_nb_t1", "to_exchange_nb_t2", "to_exchange_nb_t3", "to_exchange_nb_t4", "", workbook, excelSheetToExchange, nom_type_1, nom_type_2, nom_type_3, nom_type_4, catalog_ref);
            }
        }

        //Note
        Sheet excelSheetNote = workbook.createSheet(Session.getAppContext().getString(R.string.note_excel));
        // The notes sheet is created after the data sheets, so it appears as the last tab.
        addNoteIntoSheet(workbook, excelSheetNote);

        //Write the workbook in file system
        FileOutputStream out = null;
        try {
            // Opening the stream creates the file, or truncates an existing one at that path.
            out = new FileOutputStream(excelFile);
            workbook.write(out);
            // The finally block still runs after this return and closes the stream. A failure
            // while creating or writing the stream is swallowed and produces false; a failure
            // while closing is swallowed and leaves the true result.
            return true;
        } catch (Exception ignored) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) { }
        }
        return false;
    }

    //Note excel
    public int addNoteIntoSheet(Workbook workbook, Sheet excelSheet){
        // Writes a header row at index 0 and one row per entry of Session._NoteBeans, then returns
        // the index after the last note row, which equals the number of rows written. Columns 0 to
        // 4 are fixed. One column each follows for buy, sell and exchange when their mode labels
        // are non-empty, and the date goes in the column after those.
        Row row = excelSheet.createRow(0);
        CellStyle excelStyle= workbook.createCellStyle();
        excelStyle.setFillForegroundColor((short) 13); // yellow
        excelStyle.setFillPattern((short) 1); // solid fill
        Cell cell = row.createCell(0);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col0));
        cell.setCellStyle(excelStyle);

        cell = row.createCell(1);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col1));
        cell.setCellStyle(excelStyle);

        cell = row.createCell(2);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col2));
        cell.setCellStyle(excelStyle);

        cell = row.createCell(3);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col3));
        cell.setCellStyle(excelStyle);

        cell = row.createCell(4);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col4));
        cell.setCellStyle(excelStyle);

        // end_col ends on the date column: 5 when no optional mode is enabled, up to 8 when all
        // three are.
        int end_col = 5;

        if(!Session.getAppContext().getString(R.string.change_mode_choice_to_buy).isEmpty()) {
            cell = row.createCell(end_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col5));
            cell.setCellStyle(excelStyle);
            end_col++;
        }
        if(!Session.getAppContext().getString(R.string.change_mode_choice_to_sold).isEmpty()) {
            cell = row.createCell(end_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col6));
            cell.setCellStyle(excelStyle);
            end_col++;
        }
        if(!Session.getAppContext().getString(R.string.change_mode_choice_to_exchange).isEmpty()) {
            cell = row.createCell(end_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col7));
            cell.setCellStyle(excelStyle);
            end_col++;
        }

        cell = row.createCell(end_col);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col8));
        cell.setCellStyle(excelStyle);

        // Note rows start directly below the header and follow the order of Session._NoteBeans.
        int row_index = 1;
        for(NoteBean noteBean : Session._NoteBeans){
            String note_desc = noteBean.description;
            String note_desc_collection = noteBean.description_collection;
            String note_desc_to_buy = noteBean.description_to_buy;
            String note_desc_to_sold = noteBean.description_to_sold;
            String note_desc_to_exchange = noteBean.description_to_exchange;
            // Null descriptions become empty strings, so every cell in a note row gets a text
            // value.
            if(note_desc == null){
                note_desc = "";
            }
            if(note_desc_collection == null){
                note_desc_collection = "";
            }
            if(note_desc_to_buy == null){
                note_desc_to_buy = "";
            }
            if(note_desc_to_sold == null){
                note_desc_to_sold = "";
            }
            if(note_desc_to_exchange == null){
                note_desc_to_exchange = "";
            }

            //Catalog
            ArrayList<CatalogBean> catalogBeans = Session._CatalogBeans;
            String catalog_name = "";
            ArrayList<SublevelBean> sublevelBeans;
            String sublevel_name = "";
            ArrayList<ObjectBean> objectBeans;
            String object_name = "";
            // Scans every catalog without stopping, so if several share the note's reference the
            // last one's name is used. With no match the name stays empty.
            for(CatalogBean catalogBean : catalogBeans){
                if(catalogBean.reference.equals(noteBean.catalog_reference)){
                    catalog_name = catalogBean.name;
                }
            }
            // Only the first fetched sublevel and the first fetched object are used; an empty
            // result leaves that name blank.
            sublevelBeans = SublevelBean.fetchFromSublevelReference(noteBean.sublevel_reference);
            if(!sublevelBeans.isEmpty()){
                sublevel_name = sublevelBeans.get(0).name;
            }
            objectBeans = ObjectBean.fetchFromObjectReference(noteBean.object_reference);
            if(!objectBeans.isEmpty()){
                object_name = objectBeans.get(0).name;
            }
            Row rowData = excelSheet.createRow(row_index++);
            rowData.createCell(0).setCellValue(catalog_name);
            rowData.createCell(1).setCellValue(sublevel_name);
            rowData.createCell(2).setCellValue(object_name);
            rowData.createCell(3).setCellValue(note_desc);
            rowData.createCell(4).setCellValue(note_desc_collection);

            // Column positions are recomputed for each row with the same three tests as the
            // header, keeping each note's cells under the matching heading.
            end_col = 5;
            if(!Session.getAppContext().getString(R.string.change_mode_choice_to_buy).isEmpty()) {
                rowData.createCell(end_col++).setCellValue(note_desc_to_buy);
            }
            if(!Session.getAppContext().getString(R.string.change_mode_choice_to_sold).isEmpty()) {
                rowData.createCell(end_col++).setCellValue(note_desc_to_sold);
            }
            if(!Session.getAppContext().getString(R.string.change_mode_choice_to_exchange).isEmpty()) {
                rowData.createCell(end_col++).setCellValue(note_desc_to_exchange);
            }
            // The date goes under the last heading, however many optional columns come before it.
            rowData.createCell(end_col).setCellValue(noteBean.date);
        }

        return row_index;
    }

    //Fill the sheet with data from database
    private int addDataIntoSheet(int start_row, String catalog_name, String nom_col_nb_type1, String nom_col_nb_type2, String nom_col_nb_type3, String nom_col_nb_type4, String nom_col_price, Workbook workbook, Sheet excelSheet, String nom_type_1, String nom_type_2, String nom_type_3, String nom_type_4, String catalog_ref){
        // Writes one block starting at start_row: a catalog name row, a heading row, data rows
        // from start_row+2, and then a total row. It returns the index where the total row goes,
        // which is start_row+2 when no data row is written. Only the types whose name in
        // Session.arrays_prices_names is non-empty are queried and exported, each as a count
        // column followed by an estimate column.
        Row row0 = excelSheet.createRow(start_row);
        // The rows are passed to addColumnHeadings in swapped order. Its row parameter receives
        // row1 and gets the headings, while its row1 parameter receives row0 and gets the catalog
        // name, so the name sits above the headings.
        Row row1 = excelSheet.createRow(start_row + 1);
        int row_index = start_row + 2;
        //Add the columns name
        addColumnHeadings(workbook, row1, row0, catalog_name, nom_col_price);
        // end_row is the 1-based Excel number of the first data row, start_row+2 plus one, for
        // example "3" for a block at row 0. It is the first row of every SUM range.
        String end_row = String.valueOf(row_index+1);
        String cols = "", cols_for_sum = "";
        String col_price = "";
        if(nom_col_price.length() > 0) {
            // REPLACE turns a decimal comma into a dot so SQLite can read the stored text as a
            // number; the value is read back as a double.
            col_price = ", REPLACE(" + nom_col_price + ", ',', '.')";
        }
        //Execute query
        SQLiteDatabase db = Session._db.getWritableDatabase();
        Cursor cur = null;
        try {
            if(Session.arrays_prices_names[0].length() > 0) {
                // Each enabled type adds two result columns: the count, and the price text with
                // its comma replaced, multiplied by that count. Example: a price of "12,5" with a
                // count of 2 yields 25.0 in the estimate column.
                cols += ", " + nom_col_nb_type1 + ", REPLACE(" + nom_type_1 + ", ',', '.')*" + nom_col_nb_type1;
                cols_for_sum += nom_col_nb_type1 + "+";
            }
            if(Session.arrays_prices_names[1].length() > 0) {
                cols += ", " + nom_col_nb_type2 + ", REPLACE(" + nom_type_2 + ", ',', '.')*" + nom_col_nb_type2;
                cols_for_sum += nom_col_nb_type2 + "+";
            }
            if(Session.arrays_prices_names[2].length() > 0) {
                cols += ", " + nom_col_nb_type3 + ", REPLACE(" + nom_type_3 + ", ',', '.')*" + nom_col_nb_type3;
                cols_for_sum += nom_col_nb_type3 + "+";
            }
            if(Session.arrays_prices_names[3].length() > 0) {
                cols += ", " + nom_col_nb_type4 + ", REPLACE(" + nom_type_4 + ", ',', '.')*" + nom_col_nb_type4;
                cols_for_sum += nom_col_nb_type4 + "+";
            }
            // Drops the trailing plus, turning "a+b+" into "a+b". The WHERE clause then keeps only
            // objects whose enabled counts add up to more than zero.
            if(cols_for_sum.length() > 0) {
                cols_for_sum = cols_for_sum.substring(0, cols_for_sum.length() - 1);
            }
            // The column order here must match the reads below. It is four text columns, then one
            // count and estimate pair per enabled type, then the collection price when requested.
            cur = db.rawQuery("SELECT object_catalog_name, object_sublevel_name, object_name, object_description" + cols + col_price + " FROM object_table, collection_table WHERE object_reference=collection_object_reference AND (" + cols_for_sum + " > 0)" + catalog_ref, null);
            // moveToFirst comes before the count check, and the do-while then visits each row
            // once, including the first.
            cur.moveToFirst();
            if(cur.getCount() > 0) {
                do {
                    String object_catalog_name = cur.getString(0), object_sublevel_name = cur.getString(1), object_name = cur.getString(2), object_description = cur.getString(3);
                    // col_index starts after the four text columns and advances by two per enabled
                    // type. Example: with types 1 and 3 enabled, type 1 is read from columns 4 and
                    // 5, type 3 from 6 and 7, and the collection price from 8.
                    int col_index = 4, nb_type1 = 0, nb_type2 = 0, nb_type3 = 0, nb_type4 = 0, total_nb = 0;
                    double price_type1 = 0.0, price_type2 = 0.0, price_type3 = 0.0, price_type4 = 0.0, price_coll = 0.0;
                    if (Session.arrays_prices_names[0].length() > 0) {
                        nb_type1 = cur.getInt(col_index);
                        col_index++;
                        price_type1 = cur.getDouble(col_index);
                        col_index++;
                    }
                    if (Session.arrays_prices_names[1].length() > 0) {
                        nb_type2 = cur.getInt(col_index);
                        col_index++;
                        price_type2 = cur.getDouble(col_index);
                        col_index++;
                    }
                    if (Session.arrays_prices_names[2].length() > 0) {
                        nb_type3 = cur.getInt(col_index);
                        col_index++;
                        price_type3 = cur.getDouble(col_index);
                        col_index++;
                    }
                    if (Session.arrays_prices_names[3].length() > 0) {
                        nb_type4 = cur.getInt(col_index);
                        col_index++;
                        price_type4 = cur.getDouble(col_index);
                        col_index++;
                    }
                    total_nb = nb_type1 + nb_type2 + nb_type3 + nb_type4;
                    // Rows with no copies are skipped and do not advance row_index, so the written
                    // rows stay contiguous.
                    if (total_nb > 0) {
                        if (nom_col_price.length() > 0) {
                            price_coll = cur.getDouble(col_index);
                        }
                        Row rowData = excelSheet.createRow(row_index);
                        rowData.createCell(0).setCellValue(object_catalog_name);
                        rowData.createCell(1).setCellValue(object_sublevel_name);
                        rowData.createCell(2).setCellValue(object_name);
                        rowData.createCell(3).setCellValue(object_description);

                        // Resets the index to 4 so the sheet columns follow the cursor's packed
                        // layout, which is also the heading layout.
                        col_index = 4;
                        if (Session.arrays_prices_names[0].length() > 0) {
                            rowData.createCell(col_index++).setCellValue(nb_type1);
                            rowData.createCell(col_index++).setCellValue(price_type1);
                        }
                        if (Session.arrays_prices_names[1].length() > 0) {
                            rowData.createCell(col_index++).setCellValue(nb_type2);
                            rowData.createCell(col_index++).setCellValue(price_type2);
                        }
                        if (Session.arrays_prices_names[2].length() > 0) {
                            rowData.createCell(col_index++).setCellValue(nb_type3);
                            rowData.createCell(col_index++).setCellValue(price_type3);
                        }
                        if (Session.arrays_prices_names[3].length() > 0) {
                            rowData.createCell(col_index++).setCellValue(nb_type4);
                            rowData.createCell(col_index++).setCellValue(price_type4);
                        }
                        if (nom_col_price.length() > 0) {
                            rowData.createCell(col_index++).setCellValue(price_coll);
                        }
                        row_index++;
                    }
                } while (cur.moveToNext());
                // The total row goes directly below the last data row, at the index row_index
                // holds after the loop.
                if(row_index > 2) {
                    Row rowData = excelSheet.createRow(row_index);
                    rowData.createCell(3).setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_total));
                    //Set sum_formula for each nb_Type
                    //The price total is written after each type and overwritten by the next type's totals
                    int col_index = 4;
                    // Each total sums the column its own cell sits in, so totals follow the
                    // packed data layout, with the price total after the last type pair.
                    if (Session.arrays_prices_names[0].length() > 0) {
                        // Each total cell gets the formula type before its formula is set.
                        // Example: a block at row 0 with only type 1 enabled, a price column and
                        // two data rows puts the total at index 4. Columns E, F and G then get
                        // SUM(E3:E4), SUM(F3:F4) and SUM(G3:G4).
                        Cell cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        String sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        if (nom_col_price.length() > 0) {
                            cell = rowData.createCell(col_index);
                            cell.setCellType(Cell.CELL_TYPE_FORMULA);
                            sum_formula = sumFormula(col_index, end_row, row_index);
                            cell.setCellFormula(sum_formula);
                        }
                    }
                    if (Session.arrays_prices_names[1].length() > 0) {
                        Cell cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        String sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        if (nom_col_price.length() > 0) {
                            cell = rowData.createCell(col_index);
                            cell.setCellType(Cell.CELL_TYPE_FORMULA);
                            sum_formula = sumFormula(col_index, end_row, row_index);
                            cell.setCellFormula(sum_formula);
                        }
                    }
                    if (Session.arrays_prices_names[2].length() > 0) {
                        Cell cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        String sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        if (nom_col_price.length() > 0) {
                            cell = rowData.createCell(col_index);
                            cell.setCellType(Cell.CELL_TYPE_FORMULA);
                            sum_formula = sumFormula(col_index, end_row, row_index);
                            cell.setCellFormula(sum_formula);
                        }
                    }
                    if (Session.arrays_prices_names[3].length() > 0) {
                        Cell cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        String sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        cell = rowData.createCell(col_index++);
                        cell.setCellType(Cell.CELL_TYPE_FORMULA);
                        sum_formula = sumFormula(col_index - 1, end_row, row_index);
                        cell.setCellFormula(sum_formula);
                        if (nom_col_price.length() > 0) {
                            cell = rowData.createCell(col_index);
                            cell.setCellType(Cell.CELL_TYPE_FORMULA);
                            sum_formula = sumFormula(col_index, end_row, row_index);
                            cell.setCellFormula(sum_formula);
                        }
                    }
                }
            }
        }catch (Exception ex) {
            // Query and cursor errors are printed and swallowed. The block keeps whatever rows
            // were already written and the export moves on to the next block.
            ex.printStackTrace();
        }finally {
            // Closing the cursor in finally covers both the normal path and the exception path.
            if (cur != null) {
                cur.close();
            }
        }
        return row_index;
    }

    //Sum formula over one column, from first_row to last_row (1-based Excel rows)
    private static String sumFormula(int col, String first_row, int last_row) {
        // Converts the zero-based column to its letters and builds the range formula. Example:
        // sumFormula(4, "3", 6) returns "SUM(E3:E6)", and column 26 becomes "AA".
        String letter = CellReference.convertNumToColString(col);
        return "SUM(" + letter + first_row + ":" + letter + last_row + ")";
    }

    //Add column names
    private void addColumnHeadings(Workbook workbook, Row row, Row row1, String catalog_name, String nom_col_price){
        // Creates a new cell style on each call, so every block adds one style to the workbook.
        // The parameter named row receives the styled headings, while row1 only gets catalog_name
        // in column 0, unstyled.
        CellStyle excelStyle= workbook.createCellStyle();
        excelStyle.setFillForegroundColor((short) 13); // yellow
        excelStyle.setFillPattern((short) 1); // solid fill
        Cell cell1 = row1.createCell(0);
        cell1.setCellValue(catalog_name);
        Cell cell = row.createCell(0);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col0));
        cell.setCellStyle(excelStyle);
        cell = row.createCell(1);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col1));
        cell.setCellStyle(excelStyle);
        cell = row.createCell(2);
        cell.setCellValue(Session.getAppContext().getString(R.string.export_note_excel_title_col2));
        cell.setCellStyle(excelStyle);
        cell = row.createCell(3);
        cell.setCellValue(Session.getAppContext().getString(R.string.description));
        cell.setCellStyle(excelStyle);

        // start_col tracks the next free heading column the same way addDataIntoSheet tracks data
        // columns, two per enabled type, so each heading lines up with its data.
        int start_col = 4;
        if(Session.arrays_prices_names[0].length() > 0) {
            cell = row.createCell(start_col);
            // The type name from Session.arrays_prices_names fills the format argument of the
            // title resource, giving one count heading and one estimate heading per type.
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_type, Session.arrays_prices_names[0]));
            cell.setCellStyle(excelStyle);
            cell = row.createCell(start_col + 1);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_estim_type, Session.arrays_prices_names[0]));
            cell.setCellStyle(excelStyle);
            start_col += 2;
        }
        if(Session.arrays_prices_names[1].length() > 0) {
            cell = row.createCell(start_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_type, Session.arrays_prices_names[1]));
            cell.setCellStyle(excelStyle);
            cell = row.createCell(start_col + 1);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_estim_type, Session.arrays_prices_names[1]));
            cell.setCellStyle(excelStyle);
            start_col += 2;
        }
        if(Session.arrays_prices_names[2].length() > 0) {
            cell = row.createCell(start_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_type, Session.arrays_prices_names[2]));
            cell.setCellStyle(excelStyle);
            cell = row.createCell(start_col + 1);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_estim_type, Session.arrays_prices_names[2]));
            cell.setCellStyle(excelStyle);
            start_col += 2;
        }
        if(Session.arrays_prices_names[3].length() > 0) {
            cell = row.createCell(start_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_type, Session.arrays_prices_names[3]));
            cell.setCellStyle(excelStyle);
            cell = row.createCell(start_col + 1);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_estim_type, Session.arrays_prices_names[3]));
            cell.setCellStyle(excelStyle);
            start_col += 2;
        }
        // The price heading goes right after the last enabled pair, which is where the collection
        // price is written in the data rows.
        if(nom_col_price.length() > 0) {
            cell = row.createCell(start_col);
            cell.setCellValue(Session.getAppContext().getString(R.string.export_collection_excel_title_price_collection));
            cell.setCellStyle(excelStyle);
        }
    }
}
