/*
 * Spells a monetary amount out in words for display inside the RojmelDisplay activity. The shared
 * dm pattern formats the amount once to exactly two decimals. The last two characters become the
 * paisa value, and the characters before the decimal separator become the rupee digits. The rupee
 * digits are cut into crore, lakh, thousand, hundred and unit groups whose positions depend only
 * on how many digits there are, and each group becomes words through the ones and tens string
 * arrays or, on the Gujarati path, the local tensNames table. Words build up in the inner class's
 * string field, which each call resets first, and a paisa phrase is appended last; NumberToWords
 * is a non-static inner class, so it must be created from a live RojmelDisplay whose
 * getResources() supplies every label.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import java.text.DecimalFormat;

import jaldazo.munimjipacs.R;

/**
 * Activity that owns the shared dm formatter and the inner NumberToWords converter; because
 * NumberToWords is an inner class, every getResources() call inside it resolves against this
 * activity instance.
 */
public class RojmelDisplay extends Activity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {

    /**
     * Shared by every conversion. The pattern "0.00" always prints at least one integer digit and
     * exactly two fraction digits, with no grouping separators, so 1234.5 becomes "1234.50". The
     * last two characters are therefore always the paisa, and everything before the final three
     * characters is the bare rupee digits, which the length-based slicing below relies on. Values
     * are rounded to two places by the formatter before any slicing happens.
     */
    DecimalFormat dm = new DecimalFormat("0.00");

    /*
     * Spells an amount out in words (rupees and paisa), in English when
     * MainActivity.CheckLan is 1 and in Gujarati otherwise.
     */
    public class NumberToWords {

        /**
         * Builds up the words of the current conversion; the first statement of EnglishNumber
         * overwrites it, so nothing carries over between calls, but two calls on one instance
         * running at the same time would write into the same field.
         */
        private String string = new String();

        /**
         * Returns the amount as words: a resource label prefix, then the rupee part built group by
         * group according to its digit count, then a paisa phrase. It produces English or Gujarati
         * text, chosen by MainActivity.CheckLan. The sign of a negative amount is dropped and not
         * spelled out. Rupee parts of ten or more digits match none of the length blocks, so for
         * them only the prefix and the paisa text are produced.
         */
        public String EnglishNumber(Double d) {

            // Starts the result with the bandhsilak label followed by " : "; the English path
            // later removes the leading space, while the Gujarati path keeps it.
            string = " "+getResources().getString(R.string.bandhsilak)+" : ";

            // Paisa for the Gujarati path, read from the last two characters of the formatted
            // amount; for -12.05 the text is "-12.05" and the tail "05" parses to 5, so a minus
            // sign never reaches this value.
            int lastTwoDigitOfval = Integer.parseInt(dm.format(d).substring(dm.format(d).length() - 2, dm.format(d).length()));

            // Gujarati words for 20 to 99, indexed by value - 20
            String[] tensNames = {"વીસ","એકવીસ","બાવીસ","ત્રેવીસ","ચોવીસ","પચીસ","છવીસ","સત્તાવીસ","અઠાવીસ","ઓગણત્રીસ",

            "ત્રીસ","એકત્રીસ","બત્રીસ","તેત્રીસ","ચોત્રીસ","પાત્રીસ","છત્રીસ","સાડત્રીસ","આડત્રીસ","ઓગણચાલીસ",

            "ચાલીસ","એકતાલીસ","બેતાલીસ","તેતાલીસ","ચુંમાલીસ","પીસતાલીસ","છેતાલીસ","સુડતાલીસ","અડતાલીસ","ઓગણપચાસ",

            "પચાસ","એકાવન","બાવન","ત્રેપન","ચોપન","પંચાવન","છપ્પન","સતાવન","અથાવન","ઓગણસાઠ","સાઠ",

            "એકસઠ","બાસઠ","ત્રેસઠ","ચોસઠ","પાસઠ","છાસઠ","સડસઠ","અડસઠ","ઓગણાસિતેર","સિતેર","એકોતેર",

            "બોતેર","તોતેર","ચીમોતેર","પીચોતેર","છોતેર","સત્યોતેર","અથ્યોતેર","ઓગણાએશી","એશી","એક્યાશી",

            "બ્યાશી","ત્ર્યાશી","ચોર્યાશી","પંચ્યાશી","છ્યાશી","સતાશી","અથ્યાશી","નેવાશી","નેવુ","એકાણુ",

            "બાણુ","ત્રાણુ","ચોરાણુ","પંચાણુ","છન્નુ","સતાણુ","અઠાણુ","નવ્વાણુ",""};

            // CheckLan equal to 1 selects English wording, where tens and ones words are combined
            // from two arrays; any other value selects Gujarati wording, where every value from 20
            // to 99 has its own word in tensNames.
            if(MainActivity.CheckLan==1){
            // Removes the minus so a negative amount is spelled like its absolute value and the
            // digit slicing below always starts at a digit.
            String numberWithoutNegative = dm.format(d).replace("-", "");

            // Paisa for the English path, taken from the unsigned text, e.g. "4507.05" gives 5 and
            // "12.90" gives 90.
            int getRest = Integer.parseInt(numberWithoutNegative.substring(numberWithoutNegative.length() - 2, numberWithoutNegative.length()));
            // For example "4507.05" becomes "4507" and "0.45" becomes "0"; the length of what
            // remains picks exactly one of the blocks below.
            numberWithoutNegative = numberWithoutNegative.substring(0, numberWithoutNegative.length() - 3); // drop the decimal part

                // Nine digits: positions 0-1 are crores, 2-3 lakhs, 4-5 thousands, 6 hundreds and
                // 7-8 units. The nine-, eight- and seven-digit checks are separate ifs rather than
                // one chain, but only one can match because the length is fixed.
                if (numberWithoutNegative.length() == 9) {
                    // The crore pair cannot start with 0 because the formatter writes no leading
                    // zeros, so its value lies between 10 and 99.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        // Values 10 to 19 index ones[9] to ones[18], so R.array.ones must hold the
                        // words for 1 through 19 in order.
                        string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.Crore);
                        }
                    else {
                        // For a value of 20 or more, the tens digit picks the tens entry at
                        // tensDigit - 2, so index 0 of R.array.tens serves tens digit 2; for 47
                        // that is tens[2].
                        int tensDigit = digit / 10;
                        // Takes the second character of the two-digit value, which equals digit %
                        // 10; this is in range here because digit is at least 20 and so has two
                        // characters. For 47 this gives 7, which later reads ones[6].
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));


