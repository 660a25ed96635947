/*
 * Carries one member's details: name and account strings, several further identifier and contact
 * strings, and the saving, Fd, DIVI and sharebal amounts. The short constructor fills only three
 * fields, while the long one fills every field. There are no setters, so after construction only
 * the four package-private Double fields can be changed, and only by code in this package.
 */
package arraylistItem;

public class FilterItem {

    private String Name;
    private String AccountNo;
    private String KccNo;
    private String bank_acc;
    private String phone1;
    private String remark;
    private String MH;
    private String MNO;
    Double saving;
    Double Fd;
    Double DIVI;
    Double sharebal;
    private String kcc_3upper;
    private String aadharno;
    private String panno;
    private String rashion_card_no;
    private String voter_no;
    private String kumu_aadhar_no;
    private String kumu_saving_no;
    private String kumu_pan_no;


    /**
     * Every field except these three stays null, so the other getters return null for items built
     * this way.
     */
    public FilterItem(String name, String AccNo, String Kcc_No) {
        Name = name;
        AccountNo = AccNo;
        KccNo = Kcc_No;
    }

    /**
     * The kcc_sB argument is stored as kcc_3upper. The three kumu values come last, in the order
     * aadhar, saving, pan.
     */
    public FilterItem(String name, String AccNo, String Kcc_No, String bankacc, String phone1, String remark, String MH, String MNO, Double saving, Double Fd, Double Divi, Double sharebal, String kcc_sB,String AadharNo,String Panno,String RashionNo,String VoterNo,String kumu_aadharNo,String kumu_savingno,String kumu_panno) {
        Name = name;
        AccountNo = AccNo;
        KccNo = Kcc_No;
        bank_acc = bankacc;
        this.phone1 = phone1;
        this.remark = remark;
        this.MH = MH;
        this.MNO = MNO;
        this.saving = saving;
        this.Fd = Fd;
        this.DIVI = Divi;
        this.sharebal = sharebal;
        this.kcc_3upper = kcc_sB;
        this.aadharno = AadharNo;
        this.panno=Panno;
        this.rashion_card_no=RashionNo;
        this.voter_no=VoterNo;
        this.kumu_aadhar_no=kumu_aadharNo;
        this.kumu_saving_no=kumu_savingno;
        this.kumu_pan_no=kumu_panno;

    }


    public String getAccountNo() {
        return AccountNo;
    }

    public String getName() {
        return Name;
    }

    public String getKccNo() {
        return KccNo;
    }

    public String getBank_acc() {
        return bank_acc;
    }

    public String getPhone1() {
        return phone1;
    }

    /**
     * getremark and getRemark both return the same remark field.
     */
    public String getremark() {
        return remark;
    }

    /**
     * The boxed Double getters return null when the short constructor was used or when null was
     * passed.
     */
    public Double getSaving() {
        return saving;
    }

    public String getMH() {
        return MH;
    }

    public String getMNO() {
        return MNO;
    }

    public Double getFd() {
        return Fd;
    }

    public Double getDIVI() {
        return DIVI;
    }

    public Double getSharebal() {
        return sharebal;
    }

    public String getKcc_3upper() {
        return kcc_3upper;
    }

    public String getAadharno() {
        return aadharno;
    }

    public String getKumu_aadhar_no() {
        return kumu_aadhar_no;
    }

    public String getKumu_pan_no() {
        return kumu_pan_no;
    }

    public String getKumu_saving_no() {
        return kumu_saving_no;
    }

    public String getPanno() {
        return panno;
    }

    public String getRashion_card_no() {
        return rashion_card_no;
    }

    public String getVoter_no() {
        return voter_no;
    }

    public String getRemark() {
        return remark;
    }
}
