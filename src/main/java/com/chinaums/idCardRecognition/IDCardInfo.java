/*
 * Holds the text fields of one recognized ID card. The fields are package-visible, so the
 * recognizer fills them directly.
 */
package com.chinaums.idCardRecognition;

public class IDCardInfo {

	String address;
	String authority;
	String dayOfBirth;
	String idCard;
	String monthOfBirth;
	String userName;
	String validDate;
	String yearOfBirth;
}
