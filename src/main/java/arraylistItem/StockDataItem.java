/*
 * Holds stock figures in one of three shapes, each built by its own constructor: a numbered, named
 * row with twelve figures, a set of twelve PerTotal figures, or a lone UnikJathho string. Each
 * constructor fills only its own fields, so everything else keeps its Java default of 0, 0.0 or
 * null. There are getters for srno, JathhoName, UnikJathho and the twelve row figures. The
 * PerTotal values can be reached only through their package-private fields.
 */
package arraylistItem;

public class StockDataItem {


    /**
     * The figures come in Jatho and Rup pairs in the order Khulto, Kharidi, Kulstok, Vechan, Ghat,
     * BandhStok. Nothing is computed here; each value is stored exactly as passed.
     */
    public StockDataItem(int srno, String JathhoName, double khultoStokJathho, double khultoStockRup, double kharidiJatho, double kharidiRup, double kulstokJatho, double kulstokRup, double vechanJatho, double vechanRup, double ghatJatho, double ghatRup, double bandhStokJatho, double bandhstokRup) {

        this.srno = srno;
        this.JathhoName = JathhoName;
        this.KhultoStokJatho = khultoStokJathho;
        this.KhultoStockRup = khultoStockRup;
        this.KharidiJatho = kharidiJatho;
        this.KharidiRup = kharidiRup;
        this.KulstokJatho = kulstokJatho;
        this.KulstokRup = kulstokRup;
        this.VechanJatho = vechanJatho;
        this.VechanRup = vechanRup;
        this.GhatJatho = ghatJatho;
        this.GhatRup = ghatRup;
        this.BandhStokJatho = bandhStokJatho;
        this.BandhstokRup = bandhstokRup;

    }

    /**
     * Takes the same six pairs in the same order and stores them in the PerTotal fields. srno
     * stays 0, and JathhoName and UnikJathho stay null.
     */
    public StockDataItem(double perTotalKhultoStokJatho, double perTotalKhultoStockRup, double perTotalKharidiJatho, double perTotalKharidiRup, double perTotalKulstokJatho, double perTotalKulstokRup, double perTotalVechanJatho, double perTotalVechanRup, double perTotalGhatJatho, double perTotalGhatRup, double perTotalBandhStokJatho, double perTotalBandhstokRup) {

        this.PerTotalKhultoStokJatho=perTotalKhultoStokJatho;
        this.PerTotalKhultoStockRup=perTotalKhultoStockRup;

        this.PerTotalKharidiJatho=perTotalKharidiJatho;
        this.PerTotalKharidiRup=perTotalKharidiRup;

        this.PerTotalKulstokJatho=perTotalKulstokJatho;
        this.PerTotalKulstokRup=perTotalKulstokRup;

        this.PerTotalVechanJatho=perTotalVechanJatho;
        this.PerTotalVechanRup=perTotalVechanRup;

        this.PerTotalGhatJatho=perTotalGhatJatho;
        this.PerTotalGhatRup=perTotalGhatRup;

        this.PerTotalBandhStokJatho=perTotalBandhStokJatho;
        this.PerTotalBandhstokRup=perTotalBandhstokRup;
    }

    /**
     * Only UnikJathho is set, so every numeric getter on such an item returns 0.
     */
    public StockDataItem(String UnikJathho) {

        this.UnikJathho=UnikJathho;
    }

    /**
     * None of these fields has an initializer, so declaring them after the constructors changes
     * nothing.
     */
    int srno;
    String JathhoName;
    double PerTotalKhultoStokJatho,PerTotalKhultoStockRup,PerTotalKharidiJatho,PerTotalKharidiRup;
    double PerTotalKulstokJatho,PerTotalKulstokRup,PerTotalVechanJatho,PerTotalVechanRup,PerTotalGhatJatho,PerTotalGhatRup;
    double PerTotalBandhStokJatho,PerTotalBandhstokRup;
    double KhultoStokJatho,KhultoStockRup,KharidiJatho,KharidiRup,KulstokJatho,KulstokRup,VechanJatho,VechanRup,GhatJatho,GhatRup,BandhStokJatho,BandhstokRup;
    String UnikJathho;

    public int getSrno() {
        return srno;
    }

    public String getUnikJathho() {
        return UnikJathho;
    }

    public String getJathhoName() {
        return JathhoName;
    }

    public double getKhultoStokJatho() {
        return KhultoStokJatho;
    }

    public double getKhultoStockRup() {
        return KhultoStockRup;
    }

    public double getKharidiJatho() {
        return KharidiJatho;
    }

    public double getKharidiRup() {
        return KharidiRup;
    }

    public double getKulstokJatho() {
        return KulstokJatho;
    }

    public double getKulstokRup() {
        return KulstokRup;
    }

    public double getBandhStokJatho() {
        return BandhStokJatho;
    }

    public double getBandhstokRup() {
        return BandhstokRup;
    }

    public double getGhatJatho() {
        return GhatJatho;
    }

    public double getGhatRup() {
        return GhatRup;
    }

    public double getVechanJatho() {
        return VechanJatho;
    }

    public double getVechanRup() {
        return VechanRup;
    }
}
