/*
 * Holds the outcome of an authorized-pay card query: a result flag, its message and the parsed
 * card items.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

/**
 * <P>
 * 文件名称: IResponseAuthPayCardInfo.java
 * </P>
 */

public class IResponseAuthPayCardInfo {
	public boolean result;
	public String resultMessage;
	public ArrayList<IResponseAuthPayCardItem> dataList;
}
