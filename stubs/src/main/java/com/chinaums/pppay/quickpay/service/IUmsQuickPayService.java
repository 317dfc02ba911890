package com.chinaums.pppay.quickpay.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stands in for the AIDL interface of the external quick-pay app's QuickPayService (package com.chinaums.pppay),
 * which cannot be had. Stub.asInterface gives the local object when the binder is in this process, else a binder
 * that relays every call to the remote one, so a service can hand the remote service on from its own onBind.
 */
public interface IUmsQuickPayService extends IInterface {

	abstract class Stub extends Binder implements IUmsQuickPayService {

		static final String DESCRIPTOR = "com.chinaums.pppay.quickpay.service.IUmsQuickPayService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IUmsQuickPayService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IUmsQuickPayService) {
				return (IUmsQuickPayService) local;
			}
			return new Relay(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		static final class Relay extends Binder implements IUmsQuickPayService {
			private final IBinder remote;

			Relay(IBinder remote) {
				this.remote = remote;
			}

			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return remote.transact(code, data, reply, flags);
			}

			public IBinder asBinder() {
				return remote;
			}
		}
	}
}
