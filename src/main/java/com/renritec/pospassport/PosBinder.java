package com.renritec.pospassport;

import android.os.Binder;

/** What a bound client of POSService gets: the service itself. */
class PosBinder extends Binder {

	final POSService service;

	PosBinder(POSService service) {
		this.service = service;
	}

	POSService getService() {
		return service;
	}
}
