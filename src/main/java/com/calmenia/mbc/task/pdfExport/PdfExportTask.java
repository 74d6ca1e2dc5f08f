/*
 * Builds a PDF sheet of one catalog on a background thread. doInBackground marks the task RUNNING
 * and calls exportToPDF, which fetches the catalog and its sublevels by reference and lays out
 * each sublevel's objects as rows of ten pictures above a matching row of ten names. onPostExecute
 * marks the task FINISHED and passes the result to the observer, if one is set, while onCancelled
 * marks it FINISHED and drops the observer. PdfExport reads the status field to decide whether a
 * new export may start.
 */
package com.calmenia.mbc.task.pdfExport;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class PdfExportTask extends AsyncTaskExecutor<Void, Void, Boolean>
{
    /**
     * A task stays PENDING until doInBackground runs, and PdfExport refuses to start another
     * export until this becomes FINISHED.
     */
    private PdfExport.TaskStatus status = PdfExport.TaskStatus.PENDING;
    private final String sCatalogReference;
    private final File pdfFile;
    /**
     * Shared fonts: 32 pt for the catalog title, 18 pt for sublevel headings and 7 pt for object
     * names and padding cells.
     */
    private static final Font _fontLargeBold = new Font(Font.HELVETICA, 32, Font.BOLD);
    private static final Font _fontMediumBold = new Font(Font.HELVETICA, 18, Font.BOLD);
    private static final Font _fontSmall = new Font(Font.HELVETICA, 7, Font.NORMAL);
    private PdfExport.Observable observer;

    PdfExportTask(String sCatalogReference, File pdfFile)
    {
    	this.sCatalogReference = sCatalogReference;
    	this.pdfFile = pdfFile;
    }
    
    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        status = PdfExport.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute()
    {
        super.onPostExecute();
        status = PdfExport.TaskStatus.FINISHED;
        // An observer set after completion is never called, and nothing is reported when the
        // result is null.
        if (observer != null && resultAsyncTask != null)
            observer.onPdfExportDone(resultAsyncTask);
    }
    
    PdfExport.TaskStatus getStatus() {
    	return status;
    }

    void setObservable(PdfExport.Observable observer) {
        this.observer = observer;
    }

    @Override
    protected Boolean doInBackground()
    {
        // Set on the background thread, so between executeAsync and this line the task still
        // reports PENDING.
        status = PdfExport.TaskStatus.RUNNING;

		boolean res = false;

		try {
			// exportToPDF catches its own exceptions, so this catch only sees what escapes it, and
			// that case yields false.
			res = exportToPDF();
		} catch (Exception e) {
			//do nothing
		}

		return res;
    }
    
	private boolean exportToPDF() {
		FileOutputStream fos = null;
		try {
			ArrayList<CatalogBean> catalogs = CatalogBean.fetchFromCatalogReference(sCatalogReference);
			// When no catalog matches the reference, no file is written and the method still
			// returns true.
			if (catalogs != null && catalogs.size() > 0)
			{
				Document document = new Document(PageSize.A4, 0, 0, 20, 20);
				fos = new FileOutputStream(pdfFile.getAbsolutePath());
				PdfWriter writer = PdfWriter.getInstance(document, fos);
				document.open();
				
				ArrayList<SublevelBean> sublevels = SublevelBean.fetchFromCatalogReference(sCatalogReference);
				// Without sublevels the document is closed with nothing added to it.
				if(sublevels!=null && sublevels.size()>0) {
					
					//titre catalogue
					{
						Paragraph titre = new Paragraph(catalogs.get(0).name, _fontLargeBold);
						titre.setAlignment(Paragraph.ALIGN_LEFT);
						titre.setIndentationLeft(20);
						titre.setSpacingAfter(20);
						document.add(titre);
					}
					
					for(SublevelBean sublevel : sublevels) {
						ArrayList<ObjectBean> objets = ObjectBean.fetchFromSublevelReference(sublevel.reference);
						PdfPTable table = null;
						PdfPTable table2 = null;
						// The heading and tables are created on the first object, so a sublevel
						// with no objects gets no heading and table stays null.
						boolean isFirstSousNiveau = true;
						int j = 0;
						for(ObjectBean ob : objets) {
							if(isFirstSousNiveau) {
								isFirstSousNiveau = false;
								// Moves the heading to a new page when under 150 points remain, so
								// it is not left alone at the page foot.
								if(writer.getVerticalPosition(true)<150) {
									document.newPage();
								}
								Paragraph sss = new Paragraph(sublevel.name, _fontMediumBold);
								sss.setAlignment(Paragraph.ALIGN_LEFT);
								sss.setIndentationLeft(20);
								sss.setSpacingAfter(10);
								document.add(sss);
								
								table = new PdfPTable(10);
								table2 = new PdfPTable(10);
								table2.setSpacingAfter(5);
							}
							
							// j counts the cells in the current pair of tables. On the eleventh
							// object the full pair is written and new tables are started, so with
							// 23 objects the flushes happen before objects 11 and 21, leaving 3
							// for the final block.
							if(j>9) {
								j=0;
								Paragraph pp = new Paragraph();
								pp.add(table);
								pp.setAlignment(Paragraph.ALIGN_LEFT);
								// The negative indents let the tables reach past the page's zero
								// side margins.
								pp.setIndentationLeft(-60);
								pp.setIndentationRight(-60);
								document.add(pp);
								
								pp = new Paragraph();
								pp.add(table2);
								pp.setAlignment(Paragraph.ALIGN_LEFT);
								pp.setIndentationLeft(-60);
								pp.setIndentationRight(-60);
								document.add(pp);
								
								table = new PdfPTable(10);
								table2 = new PdfPTable(10);
							}

							addObjectIntoTable(table,table2,ob);
							j++;
							
							// Checked after every object, so a page break can fall between the
							// picture and name rows of the same block.
							if(writer.getVerticalPosition(true)<100) {
								document.newPage();
							}
						}
						
						// PdfPTable does not render an incomplete row, so the last row is padded
						// with borderless empty cells. With 3 objects left, 7 padding cells are
						// added to each table, reusing one cell instance.
						if(j<10 && table!=null) {
							while(j<10) {
								PdfPCell cellv = addObjName("");
								cellv.setBorderWidth(0f);
								table.addCell(cellv);
								table2.addCell(cellv);
								j++;
							}
						}
						
						if(table!=null) {
							Paragraph pp = new Paragraph();
							pp.add(table);
							pp.setAlignment(Paragraph.ALIGN_LEFT);
							pp.setIndentationLeft(-60);
							pp.setIndentationRight(-60);
							document.add(pp);
							
							pp = new Paragraph();
							pp.add(table2);
							pp.setAlignment(Paragraph.ALIGN_LEFT);
							pp.setIndentationLeft(-60);
							pp.setIndentationRight(-60);
							document.add(pp);
						}
					}
				}
				
				document.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the stream is closed and the partial file is deleted; the document itself
			// is left unclosed.
			if (fos != null) {
				try { fos.close(); } catch (IOException ignored) {}
				pdfFile.delete();
			}
			return false;
		}
	}
	
	/**
	 * Scales the picture to fit a 50 by 50 box and aligns it to the cell bottom so it sits on its
	 * name. It returns null when the file cannot be read as an image, and the caller then falls
	 * back to an empty cell.
	 */
	private PdfPCell addImage(File f) {
		try {
			PdfPCell cellv = new PdfPCell();
			Image image = Image.getInstance(f.getAbsolutePath());
			image.scaleToFit(50, 50);	
			image.setAlignment(Image.ALIGN_CENTER);
			cellv.addElement(image);
			cellv.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellv.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);
			
			return cellv;
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	

	/**
	 * Also used with an empty string to make the padding cells.
	 */
	private PdfPCell addObjName(String nom) {
		PdfPCell cellv = new PdfPCell(new Paragraph(nom, _fontSmall));
		cellv.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
		cellv.setVerticalAlignment(Rectangle.ALIGN_TOP);
		
		return cellv;
	}
	
	private void addObjectIntoTable(PdfPTable table, PdfPTable table2, ObjectBean ob) {
		// Owned when the four collection counts sum above zero; counts 0, 2, 0, 0 give 2, so the
		// name gets a red bottom border.
		boolean isPossede = (ob.collection.collection_nb_t1+ob.collection.collection_nb_t2+ob.collection.collection_nb_t3+ob.collection.collection_nb_t4)>0;
		
		PdfPCell cellv2 = addObjName(ob.name);
		
		PdfPCell cellv = null;
		// A null or empty filename goes straight to the placeholder icon. Otherwise the default
		// folder is tried, then the personal folder, then the placeholder, and an empty cell is
		// used when even that file is missing.
		if (ob.picture_filename==null)
		{
			File f = new File(
					Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_icons)
							+ "/no_picture.png");

			if(f.exists()) {
				cellv = addImage(f);
			} else {
				cellv = new PdfPCell();
			}
		} else if(ob.picture_filename.length()>0) {
			File f = new File(
					Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_default)
							+ "/" + ob.catalogReference + "/" + ob.sublevelReference + "/" + ob.picture_filename);

			if(f.exists()) {
				cellv = addImage(f);
			} else {
				f = new File(
						Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso)
								+ "/" + ob.catalogReference + "/" + ob.sublevelReference + "/" + ob.picture_filename);
				
				if(f.exists()) {
					cellv = addImage(f);
				} else {
					f = new File(
							Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_icons)
									+ "/no_picture.png");

					if(f.exists()) {
						cellv = addImage(f);
					} else {
						cellv = new PdfPCell();
					}
				}
			}
		} else {
			File f = new File(
					Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_icons)
							+ "/no_picture.png");

			if(f.exists()) {
				cellv = addImage(f);
			} else {
				cellv = new PdfPCell();
			}
		}
		
		// Covers addImage returning null.
		if (cellv == null)
			cellv = new PdfPCell();
		cellv2.setBorderWidth(0f);
		cellv2.setPaddingBottom(10f);
		
		cellv.setBorderWidth(0f);
		cellv.setPaddingBottom(2f);
		if(isPossede) {
			cellv2.setBorderWidthBottom(5f);
			cellv2.setBorderColorBottom(java.awt.Color.RED);
		}
		
		// The picture goes into table and the name into table2 at the same column index, which
		// keeps each name under its picture.
		table.addCell(cellv);
		table2.addCell(cellv2);
	}
}
