/*
 * Turns EMV controller callbacks for an IC-card trade into result, PAN, PIN-entry and error
 * callbacks on the shared pos object. In an online flow onRequestOnline comes first: it resets
 * pos.isCancel, builds a fresh pos.data map of card fields, and either ends a GET_TRACK2 read at
 * once or reports the PAN and starts PIN input. onEmvFinished then branches on arg0,
 * pos.pbocOptionNow and the execute-result code. On failure it calls pos.doReversel1 while
 * pos.isReversel is false and stores the outcome there, which also decides whether a declined
 * result is still sent.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.umsswipe.impl.NewlandMe30Pos.OfflineInquiryKey;
import com.newland.umsswipe.impl.NewlandMe30Pos.OnlineProcessKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class EmvListener implements EmvControllerListener {
	   /**
	    * Owning pos; every callback reads and writes its trade state (pbocOptionNow, orderIdNow,
	    * isCancel, isReversel, isICcardTrade, data), so these fields are shared with the rest of
	    * the pos code.
	    */
	   final NewlandMe30Pos pos;
       EmvListener(NewlandMe30Pos pos){
       	this.pos=pos;
       }
		@Override
		public void onEmvFinished(boolean arg0, EmvTransInfo arg1,
				boolean isScript) {
			pos.logger.debug("onEmvFinished()");
			pos.logger.debug("pboc结果："+arg1.toString());
			// The success path is taken only when no reversal is recorded; after a reversal even a
			// true arg0 goes to the failure handling, where the stored flag skips both a second
			// reversal and the declined result.
			if (arg0&&!pos.isReversel) {
				pos.noNeedReversel();
				try {
					// With isScript set, only the five online options report an approved result
					// built by returnApprovedResult; any other option reports nothing here.
					if(isScript){
						switch (pos.pbocOptionNow) {
						case ONLINE_PAY:
						case ONLINE_CREDIT_FOR_LOAD:
						case ONLINE_CANCEL:
						case ONLINE_OFFLINE_PAY:
						case ONLINE_INQUIRY:
							returnApprovedResult(arg1);
							break;
						default:
							break;
						}
					}else{
						int exeRlst = arg1.getExecuteRslt();
						// Only execute-result values 0, 1, 13 and 17 continue; any other value
						// ends this branch without a callback.
						if (exeRlst == 1 ||exeRlst==0 ||exeRlst==13 ||exeRlst==17 ) {
							// Balance query: reports the balance, both limits as hex and the
							// formatted PAN, then returns before the flag reset at the end of the
							// method.
							if (pos.pbocOptionNow.equals(PbocOption.OFFLINE_INQUIRY_BALANCE)) {
								Hashtable<String, String> info = new Hashtable<String, String>();
								info.put(OfflineInquiryKey.Balance.toString(), pos.getString(arg1.getPbocCardFunds()));
								info.put("CLoadLimit",pos.bytes2HexString( arg1.getCloadlimit()));
								info.put("SingleLimit",pos.bytes2HexString( arg1.getSinglelimit()));
								info.put(OfflineInquiryKey.PAN.toString(), pos.cardNoFormat(arg1.getCardNo()));
								pos.onReturnOfflineInquiry(info);
								return;
							} else if (pos.pbocOptionNow.equals(PbocOption.OFFLINE_INQUIRY_TRANSACTIONS)) {
								
								Hashtable<String, Object> info = new Hashtable<String, Object>();
								// When the parsed card log is null the callback still fires, with
								// an empty map that has no Transactions key.
								if (null != TransInfoUtil.getTransInfo(arg1.getPbocLog())) {
									ArrayList<TransInfo> transLog = TransInfoUtil.getTransInfo(arg1.getPbocLog());
									List<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
									// Each log entry becomes one map of Merchant, Amount, Type and
									// Time strings, kept in log order.
									for (TransInfo transInfo : transLog) {
										HashMap<String, String> logInfo = new HashMap<String, String>();
										logInfo.put("Merchant", pos.getString(transInfo.getTrmn()));
										logInfo.put("Amount", pos.getString(String.valueOf(transInfo.getAnmout())));
										logInfo.put("Type", pos.getString(transInfo.getType()));
										logInfo.put("Time", pos.getString(transInfo.getTime()));
										resultList.add(logInfo);
									}
									info.put(OfflineInquiryKey.Transactions.toString(), resultList);
								}
								
								
								pos.onReturnOfflineInquiry(info);
								return;
							} else {
								// Any other option with an accepted result carries on in
								// pos.startOfflineQpboc using pos.mIdentifier.
								pos.startOfflineQpboc(arg1,pos.mIdentifier);
							}
						} 
					}
				} catch (Exception e) {
					e.printStackTrace();
					pos.onError(ErrorCode.TIMEOUT, "IC卡交易发生错误");
				}
			} else {
				Hashtable<String, String> info = new Hashtable<String, String>();
					// Known failure codes map to a DECLINED result carrying errCode and errInfo,
					// except 254, which becomes an UNKNOWN error, and 252, which becomes CANCEL.
					if (arg1.getExecuteRslt() == 249) {
						info.put("errCode", "249");
						info.put("errInfo", "纯电子现金卡片，余额不足");
						pos.onReturnTransactionResult(TransactionResult.DECLINED, info);
						return;
					} else if (arg1.getExecuteRslt() == 247) {
						info.put("errCode", "247");
						info.put("errInfo", "流水初始化失败，请联系厂商");
						pos.onReturnTransactionResult(TransactionResult.DECLINED, info);
					} else if (arg1.getExecuteRslt() == 246) {
						info.put("errCode", "246");
						info.put("errInfo", "脱机流水已满，请上送脱机流水");
						pos.onReturnTransactionResult(TransactionResult.DECLINED, info);
					} else if (arg1.getExecuteRslt() == 254) {
						pos.onError(ErrorCode.UNKNOWN, "IC卡损坏或缺少AID");
						return;
					} else if (arg1.getExecuteRslt() == 252) {
						pos.onReturnTransactionResult(TransactionResult.CANCEL, new Hashtable<String, String>());
						 return;
					} else if (arg1.getExecuteRslt() == 248) {
						info.put("errCode", "248");
						info.put("errInfo", "交易只支持电子现金，现金余额不足");
						pos.onReturnTransactionResult(TransactionResult.DECLINED, info);
						return;
					} else if (arg1.getExecuteRslt() == 253) {
						info.put("errCode", "253");
						info.put("errInfo", "脱机数据认证失败");
						pos.onReturnTransactionResult(TransactionResult.DECLINED, info);
						return;
					} else if (arg1.getExecuteRslt() == 245) {
						info.put("errCode", "245");
						info.put("errInfo", "圈存后金额大于卡片余额上限");
						pos.onReturnTransactionResult(TransactionResult.DECLINED, info);
						return;
					}
					// A cancelled trade reports CANCEL and skips the reversal.
					if (pos.isCancel) {
						pos.onReturnTransactionResult(TransactionResult.CANCEL, new Hashtable<String, String>());
						return;
					}
					
					// doReversel1 runs only if no reversal is recorded yet; its return value is
					// stored, and when it is true no declined result is sent below.
					if(!pos.isReversel){
						pos.isReversel = pos.doReversel1();
					}
					
					if(!pos.isReversel){
						try {
							switch (pos.pbocOptionNow) {
							case ONLINE_PAY:
							case ONLINE_CREDIT_FOR_LOAD:
							case ONLINE_CANCEL:
							case ONLINE_OFFLINE_PAY:
							case ONLINE_INQUIRY:
								// Online options get a DECLINED result carrying orderId and, when
								// the IC data can be unpacked, the KSN prefix plus script and TC
								// data; if unpacking throws, the keys added so far are still sent.
								TransactionResult result = TransactionResult.DECLINED;
								Hashtable<String, String> data = new Hashtable<String, String>();
								data.put(OnlineProcessKey.orderId.toString(),pos.getString( pos.orderIdNow));
								try {
									// Element 1 of the unpacked list is sent as scriptData and
									// element 0 as tcData, the latter left out for ONLINE_INQUIRY.
									List<byte[]> encryptData = pos.dealEncriptData(arg1.getEncript_ic55_data());
									// Only the first 16 characters of the KSN hex string are sent.
									data.put(OnlineProcessKey.pbocKsn.toString(), pos.bytes2HexString(arg1.getKsn()).substring(0, 16));
									data.put(OnlineProcessKey.scriptData.toString(), pos.bytes2HexString(encryptData.get(1)));
									if(!pos.pbocOptionNow.equals(PbocOption.ONLINE_INQUIRY)){
										data.put(OnlineProcessKey.tcData.toString(),pos.bytes2HexString(encryptData.get(0)));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								pos.onReturnTransactionResult(result, data);
								break;

							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Errors from building or sending the declined result are reported as
							// TIMEOUT.
							pos.onError(ErrorCode.TIMEOUT, "IC卡交易发生错误");
						}
					}
			}
			
			// Paths that return early above leave pos.isICcardTrade as it was.
			pos.isICcardTrade = false;
		}

		/**
		 * Builds the APPROVED result: a "mark" string of tag:hex pairs joined by "|", the card
		 * balance, orderId and the same KSN, script and TC fields as the declined path, with TC
		 * left out for ONLINE_INQUIRY.
		 */
		private void returnApprovedResult(EmvTransInfo arg1) {
			String CSN = pos.getString(arg1.getCardSequenceNumber());
			String maohao = "";
			if(CSN != null && CSN!=""){
				// The card sequence number is left-padded with zeros to three characters, e.g. "1"
				// gives two zeros and "001", "12" gives "012"; three or more characters are kept
				// as they are.
				for(int i=CSN.length(); i<3; i++){
					maohao = maohao + "0";
				}
				new StringBuilder().append(maohao).append(CSN);
			}
			CSN = maohao + CSN;//不足三位
			
			// Field order is fixed, from AID through CSN to APPLAB, with no separator after the
			// last field.
			StringBuffer meta = new StringBuffer();
			meta.append("AID:").append(pos.bytes2HexString(arg1.getAid_terminal())).append("|");
			meta.append("TC:").append(pos.bytes2HexString(arg1.getAppCryptogram())).append("|");
			meta.append("TVR:").append(pos.bytes2HexString(arg1.getTerminalVerificationResults())).append("|");
			meta.append("TSI:").append(pos.bytes2HexString(arg1.getTSI())).append("|");
			meta.append("UNPR:").append(pos.bytes2HexString(arg1.getUnpredictableNumber())).append("|");
			meta.append("ATC:").append(pos.bytes2HexString(arg1.getAppTransactionCounter())).append("|");
			meta.append("AIP:").append(pos.bytes2HexString(arg1.getApplicationInterchangeProfile())).append("|");
			meta.append("CVR:").append(pos.bytes2HexString(arg1.getCvmRslt())).append("|");
			meta.append("Term Capa:").append(pos.bytes2HexString(arg1.getTerminal_capabilities())).append("|");
			meta.append("IAD:").append(pos.bytes2HexString(arg1.getIssuerApplicationData())).append("|");
			meta.append("CSN:").append(CSN).append("|");
			meta.append("APPLAB:").append(pos.bytes2HexString(arg1.getApp_lab()));
			
			TransactionResult result = TransactionResult.APPROVED;
			Hashtable<String, String> info = new Hashtable<String, String>();
			info.put("mark",pos.getString(meta.toString()));
			info.put("cardBalance", pos.getString(arg1.getPbocCardFunds()));
			info.put(OnlineProcessKey.orderId.toString(),pos.getString( pos.orderIdNow));
			try {
				List<byte[]> encryptData = pos.dealEncriptData(arg1.getEncript_ic55_data());
				info.put(OnlineProcessKey.pbocKsn.toString(), pos.bytes2HexString(arg1.getKsn()).substring(0, 16));
				info.put(OnlineProcessKey.scriptData.toString(), pos.bytes2HexString(encryptData.get(1)));
				if(!pos.pbocOptionNow.equals(PbocOption.ONLINE_INQUIRY)){
					info.put(OnlineProcessKey.tcData.toString() , pos.bytes2HexString(encryptData.get(0)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			pos.onReturnTransactionResult(result, info);
		}

		/**
		 * A ProcessTimeoutException first reports TERMINATED; then a reversal is tried if none is
		 * recorded, and if none happened TERMINATED is reported. The trade flag is cleared and the
		 * EMV run cancelled, and any exception here is only printed.
		 */
		@Override
		public void onError(EmvTransController arg0, Exception arg1) {
			try {
				pos.logger.debug("EmvControllerListener.onError()");
				pos.logger.debug("e:"
						+ arg1.getMessage());
				if(arg1 instanceof ProcessTimeoutException){
					pos.logger.debug("ProcessTimeoutException 3157");
					pos.onReturnTransactionResult(TransactionResult.TERMINATED, new Hashtable<String, String>());
				}
				arg1.printStackTrace();
				
				if(!pos.isReversel){
					pos.isReversel = pos.doReversel1();
				}
					
				if(!pos.isReversel){
					pos.onReturnTransactionResult(TransactionResult.TERMINATED, new Hashtable<String, String>());
				}
				
				// Cleared before cancelEmv, so the flag is reset even if cancelling throws.
				pos.isICcardTrade = false;
				arg0.cancelEmv();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		/**
		 * A fallback is reported as an UNKNOWN error; the trade flag is not changed here.
		 */
		@Override
		public void onFallback(EmvTransInfo arg0) {
			pos.onError(ErrorCode.UNKNOWN, "IC卡交易发生错误");
		}

		/**
		 * Replaces pos.data with a new map of the online request fields; PinSecretListener later
		 * adds the PIN fields to this same map, so this has to run before that PIN event arrives.
		 */
		@Override
		public void onRequestOnline(EmvTransController arg0, EmvTransInfo arg1) {
			pos.logger.debug("------------------>onRequestOnline");
			pos.logger.debug("context:\n"+arg1.toString());
			try {
				pos.isCancel = false;
				pos.data = new Hashtable<String, String>();
				
					pos.data.put(OnlineProcessKey.cardSeqNum.toString(), pos.getString( arg1.getCardSequenceNumber()));
					pos.data.put(OnlineProcessKey.PAN.toString(), pos.cardNoFormat(arg1.getCardNo()));
					// IC data and its KSN are left out for ONLINE_CANCEL and GET_TRACK2.
					if(!(pos.pbocOptionNow.equals(PbocOption.ONLINE_CANCEL))&&!PbocOption.GET_TRACK2.equals(pos.pbocOptionNow)){
						pos.data.put(OnlineProcessKey.icData.toString(), pos.bytes2HexString(arg1.getEncript_ic55_data()));
						pos.data.put(OnlineProcessKey.pbocKsn.toString(), pos.bytes2HexString(arg1.getKsn()).substring(0, 16));
					}
					
					pos.data.put(OnlineProcessKey.encTrack2Ex.toString(), pos.bytes2HexString(arg1.getTrack_2_eqv_data()));
					// One KSN hex string supplies characters 0–15 for pbocKsn and 20–35 for
					// trackKsn, so a string shorter than 36 characters throws here and is reported
					// as INPUT_INVALID.
					pos.data.put(OnlineProcessKey.trackKsn.toString(), pos.bytes2HexString(arg1.getKsn()).substring(20, 36));
				// GET_TRACK2 ends here: the collected data is returned as APPROVED and the EMV run
				// is finished, with no PIN step.
				if(PbocOption.GET_TRACK2.equals(pos.pbocOptionNow)){
					pos.onReturnTransactionResult(TransactionResult.APPROVED, pos.data);
					arg0.finishEmv();
				}else{
					// Other options report the formatted PAN, then start PIN entry with the
					// unformatted card number.
					pos.onReturnPAN(pos.cardNoFormat(arg1.getCardNo()));
					pos.startPininputInPboc(AccountInputType.USE_ACCOUNT, arg1.getCardNo());
				}
			} catch (Exception e) {
				e.printStackTrace();
				pos.onError(ErrorCode.INPUT_INVALID, "IC卡交易发生错误");
			}
		}

					
		/**
		 * No action is taken on an application-selection request.
		 */
		@Override
		public void onRequestSelectApplication(EmvTransController arg0,
				EmvTransInfo arg1) {
		} 

		/**
		 * Only shows a confirmation text; nothing is sent back to arg0.
		 */
		@Override
		public void onRequestTransferConfirm(EmvTransController arg0,
				EmvTransInfo arg1) {
			pos.onDisplayText("交易确认");
		}

		@Override
		public void onRequestPinEntry(EmvTransController arg0, EmvTransInfo arg1) {
			pos.onDisplayText("pin输入");
		}

	}
