/*
 * Returns a gender code from the parity of one digit of a 15- or 18-character identity number.
 */
package com.talvetor.common.util;

public class IdCardUtils {
	public static int getGenderFromIdCard(String identityCard) {
		if (identityCard.length() == 18) {
			int genderCode = Integer.parseInt(identityCard.substring(16, 17));
			// An odd digit such as 7 gives 2 - 1 = 1; an even one gives 2.
			return (2 - genderCode % 2);
		} else if (identityCard.length() == 15) {
			int genderCode = Integer.parseInt(identityCard.substring(14, 15));
			return (2 - genderCode % 2);
		}
		else
			throw new IllegalArgumentException("Wrong length of the id number");
	}
}
