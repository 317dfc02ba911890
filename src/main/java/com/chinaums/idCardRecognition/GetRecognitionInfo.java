/*
 * Reads an ID card picture through the native recognizer and copies each recognized field into a
 * new IDCardInfo. The native calls run in a fixed order: initialize with the data root path,
 * recognize the picture file, read each field, then exit.
 */
package com.chinaums.idCardRecognition;

public class GetRecognitionInfo {

	public static IDCardInfo runRecognition(String fileRootPath,
			String pictureFilePath) {
		IDCardInfo idCardInfo = new IDCardInfo();
		// The int results of initialize and recognize are not used here; the fields are read
		// either way.
		IDCardRecognize.nativeIDCardRcgInitialize(fileRootPath);
		IDCardRecognize.nativeIDCardRecognize(pictureFilePath);
		idCardInfo.userName = IDCardRecognize.nativeGetCardName();
		idCardInfo.idCard = IDCardRecognize.nativeGetCardIDNumber();
		idCardInfo.yearOfBirth = IDCardRecognize.nativeGetCardBirthYear();
		idCardInfo.monthOfBirth = IDCardRecognize.nativeGetCardBirthMonth();
		idCardInfo.dayOfBirth = IDCardRecognize.nativeGetCardBirthDay();
		idCardInfo.address = IDCardRecognize.nativeGetCardAddress();
		idCardInfo.validDate = IDCardRecognize.nativeGetCardValidDate();
		idCardInfo.authority = IDCardRecognize.nativeGetCardAuthority();
		// These lines only log progress; no field values are printed.
		System.out.println("name read");
		System.out.println("number read");

		System.out.println("address read");
		System.out.println("Date read");
		System.out.println("validDate read");
		System.out.println("authority read");
		// Exit runs only after every field has been copied into idCardInfo.
		IDCardRecognize.nativeIDCardExit();

		return idCardInfo;

	}

}
