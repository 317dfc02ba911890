package com.chinaums.idCardRecognition;

public class GetRecognitionInfo {

	/**
	 * Runs one recognition: initialize with fileRootPath, recognize pictureFilePath, read every
	 * field, then exit. All fields are read between recognize and exit.
	 */
	public static IDCardInfo runRecognition(String fileRootPath,
			String pictureFilePath) {
		IDCardInfo idCardInfo = new IDCardInfo();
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
		System.out.println("name=" + idCardInfo.userName);
		System.out.println("number=" + idCardInfo.idCard);

		System.out.println("address=" + idCardInfo.address);
		System.out.println("Date=" + idCardInfo.yearOfBirth + "-"
				+ idCardInfo.monthOfBirth + "-" + idCardInfo.dayOfBirth);
		System.out.println("validDate=" + idCardInfo.validDate);
		System.out.println("authority=" + idCardInfo.authority);
		IDCardRecognize.nativeIDCardExit();

		return idCardInfo;

	}

}
