/*
 * Mutable holder for one dated entry: an amount plus three further doubles named dr, cr and drtmp,
 * each with a getter and a setter. The amounts are primitive doubles, so they can never be null.
 */
package arraylistItem;

public class MovieHapta {

    String D_Date;
    double D_Amount;
    double D_dr,D_cr,D_drtmp;

    /**
     * The arguments map in order to date, amount, dr, cr and drtmp.
     */
    public MovieHapta(String D_date,double d_amount,double d_dr,double d_cr,double d_drtmp) {

        this.D_Date = D_date;
        this.D_Amount = d_amount;
        this.D_dr = d_dr;
        this.D_cr = d_cr;
        this.D_drtmp = d_drtmp;

    }

    public void setD_Amount(double d_Amount) {
        this.D_Amount = d_Amount;
    }

    public void setD_Date(String d_Date) {
        this.D_Date = d_Date;
    }

    public void setD_dr(double d_dr) {
        this.D_dr = d_dr;
    }

    public void setD_cr(double d_cr) {
        this.D_cr = d_cr;
    }

    public void setD_drtmp(double d_drtmp) {
        this.D_drtmp = d_drtmp;
    }

    public String getD_Date() {
        return D_Date;
    }

    public double getD_Amount() {
        return D_Amount;
    }

    public double getD_dr() {
        return D_dr;
    }

    public double getD_cr() {
        return D_cr;
    }

    public double getD_drtmp() {
        return D_drtmp;
    }


}
