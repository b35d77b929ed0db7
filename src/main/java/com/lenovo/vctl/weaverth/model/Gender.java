package com.lenovo.vctl.weaverth.model;

public class Gender {

	public static enum   GENDER {MALE,FEMALE,NEUTER}
	
	/**
	 * Get the  Gender.
	 * @param genderInt the type that is integer.
	 * @return the Gender.
	 */
	public static GENDER getGender(int genderInt){
		// 0 maps to FEMALE and 1 to MALE; any other value, including -1 from stringToInt, maps to
		// NEUTER.
		return genderInt == 0 ? GENDER.FEMALE : 
			   genderInt == 1 ? GENDER.MALE : GENDER.NEUTER;
	}

	/**
	 * Returns -1 for null, blank or non-numeric text, e.g. "abc" gives -1 and "1" gives 1.
	 */
	public static int stringToInt(String genderStr) {
			int resultInt = -1;
			if (genderStr != null && !"".equals(genderStr.trim())) {
				try {
					// Integer.valueOf does not trim, so " 1 " passes the blank check but fails
					// parsing and yields -1.
					resultInt = Integer.valueOf(genderStr);
				} catch (NumberFormatException e) {
				}
			}
			return resultInt;
	}
}
