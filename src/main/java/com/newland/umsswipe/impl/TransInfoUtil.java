/*
 * Turns a raw byte dump of stored transactions into a list of TransInfo records. The bytes are
 * rendered as lowercase hex and split wherever the text "3b" appears. Pieces too short to be a
 * record are rejoined. Each record is then read at fixed character offsets for date, amount,
 * merchant name and type code. A null input gives an empty list.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.util.ISOUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class TransInfoUtil {
	
	private static MyDeviceLogger logger = DeviceLoggerFactory.getLogger(TransInfoUtil.class);
	public static ArrayList<TransInfo> getTransInfo(byte[] TransData){
		ArrayList<TransInfo> transInfoList = new ArrayList<TransInfo>();
		if(TransData!=null){
			String transStr = printHexString(TransData);
			String[] transStrs = transStr.split("3b");
			//处理数据时间有0x3b 导致获取数据总是少一组的BUG
			int newTransSize = transStrs.length;
			String[] newTransStrs = new String[newTransSize];
			int tran_i=0;
			for(int i=0;i<transStrs.length;i++)
			{
				// A piece under 88 characters that is not the last one is joined with the following
				// pieces while the result is still under 88. Each join lowers newTransSize so unused
				// trailing slots are not read.
				if(transStrs[i].length()<88 && i<transStrs.length-1){//数据异常
					// Example: an 86-character record cut into pieces of 20 and 64 characters
					// rejoins to 20+2+64=86. That is under 88, so the pieces are merged.
					if((transStrs[i]+"3b"+transStrs[i+1]).length()<88)
					{//异常数据截取
						newTransStrs[tran_i] = transStrs[i]+"3b"+transStrs[i+1];
						i=i+1;
						newTransSize = newTransSize-1;
						while(i<transStrs.length-1 && (newTransStrs[tran_i]+"3b"+transStrs[i+1]).length()<88)
						{
							newTransStrs[tran_i] = newTransStrs[tran_i]+"3b"+transStrs[i+1];
							i=i+1;
							newTransSize = newTransSize-1;
						}
					}else{//正常截取数据
						
						newTransStrs[tran_i] = transStrs[i];
					}
				}else{//正常截取数据
					
					newTransStrs[tran_i] = transStrs[i];
				}
				
				
				
				
				tran_i++;
			}
			
			// Each record needs at least 86 characters, or the substring calls throw.
			for (int j = 0; j < newTransSize; j++) 
			{
				String trans = newTransStrs[j];
				TransInfo transInfo = new TransInfo();
				int year = Calendar.getInstance().get(Calendar.YEAR);
				// The first two digits of the current year serve as the century for the
				// twelve-digit yyMMddHHmmss prefix.
				String yearStr = String.valueOf(year).substring(0, 2);
				transInfo.setTime(setFormatDate(yearStr+trans.substring(0, 12)));//日期
				// Characters 13 to 23 are read as decimal digits, skipping index 12, so
				// "00000001234" becomes 1234.
				transInfo.setAnmout(Integer.parseInt(trans.substring(13, 24)));//金额
				transInfo.setType(getType(trans.substring(84, 86)));//类别
				try {
					// The 40 hex characters decode to 20 bytes of GBK text. If that charset is
					// unsupported, the merchant name stays unset.
					transInfo.setTrmn(new String(ISOUtils.hex2byte(trans.substring(44,84)),"gbk"));//商户
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				logger.error(trans.substring(44,84));
				logger.error(transInfo.getTrmn());
				transInfoList.add(transInfo);
			}
		}
		return transInfoList;
	}
	
	private static String getType(String type){
		String typeS = null;
		byte[] typeByte = ISOUtils.hex2byte(type);
		logger.debug("type:"+Arrays.toString(typeByte));
		switch (typeByte[0]) 
		{
			case 0:
				typeS = "消费";
				break;
			case 1:
				typeS = "取现";
				break;
			case 23:
				typeS = "充值撤销";
				break;
			case 49:
				typeS = "查余";
				break;
			case 64:
				typeS = "转账";
				break;
			case 96:
				typeS = "圈存-指定帐户";
				break;
			case 98:
				typeS = "圈存-非指定帐户";
				break;
			case 99:
				typeS = "圈存-现金圈存";
				break;
			default:
				break;
		}
		return typeS;
		
	}
	
	private static String printHexString( byte[] b)
	{
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < b.length; i++){
	      String hex = Integer.toHexString(b[i] & 0xFF);
	      // Padding gives every byte two characters, so 0x0A becomes "0a". The "3b" split depends
	      // on this lowercase output.
	      if (hex.length() == 1) {
	        hex = '0' + hex;
	      }
	      sb.append(hex);
	    }
	    return sb.toString();
	}
	
	
	private static String setFormatDate(String date){
		String result = null;
		try {
			SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date dateSimple= sdf.parse(date);
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = sdf.format(dateSimple);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

}
