/*
 * Fixes the open request: type 0xB1, command 0x01, payload 0x02.
 */
package com.welbera.ipos;

abstract class OpenDeviceCommand extends Command {
	{
		type = (byte) 0xB1;
		cmd = 0x01;
		data = new byte[] { 0x02 };
	}
}
