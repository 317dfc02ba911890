/*
 * Runs one print job on the terminal's printer and reports the outcome through
 * pos.onReturnPrintInfoResult. It first checks Bluetooth, the device and the printer status, then
 * consumes the text one newline-ended line at a time. Ordinary lines are collected in linesBuffer
 * and flushed to the printer before they would reach 500 GBK bytes. A line holding "*pause"
 * flushes the buffer and then waits. A line holding "*image" flushes the buffer, decodes a Base64
 * bitmap and sends it as raw bytes in chunks. Failures report NO_PAPER or FAIL and return at once,
 * most of them after showing a message on the LCD for 3 seconds.
 */
package com.newland.umsswipe.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

import java.util.concurrent.TimeUnit;

/**
 * 打印
 */
class NewlandMe30Pos$10 implements Runnable {
	
	/**
	 * Source of the device, logger, helper methods and result callbacks used by run; the job also
	 * writes pos.deviceInfo.
	 */
	final NewlandMe30Pos pos;
	/**
	 * Print script to consume; lines end in "\n" and may carry "*pause" or "*image" commands, and
	 * a trailing part without "\n" is printed as a tail.
	 */
	final String text;
	
	NewlandMe30Pos$10(NewlandMe30Pos pos,String text) {
		this.pos = pos;
		this.text = text;
	}

