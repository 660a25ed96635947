/*
 * Holds one transaction row: the dates and remark are strings, the credit and debit totals and the
 * other amounts are boxed Doubles, and enumber is an int. Every field except enumber has a getter
 * and a setter. Because enumber has no setter, code outside this package can only change it
 * through the constructor.
 */
package arraylistItem;

public class Dtrans {

    String date2;
    String remark;
    String due_date;
    String loan_idate;
    Double total_cr;
    Double total_dr;
    Double code1;
    String vouchar_type;
    Double vouchar_no;
    int enumber;
    Double shakh;

    /**
     * The argument order differs from the field order: shakh comes before enumber, which is last.
     * The Double arguments are stored as given, so a null stays null, and unboxing it in a caller
     * throws NullPointerException.
     */
    public Dtrans(String date2, String remark, String due_date, String loan_idate, Double total_cr, Double total_dr, Double code1, String vouchar_type, Double vouchar_no, Double shakh,int enumber) {
        this.date2 = date2;
        this.remark = remark;
        this.due_date = due_date;
        this.loan_idate = loan_idate;
        this.total_cr = total_cr;
        this.total_dr = total_dr;
        this.code1 = code1;
        this.vouchar_type = vouchar_type;
        this.vouchar_no = vouchar_no;
        this.enumber = enumber;
        this.shakh = shakh;
    }

    /**
     * Because enumber is a primitive int it can never be null; it holds exactly what the
     * constructor received.
     */
    public int getEnumber() {
        return enumber;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }


    public String getLoan_idate() {
        return loan_idate;
    }

    public void setLoan_idate(String loan_idate) {
        this.loan_idate = loan_idate;
    }

    public Double getTotal_cr() {
        return total_cr;
    }

    public void setTotal_cr(Double total_cr) {
        this.total_cr = total_cr;
    }

    public Double getTotal_dr() {
        return total_dr;
    }

    public void setTotal_dr(Double total_dr) {
        this.total_dr = total_dr;
    }

    public Double getCode1() {
        return code1;
    }

    public void setCode1(Double code1) {
        this.code1 = code1;
    }

    public String getVouchar_type() {
        return vouchar_type;
    }

    public void setVouchar_type(String vouchar_type) {
        this.vouchar_type = vouchar_type;
    }

    public Double getVouchar_no() {
        return vouchar_no;
    }

    public void setVouchar_no(Double vouchar_no) {
        this.vouchar_no = vouchar_no;
    }

    public Double getShakh() {
        return shakh;
    }

    public void setShakh(Double shakh) {
        this.shakh = shakh;
    }
}
