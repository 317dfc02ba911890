/*
 * Abstract base with a private string map filled through putParam; a repeated key replaces the old
 * value.
 */
package com.chinaums.qmf2.params;

import java.util.HashMap;
import java.util.Map;

public abstract class ParamHolder
{
	private final Map<String, String> params = new HashMap<String, String>();

	public final void putParam(String key, String value)
	{
		this.params.put(key, value);
	}
}
