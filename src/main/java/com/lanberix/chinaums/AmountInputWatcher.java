package com.lanberix.chinaums;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Monitors input edit text.
 */
class AmountInputWatcher implements TextWatcher
{
	final ActivityVATransfer activity;
	
	AmountInputWatcher(ActivityVATransfer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void afterTextChanged(Editable edt)
	{
		if (edt.length() > 0)
		{
			// The rules below, apart from the dot rules, assume the last character was the one just
			// typed, and remove only that character.
			int tempSelection = edt.length() - 1;

			char temp = edt.charAt(tempSelection);

			int posDot = edt.toString().indexOf('.');
			// A leading dot is rejected.
			if (posDot == 0)
			{
				edt.delete(posDot, posDot + 1);
			}

			// 第一个输入的数为0，只能输入小数点
			if (edt.length() == 2 && edt.charAt(0) == '0' && temp != '.')
			{
				edt.delete(tempSelection, tempSelection + 1);
			}

			if (edt.toString().indexOf('.') != -1)
			{
				// A second dot is rejected, so at most one decimal point remains.
				if (edt.toString().indexOf('.') != edt.toString().lastIndexOf('.'))
				{
					int lastDot = edt.toString().lastIndexOf('.');
					edt.delete(lastDot, lastDot + 1);
				}
			}
			// 超过两位小数
			posDot = edt.toString().indexOf('.');
			if (posDot != -1)
			{
				// The dot sitting four from the end means a third decimal was typed. For example,
				// in "12.345" the dot is at 2 and the length is 6, so the 5 is removed.
				if (posDot == edt.length() - 4)
				{
					edt.delete(tempSelection, tempSelection + 1);
				}
			}
		}
	}

}
