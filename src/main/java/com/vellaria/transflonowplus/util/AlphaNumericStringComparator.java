package com.vellaria.transflonowplus.util;

import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;

import java.util.Comparator;

/**
 * Comparator that will do a alpha numeric comparison of the strings.  
 */
public class AlphaNumericStringComparator implements Comparator<DWVehicleModel> {

	/**
	 * Helper method to compare two runs of digits.
	 * @param left  left value
	 * @param right right value
	 * @return negative, zero or positive as the left digit run is smaller, equal or larger
	 */
	int compareRight(String left, String right) {
        // A longer digit run always wins. For runs of equal length, the first differing digit
        // decides, which bias records.
        int bias = 0;
        int leftpos = 0;
        int rightpos = 0;
        
        for (; ; leftpos++, rightpos++) {
            char leftChar = charAt(left, leftpos);
            char rightChar = charAt(right, rightpos);

            if (!Character.isDigit(leftChar) && !Character.isDigit(rightChar)) {
                return bias;
            } else if (!Character.isDigit(leftChar)) {
                return -1;
            } else if (!Character.isDigit(rightChar)) {
                return 1;
            } else if (leftChar == 0 && rightChar == 0) {
                return bias;
            }

            if (bias == 0) {
                if (leftChar < rightChar) {
                    bias = -1;
                } else if (leftChar > rightChar) {
                    bias = +1;
                }
            }
        }
    }

	@Override
	public int compare(DWVehicleModel vehicleModel0, DWVehicleModel vehicleModel1) {
		String s0 = vehicleModel0.getNumber();
		String s1 = vehicleModel1.getNumber();

        int thisMarker = 0;
        int thatMarker = 0;
        int s1Length = s1.length();

        // Uses <= so the loop reaches the 0 end marker of each string.
        while (thisMarker <= s0.length() && thatMarker <= s1Length) {
        	int result = 0;
            char thisCh = charAt(s0, thisMarker);
            char thatCh = charAt(s1, thatMarker);

            // skip over leading spaces or zeros
            int thisLength = 0;
			// Spaces and zeros are skipped. thisLength only counts the zeros after the last
			// skipped space.
			while (Character.isSpaceChar(thisCh) || thisCh == '0') {
				if (thisCh == '0') {
					thisLength++;
				} else {
					// Only if we had a 0, is it worth tracking the length.
					thisLength = 0;
				}

				thisCh = charAt(s0, ++thisMarker);
			}

            int thatLength = 0;
			while (Character.isSpaceChar(thatCh) || thatCh == '0') {
				if (thatCh == '0') {
					thatLength++;
				} else {
					// Only if we had a 0, is it worth tracking the length.
					thatLength = 0;
				}

				thatCh = charAt(s1, ++thatMarker);
			}

            // process run of digits
            if (Character.isDigit(thisCh) && Character.isDigit(thatCh)) {
                // Digit runs compare by magnitude: "Truck 9" sorts before "Truck 10" because "9"
                // vs "10" returns -1.
                if ((result = compareRight(s0.substring(thisMarker), s1.substring(thatMarker))) != 0) {
                    return result;
                }
            }

            if (thisCh == 0 && thatCh == 0) {
                // Both strings ended right after skipped zeros. The one with more zeros sorts
                // later: "A00" comes after "A0".
                return thisLength - thatLength;
            }

            if (thisCh < thatCh) {
                return -1;
            } else if (thisCh > thatCh) {
                return +1;
            }

            thisMarker++;
            thatMarker++;
        }

        return 0;
	}

    /**
     * Past the end this returns char 0, which ends the scans and sorts below any real character.
     */
    static char charAt(String s, int i) {
        if (i >= s.length()) {
            return 0;
        } else {
            return s.charAt(i);
        }
    }
}
