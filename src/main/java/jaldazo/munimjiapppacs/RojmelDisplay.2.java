/*
 * Builds in-memory udhar-side data for a rojmel screen from the shared database handle
 * MainActivity.db. FetchUdharHead groups t002 rows by head code A002, sums A007 per head and adds
 * a closing row that carries bandhSilak. FetchUdharSideData builds the detail rows for one head.
 * Heads whose code starts with "20" also get one row per item, read from t012 joined to t010.
 * Neither method returns a value; both write into the shared array fields below, and
 * FetchUdharHead reads bandhSilak, so that field must be set before it runs.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import java.text.DecimalFormat;

import jaldazo.munimjipacs.R;

/**
 * Activity that is also its own group-click and view-click listener; the screen data lives in
 * several groups of parallel array fields that share one index.
 */
public class RojmelDisplay extends Activity implements
        ExpandableListView.OnGroupClickListener, View.OnClickListener {
    /**
     * Formats quantities and rates with exactly two decimals, so 2.5 becomes "2.50" in the item
     * labels.
     */
    DecimalFormat dm = new DecimalFormat("0.00");

    /**
     * UdharHeadName, UdharHcode and UdharTotal share one index per head, and FetchUdharHead fills
     * them together.
     */
    String[] UdharHeadName;
    String[] UdharHcode;
    /**
     * UdharVigat, UdharRokad, UdharTransfer and checkentry share one index per detail row of a
     * single head.
     */
    String[] UdharVigat;
    String[] UdharitemName;
    /**
     * UdharitemName, UdharitemHcode, UdharitemRokad and UdharitemTransfer share one index per
     * grouped item of the current "20" row.
     */
    String[] UdharitemHcode;
    double[] UdharRokad;
    double[] UdharTransfer;
    double[] UdharitemRokad;
    double[] UdharitemTransfer;
    double[] UdharTotal;

    /**
     * Scratch buffers used while the row arrays grow; after the last loop pass they hold every row
     * built so far and become the Udhar* detail arrays.
     */
    String[] TempVigat;
    double[] TempRokad;
    double[] TempTransfer;
    int[] TempEntry;
    /**
     * Set to 1 for item rows added under "20" heads and to 0 for ledger rows, because entry is
     * never changed from 0.
     */
    int[] checkentry;

    /**
     * TOTALUDHAR ends as the head sum plus bandhSilak, while TotalUdharSide keeps the sum without
     * it; bandhSilak is unboxed below, so it must be non-null.
     */
    Double TOTALUDHAR, bandhSilak, TotalUdharSide;

    /**
     * Fills the head arrays for firmid and recomputes both totals from zero on each call.
     */
    private void FetchUdharHead(String firmid) {
        TOTALUDHAR = 0.0;
        TotalUdharSide = 0.0;
        String qry = "";
        // Rows are filtered to the firm, to nonzero A007, and to heads not listed in t007 for that
        // H004 value; ordering by A002 keeps rows of one head next to each other, which the
        // grouping loop needs.
        qry = "Select A002,A003,A004,A011,A007 from t002 where  A001=?"
                + " and A007<>0 and A002 not in(select H001 from t007 where H004=8.008) order by A001,A002,A004,A011";
        Cursor cur = MainActivity.db.rawQuery(qry, new String[] { String.valueOf(firmid) });
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            // Sized to the row count because in the worst case every row is a different head; j
            // counts the heads filled so far.
            String[] Hcode = new String[cur.getCount()];
            String[] HName = new String[cur.getCount()];
            Double[] HTotal = new Double[cur.getCount()];
            int i = 0, j = 0;
            String tmpcode = "";
            Double totaluhar = 0.0;

            // Example: rows with A002 101, 101, 102 and A007 5, 7, 3 give Hcode [101, 102], HTotal
            // [12, 3] and j = 2.
            for (i = 0; i < cur.getCount(); i++) {
                if (i == 0) {
                    tmpcode = cur.getString(cur.getColumnIndex("A002"));
                    Hcode[j] = cur.getString(cur.getColumnIndex("A002"));
                    HName[j] = cur.getString(cur.getColumnIndex("A003"));
                    totaluhar = totaluhar
                            + cur.getDouble(cur.getColumnIndex("A007"));
                    HTotal[j] = totaluhar;
                    j++;
                } else {
                    // Same head as the previous row, so the running total grows and the last
                    // filled slot is overwritten in place.
                    if (tmpcode
                            .equals(cur.getString(cur.getColumnIndex("A002")))) {
                        totaluhar = totaluhar
                                + cur.getDouble(cur.getColumnIndex("A007"));
                        HTotal[j - 1] = totaluhar;
                        Hcode[j - 1] = cur.getString(cur.getColumnIndex("A002"));
                        HName[j - 1] = cur.getString(cur.getColumnIndex("A003"));
                    } else {
                        // A new head starts a new slot and resets the running total to this row's
                        // amount.
                        tmpcode = cur.getString(cur.getColumnIndex("A002"));
                        Hcode[j] = cur.getString(cur.getColumnIndex("A002"));
                        HName[j] = cur.getString(cur.getColumnIndex("A003"));
                        totaluhar = 0.0;
                        totaluhar = totaluhar
                                + cur.getDouble(cur.getColumnIndex("A007"));
                        HTotal[j] = totaluhar;
                        tmpcode = Hcode[j];
                        j++;
                    }
                }
                cur.moveToNext();
            }// end of for

            // One slot more than the head count, so the closing-balance row can sit at index j
            // after all heads.
            UdharHcode = new String[(j + 1)];
            UdharHeadName = new String[(j + 1)];
            UdharTotal = new double[(j + 1)];
            int i1;
            for (i1 = 0; i1 < j; i1++) {

                UdharHcode[i1] = Hcode[i1];
                UdharHeadName[i1] = HName[i1];
                UdharTotal[i1] = HTotal[i1];
                TOTALUDHAR = TOTALUDHAR + UdharTotal[i1];
            }
            // Taken before bandhSilak is added, so TotalUdharSide covers only the database heads.
            TotalUdharSide = TOTALUDHAR;
            // The fixed code "0000" marks the closing-balance row, so it can be told apart from
            // real head codes.
            UdharHcode[i1] = "0000";
            UdharHeadName[i1] = getResources().getString(R.string.bandhsilak);

            UdharTotal[i1] = bandhSilak;
            TOTALUDHAR = TOTALUDHAR + UdharTotal[i1];

            // Only this branch opens rows to close; the else branch reads only bandhSilak.
            cur.close();

        } else { // ONLY BANDH SILAK HEAD IS AVABLE
            // With no head rows, a closing row is shown only if bandhSilak is nonzero; otherwise
            // the arrays are empty, so callers see length 0.
            if (bandhSilak != 0) {
                UdharHcode = new String[1];
                UdharHeadName = new String[1];
                UdharTotal = new double[1];

                UdharHcode[0] = "0000";
                UdharHeadName[0] = getResources().getString(R.string.bandhsilak);
                UdharTotal[0] = bandhSilak;
                TOTALUDHAR = TOTALUDHAR + UdharTotal[0];
            } else {
                // No UdharHead
                UdharHcode = new String[0];
                UdharHeadName = new String[0];
                UdharTotal = new double[0];
            }
        }
    }

    /**
     * Builds the detail rows of HeadCode for firmid; when a row's A005 text contains loan, its
     * description is replaced by A008 instead of being extended.
     */
    private void FetchUdharSideData(String firmid, String HeadCode, String loan) {
        String qry = "";
        // Same filters as FetchUdharHead, narrowed to the one head code and kept in the same
        // order.
        qry = "Select * from t002  where  A001=?"
                + " and A007<>0 and A002 not in(select H001 from t007 where H004=8.008) and A002=?"
                + " order by A001,A002,A004,A011";
        Cursor cur = MainActivity.db.rawQuery(qry,
                new String[] { String.valueOf(firmid), String.valueOf(HeadCode) });
        String[] Vgt;
        double[] rkd;
        double[] trf;
        int[] ids;
        if (cur.getCount() > 0) {

            // Every array starts with one slot, and index always points at the slot the next row
            // is written into.
            Vgt = new String[1];
            rkd = new double[1];
            trf = new double[1];
            ids = new int[1];
            int index = 0, entry = 0;

            cur.moveToFirst();
            for (int i = 0; i < cur.getCount(); i++) {
                String dt = cur.getString(cur.getColumnIndex("A005"));

                double r = 0.0, t = 0.0;
                // A009 "C" puts the amount in the rokad column; any other value puts it in the
                // transfer column.
                if (cur.getString(cur.getColumnIndex("A009")).equals("C")) {
                    r = cur.getDouble(cur.getColumnIndex("A007"));
                    t = 0;
                } else {
                    t = cur.getDouble(cur.getColumnIndex("A007"));
                    r = 0;
                }
                // A008 is used only when it is longer than one character: it either replaces A005
                // or is appended to it with a space.
                if (cur.getString(cur.getColumnIndex("A008")).length() > 1) {
                    if (dt.contains(loan)) {
                        dt = cur.getString(cur.getColumnIndex("A008"));
                    } else {
                        dt = cur.getString(cur.getColumnIndex("A005")) + " "
                                + cur.getString(cur.getColumnIndex("A008"));
                    }
                }
                // A cheque number in A010 longer than one character is appended after the CheckNo
                // label.
                if (cur.getString(cur.getColumnIndex("A010")).length() > 1) {
                    dt = dt
                            + " "
                            + getResources().getString(R.string.CheckNo)
                            + cur.getString(cur.getColumnIndex("A010"));
                }

                // The current row goes into the last slot, because index is set to Vgt.length - 1
                // at the end of each pass.
                Vgt[index] = dt;
                rkd[index] = r;
                trf[index] = t;
                ids[index] = entry;

                // Dharana Jama/Nikas heads have codes starting with "20"
                if (!cur.getString(cur.getColumnIndex("A002")).substring(0, 2)
                        .equals("20")) {
                    // *****************************Not Dharana Jama/Nikas******************************
                    TempVigat = new String[Vgt.length];
                    // The rows so far, including the one just written, are saved in Temp* before
                    // the working arrays are reallocated.
                    TempRokad = new double[Vgt.length];
                    TempTransfer = new double[Vgt.length];
                    TempEntry = new int[Vgt.length];
                    for (int k = 0; k < TempVigat.length; k++) {
                        TempVigat[k] = Vgt[k];
                        TempRokad[k] = rkd[k];
                        TempTransfer[k] = trf[k];
                        TempEntry[k] = ids[k];
                    }

                    // Vgt grows by one; rkd, trf and ids are sized from the new Vgt length, so
                    // they are one slot longer. In the copy loop the last k is past the end of
                    // TempVigat, and the catch turns that slot into a blank row.
                    Vgt = new String[Vgt.length + 1];
                    rkd = new double[Vgt.length + 1];
                    trf = new double[Vgt.length + 1];
                    ids = new int[Vgt.length + 1];
                    int k = 0;
                    for (k = 0; k < Vgt.length; k++) {
                        try {
                            Vgt[k] = TempVigat[k];
                            rkd[k] = TempRokad[k];
                            trf[k] = TempTransfer[k];
                            ids[k] = TempEntry[k];
                        } catch (Exception e) {
                            Vgt[k] = "";
                            rkd[k] = 0.0;
                            trf[k] = 0.0;
                            ids[k] = 0;
                        }
                    }
                } else {
                    // *******************************DHARNA NIKAS/********************************************
                    Cursor csItem = null;
                    // Item rows are matched by head code in t012.A010, by firm via LIKE on
                    // t012.A002, and by this t002 row's A099. Grouping sums t012.A004 per name,
                    // rate, side and head.
                    csItem = MainActivity.db
                            .rawQuery(
                                    "select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009, t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A010=?"
                                            + " and t012.A002 like ?"
                                            + " and t012.A099 like ?"
                                            + " group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009",
                                    new String[] {
                                            String.valueOf(HeadCode),
                                            String.valueOf(firmid),
                                            String.valueOf(cur.getString(cur
                                                    .getColumnIndex("A099"))) });
                    if (csItem.getCount() > 0) {
                        csItem.moveToFirst();
                        UdharitemName = new String[csItem.getCount()];
                        UdharitemHcode = new String[csItem.getCount()];
                        UdharitemRokad = new double[csItem.getCount()];
                        UdharitemTransfer = new double[csItem.getCount()];
                        for (int p = 0; p < csItem.getCount(); p++) {

                            // Columns are read by position in select order: 0 and 1 from t010, 2
                            // the summed quantity, 3 the rate, 4 the side, 5 the head code.
                            UdharitemHcode[p] = csItem.getString(5);
                            // Example label: the two t010 texts, then " : 2.50  ", the bhav label
                            // and " : 40.00".
                            UdharitemName[p] = csItem.getString(0)
                                    + "  "
                                    + csItem.getString(1)
                                    + " : "
                                    + dm.format(csItem.getDouble(2))
                                    + "  "
                                    + getResources().getString(R.string.bhav)
                                    + " : "
                                    + dm.format(csItem.getDouble(3));
                            // The amount is quantity times rate, for example 2.5 × 40 = 100.0, and
                            // side "C" puts it in rokad just as for ledger rows.
                            if (csItem.getString(4).equals("C")) {
                                UdharitemRokad[p] = csItem.getDouble(2)
                                        * csItem.getDouble(3);
                                UdharitemTransfer[p] = 0.0;
                            } else {
                                UdharitemRokad[p] = 0.0;
                                UdharitemTransfer[p] = csItem.getDouble(2)
                                        * csItem.getDouble(3);
                            }
                            // end of if
                            csItem.moveToNext();
                        }

                        // dharna Declaration
                        TempVigat = new String[UdharitemName.length
                                + index + 1];
                        // Room for the ledger rows plus the items plus one spare slot; because
                        // index equals Vgt.length - 1, copying all of Vgt fits.
                        TempRokad = new double[UdharitemName.length
                                + index + 1];
                        TempTransfer = new double[UdharitemName.length
                                + index + 1];
                        TempEntry = new int[index + UdharitemName.length
                                + 1];

                        for (int k = 0; k < Vgt.length; k++) {
                            TempVigat[k] = Vgt[k];
                            TempRokad[k] = rkd[k];
                            TempTransfer[k] = trf[k];
                            TempEntry[k] = ids[k];
                        }

                        int temp = Vgt.length;
                        int pk = 0;
                        // Items are appended right after the existing rows and flagged 1 in
                        // TempEntry, which sets them apart from ledger rows.
                        for (int k = temp; k < temp + UdharitemName.length; k++) {
                            TempVigat[k] = UdharitemName[pk];
                            TempRokad[k] = UdharitemRokad[pk];
                            TempTransfer[k] = UdharitemTransfer[pk];
                            TempEntry[k] = 1;
                            pk++;
                        }

                        // reverse value from temp to Vigat array
                        Vgt = new String[temp + UdharitemName.length + 1];
                        rkd = new double[temp + UdharitemName.length + 1];
                        trf = new double[temp + UdharitemName.length + 1];
                        ids = new int[temp + UdharitemName.length + 1];

                        // Copies back every filled row and leaves the final slot empty, ready for
                        // the next t002 row; any copy failure becomes a blank zero row.
                        for (int k = 0; k < temp
                                + UdharitemName.length; k++) {
                            try {

                                if (!TempVigat[k].equals(null)) {
                                    Vgt[k] = TempVigat[k];
                                    rkd[k] = TempRokad[k];
                                    trf[k] = TempTransfer[k];
                                    ids[k] = TempEntry[k];
                                } else {
                                    Vgt[k] = "";
                                    rkd[k] = 0.0;
                                    trf[k] = 0.0;
                                    ids[k] = 0;
                                }
                            } catch (Exception ex) {
                                Vgt[k] = "";
                                rkd[k] = 0.0;
                                trf[k] = 0.0;
                                ids[k] = 0;
                            }
                        }

                    } else {
                        // ***************DHARAN ITEM NOT FOUND*****
                        TempVigat = new String[Vgt.length];
                        // When no item matches, a "20" row is handled exactly like a non-"20" row:
                        // save to Temp*, then grow by one.
                        TempRokad = new double[Vgt.length];
                        TempTransfer = new double[Vgt.length];
                        TempEntry = new int[Vgt.length];
                        for (int k = 0; k < TempVigat.length; k++) {
                            TempVigat[k] = Vgt[k];
                            TempRokad[k] = rkd[k];
                            TempTransfer[k] = trf[k];
                            TempEntry[k] = ids[k];
                        }

                        Vgt = new String[Vgt.length + 1];
                        rkd = new double[Vgt.length + 1];
                        trf = new double[Vgt.length + 1];
                        ids = new int[Vgt.length + 1];
                        int k = 0;
                        for (k = 0; k < Vgt.length; k++) {
                            try {
                                Vgt[k] = TempVigat[k];
                                rkd[k] = TempRokad[k];
                                trf[k] = TempTransfer[k];
                                ids[k] = TempEntry[k];
                            } catch (Exception e) {
                                Vgt[k] = "";
                                rkd[k] = 0.0;
                                trf[k] = 0.0;
                                ids[k] = 0;
                            }
                        }
                    }
                    // ****************************END NIKAS DHARA BRACKET ****************************

                }// end of Dhran jama/ nikas"20"

                // Points index at the newly added last slot so the next t002 row writes there.
                index = Vgt.length - 1;

                cur.moveToNext();
            }// end of main for loop

        }// end of cur.getCount()>0

        else {
            // no data available
            Vgt = null;
            // No rows for this head, so the detail arrays are emptied and callers see zero rows.
            UdharVigat = new String[0];
            UdharRokad = new double[0];
            UdharTransfer = new double[0];
            checkentry = new int[0];
            trf = null;
            ids = null;
            rkd = null;
        }

        // same data hand over to actual array
        if (cur.getCount() > 0) {
            // The Udhar* fields end up pointing at the Temp* arrays themselves, so any later
            // change to Temp* also shows in the detail rows. If that step fails, the catch falls
            // back to the local working arrays.
            try {
                UdharVigat = new String[TempVigat.length];
                UdharRokad = new double[TempVigat.length];
                UdharTransfer = new double[TempVigat.length];
                checkentry = new int[TempVigat.length];
                UdharVigat = TempVigat;
                UdharRokad = TempRokad;
                UdharTransfer = TempTransfer;
                checkentry = TempEntry;
            } catch (Exception e) {
                UdharVigat = Vgt;
                UdharRokad = rkd;
                UdharTransfer = trf;
                checkentry = ids;
            }

        }
        // Closed after both branches, because the row count is read again just above.
        cur.close();

    }// end of fetchudharside data

}
