/*
 * Builds a two-sided day sheet as a Daybook.xls workbook with jxl from the rows in t002, t010 and
 * t012 for the date passed in the "date" intent extra, and then offers the file to a viewer app.
 * The jama heads fill columns 0–6 and the udhar heads fill columns 8–14, with column 7 as a
 * divider. Each side moves down its own row counter (counter and Mcounter). The head arrays,
 * UghdtiSilak, bandhSilak, TotalJAMASide and TotalUdharSide are only read here, so they must be
 * filled before ExcelPrint runs. Once both sides are written, the shorter side is padded to the
 * longer one and a three-row totals block is placed under both.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

import jxl.CellView;
import jxl.SheetSettings;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import jaldazo.munimjipacs.R;

public class RojmelDisplay extends Activity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {
    /**
     * These are the targets of setdatatotal and must be bound to views before that method is
     * called.
     */
    TextView TEXTJAMATOTAL,TEXTUDHARTOTAL;
    /**
     * Every amount on the sheet goes through this pattern: two decimals and no grouping, so 1234.5
     * prints as 1234.50 and 7 as 7.00.
     */
    DecimalFormat dm=new DecimalFormat("0.00");
    /**
     * Appended after the date in the title cell at row 2; while it is empty the title ends with "
     * : ".
     */
    String DayName="";
	
	/**
	 * Next free row on the udhar side (columns 7–16); it starts below the four header rows, just
	 * as counter does on the jama side.
	 */
	int Mcounter;
	
	/**
	 * Parallel to JamaHcode and JamaHeadName; entry i is printed on head i's row, and index 0 is
	 * never read because that row shows the opening balance.
	 */
	double[] JamaTotal;
	/**
	 * Parallel to UdharHcode; the udhar loop stops before the last index, so that entry is never
	 * printed.
	 */
	double[] UdharTotal;
	
	/**
	 * JamaHcode's length drives the jama loop; each code is bound as the A002 and t012.A010
	 * filter, and JamaHeadName[i] is also matched against A005 when the detail text is built.
	 */
	String[] JamaHeadName;
	String[] JamaHcode;
	/**
	 * Indexed together with UdharTotal; UdharHeadName[i] is checked against A008 when the udhar
	 * detail text is built.
	 */
	String[] UdharHeadName;
	String[] UdharHcode;
    /**
     * Boxed Double values; the == 0.00 checks and the additions unbox them, so a null in any of
     * these four fields throws NullPointerException in ExcelPrint.
     */
    Double UghdtiSilak;
    Double bandhSilak;
     Double TotalJAMASide;
     Double TotalUdharSide;
    /**
     * Next free row on the jama side (columns 0–6); it advances independently of Mcounter.
     */
    int counter;

	/**
	 * Writes the header, then the whole jama side, then the whole udhar side, then pads the
	 * shorter side and writes the totals before saving. jxl write errors and IO errors are caught
	 * and only printed, while ParseException is declared and propagates to the caller.
	 */
	public void ExcelPrint() throws ParseException {

		// Both sides start at row 4 because rows 0–3 hold the name, address, captions and column
		// headers; resetting them here lets the method run again on the same instance.
		counter=4;
		Mcounter=4;
	
		File Dir;
		
		Dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MunimjiAppData");
      
		if (!Dir.isDirectory())
			Dir.mkdirs();

		// Always the same file name, so each export overwrites the previous Daybook.xls.
		File file = new File(Dir, "Daybook.xls");
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets(true);

		try {
			WritableWorkbook workbook = Workbook
					.createWorkbook(file, ws);
			
			// Called before any GroupReport format field is passed to a cell.
			GroupReport.headformat();
			WritableSheet sheet = workbook.createSheet(
					getResources().getString(R.string.Rojmel), 0);
			// Landscape legal paper with narrow margins, which gives room for the 15 visible
			// columns of both sides.
			sheet.setPageSetup(PageOrientation.LANDSCAPE);	
			sheet.getSettings().setPaperSize(PaperSize.LEGAL);
			
			
			sheet.getSettings().setLeftMargin(0.6);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.25);
			try {

				// Rows 0 and 1 each span every visible column (0–14), for the name and the
				// address.
				sheet.mergeCells(0, 0, 14, 0);
				sheet.mergeCells(0, 1, 14, 1);
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.addCell(new Label(0, 0, String
						.valueOf(MainActivity.MandliName)/*MANDLI NAME*/, GroupReport.blankhaptacellformat1));
				sheet.addCell(new Label(0, 1, MainActivity.Adr/*address*/,
						GroupReport.MandliPageName));
		
				// Row 2 is split into the jama caption (0–1), the title (2–12) and the udhar
				// caption (13–14).
				sheet.mergeCells(0, 2, 1, 2);
				sheet.mergeCells(2, 2, 12, 2);
				sheet.mergeCells(13, 2, 14, 2);
				
				
				sheet.setRowView(2, 400);
				

				sheet.addCell(new Label(0, 2,
						getResources().getString(R.string.jama), GroupReport.RojmelJamaUdharFontCell));
				// The title shows the converted date, while the queries below bind the raw "date"
				// extra unchanged against A001 and t012.A002.
				sheet.addCell(new Label(
						2,
						2,
						getResources().getString(R.string.Rojmel) + " : "
								+ String.valueOf(SecondMainscreen.dateconvertDDMMYYYY(getIntent().getStringExtra("date")) + " : "+DayName) /*Date*/,
						GroupReport.RojmelTopDottedborderCell));

				sheet.addCell(new Label(
						13,
						2,
						getResources().getString(R.string.udhar),
						GroupReport.RojmelJamaUdharFontCell));
				
				// Each range here starts and ends on the same cell, so each one covers a single
				// cell.
				sheet.mergeCells(0, 3, 0, 3);
				sheet.mergeCells(1, 3, 1, 3);
				sheet.mergeCells(2, 3, 2, 3);
				sheet.mergeCells(3, 3, 3, 3);
				sheet.mergeCells(4, 3, 4, 3);
				sheet.mergeCells(5, 3, 5, 3);
				sheet.mergeCells(6, 3, 6, 3);
				sheet.mergeCells(7, 3, 7, 3);
				
				sheet.mergeCells(8, 3, 8, 3);
				sheet.mergeCells(9, 3, 9, 3);
				sheet.mergeCells(10, 3, 10, 3);
				sheet.mergeCells(11, 3, 11, 3);
				sheet.mergeCells(12, 3, 12, 3);
				sheet.mergeCells(13, 3, 13, 3);
				
				
				
				// Columns 8–14 use the same widths as columns 0–6, column 7 is a one-unit divider,
				// and column 16 has width 0 even though head rows later put onlyheadwrapcell in
				// it.
				sheet.setColumnView(0, 4);
				sheet.setColumnView(1, 7);
				sheet.setColumnView(2, 30);
				sheet.setColumnView(3, 6);
				sheet.setColumnView(4, 11);
				sheet.setColumnView(5, 11);
				sheet.setColumnView(6, 11);
				sheet.setColumnView(7, 1);
				sheet.setColumnView(8, 4);
				sheet.setColumnView(9, 7);
				sheet.setColumnView(10, 30);
				sheet.setColumnView(11, 6);
				sheet.setColumnView(12, 11);
				sheet.setColumnView(13, 11);
				sheet.setColumnView(14, 11);
				sheet.setColumnView(16, 0);

				sheet.addCell(new Label(0, 3, getResources().getString(R.string.kramno), GroupReport.cellFormat));
				sheet.addCell(new Label(1, 3, getResources().getString(R.string.pohchno), GroupReport.cellFormat));
				sheet.addCell(new Label(2, 3, getResources().getString(R.string.vigat), GroupReport.cellFormat));
				sheet.addCell(new Label(3, 3, getResources().getString(R.string.khatano), GroupReport.cellFormat));
				sheet.addCell(new Label(4, 3, getResources().getString(R.string.Rokad), GroupReport.cellFormat));
				sheet.addCell(new Label(5, 3, getResources().getString(R.string.Transfer), GroupReport.cellFormat));
				sheet.addCell(new Label(6, 3, getResources().getString(R.string.kul), GroupReport.cellFormat));

				// The divider in column 7 is filled row by row here and in the loops further down,
				// so its line runs unbroken down to the totals.
				sheet.addCell(new Label(7, 3, "", GroupReport.dLineLeft));
				
				sheet.addCell(new Label(8, 3, getResources().getString(R.string.kramno), GroupReport.cellFormat));
				sheet.addCell(new Label(9, 3, getResources().getString(R.string.pohchno), GroupReport.cellFormat));
				sheet.addCell(new Label(10, 3, getResources().getString(R.string.vigat), GroupReport.cellFormat));
				sheet.addCell(new Label(11, 3, getResources().getString(R.string.khatano), GroupReport.cellFormat));
				sheet.addCell(new Label(12, 3, getResources().getString(R.string.Rokad), GroupReport.cellFormat));
				sheet.addCell(new Label(13, 3, getResources().getString(R.string.Transfer), GroupReport.cellFormat));
				sheet.addCell(new Label(14, 3, getResources().getString(R.string.kul), GroupReport.cellFormat));
				sheet.setRowView(3, 500);
				

				
				SheetSettings s = sheet.getSettings();
				CellView autosize = new CellView();
				autosize.setAutosize(true);
				autosize.setSize(400);
				// Rows 0–3 are repeated at the top of every printed page.
				s.setPrintTitlesRow(0,3);
			// jamacash and jamabank sum one head and are reset after its subtotal row; totalcash
			// and totalbank collect all the jama subtotals. headno numbers the heads, and pohchno
			// numbers the detail rows across heads.
			double jamacash=0.00;
			double jamabank=0.00;
			double totalcash=0.00;
			double totalbank=0.00;
			int headno=0;
			int pohchno=0;

			//JAMA   
		    for(int i=0;i<JamaHcode.length;i++)
			{
			    	// Index 0 is only the opening-balance row, so JamaHcode[0] is never queried
			    	// and the first printed head gets number 1.
			    	if (i!=0) 
			    	{
			    	headno++;
			    	
					// A head row puts the name across columns 2–4 and the total from JamaTotal
					// across columns 5–6.
					sheet.mergeCells(2,counter,4, counter);
					sheet.mergeCells(5,counter,6, counter);
			    	sheet.setColumnView(16, 0);
			    	sheet.addCell(new Label(0, counter, String
							.valueOf(headno), GroupReport.RojmelHeadKramCell));
					
			    	
			    	sheet.addCell(new Label(1, counter, "",
							GroupReport.RojmelNormalFontCell));
			    	
			    	
					sheet.addCell(new Label(2, counter, JamaHeadName[i],
							GroupReport.RojmelHeadName));
					
					sheet.addCell(new Label(5, counter, String.valueOf(dm
							.format(JamaTotal[i])), GroupReport.RojMelHeadAmountCell));
					
			    	sheet.addCell(new Label(16, counter, "",
							GroupReport.onlyheadwrapcell));

				counter++;
			    	
				
					// Plain entries for this head on the date: A006 non-zero, A099 not starting
					// with "s-", and A002 not among the t007 H001 values that the subquery
					// selects; the values are bound through placeholders.
					final Cursor c = MainActivity.db
							.rawQuery(
									"Select * from t002 where A001=? and A006<>0 and A002 not in(select H001 from t007 where H004=8.008) and A099 not like 's-%' and A002=? order by A001,A002,A004,A011",
									new String[] {
											String.valueOf(getIntent().getStringExtra("date")),
											String.valueOf(JamaHcode[i]) });

					// Saved because it later decides whether pohchno is reset for the next head.
					boolean hasEntries = c.getCount() > 0;
					if (hasEntries) {
						c.moveToFirst();
						
						sheet.setColumnView(0, 4);
						sheet.setColumnView(1, 7);
						sheet.setColumnView(2, 30);
						sheet.setColumnView(3, 6);
						sheet.setColumnView(4, 11);
						sheet.setColumnView(5, 11);
						sheet.setColumnView(6, 11);
						
						// Reads exactly getCount rows, and the cursor advances at the end of each
						// pass.
						for (int y = 0; y < c.getCount(); y++) 
						{
								// pohchno is reset only after a head that had plain entries; if a
								// head had only summed rows, for example 2 of them after a
								// previous head ended at 5, the next head goes on from 7.
								pohchno++;

								sheet.addCell(new Label(0, counter, String
										.valueOf(pohchno),
										GroupReport.RojmelVigatKramCell));
							
							    // A voucher number of "0" is shown as a blank cell.
							    if (c.getString(c.getColumnIndex("A011")).equals("0"))
								{
								sheet.addCell(new Label(1, counter, "",
										GroupReport.RojmelVoucherNoFontCell));	
								}
							    else
							    {
								sheet.addCell(new Label(1, counter, String
										.valueOf(c.getString(c
												.getColumnIndex("A011"))),
												GroupReport.RojmelVoucherNoFontCell));
								}
								
							    // An A008 of one character or less shows A005 alone. Otherwise
							    // A008 alone is shown when A005 contains the head name, and "A005
							    // A008" when it does not; for example A005 "Sales", A008 "cheque"
							    // and head "Bank" give "Sales cheque".
							    if (c.getString(c.getColumnIndex("A008")).length()>1)
							    {
							    	if (c.getString(c.getColumnIndex("A005")).contains(JamaHeadName[i]))
							    	{
									sheet.addCell(new Label(2, counter, String
											.valueOf(c.getString(c
													.getColumnIndex("A008"))),
													GroupReport.RojmelVigatsideCell));
							    	}
							    	else
							    	{
									sheet.addCell(new Label(2, counter, String
											.valueOf(c.getString(c
													.getColumnIndex("A005"))+" "+c.getString(c
															.getColumnIndex("A008"))),
													GroupReport.RojmelVigatsideCell));
							    	}
							    }
							    else
							    {
								sheet.addCell(new Label(2, counter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))),
												GroupReport.RojmelVigatsideCell));
							    }

								sheet.addCell(new Label(3, counter, String
										.valueOf(c.getString(c
												.getColumnIndex("A004"))),
												GroupReport.RojmelNormalFontCell));
			
								
								
								// A009 "C" puts the amount in column 4 and adds it to jamacash;
								// any other value uses column 5 and jamabank. Rows of 100 C and 50
								// B give jamacash 100 and jamabank 50.
								if (c.getString(c.getColumnIndex("A009")).equals(
										"C")) {
									jamacash = jamacash+ c.getDouble(c.getColumnIndex("A006"));
									sheet.addCell(new Label(4, counter, dm
											.format(c.getDouble(c.getColumnIndex("A006"))),
											GroupReport.RojmelAmountCell));
										
									sheet.addCell(new Label(5, counter, "",
											GroupReport.RojmelNormalFontCell));
								} else 
								{
									jamabank = jamabank + c.getDouble(c.getColumnIndex("A006"));
							
									sheet.addCell(new Label(4, counter, "",
											GroupReport.RojmelNormalFontCell));

									sheet.addCell(new Label(5, counter, String
											.valueOf(dm.format(c.getDouble(c.getColumnIndex("A006")))),
											GroupReport.RojmelAmountCell));
								}

								
								// Column 6 stays blank on detail rows; only the head row carries a
								// value across columns 5–6.
								sheet.addCell(new Label(6, counter, "",GroupReport.cellFormatPakusarvaiyu));
								counter++;

								c.moveToNext();
					
		}
						c.close();

				}

					// summed "s" entries of this head
					final Cursor c2 = MainActivity.db
							.rawQuery(
									"select t002.A002,t002.A003,t002.A004,t002.A005,sum(t002.A006),sum(t002.A007),t002.A009,t002.A011,t002.A008 from t002 where t002.A002=? and t002.A006<>0  and (A099 like's' or A099 like's-%') and A002 not in(select H001 from t007 where H004=8.008) and A001 like ? group by t002.A002,t002.A003,t002.A004,t002.A005,t002.A009",
									new String[] {
											String.valueOf(JamaHcode[i]),
											String.valueOf(getIntent().getStringExtra("date")) });

					// moveToNext on a fresh cursor moves to the first row, so the while loop
					// visits every group.
					if (c2.getCount() > 0) {
						while (c2.moveToNext()) {
							pohchno++;

							sheet.addCell(new Label(0, counter, String
									.valueOf(pohchno),
									GroupReport.RojmelVigatKramCell));

							sheet.addCell(new Label(2, counter, c2.getString(c2
									.getColumnIndex("A005")),
									GroupReport.RojmelVigatsideCell));

							// Index 7 is t002.A011 in this select list; the summed A006 is read by
							// index 4 because the sum() column has no plain name.
							if (c2.getString(7).equals("0"))
							{
							sheet.addCell(new Label(1, counter, "",
									GroupReport.RojmelVoucherNoFontCell));
							}
							else
							{
							sheet.addCell(new Label(1, counter, c2.getString(c2
									.getColumnIndex("A011")),
									GroupReport.RojmelVoucherNoFontCell));
							}

							sheet.addCell(new Label(2, counter, c2.getString(c2
									.getColumnIndex("A005")),
									GroupReport.RojmelVigatsideCell));

							sheet.addCell(new Label(3, counter, c2.getString(c2
									.getColumnIndex("A004")),
									GroupReport.RojmelNormalFontCell));

							// The cash/bank split follows the grouped A009, the same as for plain
							// entries.
							if (c2.getString(c2.getColumnIndex("A009")).equals("C")) {
								jamacash = jamacash + c2.getDouble(4);
								sheet.addCell(new Label(4, counter, dm
										.format(c2.getDouble(4)),
										GroupReport.RojmelAmountCell));

								sheet.addCell(new Label(5, counter, "",
										GroupReport.RojmelNormalFontCell));
							} else {
								jamabank = jamabank + c2.getDouble(4);
								sheet.addCell(new Label(4, counter, "",
										GroupReport.RojmelNormalFontCell));

								sheet.addCell(new Label(5, counter, dm
										.format(c2.getDouble(4)),
										GroupReport.RojmelAmountCell));
							}

							sheet.addCell(new Label(6, counter, "",GroupReport.cellFormatPakusarvaiyu));
							counter++;
						}
						c2.close();
					}

					if (hasEntries) {
						Log.d("counte", "" + counter);
					}

						// Groups t012 rows joined to t010 where t012.A010 equals the head code
						// (bound twice) and A099 matches 's'; index 2 is the summed t012.A004,
						// index 3 is t012.A005 and index 4 is t012.A009.
						final Cursor c1 = MainActivity.db
						.rawQuery(
						"select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009,t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A010=? and t012.A002 like ? and t012.A010=? and t012.A099 like's' group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009",
						new String[] {
								String.valueOf(JamaHcode[i]),
								String.valueOf(getIntent().getStringExtra("date")),
								String.valueOf(JamaHcode[i]) });
				
					if (c1.getCount() > 0)
					{
						c1.moveToFirst();
						for (int y = 0; y < c1.getCount(); y++) 
						{
						sheet.mergeCells(2, counter, 3, counter);
						sheet.mergeCells(4, counter, 4, counter);
						sheet.mergeCells(5, counter, 5, counter);
						sheet.mergeCells(6, counter, 6, counter);
						// The text holds t010.A006 and t010.A007, the summed A004, and A005 after
						// the bhav label, with both numbers in two decimals, across merged columns
						// 2–3.
						sheet.addCell(new Label(2, counter, c1.getString(0)+" "+c1.getString(1)+" : "+String.valueOf(dm.format(c1.getDouble(2)))+"  "+getResources().getString(R.string.bhav)+" : "+String.valueOf(dm.format(c1.getDouble(3))),GroupReport.RojmelArmnoneEntryCell));
						
						// The amount is the summed A004 times A005, for example 12.5 × 40 =
						// 500.00. It goes to column 4 for "C" and column 5 otherwise, and is not
						// added to jamacash or jamabank, so it does not reach the subtotal.
						if (c1.getString(4).equals("C")) {
							
							
							sheet.addCell(new Label(4, counter , String
									.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
									GroupReport.RojmelArmnoneEntryAmountCell));

							sheet.addCell(new Label(5, counter , "",
									GroupReport.RojmelArmnoneEntryAmountCell));
								 }
						else
						{
							
							sheet.addCell(new Label(4, counter , "",
									GroupReport.RojmelArmnoneEntryAmountCell));
							sheet.addCell(new Label(5, counter , String
									.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
									GroupReport.RojmelArmnoneEntryAmountCell));
							}
						
						sheet.addCell(new Label(6, counter, "",GroupReport.cellFormatPakusarvaiyu));
						
							counter++;
							c1.moveToNext();
						}
				}	
			// The head's subtotal row has merged bordered columns 0–3, with jamacash in column 4
			// and jamabank in column 5; a zero sum shows a blank cell instead of 0.00.
			sheet.mergeCells(0,counter,3,counter);
			sheet.setRowView(counter, 400);
			sheet.setColumnView(16, 0);
			sheet.setColumnView(7, 1);
				
			sheet.addCell(new Label(0, counter, "", GroupReport.ROjmelTopBottomLeft));

			if (jamacash==0.00)
			{
			sheet.addCell(new Label(4,counter, "", GroupReport.RojmelTopBottomBorderCell));
			}
			else
			{
			sheet.addCell(new Label(4 ,counter, String
					.valueOf(dm.format(jamacash)), GroupReport.RojmelTopBottomBorderCell));
			}
			
			
			if (jamabank==0.00)
			{
			sheet.addCell(new Label(5,counter, "",GroupReport.RojmelTopBottomBorderCell));
			}
			else
			{
			sheet.addCell(new Label(5,counter, String.valueOf(dm.format(jamabank)),GroupReport.RojmelTopBottomBorderCell));
			}
		
			
			sheet.addCell(new Label(6, counter, "", GroupReport.RojmelTopBottomRightCell));
			sheet.addCell(new Label(7, counter, "", GroupReport.dLineLeft));
			sheet.addCell(new Label(16, counter, "", GroupReport.onlyheadwrapcell));
			
			
			// The head's sums are added to the day totals before they are reset for the next head.
			totalcash=totalcash+jamacash;
			totalbank=totalbank+jamabank;

			if (hasEntries) {
				c.close();
				pohchno=0;
			}
			
			jamacash=0.00;
			jamabank=0.00;

			// The next head starts on the row after this subtotal.
			counter++;
			    	}
			    	else
			    	{
			    	// the first row shows the opening balance
					sheet.mergeCells(0, counter, 3, counter);
					// UghdtiSilak goes in the cash column on its own row, with no subtotal row and
					// no effect on totalcash.
					sheet.mergeCells(4, counter, 4, counter);
					sheet.mergeCells(5, counter, 6, counter);
					sheet.addCell(new Label(0, counter, getResources().getString(R.string.ughdtiSilak),
							GroupReport.RojmelHeadName));
					sheet.addCell(new Label(4, counter, dm.format(UghdtiSilak),
							GroupReport.RojmelAmountCell));
					sheet.addCell(new Label(5, counter, "",
							GroupReport.RojmelNormalFontCell));
					counter++;
			    	}
			}	
		
			// udharcash and udharbank sum one head; udhartotalcash and udhartotalbank collect the
			// udhar subtotals for the totals block.
			double udharcash=0.00;
			double udharbank=0.00;
			double udhartotalcash=0.00;
			double udhartotalbank=0.00;
			
			Double gtotalcash=0.00;
			Double gtotalbank=0.00;

			int udharheadno=0;
		    // Runs to length-1, so the last udhar code is skipped. Unlike the jama side, index 0
		    // is an ordinary head here.
		    for(int i=0;i<UdharHcode.length-1;i++)
			{

		    	// Every head is numbered, including heads with no entries.
		    	udharheadno++;
			// Mirrors the jama head row: the name across columns 10–12 and the total across
			// columns 13–14.
			sheet.mergeCells(10, Mcounter,12, Mcounter);
			sheet.mergeCells(13, Mcounter,14, Mcounter);
			
			sheet.setColumnView(7, 1);
	    	sheet.setColumnView(16, 0);
			sheet.addCell(new Label(7, Mcounter, "",
					GroupReport.dLineLeft));	
		    	
				sheet.addCell(new Label(8, Mcounter, String
						.valueOf(udharheadno),
						GroupReport.RojmelHeadKramCell));
				
		    	sheet.addCell(new Label(9, Mcounter, "",
						GroupReport.RojmelNormalFontCell));
			
					sheet.addCell(new Label(10, Mcounter, UdharHeadName[i],
							GroupReport.RojmelHeadName));
				

				sheet.addCell(new Label(13, Mcounter, String.valueOf(dm
						.format(UdharTotal[i])), GroupReport.RojMelHeadAmountCell));
				
		    	sheet.addCell(new Label(16, Mcounter, "",
						GroupReport.onlyheadwrapcell));

		    	Mcounter++;
		    	
			
				// Unlike the jama query, this one filters on A007 and has no A099 condition, so
				// rows whose A099 starts with "s" are listed one by one here.
				final Cursor c = MainActivity.db
						.rawQuery(
								"Select * from t002 where A001=? and A007<>0 and A002 not in(select H001 from t007 where H004=8.008) and A002=? order by A001,A002,A004,A011",
								new String[] {
										String.valueOf(getIntent().getStringExtra("date")),
										String.valueOf(UdharHcode[i]) });

				// Only a head with entries gets detail rows and a subtotal row; an empty head
				// leaves just its head row.
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					
					
					sheet.setColumnView(7, 1);
					sheet.setColumnView(8, 4);
					sheet.setColumnView(9, 7);
					sheet.setColumnView(10, 30);
					sheet.setColumnView(11, 6);
					sheet.setColumnView(12, 11);
					sheet.setColumnView(13, 11);
					sheet.setColumnView(14, 11);
					
					// Numbering restarts at 1 for every udhar head, unlike pohchno on the jama
					// side.
					int voucherno=0;
					for (int y = 0; y < c.getCount(); y++) 
					{
							
							voucherno++;
							sheet.addCell(new Label(7, Mcounter, "",
									GroupReport.dLineLeft));	
							
							sheet.addCell(new Label(8, Mcounter, String
									.valueOf(voucherno),
									GroupReport.RojmelVigatKramCell));
							
						    if (c.getString(c.getColumnIndex("A011")).equals("0"))
							{
								sheet.addCell(new Label(9, Mcounter, "",
										GroupReport.RojmelVoucherNoFontCell));	
						    }
						    else
						    {
							sheet.addCell(new Label(9, Mcounter, String
									.valueOf(c.getString(c
											.getColumnIndex("A011"))),
											GroupReport.RojmelVoucherNoFontCell));
							}
							

						    if (c.getString(c.getColumnIndex("A008")).length()>1)
						    {
						   // This side checks A008 for the head name, where the jama side checks
						   // A005: a match shows A005 alone, otherwise "A005 A008".
						   if (c.getString(c.getColumnIndex("A008")).contains(UdharHeadName[i]))
						   {
							   sheet.addCell(new Label(10, Mcounter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))),
												GroupReport.RojmelVigatsideCell));
							
						   }
						   else
						   {
							   
							   sheet.addCell(new Label(10, Mcounter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))+" "+c.getString(c
														.getColumnIndex("A008"))),
												GroupReport.RojmelVigatsideCell));
						   }
						    }
						    else
						    {
						   	   sheet.addCell(new Label(10, Mcounter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))),
												GroupReport.RojmelVigatsideCell));						    	
						    }
							
							sheet.addCell(new Label(11, Mcounter, String
									.valueOf(c.getString(c
											.getColumnIndex("A004"))),
											GroupReport.RojmelNormalFontCell));
		
							
							
							// "C" puts A007 in column 12 and adds it to udharcash; any other value
							// uses column 13 and udharbank.
							if (c.getString(c.getColumnIndex("A009")).equals(
									"C")) {
								udharcash = udharcash+ c.getDouble(c.getColumnIndex("A007"));
								gtotalcash=gtotalcash+udharcash;
								sheet.addCell(new Label(12, Mcounter , String
										.valueOf(dm.format(c.getDouble(c.getColumnIndex("A007")))),
										GroupReport.RojmelAmountCell));
									
								sheet.addCell(new Label(13, Mcounter, "",
										GroupReport.RojmelNormalFontCell));
								} else {
									udharbank = udharbank + c.getDouble(c.getColumnIndex("A007"));
									gtotalbank=gtotalbank+udharbank;
									
									sheet.addCell(new Label(12, Mcounter , "",
											GroupReport.RojmelNormalFontCell));
									
									sheet.addCell(new Label(13, Mcounter, String
											.valueOf(dm.format(c.getDouble(c.getColumnIndex("A007")))),
											GroupReport.RojmelAmountCell));
								}
							
								sheet.addCell(new Label(14, Mcounter, "",GroupReport.cellFormatPakusarvaiyu));
							
							// Records whether the t012 block has already moved Mcounter past this
							// entry's row.
							int makeactiveornot=0;
							
							    // Only entries whose A002 begins with "20" look up t012 rows, and
							    // A002 needs at least two characters for substring(0, 2).
							    if (c.getString(c.getColumnIndex("A002")).substring(0, 2).equals("20"))
							    {
							    	// Groups the t012 rows for this head and date whose A099
							    	// matches the current entry's A099, so the group rows sit
							    	// right under the entry that owns them.
							    	final Cursor c1 = MainActivity.db
									.rawQuery(
									"select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009, t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A010=? and t012.A002 like ? and t012.A099 like ? group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009",
									new String[] {
											String.valueOf(UdharHcode[i]),
											String.valueOf(getIntent().getStringExtra("date")),
											String.valueOf(c.getString(c.getColumnIndex("A099"))) });						    	
							    
							    
									// Mcounter first moves off the entry row, and then each group
									// row takes one more. An entry on row 10 with two groups fills
									// rows 11 and 12, and the next entry lands on row 13.
									if (c1.getCount()>0)
									{
								Mcounter++;
								makeactiveornot=1;
									c1.moveToFirst();
									for (int y1 = 0; y1 < c1.getCount(); y1++) 
									{
										sheet.mergeCells(10, Mcounter, 11, Mcounter);
										sheet.addCell(new Label(10, Mcounter, c1.getString(0)+"  "+c1.getString(1)+" : "+String.valueOf(dm.format(c1.getDouble(2)))+"  "+getResources().getString(R.string.bhav)+" : "+String.valueOf(dm.format(c1.getDouble(3))),GroupReport.RojmelArmnoneEntryCell));
										
										if (c1.getString(4).equals("C")) {
											sheet.addCell(new Label(12, Mcounter , String
													.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
													GroupReport.RojmelArmnoneEntryAmountCell));

											sheet.addCell(new Label(13, Mcounter , "",
													GroupReport.RojmelArmnoneEntryAmountCell));
												}
										else
										{
											sheet.addCell(new Label(12, Mcounter , "",
													GroupReport.RojmelArmnoneEntryAmountCell));
											
											sheet.addCell(new Label(13, Mcounter , String
													.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
													GroupReport.RojmelArmnoneEntryAmountCell));
										    }
										
										sheet.addCell(new Label(14, Mcounter, "",GroupReport.cellFormatPakusarvaiyu));
										
										Mcounter++;
										c1.moveToNext();
									}
									}

							    }
						    
						    // When no group rows were written, this single step moves past the
						    // entry row.
						    if (makeactiveornot==0)
						    {
						    	Mcounter++;
						    }
						
						c.moveToNext();
					}
					c.close();
					
					// The udhar subtotal row has merged bordered columns 8–11, with udharcash in
					// column 12 and udharbank in column 13; zero shows a blank cell.
					sheet.mergeCells(8, Mcounter, 11, Mcounter);
					sheet.setColumnView(16, 0);
					sheet.setColumnView(7, 1);
					sheet.setRowView(Mcounter, 400);
					
					sheet.addCell(new Label(7, Mcounter, "",GroupReport.dLineLeft));
					sheet.addCell(new Label(8, Mcounter, "",GroupReport.RojmelTopBottomBorderCell));
						
					if (udharcash==0.00)
					{
					sheet.addCell(new Label(12,Mcounter, "", GroupReport.RojmelTopBottomBorderCell));
					}
					else
					{
					sheet.addCell(new Label(12 ,Mcounter, String
							.valueOf(dm.format(udharcash)), GroupReport.RojmelTopBottomBorderCell));
					}
					
					if (udharbank==0.00)
					{
					sheet.addCell(new Label(13,Mcounter, "",GroupReport.RojmelTopBottomBorderCell));
					}
					else
					{
					sheet.addCell(new Label(13,Mcounter, String.valueOf(dm.format(udharbank)),GroupReport.RojmelTopBottomBorderCell));
					}
			
					sheet.addCell(new Label(14, Mcounter, "",GroupReport.RojmelTopBottomRightCell));
					sheet.addCell(new Label(16, Mcounter, "",GroupReport.onlyheadwrapcell));
					
					// Added to the udhar day totals before the per-head sums are cleared.
					udhartotalcash=udhartotalcash+udharcash;
					udhartotalbank=udhartotalbank+udharbank;
				
					Mcounter++;
					
					udharcash=0.00;
					udharbank=0.00;
					}
		    }
		
		
		// The totals start below the longer side. With counter 20 and Mcounter 15, rows 15–19 on
		// the udhar side become merged filler rows and the totals begin at row 20; if the jama
		// side is shorter, its rows are filled instead.
		int totuharTitleSidecounter;
		if (counter-Mcounter>0)
		{
			
			for(int mmm=Mcounter;mmm<counter;mmm++)
			{
				sheet.mergeCells(8, mmm, 14, mmm);	
				sheet.addCell(new Label(8, mmm, "", GroupReport.dLineLeft));
			}
			totuharTitleSidecounter=counter;
		}
		else
		{
			for(int mmm=counter;mmm<Mcounter;mmm++)
			{
				sheet.mergeCells(0, mmm, 6, mmm);	
				sheet.addCell(new Label(0, mmm, "", GroupReport.dLineLeft));
			}
			// The last filler row on the jama side gets a bottom border, which closes that column
			// block.
			sheet.addCell(new Label(0, Mcounter-1, "", GroupReport.onlyBottomLeftRightlinecell));
			
			totuharTitleSidecounter=Mcounter;
		}
		
		
		// Draws the divider on every row above the totals, including the padded rows.
		for(int i=0;i<totuharTitleSidecounter;i++)
		{
			sheet.addCell(new Label(7, i, "", GroupReport.dLineLeft));	
		}
		
	
		
		sheet.addCell(new Label(7, totuharTitleSidecounter, "", GroupReport.onlyBottomLeftRightlinecell));
		
		// The totals use three rows starting at the longer side's end, and each side's label spans
		// four columns.
		int displaycounter=totuharTitleSidecounter;
		sheet.setRowView(displaycounter, 400);
		sheet.mergeCells(0, displaycounter, 3, displaycounter);
		sheet.mergeCells(4, displaycounter, 4, displaycounter);
		sheet.mergeCells(5, displaycounter, 5, displaycounter);
		sheet.mergeCells(6, displaycounter, 6, displaycounter);
		
		sheet.mergeCells(7, displaycounter, 7, displaycounter);
		sheet.mergeCells(8, displaycounter, 11, displaycounter);
		sheet.mergeCells(12, displaycounter, 12, displaycounter);
		sheet.mergeCells(13, displaycounter, 13, displaycounter);	
		sheet.mergeCells(14, displaycounter, 14, displaycounter);
		
		displaycounter++;
		sheet.setRowView(displaycounter, 400);
		sheet.mergeCells(0, displaycounter, 3, displaycounter);
		sheet.mergeCells(4, displaycounter, 4, displaycounter);
		sheet.mergeCells(5, displaycounter, 5, displaycounter);
		sheet.mergeCells(6, displaycounter, 6, displaycounter);
		
		sheet.mergeCells(7, displaycounter, 7, displaycounter);
		sheet.mergeCells(8, displaycounter, 11, displaycounter);
		sheet.mergeCells(12, displaycounter, 12, displaycounter);
		sheet.mergeCells(13, displaycounter, 13, displaycounter);	
		sheet.mergeCells(14, displaycounter, 14, displaycounter);
		
		displaycounter++;
		sheet.setRowView(displaycounter, 400);
		// On the third row, columns 5–6 and 13–14 are merged so that each grand total spans two
		// columns.
		sheet.mergeCells(0, displaycounter, 3, displaycounter);
		sheet.mergeCells(4, displaycounter, 4, displaycounter);
		sheet.mergeCells(5, displaycounter, 6, displaycounter);
		sheet.mergeCells(7, displaycounter, 7, displaycounter);
		sheet.mergeCells(8, displaycounter, 11, displaycounter);
		sheet.mergeCells(12, displaycounter, 12, displaycounter);
		sheet.mergeCells(13, displaycounter, 14, displaycounter);
		
		// Steps back to the first totals row, so the writes below use displaycounter, +1 and +2.
		displaycounter--;
		displaycounter--;

		sheet.addCell(new Label(0,displaycounter, "",GroupReport.onlytopLeftRightlinecell));
		
		
		// First totals row: totalcash and totalbank are the sums of the jama subtotals, and column
		// 6 shows TotalJAMASide as given.
		if (totalcash==0.00)
		{
		sheet.addCell(new Label(4, displaycounter,"",GroupReport.RojMelHeadAmountCell));	
		}
		else
		{
		sheet.addCell(new Label(4,displaycounter, String.valueOf(dm.format(totalcash)),GroupReport.RojMelHeadAmountCell));
		}
		
		if (totalbank==0.00)
		{
		sheet.addCell(new Label(5, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(5, displaycounter, String.valueOf(dm.format(totalbank)),GroupReport.RojMelHeadAmountCell));
		}
		
		
		if (TotalJAMASide==0.00)
		{
		sheet.addCell(new Label(6, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(6, displaycounter, String.valueOf(dm.format(TotalJAMASide)),GroupReport.RojMelHeadAmountCell));
		}	
		
		// The second row repeats the opening balance in columns 4 and 6.
		sheet.addCell(new Label(0,displaycounter+1, getResources().getString(R.string.ughdtiSilak),GroupReport.RojmelLeftRightCell));
		
		if (UghdtiSilak==0.00)
		{
		sheet.addCell(new Label(4, displaycounter+1,"",GroupReport.RojMelHeadAmountCell));
		sheet.addCell(new Label(6, displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(4,displaycounter+1, String.valueOf(dm.format(UghdtiSilak)),GroupReport.RojMelHeadAmountCell));
		sheet.addCell(new Label(6,displaycounter+1, String.valueOf(dm.format(UghdtiSilak)),GroupReport.RojMelHeadAmountCell));	
		}
		
		sheet.addCell(new Label(5, displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		
		sheet.addCell(new Label(0,displaycounter+2, getResources().getString(R.string.kul),GroupReport.RojmelAllBorderCell));	
		
		// Third row: column 4 is the opening balance plus totalcash, and the merged 5–6 holds the
		// opening balance plus TotalJAMASide. Opening 1000, totalcash 250 and TotalJAMASide 400
		// give 1250.00 and 1400.00.
		if (UghdtiSilak==0.00 && totalcash==0.00)
		{
		sheet.addCell(new Label(4,displaycounter+2, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(4,displaycounter+2, String.valueOf(dm.format(UghdtiSilak+totalcash)),GroupReport.RojMelHeadAmountCell));
		}
		
		if (UghdtiSilak+TotalJAMASide==0.00)
		{
		sheet.addCell(new Label(5,displaycounter+2, "",GroupReport.RojmelTotalSideCell));
		}
		else
		{
		sheet.addCell(new Label(5,displaycounter+2, String.valueOf(dm.format(UghdtiSilak+TotalJAMASide)),GroupReport.RojmelTotalSideCell));
		}
		
		
		
		sheet.addCell(new Label(7, displaycounter,"",GroupReport.dLineLeft));			

		// The udhar side of the first totals row mirrors the jama side: udhartotalcash in column
		// 12, udhartotalbank in column 13 and TotalUdharSide in column 14.
		sheet.addCell(new Label(8, displaycounter,"",GroupReport.onlytopLeftRightlinecell));	
	
		
		
		
		if (udhartotalcash==0.00)
		{
		sheet.addCell(new Label(12, displaycounter,"",GroupReport.RojMelHeadAmountCell));	
		}
		else
		{
		sheet.addCell(new Label(12,displaycounter, String.valueOf(dm.format(udhartotalcash)),GroupReport.RojMelHeadAmountCell));
		}
		
		
		
		
		if (udhartotalbank==0.00)
		{
		sheet.addCell(new Label(13, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(13, displaycounter, String.valueOf(dm.format(udhartotalbank)),GroupReport.RojMelHeadAmountCell));
		}	
		
		if (TotalUdharSide==0.00)
		{
		sheet.addCell(new Label(14, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(14, displaycounter, String.valueOf(dm.format(TotalUdharSide)),GroupReport.RojMelHeadAmountCell));
		}
		
		
	
		sheet.addCell(new Label(7, displaycounter+1,"",GroupReport.dLineLeft));
		// The second udhar row shows bandhSilak in columns 12 and 14, like the opening balance on
		// the jama side.
		sheet.addCell(new Label(8,displaycounter+1, getResources().getString(R.string.bandhsilak),GroupReport.RojmelLeftRightCell));

	
		
		if (bandhSilak==0.00)
		{
		sheet.addCell(new Label(12,displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		sheet.addCell(new Label(14,displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(12,displaycounter+1, String.valueOf(dm.format(bandhSilak)),GroupReport.RojMelHeadAmountCell));	
		sheet.addCell(new Label(14,displaycounter+1, String.valueOf(dm.format(bandhSilak)),GroupReport.RojMelHeadAmountCell));	
		}
		
		sheet.addCell(new Label(13,displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		
		
		
		
		sheet.addCell(new Label(8,displaycounter+2, getResources().getString(R.string.kul),GroupReport.RojmelAllBorderCell));	
	
		// Third row: column 12 is bandhSilak plus udhartotalcash, and the merged 13–14 holds
		// bandhSilak plus TotalUdharSide; a zero sum shows a blank cell.
		if (bandhSilak+udhartotalcash==0.00)
		{
		sheet.addCell(new Label(12,displaycounter+2, "",GroupReport.RojMelHeadAmountCell));	
		}
		else
		{
		sheet.addCell(new Label(12,displaycounter+2, String.valueOf(dm.format(bandhSilak+udhartotalcash)),GroupReport.RojMelHeadAmountCell));	
		}
		
		if (bandhSilak+TotalUdharSide==0.00)
		{
		sheet.addCell(new Label(13,displaycounter+2, "",GroupReport.RojmelTotalSideCell));	
		}
		else
		{
		sheet.addCell(new Label(13,displaycounter+2, String.valueOf(dm.format(bandhSilak+TotalUdharSide)),GroupReport.RojmelTotalSideCell));	
		}
		
		
		
		sheet.addCell(new Label(7, displaycounter+2,"",GroupReport.onlyBottomLeftRightlinecell));
		
		
		// The right border in column 15 covers rows 0 up to the second totals row; the last totals
		// row is not included.
		for(int i=0;i<displaycounter+2;i++)
		{
			sheet.addCell(new Label(15, i, "", GroupReport.dLineright));	
		}
		
		// A wide row under the udhar totals holds the text EnglishNumber gives for bandhSilak.
		sheet.mergeCells(8,displaycounter+3, 14, displaycounter+3);
		sheet.setRowView(displaycounter+3, 600);
		
		sheet.addCell(new Label(8,displaycounter+3,String.valueOf(EnglishNumber(bandhSilak)), GroupReport.RojmelBlankFormatnumberwordcell));
		

			GroupReport.createLabel(sheet);
		
		
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			
			// write must come before close; an IOException from either one goes to the outer
			// catch, which skips the viewer.
			workbook.write();
			
			try {
				workbook.close();
		
			Intent intent = new Intent();
		    intent.setAction(android.content.Intent.ACTION_VIEW);
		    // Takes the text after the first dot, so "Daybook.xls" gives "xls" for the MIME
		    // lookup.
		    String ext=file.getName().substring(file.getName().indexOf(".")+1);
		      
		      String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		      SabhasadReport.DisableExcaption();
		      intent.setDataAndType(Uri.fromFile(file),type );
		      // Opens a chooser so the user can pick any app that handles the file's type.
		      startActivity(Intent.createChooser(intent, "Choose An Appilication"));
			} catch (WriteException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
			

	}	
	
	

	/**
	 * Copies the two given strings into the total TextViews; both views must be bound first.
	 */
	private void setdatatotal(String total,String total2)
	{
		TEXTJAMATOTAL.setText(total);
		TEXTUDHARTOTAL.setText(total2);
		
	}
	
	/**
	 * An inner, non-static class, so creating one needs an enclosing RojmelDisplay; it only holds
	 * an empty string, which getString returns.
	 */
	public class NumberToWords 
	{
	 private String string;
	  public NumberToWords()
	 {
	 string = new String();
	  }
	  public String getString()
	 {
	  return string;
	 }
	}
	  
}