	@Override
	public void run() {
		PrinterStatus oldStatus = PrinterStatus.BUSY;
		try {
			// With Bluetooth off or no device, only onNoDeviceDetected is called and no print
			// result is reported.
			if(!pos.checkBTState()){//检测蓝牙是否关闭
				pos.onNoDeviceDetected();
			}else {
				if(pos.device == null) {
					pos.onNoDeviceDetected();
				}else {
					SecurityModule securityModule = (SecurityModule) pos
							.device.getStandardModule(ModuleType.COMMON_SECURITY);
					// The device info fetched here is stored on pos and replaces any earlier
					// value; its state feeds the support check below.
					pos.deviceInfo = securityModule.getDeviceInfo();
					// If pos.isSupport rejects code 7 for this device state, the job reports
					// NOT_SUPPORTED and touches no printer.
					if(!pos.isSupport(7, pos.deviceInfo
							.getDeviceState())){
						pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.NOT_SUPPORTED);
					}else{
						Printer printer = (Printer) pos.device.getStandardModule(ModuleType.COMMON_PRINTER);
						printer.init();
						PrinterStatus status = printer.getStatus();
						// Working copy that is cut from the front as lines are handled; the text
						// field itself stays unchanged.
						String printData = text;
						//连续打印的数据
						StringBuffer linesBuffer = new StringBuffer();
						LCD lcd = (LCD) pos.device.getStandardModule(ModuleType.COMMON_LCD);
				        // Only a NORMAL status starts printing; OUTOF_PAPER and any other status
				        // are reported right away.
				        switch (status) {
							case NORMAL:
								// Each pass either removes a line from printData or empties it, so
								// the loop ends once both the text and the buffer are used up.
								while(printData.length()>0 || linesBuffer.toString().length()>0){
									int dataLen = printData.length();
									int enterLen = printData.indexOf("\n");
									pos.logger.debug("打印数据长度：" + dataLen + "回车位置：" + enterLen);
									if(enterLen != -1){
										// The command keeps its newline: "AB\nC" gives printOrder
										// "AB\n" and leaves "C" in printData.
										String printOrder = printData.substring(0, enterLen + 1);
										pos.logger.debug("打印指令：" + printOrder);
										printData = printData.substring(enterLen + 1);
										int pauseIndex = printOrder.indexOf("*pause");
										if(pauseIndex != -1){
											//指令中包含暂停，先打印缓存，再执行暂停
											try {
												pos.logger.debug("缓存长度：" + linesBuffer.length() + " 缓存数据：\n"+linesBuffer.toString());
												// The buffer is flushed first so that lines queued
												// before the pause come out before the wait.
												PrinterResult printResult = printer.print(linesBuffer.toString(), NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
												if(printResult != PrinterResult.NORMAL){
													// OUTOF_PAPER maps to NO_PAPER; every other
													// non-NORMAL result maps to FAIL. The same mapping
													// is repeated at each flush below.
													UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == printResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
													if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印缺纸", 3);
													}else{
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印失败", 3);
													}
													pos.onReturnPrintInfoResult(printInfoResult);
													return;
												}else{
													//打印成功，清空缓存数据
													System.out.println("------------------------打印结果："+printResult);
													linesBuffer = new StringBuffer();
												}
											} catch (Exception e) {
												lcd.clearScreen();
												lcd.drawWithinTime("\n      "+"打印失败", 3);
												e.printStackTrace();
												pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
												return;
											}
											int start = pauseIndex + "*pause".length();
											// The pause value is the text after "*pause" up to the
											// trailing newline, with spaces removed: "*pause 3\n"
											// gives "3". The pause line itself is never printed or
											// buffered.
											String pauseTime = printOrder.substring(start, printOrder.length() - 1).replaceAll(" ", "");
											System.out.println(printOrder+"《《《《《暂停时间："+pauseTime);
											pos.printPause(pauseTime);
											continue;
										}
										int imageIndex = printOrder.indexOf("*image");
										pos.logger.debug("<<是否是图片" + imageIndex);
										if(imageIndex != -1){
											int width;
											int height;
											try {
												// The line is cut to start at "*image", so the
												// offsets below count from the keyword and any text
												// before it on the line is dropped.
												printOrder = printOrder.substring(imageIndex);
												//宽高信息从第9个字符开始，以空格结束
												String whInfo = printOrder.substring(9, printOrder.indexOf(" ", 9));
												width= Integer.valueOf(whInfo.substring(0,whInfo.indexOf("*")));
												height = Integer.valueOf(whInfo.substring(whInfo.indexOf("*")+1,whInfo.length()));
											} catch (Exception e) {
												lcd.clearScreen();
												lcd.drawWithinTime("\n      "+"打印失败", 3);
												e.printStackTrace();
												pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
												return;
											}
											// An image line without "data:" skips this block and
											// is buffered as ordinary text below.
											int dataStartIndex = printOrder.indexOf("data:");
											if(dataStartIndex != -1){
												try {
													// At least seven characters must follow "data:"; a
													// shorter line throws here and is reported as FAIL.
													String encodedPrefix = printOrder.substring(dataStartIndex + "data:".length(), dataStartIndex + "data:".length() + 7);
													//从缓存中打印
													PrinterResult printResult = PrinterResult.NORMAL;
													// Text buffered before the image is printed first so
													// the output keeps the order of the script.
													printResult = printer.print(linesBuffer.toString(),NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
													if(printResult != PrinterResult.NORMAL){
														UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == printResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
														if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
															lcd.clearScreen();
															lcd.drawWithinTime("\n      "+"打印缺纸", 3);
														}else{
															lcd.clearScreen();
															lcd.drawWithinTime("\n      "+"打印失败", 3);
														}
														pos.onReturnPrintInfoResult(printInfoResult);
														return;
													}else{
														//打印成功情况
														StringBuffer lineWrapData = new StringBuffer();
														// The seven characters after "data:" count as a
														// prefix. encoded is what follows them up to the
														// trailing newline, and original is everything from
														// "*image" through the prefix.
														int startIndex = dataStartIndex + "data:".length();
														//原始数据的base64，带前缀，不带结尾的位置
														String encoded = printOrder.substring(startIndex + 7, printOrder.length() - 1);
														//原始数据base64，带前缀，带结尾的位置
														String original = printOrder.substring(0, startIndex + 7);
														// Base64 with NO_WRAP; input that cannot be decoded
														// throws and ends in the FAIL branch below.
														byte[] rasterData = android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP);
														Bitmap orignBitap = BitmapFactory.decodeByteArray(rasterData, 0, rasterData.length);
														Bitmap resizeBitmap = pos.reSizeBitmap(orignBitap, width, height);
														//位图转矩阵
														byte[][] printDatas = pos.bitmap2bytes(resizeBitmap);
														int printDotCols = resizeBitmap.getWidth();//一行多少个点
														// pos.calMaxH turns the dot width into the number of
														// entries that are joined into one printBytes call.
														int maxHeight = pos.calMaxH(printDotCols);
														// A non-NORMAL result here returns NO_PAPER or FAIL
														// without an LCD message.
														PrinterResult lineWrapPrintResult = printer.print(lineWrapData.toString(),NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
														if(lineWrapPrintResult != PrinterResult.NORMAL){
															UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == lineWrapPrintResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
															pos.onReturnPrintInfoResult(printInfoResult);
															return;
														}else{
															// The header text, from "*image" through the prefix,
															// goes to the printer as text before the raster
															// bytes.
															PrinterResult noLineWrapPrintResult = printer.print(new StringBuffer().append(original+"\n").toString(),NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
															if (noLineWrapPrintResult != PrinterResult.NORMAL) {
																UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == noLineWrapPrintResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
																if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
																	lcd.clearScreen();
																	lcd.drawWithinTime("\n      "+"打印缺纸", 3);
																}else{
																	lcd.clearScreen();
																	lcd.drawWithinTime("\n      "+"打印失败", 3);
																}
																pos.onReturnPrintInfoResult(printInfoResult);
																return;
															}else{
																//清空缓存
																linesBuffer = new StringBuffer();
															}
															//打印矩阵数据
															for (int i = 0; i < printDatas.length - 1; ) {
																// The last group may be shorter: with 250 entries
																// and maxHeight 100, i moves 0, 100, 200 and the
																// groups hold 100, 100 and 50 entries.
																int maxPrintLineQuantity = Math.min(maxHeight,printDatas.length - i);
																byte[] printData2 = new byte[0];
																
																for (int j = i; j < i + maxPrintLineQuantity; j++) {
																	printData2 = ISOUtils.concat(printData2,printDatas[j]);
																}
																i = i + maxPrintLineQuantity;
																// Each group ends with a newline byte before it is
																// sent.
																printData2 = ISOUtils.concat(printData2,"\n".getBytes());
																
																// The paper is checked before each group; running
																// out reports NO_PAPER without an LCD message.
																status = printer.getStatus();
																if (status == PrinterStatus.OUTOF_PAPER) {
																	pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.NO_PAPER);
																	return;
																}
																printer.printBytes(printData2,NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
																linesBuffer = new StringBuffer();
															}
														}
													}
												} catch (Exception e) {
													lcd.clearScreen();
													// The message adds the last printer status seen: the
													// one from the start, or from the most recent paper
													// check.
													lcd.drawWithinTime("\n      "+"打印失败" + status.toString(), 3);
													e.printStackTrace();
													pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
													return;
												}
												// An image line is never added to the text buffer.
												continue;
											}
										}
										try {
											// Sizes are counted in GBK bytes. With 480 bytes
											// buffered and a 30-byte line, the total of 510
											// flushes the 480 bytes and starts a new buffer
											// holding just this line. A single line of 500 bytes
											// or more is still buffered alone and printed at the
											// next flush.
											if(linesBuffer.toString().getBytes("GBK").length + printOrder.getBytes("GBK").length < 500){
												//缓存长度小于500，继续缓存
												linesBuffer.append(printOrder);
											}else{
												//打印缓存，打印完成后继续缓存
												pos.logger.debug("缓存长度：" + linesBuffer.length() + " 缓存数据：\n"+linesBuffer.toString());
												PrinterResult printResult = printer.print(linesBuffer.toString(), NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
												if(printResult != PrinterResult.NORMAL){
													UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == printResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
													if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印缺纸", 3);
													}else{
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印失败" + printResult.toString(), 3);
													}
													pos.onReturnPrintInfoResult(printInfoResult);
													return;
												}else{
													//打印成功，清空缓存数据--继续缓存当前数据
													linesBuffer = new StringBuffer();
													linesBuffer.append(printOrder);
												}
											}
										} catch (Exception e) {
											lcd.clearScreen();
											lcd.drawWithinTime("\n      "+"打印失败", 3);
											e.printStackTrace();
											pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
											return;
										}
									}else{
										//数据中不包含回车，直接打印
										try {
											// Tail without a newline: buffered lines are printed
											// first so they come out ahead of it.
											if(linesBuffer.toString().length()>0){
												//原缓存数据先打印
												pos.logger.debug("缓存长度：" + linesBuffer.length() + " 缓存数据：\n"+linesBuffer.toString());
												PrinterResult printResult = printer.print(linesBuffer.toString(), NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
												if(printResult != PrinterResult.NORMAL){
													UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == printResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
													if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印缺纸", 3);
													}else{
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印失败", 3);
													}
													pos.onReturnPrintInfoResult(printInfoResult);
													return;
												}else{
													linesBuffer = new StringBuffer();//清空打印缓存
												}
											}
											
											// The size test counts GBK bytes but the cut counts
											// characters. 700 ASCII characters print as 500 now,
											// and the remaining 200 take the else branch on the
											// next pass. A 500-character cut of multibyte text can
											// exceed 500 bytes.
											if(printData.getBytes("GBK").length>500){
												//打印内容超过500，分批打印
												int length = Math.min(500, printData.length());
												String printDataPart = printData.substring(0, length);
												printData = printData.substring(length);
												linesBuffer.append(printDataPart);
												pos.logger.debug("缓存长度：" + linesBuffer.length() + " 缓存数据：\n"+linesBuffer.toString());
												PrinterResult printResult = printer.print(linesBuffer.toString(), NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
												if(printResult != PrinterResult.NORMAL){
													UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == printResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
													if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印缺纸", 3);
													}else{
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印失败", 3);
													}
													pos.onReturnPrintInfoResult(printInfoResult);
													return;
												}else{
													linesBuffer = new StringBuffer();//清空打印缓存
												}
											}else{
												//打印内容小于500，继续缓存
												linesBuffer.append(printData);
												pos.logger.debug("缓存长度：" + linesBuffer.length() + " 缓存数据：\n"+linesBuffer.toString());
												PrinterResult printResult = printer.print(linesBuffer.toString(), NewlandMe30Pos.TIMEOUT.intValue(),TimeUnit.SECONDS);
												if(printResult != PrinterResult.NORMAL){
													UMSSwipeBasic.PrintInfoResult printInfoResult = PrinterResult.OUTOF_PAPER == printResult ? UMSSwipeBasic.PrintInfoResult.NO_PAPER : UMSSwipeBasic.PrintInfoResult.FAIL;
													if(UMSSwipeBasic.PrintInfoResult.NO_PAPER == printInfoResult){
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印缺纸", 3);
													}else{
														lcd.clearScreen();
														lcd.drawWithinTime("\n      "+"打印失败", 3);
													}
													pos.onReturnPrintInfoResult(printInfoResult);
													return;
												}else{
													//重置打印数据
													printData = "";
													linesBuffer = new StringBuffer();//清空打印缓存
												}
											}
										} catch (Exception e) {
											lcd.clearScreen();
											lcd.drawWithinTime("\n      "+"打印失败", 3);
											e.printStackTrace();
											pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
											return;
										}
									}
								}
								// The printer is queried again after the loop. NORMAL gives OK,
								// OUTOF_PAPER gives NO_PAPER, and any other status leaves result
								// null, which is what the callback receives.
								PrinterStatus status1 = printer.getStatus();
								UMSSwipeBasic.PrintInfoResult result = null;
								switch (status1) {
								case NORMAL:
									result = UMSSwipeBasic.PrintInfoResult.OK;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      "+"打印成功", 3);
									// Blocks this thread for 3 seconds so the success message
									// stays visible before the callback.
									Thread.sleep(3000);// 休息3s,让其显示
									break;
								case OUTOF_PAPER:
									result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
									lcd.clearScreen();
									lcd.drawWithinTime("\n      "+"打印缺纸", 3);
									break;
								default:
									break;
								}
								pos.logger.debug("《《《打印结束！");
								pos.onReturnPrintInfoResult(result);
								break;
							case OUTOF_PAPER:
								lcd.clearScreen();
								lcd.drawWithinTime("\n      "+"打印缺纸", 3);
								pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.NO_PAPER);
								return;
							default:
								lcd.clearScreen();
								lcd.drawWithinTime("\n      "+"打印出现其他异常", 3);
								pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
								break;
							}
					}
				}
			}
		} catch (Exception e) {
			// Tries to show the failure on the LCD. If that throws too, for instance when
			// pos.device is null, only the outer trace is printed and FAIL is still reported.
			try {
				LCD lcd = (LCD) pos.device.getStandardModule(ModuleType.COMMON_LCD);
				lcd.clearScreen();
				lcd.drawWithinTime("\n      "+"打印失败", 3);
			} catch (Exception e1) {
				e.printStackTrace();
			}
			e.printStackTrace();
			pos.onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult.FAIL);
		}
	}
	
}
