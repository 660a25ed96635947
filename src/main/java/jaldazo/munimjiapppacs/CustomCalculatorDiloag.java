/*
 * A dialog with two calculator panels: an area converter, and a second panel whose date and amount
 * views are handed to SecondMainscreen's static fields so that class's calfunction1, calfunction2
 * and setupcalculatordata can work on them. The area panel reads three short fields, joins them
 * into one integer and converts it in calculation() into whole vigha and aekar plus gutha
 * fractions, recomputing on every keystroke. The dialog raises SecondMainscreen.ishowdialog while
 * it is built and lowers it on the back key. Tab buttons swap the visibility of the H_ and C_
 * rows, and the date views open pickers seeded from SecondMainscreen calendars.
 */
package jaldazo.munimjiapppacs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import jaldazo.munimjipacs.R;

/**
 * Listens for clicks on its own buttons, the three area fields and both date views; onClick tells
 * them apart by comparing the view reference.
 */
public class CustomCalculatorDiloag extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Context passed to the constructor; onCreate wraps it in ctw for the date pickers.
     */
    public Context c;
    /**
     * The three area inputs, normally two digits each, which calculation() joins in order, so 01,
     * 23 and 45 give 12345.
     */
    EditText edtHector_Cal, edtHector_cal1, edtHector_cal2;
    /**
     * Result views written only by calculation(): the whole vigha and aekar, and the gutha
     * remainder of each.
     */
    TextView edtVigha, edtAekar, edtGutha1, edtGutha2;
    Button btnInrest, btnArea;
    /**
     * H_ rows belong to the area panel and C_ rows to the other panel; onClick shows one group and
     * hides the other.
     */
    LinearLayout H_Lin1, H_Lin2, H_Lin3, C_Lin1, C_Lin2, C_Lin3;
    /**
     * Built in onCreate with R.style.AppTheme, so both DatePickerDialogs take that theme.
     */
    ContextThemeWrapper ctw;

    public CustomCalculatorDiloag(Context context) {
        super(context);
        this.c = context;
        MainActivity.setTypeFaceView(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calculator);
        // Static flag shared with SecondMainscreen; onBackPressed is the only place in this class
        // that clears it.
        SecondMainscreen.ishowdialog = true;

        TextView thiTarikh, rakam, vyajdar, vyaj, divso;
        TextView Hector_cal, Hector_cal1, Hector_cal2, Aekar, Gutha1, Gutha2, Vigha;
        TextView tarikh = (TextView) findViewById(R.id.txttarikh);
        thiTarikh = (TextView) findViewById(R.id.thitarikh);
        // These six views are published through SecondMainscreen's static fields. They must be
        // assigned before calfunction1 and calfunction2 run below, and before listeners are
        // attached to cald1, cald2, edt11 and edt12.
        SecondMainscreen.cald1 = (TextView) findViewById(R.id.caldate1);
        SecondMainscreen.cald2 = (TextView) findViewById(R.id.caldate2);
        SecondMainscreen.edt11 = (EditText) findViewById(R.id.editText1);
        SecondMainscreen.edt12 = (EditText) findViewById(R.id.editText2);
        SecondMainscreen.text4 = (TextView) findViewById(R.id.textView4);
        SecondMainscreen.text6 = (TextView) findViewById(R.id.textView6);
        rakam = (TextView) findViewById(R.id.rakam);
        vyajdar = (TextView) findViewById(R.id.vyajdar);
        vyaj = (TextView) findViewById(R.id.vyaj);
        divso = (TextView) findViewById(R.id.divso);

        Hector_cal = (TextView) findViewById(R.id.Hector_cal);
        Hector_cal1 = (TextView) findViewById(R.id.Hector_cal1);
        Hector_cal2 = (TextView) findViewById(R.id.Hector_cal2);
        Vigha = (TextView) findViewById(R.id.txtVigha);
        edtVigha = (TextView) findViewById(R.id.edtVigha);
        Gutha1 = (TextView) findViewById(R.id.txtGutha1);
        Gutha2 = (TextView) findViewById(R.id.txtGutha2);
        edtGutha1 = (TextView) findViewById(R.id.edtGutha1);
        edtGutha2 = (TextView) findViewById(R.id.edtGutha2);
        Aekar = (TextView) findViewById(R.id.txtAekar);
        edtAekar = (TextView) findViewById(R.id.edtAekar);


        edtHector_Cal = (EditText) findViewById(R.id.edtHector_Cal);
        edtHector_cal1 = (EditText) findViewById(R.id.edtHector_CalOne);
        edtHector_cal2 = (EditText) findViewById(R.id.edtHector_CalTwo);

        H_Lin1 = (LinearLayout) findViewById(R.id.H_Lin1);
        H_Lin2 = (LinearLayout) findViewById(R.id.H_Lin2);
        H_Lin3 = (LinearLayout) findViewById(R.id.H_Lin3);

        C_Lin1 = (LinearLayout) findViewById(R.id.C_Lin1);
        C_Lin2 = (LinearLayout) findViewById(R.id.C_Lin2);
        C_Lin3 = (LinearLayout) findViewById(R.id.C_Lin3);

        btnInrest = (Button) findViewById(R.id.btnInterest);
        btnArea = (Button) findViewById(R.id.btnArea);

        btnInrest.setOnClickListener(this);
        btnArea.setOnClickListener(this);
        SecondMainscreen.cald1.setOnClickListener(this);
        SecondMainscreen.cald2.setOnClickListener(this);
        edtHector_Cal.setOnClickListener(this);
        edtHector_cal1.setOnClickListener(this);
        edtHector_cal2.setOnClickListener(this);
        // The interest button starts with the same background that onClick gives to the tab just
        // chosen.
        btnInrest.setBackgroundResource(R.drawable.cal_unselectbutton_style);

        // With CheckLan 0 the second panel's labels use lohittf; otherwise they use the default
        // bold face. The area labels get lohittf in both branches.
        if (jaldazo.munimjiapppacs.MainActivity.CheckLan == 0) {
            rakam.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            tarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            thiTarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            vyajdar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            vyaj.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            divso.setTypeface(MainActivity.lohittf, Typeface.BOLD);

            Aekar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Gutha1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Gutha2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Vigha.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Hector_cal.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Hector_cal1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Hector_cal2.setTypeface(MainActivity.lohittf, Typeface.BOLD);

        } else {
            rakam.setTypeface(null, Typeface.BOLD);
            tarikh.setTypeface(null, Typeface.BOLD);
            thiTarikh.setTypeface(null, Typeface.BOLD);
            vyajdar.setTypeface(null, Typeface.BOLD);
            vyaj.setTypeface(null, Typeface.BOLD);
            divso.setTypeface(null, Typeface.BOLD);

            Aekar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Gutha1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Gutha2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Vigha.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Hector_cal.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Hector_cal1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Hector_cal2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
        }

        // Runs only after the static view fields above have been assigned.
        SecondMainscreen.calfunction1();
        SecondMainscreen.calfunction2();

        ctw = new ContextThemeWrapper(c, R.style.AppTheme);

        // Selects the first field's text, so the first keystroke replaces it.
        edtHector_Cal.selectAll();
        // Each area field selects all of its text when it gains focus, so focus that moves
        // automatically lands on text that is ready to be overwritten.
        edtHector_Cal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtHector_Cal.selectAll();
                }
            }
        });
        edtHector_cal1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtHector_cal1.selectAll();
                }
            }
        });
        edtHector_cal2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtHector_cal2.selectAll();
                }
            }
        });

        // Two characters in the first field move focus on to the second field; the result is
        // recomputed after every change.
        edtHector_Cal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() >= 2) {
                    edtHector_cal1.requestFocus();
                }
                calculation();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Two characters move focus on to the third field, and clearing this field moves it back
        // to the first, so deleting walks backwards across the fields.
        edtHector_cal1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() >= 2) {
                    edtHector_cal2.requestFocus();
                }
                if (s.length() == 0) {
                    edtHector_Cal.requestFocus();
                }
                calculation();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Edits to either amount field re-run SecondMainscreen.setupcalculatordata through the
        // static reference.
        SecondMainscreen.edt11.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                SecondMainscreen.setupcalculatordata();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        SecondMainscreen.edt12.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                SecondMainscreen.setupcalculatordata();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // The last field never moves focus forward; when it is emptied, focus goes back to the
        // second field.
        edtHector_cal2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    edtHector_cal1.requestFocus();
                }

                calculation();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cleared before super dismisses the dialog, so SecondMainscreen sees the flag down once
        // the dialog closes.
        SecondMainscreen.ishowdialog = false;
        super.onBackPressed();
    }

    // Joins the three two-digit fields into one number and converts it
    // to vigha/gutha and aekar/gutha.
    public void calculation() {
        // The outputs are blanked first; if a parse below throws, they stay empty.
        edtAekar.setText("");
        edtGutha1.setText("");
        edtGutha2.setText("");
        edtVigha.setText("");

        // Uses the device's default locale, and only formats the final gutha values for display.
        DecimalFormat mDecimalFormate = new DecimalFormat("0.00");
        // Locale.US fixes '.' as the separator, which the indexOf split and Double.parseDouble
        // below depend on; the pattern always prints ten decimals, so a dot is always present.
        DecimalFormat mDecimalFormate1 = new DecimalFormat("0.0000000000", DecimalFormatSymbols.getInstance(Locale.US));
        String val1 = "", val2 = "", val3 = "";

        // Pads the field to two characters: one character gets a leading 0, and an empty field
        // becomes "00" because the format resolves to %02d%s with 0 and an empty string. Text of
        // two or more characters is used as it is.
        if (edtHector_Cal.getText().toString().trim().length() < 2) {
            if (edtHector_Cal.getText().toString().trim().length() == 1) {
                val1 = "0" + edtHector_Cal.getText().toString();
            } else {
                val1 = String.format("%0" + (2 - edtHector_Cal.getText().toString().trim().length()) + "d%s", 0, edtHector_Cal.getText().toString());
            }
        } else {
            val1 = edtHector_Cal.getText().toString();
        }

        // Same padding rule as the first field; for example 5 becomes 05.
        if (edtHector_cal1.getText().toString().trim().length() < 2) {
            if (edtHector_cal1.getText().toString().trim().length() == 1) {
                val2 = "0" + edtHector_cal1.getText().toString();
            } else {
                val2 = String.format("%0" + (2 - edtHector_cal1.getText().toString().trim().length()) + "d%s", 0, edtHector_cal1.getText().toString());
            }
        } else {
            val2 = edtHector_cal1.getText().toString();
        }

        // Same padding rule for the third field.
        if (edtHector_cal2.getText().toString().trim().length() < 2) {
            if (edtHector_cal2.getText().toString().trim().length() == 1) {
                val3 = "0" + edtHector_cal2.getText().toString();
            } else {
                val3 = String.format("%0" + (2 - edtHector_cal2.getText().toString().trim().length()) + "d%s", 0, edtHector_cal2.getText().toString());
            }
        } else {
            val3 = edtHector_cal2.getText().toString();
        }

        // Divisors applied to the joined integer: 1618.75 for vigha and 4047 for aekar.
        double dCalVigha = 1618.75;
        double dAekar = 4047;
        // The dots are added and then removed again, so the parsed number is just the digits in
        // field order: 01, 23 and 45 give 12345, and three empty fields give 0. Only digits parse;
        // any other character makes parseDouble throw NumberFormatException.
        String sHector = val1 + "." + val2 + "." + val3;
        // Example: 12345 / 1618.75 formats as 7.6262548263.
        String sVigha = mDecimalFormate1.format(Double.parseDouble(sHector.replace(".", "")) / dCalVigha);

        int vigha_date_first = sVigha.indexOf(".", 0);

        // Text before the dot is the whole vigha, for example 7.
        edtVigha.setText(sVigha.substring(0, Math.abs(vigha_date_first)));
        // Keeps the dot and the fraction, for example .6262548263, which parses back to
        // 0.6262548263.
        String vigha_data = sVigha.substring((sVigha.indexOf(".", 0)));
        // The fraction is multiplied by 16 and shown to two decimals: 0.6262548263 × 16 =
        // 10.0200772 is shown as 10.02.
        edtGutha1.setText(String.valueOf(mDecimalFormate.format(Double.parseDouble(vigha_data) * 16)));

        // Formatted like the vigha value, so the integer/fraction split below never meets
        // scientific notation.
        String mydataResultAekar = mDecimalFormate1.format(Double.parseDouble(sHector.replace(".", "")) / dAekar);
        // For 12345 the aekar text is 3.0504077094, since 12345 / 4047 = 3 remainder 204.
        int aekar = mydataResultAekar.indexOf(".", 0);

        // Text before the dot is the whole aekar, for example 3.
        edtAekar.setText(mydataResultAekar.substring(0, Math.abs(aekar)));
        String aekar_data = mydataResultAekar.substring((mydataResultAekar.indexOf(".", 0)));
        // The fraction is multiplied by 40: 0.0504077094 × 40 = 2.0163 is shown as 2.02.
        edtGutha2.setText(String.valueOf(mDecimalFormate.format(Double.parseDouble(aekar_data) * 40)));

    }

    /**
     * Each branch compares v by reference against a distinct view, so one click runs at most one
     * branch.
     */
    @Override
    public void onClick(View v) {
        if (v == edtHector_Cal) {
            // Select-on-focus is switched on at click time; the focus listeners set in onCreate
            // already select all when focus arrives.
            edtHector_Cal.setSelectAllOnFocus(true);
        }
        if (v == edtHector_cal1) {
            edtHector_cal1.setSelectAllOnFocus(true);
        }
        if (v == edtHector_cal2) {
            edtHector_cal2.setSelectAllOnFocus(true);
        }
        // Area tab: shows the H_ rows and hides the C_ rows. This button gets white text and the
        // unselect drawable, while the other button gets black text and the select drawable.
        if (v == btnArea) {
            H_Lin1.setVisibility(View.VISIBLE);
            H_Lin2.setVisibility(View.VISIBLE);
            H_Lin3.setVisibility(View.VISIBLE);

            C_Lin1.setVisibility(View.GONE);
            C_Lin2.setVisibility(View.GONE);
            C_Lin3.setVisibility(View.GONE);
            btnInrest.setTextColor(Color.parseColor("#000000"));
            btnArea.setTextColor(Color.parseColor("#ffffff"));
            btnArea.setBackgroundResource(R.drawable.cal_unselectbutton_style);
            btnInrest.setBackgroundResource(R.drawable.cal_select_tabbutton_style);
        }
        // Mirror of the branch above for the other panel: the C_ rows are shown and the two
        // buttons swap colours and drawables.
        if (v == btnInrest) {
            H_Lin1.setVisibility(View.GONE);
            H_Lin2.setVisibility(View.GONE);
            H_Lin3.setVisibility(View.GONE);

            C_Lin1.setVisibility(View.VISIBLE);
            C_Lin2.setVisibility(View.VISIBLE);
            C_Lin3.setVisibility(View.VISIBLE);

            btnArea.setTextColor(Color.parseColor("#000000"));
            btnInrest.setTextColor(Color.parseColor("#ffffff"));
            btnInrest.setBackgroundResource(R.drawable.cal_unselectbutton_style);
            btnArea.setBackgroundResource(R.drawable.cal_select_tabbutton_style);
        }
        // The picker opens on mCalender's date and reports to dt1; cald2 below uses myCalender and
        // dt instead. Both pickers take their theme from ctw.
        if (v == SecondMainscreen.cald1) {
            new DatePickerDialog(ctw, SecondMainscreen.dt1, SecondMainscreen.mCalender
                    .get(Calendar.YEAR), SecondMainscreen.mCalender
                    .get(Calendar.MONTH), SecondMainscreen.mCalender
                    .get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == SecondMainscreen.cald2) {
            new DatePickerDialog(ctw, SecondMainscreen.dt, SecondMainscreen.myCalender
                    .get(Calendar.YEAR), SecondMainscreen.myCalender
                    .get(Calendar.MONTH), SecondMainscreen.myCalender
                    .get(Calendar.DAY_OF_MONTH)).show();
        }

    }
}