                        // A round value such as 30 gets only the tens word, which avoids reading
                        // ones[-1]; otherwise the tens word and the ones word are both written
                        // before the label.
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.Crore);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.Crore);
                        }
                    }
                    // Lakh pair of a nine-digit amount. Unlike the crore pair it can be 00, and
                    // then only a space is written and the lakh label is left out; for 120045000
                    // no lakh words appear.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.lakh);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    // Thousand pair, handled exactly like the lakh pair, with R.string.thousand as
                    // the label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if(digit==0){
                            string += " ";
                        }
                       else {

                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.thousand);

                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.thousand);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.thousand);
                        }

                    }
                    // The hundreds position is a single digit, so the digit < 10 test always
                    // passes and only the zero check matters; a nonzero digit d is written as
                    // ones[d - 1] followed by R.string.so.
                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 7));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // The final two digits carry no label: 00 adds only a space, 1 to 19 use ones,
                    // and 20 to 99 use tens plus an optional ones word.
                    digit = Integer.parseInt(numberWithoutNegative.substring(7, 9));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " ";
                        }
                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                // Eight digits: position 0 is crores, 1-2 lakhs, 3-4 thousands, 5 hundreds and 6-7
                // units. For 12345678 this gives crore ones[0], lakh 23 as tens[0] + ones[2],
                // thousand 45 as tens[2] + ones[4], hundred ones[5], and units 78 as tens[5] +
                // ones[7].
                if (numberWithoutNegative.length() == 8) {
                    // The crore digit leads the number and so is 1 to 9, which keeps ones[digit -
                    // 1] in range.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.Crore);

                        }
                    }
                    // Lakh pair from positions 1-2; 00 writes only a space and leaves out the lakh
                    // label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.lakh);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    // Thousand pair from positions 3-4, with the same zero, teen and tens rules as
                    // the lakh pair.
                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {

                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.thousand);

                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.thousand);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.thousand);
                        }

                    }
                    // Hundreds digit at position 5.
                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 6));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair at positions 6-7, written without a label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 8));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " ";
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                // Seven digits: positions 0-1 are lakhs, 2-3 thousands, 4 hundreds and 5-6 units.
                // This if starts the chain whose else-if branches cover lengths 6 down to 1.
                if (numberWithoutNegative.length() == 7) {
                    // The lakh pair leads the number and so lies between 10 and 99; its words are
                    // appended without a leading space because the prefix already ends with one.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));

                    if (digit < 20) {
                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.lakh);

                        }
                    else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += getResources().getStringArray(R.array.tens)[tensDigit - 2] + " "  + getResources().getString(R.string.lakh);
                        } else {
                            string += getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " "  + getResources().getString(R.string.lakh);
                        }
                    }
                    // Thousand pair; 00 leaves out the thousand label, so 1200345 gives lakh
                    // words, no thousand words, hundred ones[2] and units 45.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.thousand);

                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " "  + getResources().getString(R.string.thousand);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " "  + getResources().getString(R.string.thousand);
                        }

                    }
                    // Hundreds digit at position 4.
                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 5));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair at positions 5-6, written without a label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 7));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " ";
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                else if (numberWithoutNegative.length() == 6) {
                    // Six digits: position 0 is lakhs, 1-2 thousands, 3 hundreds and 4-5 units.
                    // The leading digit is 1 to 9, so the digit < 10 test always passes and
                    // ones[digit - 1] never drops below index 0.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {

                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.lakh);

                        }

                    // Thousand pair. For six, five and four digits the thousand label comes from
                    // R.string.hajar rather than R.string.thousand.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.hajar);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.hajar);
                        }

                    }
                    // Hundreds digit at position 3.
                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 4));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else{
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                else if (numberWithoutNegative.length() == 5) {
                    // Five digits: positions 0-1 are thousands, 2 hundreds and 3-4 units. The
                    // leading pair is 10 to 99; for 45607 it is 45, which becomes tens[2] +
                    // ones[4] followed by the hajar label.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.hajar);

                        }
                    else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.hajar);
                        } else {
                            string += getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.hajar);
                        }
                    }
                    // Hundreds digit at position 2; for 45607 this is 6, giving ones[5] and
                    // R.string.so.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 3));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair at positions 3-4; for 45607 this is 07, giving ones[6].
                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }

                }

                else if (numberWithoutNegative.length() == 4) {
                    // Four digits: position 0 is thousands, 1 hundreds and 2-3 units; the leading
                    // digit is 1 to 9.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.hajar);

                        }

                    // Hundreds digit at position 1; a 0, as in 4050, writes only a space.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 2));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair; for 4050 the value 50 is round, so only tens[3] is written.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }

                }

                else if (numberWithoutNegative.length() == 3) {
                    // Three digits: position 0 is hundreds and 1-2 units. The hundreds word and
                    // R.string.so are joined with no space between them.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] +  getResources().getString(R.string.so);

                        }

                    // Units pair; 00, as in 500, adds only a space.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                else if (numberWithoutNegative.length() == 2) {
                    // Two digits, 10 to 99: values 10 to 19 index ones, and 20 and up split into
                    // tens and ones words.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1];

                        }
                    else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }

                }

                else if (numberWithoutNegative.length() == 1) {
                    // One digit, which covers amounts below ten rupees, including amounts below
                    // one rupee.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit == 0) {
                        // An amount under one rupee, such as 0.45, gets the literal word Zero
                        // here, so the English rupee part is never empty.
                        string += "Zero";
                    }
                    else {
                        string += getResources().getStringArray(R.array.ones)[digit - 1];
                    }
                }

                if (string.length() == 0) {
                    string = "zero";
                } else {
                    // Removes the leading space placed at the start of the method, so " X : Zero"
                    // becomes "X : Zero".
                    string = string.substring(1);
                }
                // Paisa of 20 or more get a tens word plus an optional ones word; 45 gives "
                // Rupees and " + tens[2] + " " + ones[4] + " Paisa Only ".
                if (getRest >= 20) {
                    int tensDigit = getRest / 10;
                    if (getRest == 20) {
                        string += " Rupees and " + getResources().getStringArray(R.array.tens)[tensDigit - 1] + " Paisa Only ";
                    } else {
                        // Second digit of the paisa, so 45 gives 5; a round value like 90 takes
                        // the next branch and writes only tens[7].
                        int onesDigit = Integer.parseInt(String.valueOf(getRest).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " Rupees and " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " Paisa Only ";
                        } else {
                            string += " Rupees and " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " "
                                    + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " Paisa Only ";
                        }
                    }
                }
                // Paisa of 1 to 19 use the ones array. With zero paisa neither this block nor the
                // one above runs, so nothing follows the rupee words.
                if (getRest < 20 && getRest != 0) {
                    String returnNumber = String.valueOf(getRest);
                    // Holds the second character of the paisa value as text, or an empty string
                    // when the value is a single digit. For 1 to 9 it can never equal "0", so the
                    // ones branch runs; 7 gives ones[6].
                    String tensDigit = returnNumber.length() > 1 ? returnNumber.substring(1, 2) : "";
                    if (tensDigit.equals("0")) {
                        string += " Rupees Only";
                    } else {
                        string += " Rupees and " + getResources().getStringArray(R.array.ones)[getRest - 1] + " Paisa Only ";
                    }
                }
                // Returns the English text with the leading space already removed; the field keeps
                // the same text until the next call overwrites it.
                return string;
            }
            else {

                // Gujarati path. The minus is removed for the same reason as on the English path;
                // the paisa were already read into lastTwoDigitOfval before the branch.
                String numberWithoutNegative = dm.format(d).replace("-", "");

                // Leaves only the rupee digits, whose count picks exactly one of the blocks below.
                numberWithoutNegative = numberWithoutNegative.substring(0, numberWithoutNegative.length() - 3); // drop the decimal part

                // Nine digits, sliced at the same positions as on the English path: crores, lakhs,
                // thousands, hundreds, units.
                if (numberWithoutNegative.length() == 9) {
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.Crore);

                    }
                    else {
                        // A value of 20 or more maps directly to one word at index digit - 20, so
                        // 45 reads tensNames[25] and no tens-and-ones split is needed.
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.Crore);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    else {
                        // Lakh pair; 00 leaves out the lakh label, just as on the English path.
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.lakh);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            // On this path every thousand group is labelled with R.string.hajar.
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    // Hundreds digit; a nonzero digit writes ones[digit - 1] plus R.string.so.
                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 7));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair, written with no label; values of 20 and up read tensNames[digit
                    // - 20].
                    digit = Integer.parseInt(numberWithoutNegative.substring(7, 9));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                   else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                // Eight digits: crore digit, lakh pair, thousand pair, hundreds digit and units
                // pair, the same layout as the English eight-digit block.
                if (numberWithoutNegative.length() == 8) {
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.Crore);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    else {
                        // For 12345678 the lakh pair 23 reads tensNames[3] here, and the thousand
                        // pair 45 later reads tensNames[25].
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.lakh);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                        }

                    }
                   else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 6));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 8));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                // Seven digits: lakh pair, thousand pair, hundreds digit and units pair. This if
                // starts the else-if chain for lengths 6 down to 1.
                if (numberWithoutNegative.length() == 7) {
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));

                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                    }
                    else {
                        // The leading lakh pair is 10 to 99, so either ones[9..18] or
                        // tensNames[digit - 20] applies, with no leading space.
                        string += tensNames[digit - 20] +" "+ getResources().getString(R.string.lakh);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                        }

                    }

                    else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 5));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 7));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }

                    else {
                        string += " "+tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 6) {
                    // Six digits: lakh digit, thousand pair, hundreds digit and units pair; the
                    // leading digit is 1 to 9, which keeps ones[digit - 1] in range.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);
                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 4));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                   else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 5) {
                    // Five digits: thousand pair, hundreds digit and units pair. For 45607 this
                    // writes tensNames[25] and hajar, then ones[5] and so, then ones[6].
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                    }
                else {
                        string += tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 3));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }

                   else {
                        string += " " +tensNames[digit - 20];

                    }

                }
                else if (numberWithoutNegative.length() == 4) {
                    // Four digits: thousand digit, hundreds digit and units pair.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 2));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }

                    else {
                        string += " " + tensNames[digit - 20];

                    }

                }

                else if (numberWithoutNegative.length() == 3) {
                    // Three digits: the hundreds word and R.string.so are joined without a space.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] +getResources().getString(R.string.so);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 2) {
                    // Two digits: 10 to 19 come from ones, and 20 to 99 come from tensNames.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                           string += getResources().getStringArray(R.array.ones)[digit - 1];

                    }
                else {
                        string += tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 1) {
                    // One digit. Unlike the English path, 0 adds no word and leaves string
                    // unchanged, so 0.75 yields only the prefix followed by the paisa phrase.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit == 0) {
                        string = ""+string;
                    }
                    else {
                        string += getResources().getStringArray(R.array.ones)[digit - 1];
                    }
                }

                // Builds the paisa phrase from lastTwoDigitOfval, with fixed Gujarati currency
                // text around the number word.
                if (lastTwoDigitOfval < 20) {
                    if (lastTwoDigitOfval == 0) {
                        // Zero paisa: only the closing rupee text is appended.
                        string += " રૂ. પુરા ";
                    } else {
                        // Paisa of 1 to 19 use ones[value - 1], so 5 gives ones[4].
                        string += " રૂ. અને  " + getResources().getStringArray(R.array.ones)[lastTwoDigitOfval - 1] + " પૈસા પુરા ";
                    }
                } else { // 20 and above come from tensNames
                    // For example, 45 paisa reads tensNames[25] as a single word.
                    string += " રૂ. અને  "+ tensNames[lastTwoDigitOfval - 20] + " પૈસા પુરા ";
                }

                // Returns the Gujarati text, which keeps the leading space from the prefix because
                // this path never trims it.
                return string;
            }

        }
    }

}
