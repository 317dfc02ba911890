/*
 * Connects the app's card-swipe ICC interface to a payment terminal reached over Bluetooth,
 * through a device driver loaded by reflection. Most public operations run on a new thread or on a
 * ten-thread pool. Each fetches a module from the connected Device and reports only through the
 * private on... helpers, which post delegate calls to mHandler. startBluetooth must connect first.
 * checkCard then handles a swipe itself, passes an inserted card to the EMV controller and
 * emvControllerListener, or runs a contactless card through startQpboc and offlineEnd. One
 * transaction's state lives in shared fields (orderIdNow, pbocOptionNow, data, isCancel,
 * controller), and a reversal flag and count are kept as device parameters.
 */
package com.newland.umsswipe.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;
import com.chinaums.umsswipe.api.UMSSwipeBasic.UpgradeFirmwareInfo;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceParamsConstant;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AccountInfo;
import com.newland.mtype.module.common.emv.DefaultExampleEmvConfigManager;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvParamsConstant;
import com.newland.mtype.module.common.emv.EmvTransConfiguration;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.GlobalKey;
import com.newland.mtype.module.common.emv.InfoType;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.iccard.IccCardModule;
import com.newland.mtype.module.common.iccard.IccCardPowerOnResult;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.IAcitvePinInputListener;
import com.newland.mtype.module.common.pin.KeySystem;
import com.newland.mtype.module.common.pin.PinEntryInfo;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.security.AuthorizeDeviceResponse;
import com.newland.mtype.module.common.security.GetDeviceInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadUmsSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * NewlandMe30Pos类实现了UMSSwipeICC协议,为上层应用提供操作ME30系列设备的接口.
 */
public class NewlandMe30Pos implements UMSSwipeICC {

	private static final int MAX_LEN = 500;
	private static final String HZ = "hz";
	private static final String LINE = "line";
	private static final String TEXT = "text";
	private static final String IMAGE = "image";
	private static final String BAR_CODE = "barcode";// 条形码
	private static final String QR_CODE = "qrcode";// 二维码
	/**
	 * printInfo reads PAUSE, STYLE_FLAG and ENTER. The content is split on ENTER, and a line
	 * containing PAUSE has both PAUSE and STYLE_FLAG removed before the rest is read as seconds,
	 * so "!pause 5" leaves "5".
	 */
	private static final String PAUSE = "pause";
	private static final String FEED_LINE = "feedline";
	private static final String Y_SPACE = "hyspace";
	private static final String STYLE_FLAG = "!";
	private static final String CONTENT_FLAG = "*";
	private static final String ASC = "asc";
	private static final String GRAY="gray";
	private static final String ENTER="\n";
	private static final String DECODE="GBK";

	private static final String TAG = "NewlandMe30Pos";
	MyDeviceLogger logger = DeviceLoggerFactory
			.getLogger(getClass());

	/**
	 * Built reflectively in the constructor. If the class can't be loaded or instantiated, the
	 * exception is only printed and this stays null.
	 */
	DeviceDriver driver;
	/**
	 * The connected terminal, set by startBluetooth. Every module this class uses (card reader,
	 * security, EMV, PIN pad, printer, LCD, device manager) is fetched from it. Many entry points
	 * test btstate through checkBTState before touching it.
	 */
	Device device;
	/**
	 * Holds the latest swipe read by checkCard0 and keeps it after the call returns.
	 */
	ReadUmsSwiperResult readSwiperResult ;
	private static final String API_VERSION = "ExamplePos_Android_Driver_3.0.0.2";
	GetDeviceInfo deviceInfo;
	/**
	 * In seconds. Shared by the card-reader open, every PIN entry and the contactless read.
	 */
	static final Integer TIMEOUT = 60;
	/**
	 * Battery percentage as text. getDeviceInfo fills it and substitutes "99" when the device
	 * gives none; checkBatteryLevel parses it.
	 */
	String batteryLevel;
	BatteryStatus batteryStatus;
	/**
	 * startBluetooth sets this to connected only after connect returns, and stopBluetooth sets it
	 * to disconnected only after disconnect returns. checkBTState and isDevicePresent read it.
	 */
	TagConstent.BTDeviceInnerState btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;

	/**
	 * Identifier from the latest checkCard. onFinishEmvProcess passes it to offlineEnd when an
	 * inserted card's process ends without going online.
	 */
	String mIdentifier;
	/**
	 * Target of every callback helper near the end of the class. setUMSSwipeDelegate sets it, and
	 * this must happen before any operation reports.
	 */
	UMSSwipeICCDelegate umsSwipeBasicDelegate;
	Context context;
	/**
	 * EMV controller for the current inserted-card transaction, created in checkCard0 with
	 * emvControllerListener. The listener's PIN and online callbacks drive it further or cancel
	 * it.
	 */
	EmvTransController controller;
	String orderIdNow;
	/**
	 * The option of the current checkCard. startQpboc switches on this field, not on its own
	 * option argument. offlineEnd uses it to choose between the balance inquiry, the log inquiry
	 * and an offline result.
	 */
	PbocOption pbocOptionNow;
	TransactionType transactionTypeNow;
	/**
	 * Request data of the transaction in progress, rebuilt by startQpboc (result 15),
	 * onOnlineProcess and startOfflineQpboc. The contactless PIN listener and onFinishEmvProcess
	 * add keys to this same table before reporting it.
	 */
	Hashtable<String, String> data;
	/**
	 * Reset by checkCard and again by checkCard0, and set true once a contact or contactless
	 * transaction starts.
	 */
	Boolean isICcardTrade = false;
	boolean isReversel = false;
	/** Set at the start of an inserted card's EMV process, cleared when it goes online. */
	boolean isCancel = false;

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that builds this
	 * object, and Android throws if that thread has none. Every delegate callback runs on that
	 * thread, in posting order.
	 */
	Handler mHandler = new Handler() {
	}; // 线程间切换
	/**
	 * Ten threads shared by getOfflineTransactionInfo, upgradeFirmware and onCardInfo's PIN entry.
	 * The other asynchronous operations start a new Thread each time.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(10);

	/**
	 * 构造一个通用的POS实现实例对象。
	 * 
	 * @param context
	 */
	public NewlandMe30Pos(Context context) {
		this.context = context;
		try {
			// The driver class is looked up by name and built with its no-argument constructor.
			// Any failure is printed and leaves driver null.
			Class<?> cls = Class.forName("com.newland.me.MESeriesDriver");
			driver = (DeviceDriver) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将位图转为按行排列的点阵数据，非白色像素对应位置1
	final byte[][] bitmap2bytes(Bitmap bitmap) {
		// Each byte covers eight pixels with the leftmost in the high bit, so pixel x lands in
		// byte x / 8 at bit 7 - x % 8 of its row.
		int width = bitmap.getWidth();
		// Rounds up to whole bytes. Width 10 gives 10 / 8 + 1 = 2 bytes, and the last six bits of
		// the second byte stay zero.
		int bytesPerRow = width % 8 == 0 ? width / 8 : width / 8 + 1;
		int[] dimensions = { bitmap.getHeight(), bytesPerRow };
		// Builds a zeroed byte[height][bytesPerRow] array. Bits are only ever set, never cleared,
		// so pixels left untouched print blank.
		byte[][] rows = (byte[][]) Array.newInstance(byte.class, dimensions);
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < width; x++) {
				// Masking to the low 24 bits ignores alpha, so even a fully transparent white
				// pixel counts as white. Any other colour sets its bit.
				if ((bitmap.getPixel(x, y) & 0xffffff) != 16777215) {
					// ORs the pixel's bit into its byte. For example, x = 9 sets 1 << 6 = 0x40 in
					// byte 1, and x = 0 sets 0x80 in byte 0.
					rows[y][x / 8] = (byte) ((1 << calXoffset(x) | rows[y][x / 8]) & 0xff);
				}
			}
		}
		return rows;
	}

	// 根据图片宽度计算最大可打印高度
	final int calMaxH(int width) {
		// Divides 800 by the bytes needed per row. Width 384 needs 48 bytes, which gives a maximum
		// height of 16. A width of 0 divides by zero and throws ArithmeticException.
		return 800 / (width % 8 == 0 ? width / 8 : width / 8 + 1);
	}

	// 像素在所在字节中的位偏移（高位在前）
	private int calXoffset(int x) {
		return 7 - x % 8;
	}

	/**
	 * Maps the cached level to a status and a go-ahead. Below 13 is CRITICALLY_LOW and returns
	 * false; 13 or 14 is LOW and returns true; 15 and above clears the status and returns true. A
	 * null level is first replaced by "99". Text that isn't a number is caught, returns false and
	 * leaves the status unchanged.
	 */
	final boolean checkBatteryLevel() {
		boolean isEnough = false;
		try {
			if (batteryLevel == null) {
				batteryLevel = "99";
			}
			int level = Integer.valueOf(batteryLevel);
			if (level < 13) {
				batteryStatus = BatteryStatus.CRITICALLY_LOW;
			} else if (level < 15) {
				batteryStatus = BatteryStatus.LOW;
				isEnough = true;
			} else {
				batteryStatus = null;
				isEnough = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEnough;
	}

	// 充电中时按满电处理
	final String getBatteryLevel() {
		logger.debug("device.getBatteryEntity().getChargeState():" + device.getBatteryEntity().getChargeState());
		// Any non-zero charge state reports "99", so a charging terminal always passes
		// checkBatteryLevel. Otherwise the device's own value is returned, and it may be null.
		return device.getBatteryEntity().getChargeState() != 0 ? "99" : device.getBatteryLevel();
	}

	final Bitmap reSizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		// Separate x and y factors let the aspect ratio change. Resizing 200 x 100 to 384 x 100
		// scales x by 1.92 and y by 1. The final true asks for filtered scaling.
		matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// 1.蓝牙建立连接(建立连接,发现设备)
	@Override
	public void startBluetooth(String peripheralPrefix, String btaddr) {
		// The scan runs on its own thread and keeps going until a device is connected. The call
		// returns at once; success shows up as onDeviceConnected followed by getDeviceInfo's
		// result.
		logger.debug("start bluetooth");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A scan with no match and no exception repeats at once. Only an exception,
				// including one thrown by connect, waits 500 ms before the next scan.
				while (true) {
					try {
						Device[] bluetoothDeviceList = driver
								.scanBluetoothDevice();
						if (bluetoothDeviceList != null&& bluetoothDeviceList.length > 0) {
							for (Device device : bluetoothDeviceList) {
								logger.debug("scan result: name=" + device.getName() + ", addr=" + device.getAddress());
								// With no address, the first scanned device bearing the fixed name
								// is taken. With an address, both the name and the address must
								// match.
								if(btaddr!=null){
									if (device.getName().equals("Example_ME")
											&& btaddr.equals(device.getAddress())) {
										// Called before connect so the previously held device is
										// disconnected. stopBluetooth captures the device field
										// now, before it is replaced below.
										stopBluetooth();
										logger.debug("connect device:" + device.getName() + "while btaddr:" + btaddr);
										NewlandMe30Pos.this.device = driver
												.connect(device
														.getAddress());
										
										// Set only after connect returns. If connect throws, the
										// state stays as it was and scanning resumes after the
										// pause.
										NewlandMe30Pos.this.btstate = TagConstent.BTDeviceInnerState.STATE_CONNECTED;
										onDeviceConnected();
										getDeviceInfo();
										return;
									}
								}else{
									if (device.getName().equals("Example_ME")) {
										stopBluetooth();
										logger.debug("connect device:" + device.getName() + "while btaddr:" + btaddr);
										NewlandMe30Pos.this.device = driver
												.connect(device
														.getAddress());

										NewlandMe30Pos.this.btstate = TagConstent.BTDeviceInnerState.STATE_CONNECTED;
										onDeviceConnected();
										getDeviceInfo();
										return;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						continue;
					}
				}
			}
		}).start();
	}

	// 2.获取设备信息
	@Override
	public void getDeviceInfo() {

		// Gathers versions, capability flags, AID and RID load state, charging and battery level
		// into one table on a new thread, then posts it through onReturnDeviceInfo. startBluetooth
		// also calls this right after connecting.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Without a connection, only onNoDeviceDetected is posted and no device info
					// goes out.
					if (!checkBTState()) {
						onNoDeviceDetected();
					} else {
						SecurityModule securityModule = (SecurityModule) device
								.getStandardModule(ModuleType.COMMON_SECURITY);
						Hashtable<String, String> decodeData = new Hashtable<String, String>();
						// Refreshes deviceInfo before the version fields below read it.
						initDeviceInfo();
						decodeData.put(DeviceInfoKey.bootLoaderVersion.getValue(),deviceInfo.getBootLoaderVersion());
						decodeData.put(DeviceInfoKey.firmwareVersion.getValue(),deviceInfo.getFirmwareVersion());
						decodeData.put(DeviceInfoKey.hardwareVersion.getValue(),deviceInfo.getHardwareVersion());
						decodeData.put(DeviceInfoKey.manufacturer.getValue(),deviceInfo.getMfd());
						decodeData.put(DeviceInfoKey.model.getValue(), deviceInfo.getModel());
						decodeData.put("SE_POWER_Check_VALUE", "");
						decodeData.put("Combination", "");
						// Reported as "0" when the driver's ESAM check passes and "-1" otherwise.
						decodeData.put("ESAM_CHECK",
								driver.getESAMCheck() ? "0" : "-1");
						// 是否支持磁道
						boolean isSupportedTrack1 = isSupport(1, securityModule
								.inTrackSupported());
						boolean isSupportedTrack2 = isSupport(2, securityModule
								.inTrackSupported());
						boolean isSupportedTrack3 = isSupport(3, securityModule
								.inTrackSupported());
						decodeData.put(DeviceInfoKey.isSupportedTrack1.getValue(),
								isSupportedTrack1 ? "1" : "0");
						decodeData.put(DeviceInfoKey.isSupportedTrack2.getValue(),
								isSupportedTrack2 ? "1" : "0");
						decodeData.put(DeviceInfoKey.isSupportedTrack3.getValue(),
								isSupportedTrack3 ? "1" : "0");
						// 芯片卡是否支持
						boolean isSupportedIC = isSupport(4, securityModule
								.inTrackSupported());
						decodeData.put(DeviceInfoKey.isSupportedIC.getValue(),
								isSupportedIC ? "1" : "0");

						// 打印机是否支持
						boolean isSupportedPrinter = isSupport(5, securityModule
								.inTrackSupported());
						decodeData.put(DeviceInfoKey.isSupportedPrinter.getValue(),
								isSupportedPrinter ? "1" : "0");

						// PinPad是否支持
						boolean isSupportedPINPad = isSupport(6, securityModule
								.inTrackSupported());
						decodeData.put(DeviceInfoKey.isSupportedPINPad.getValue(),
								isSupportedPINPad ? "1" : "0");

						// 蓝牙是否支持
						boolean isSupportedBattery = isSupport(7, securityModule
								.inTrackSupported());
						decodeData.put(DeviceInfoKey.isSupportedBluetooth.getValue(),
								isSupportedBattery ? "1" : "0");
						boolean isSupportedLCD = isSupport(8, securityModule
								.inTrackSupported());
						decodeData
								.put(DeviceInfoKey.isSupportedLCD.getValue(),
										isSupportedLCD ? "1" : "0");
						boolean isSupportedRFID = isSupport(9, securityModule
								.inTrackSupported());
						decodeData
								.put(DeviceInfoKey.isSupportedRFID.getValue(),
										isSupportedRFID ? "1" : "0");

						decodeData.put("updatePininputInternal", " ");
						decodeData.put(DeviceInfoKey.isOldDevice.getValue(), "0");

						// The first read only probes whether the device knows the tag. If it
						// throws, the field is reported as "0"; otherwise the tag is read again
						// and decoded as GBK text.
						boolean isSupportAID = true;
						try {
							device.getDeviceParams(DeviceParamsConstant.UPDATE_AID_STATE
									.getTag());
						} catch (Exception e) {
							logger.error("设备获取支持aid参数失败，默认不支持。");
							isSupportAID = false;
						}
						decodeData.put(
								DeviceInfoKey.isAIDLoaded.getValue(),
								isSupportAID ? getStringParams(DeviceParamsConstant.UPDATE_AID_STATE
										.getTag()) : "0");

						boolean isSupportRID = true;
						try {
							device.getDeviceParams(DeviceParamsConstant.UPDATE_RID_STATE
									.getTag());
						} catch (Exception e) {
							logger.error("设备获取支持rid参数失败，默认不支持。");
							isSupportRID = false;
						}
						decodeData.put(DeviceInfoKey.isRIDLoaded.getValue(),
								isSupportRID ? getStringParams(DeviceParamsConstant.UPDATE_RID_STATE
										.getTag()) : "0");
						boolean isCharging = device.getBatteryEntity()
								.getChargeState() != 0;
						decodeData.put(DeviceInfoKey.isCharging.getValue(),
								isCharging ? "1" : "0");
						// A null level is reported upward as "-1" but cached as "99", so
						// checkBatteryLevel still lets transactions through.
						batteryLevel = getBatteryLevel();
						if (batteryLevel == null) {
							batteryLevel = "99";
							decodeData.put(DeviceInfoKey.batteryLevel.getValue(),
									"-1");
						} else {
							decodeData.put(DeviceInfoKey.batteryLevel.getValue(),
									batteryLevel);
						}
						decodeData.put(DeviceInfoKey.isUsbConnected.getValue(), "0");
						logger.debug(getClass().getName() +" 获取设备信息完毕\n" +"decodeData:" + LogUtil.printHashTable(decodeData));
						onReturnDeviceInfo(decodeData);
					}
				} catch (Exception e) {
					onError(ErrorCode.UNKNOWN, e.getMessage());
					e.printStackTrace();
				}

			}

		}).start();

	}

	/**
	 * 检查是否支持某一项功能
	 * 
	 * @param bit
	 *            目的比特位
	 * @param flags
	 *            标志位
	 * @return 是否支持
	 */
	final boolean isSupport(int bit, Integer flags) {
		// Bit numbers count from the high end of the low byte: bit 1 tests 0x80 and bit 8 tests
		// 0x01. So flags 0xC0 report bits 1 and 2 as supported and bits 3 to 8 as not.
		if (flags == null) {
			throw new UnsupportedOperationException(
					"hardware not support this method yet!");
		}
		return ((flags >> (8 - bit)) & 0x01) == 1;
	}

	// 3.检查可用性(检查设备存在性)
	@Override
	public void checkDevice() {
		// Runs on the caller's thread and only posts callbacks. checkBTState rules out just the
		// disconnected state, while isDevicePresent needs the connected state, so any other state
		// reports false.
		if (!checkBTState()) {
			onNoDeviceDetected();
		} else {
			if (isDevicePresent()) {
				onReturnCheckDeviceResult(true);
			} else {
				onReturnCheckDeviceResult(false);
			}
		}

	}

	/**
	 * Only null fails; an empty string passes.
	 */
	private boolean checkString(String params) {
		if (params == null) {
			return false;
		} else {
			return true;
		}
	}

	final boolean checkBTState() {
		boolean flag = true;
		if (btstate.equals(TagConstent.BTDeviceInnerState.STATE_DISCONNECTED)) {
			flag = false;
		}
		return flag;
	}

	// 4.检查卡
	@Override
	public void checkCard(final String orderId, final String trackRandom,
			final String authRandom, final PbocOption pbocOption,
			final TransactionType transactionType, final int amount,
			final String terminalTime, String mIdentifier) {
		// The identifier is stored on the caller's thread before the worker starts, so later EMV
		// callbacks read this call's identifier.
		isICcardTrade = false;
		this.mIdentifier = mIdentifier;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Set on the worker thread before checkCard0 runs, so startQpboc and offlineEnd
				// see this call's option.
				pbocOptionNow = pbocOption;
				transactionTypeNow = transactionType;
				try {
					checkCard0(orderId, trackRandom, authRandom, pbocOption,
							transactionType, amount, terminalTime,
							NewlandMe30Pos.this.mIdentifier);
				} catch (Exception e) {
					e.printStackTrace();
					onError(ErrorCode.UNKNOWN, "检查卡片发生错误");
				}
			}
		}).start();
	}

	// 打开读卡器读卡，并按读到的卡类型开始交易
	final void checkCard0(final String orderId, final String trackRandom,
			final String authRandom, final PbocOption pbocOption,
			final TransactionType transactionType, final int amount,
			final String terminalTime, final String identifier) {
		// Runs on checkCard's worker thread from start to finish. It validates the input, opens
		// the readers the option allows, waits for a card, then follows one of three paths. A
		// swipe is answered here. An inserted card is handed to the EMV controller and
		// emvControllerListener. A contactless card runs startQpboc on this same thread.
		logger.debug("上层传递的交易参数:"
				+ "\norderId:" + orderId
				+"\ntrackRandom:" + trackRandom
				+ "\nauthRandom:" + authRandom
				+ "\npbocOption:" + pbocOption
				+ "\ntransType:" + transactionType
				+ "\namount:" + amount
				+ "\nterminalTime:" + terminalTime
				+ "\nidentifier:" + identifier);
		// Sets the terminal's clock from terminalTime before anything else. A ParseException is
		// only printed and the check continues.
		getDeviceDate(terminalTime);
		isICcardTrade = false;
		orderIdNow = orderId;
		// The order number needs at least 12 characters. This check comes before the amount check,
		// so a short order number is the error reported when both inputs are bad.
		if (orderId.length() < 12) {
			onError(ErrorCode.INPUT_INVALID, "订单号长度小于12");
			return;
		}
		// 订单号后12位
		String captainStr = orderId.substring(orderId.length() - 12);

		CheckCardResult checkCardResultEnum = CheckCardResult.NONE;

		Hashtable<String, String> decodeData = new Hashtable<String, String>();
		if (amount < 0) {
			onError(ErrorCode.INPUT_OUT_OF_RANGE, "金额输入有误");
			return;
		}
		// Converts cents to yuan with two decimals: 1234 becomes 12.34 and 5 becomes 0.05.
		// Dividing by 100 always terminates, so the rounding mode never changes a value.
		BigDecimal tradeAmount = new BigDecimal(amount)
				.divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_DOWN);
		CardReader cardReader = (CardReader) device
				.getStandardModule(ModuleType.COMMON_CARDREADER);
		if (cardReader == null) {
			onNoDeviceDetected();
			return;
		} else {
			// Posted before the reader opens. The on-device prompt below includes the amount only
			// when it is above zero.
			onWaitingForCard();
			BlockingEventListener<OpenCardReaderEvent> openCardBlockingEventListener = new BlockingEventListener<OpenCardReaderEvent>();
			ModuleType[] cardTypeList = null;
			// Chooses the readers to open. MSC_PAY swipes only. The three offline options and
			// ONLINE_OFFLINE_PAY also accept contact and contactless cards. ONLINE_CREDIT_FOR_LOAD
			// needs an inserted card. Every other option, ONLINE_PAY included, allows a swipe or
			// an inserted card.
			if (PbocOption.MSC_PAY.equals(pbocOption)) {
				cardTypeList = new ModuleType[] { ModuleType.COMMON_SWIPER };
			} else if (PbocOption.ONLINE_OFFLINE_PAY.equals(pbocOption)
					|| PbocOption.OFFLINE_PAY.equals(pbocOption)
					|| PbocOption.OFFLINE_INQUIRY_BALANCE.equals(pbocOption)
					|| PbocOption.OFFLINE_INQUIRY_TRANSACTIONS
							.equals(pbocOption)) {
				cardTypeList = new ModuleType[] { ModuleType.COMMON_SWIPER,
						ModuleType.COMMON_ICCARD, ModuleType.COMMON_NCCARD };
			} else if (PbocOption.ONLINE_CREDIT_FOR_LOAD.equals(pbocOption)) {
				cardTypeList = new ModuleType[] { ModuleType.COMMON_ICCARD };
			}else {
				cardTypeList = new ModuleType[] { ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD };
			}
			// Kept for startQpboc, whose PIN listener puts it in the online request as
			// transactionAmount.
			amountString = tradeAmount.toString();
			try {
				String createPrompt = "";
				if (amount > 0) {
					createPrompt += "金额：" + tradeAmount.toString() + "元";
				}
				createPrompt += "\n\n     请使用银行卡";
				onDisplayText("正在打开刷卡器：" + transactionType.toString());
				// The blocking listener's await, called next, holds this worker thread until its
				// onEvent has delivered an event.
				cardReader.openCardReader(cardTypeList, TIMEOUT,
						TimeUnit.SECONDS, createPrompt,
						openCardBlockingEventListener);
				openCardBlockingEventListener.await();

			} catch (Exception e) {
				e.printStackTrace();
				cardReader.closeCardReader();
				if (e instanceof ProcessTimeoutException) {
					onReturnCheckCardResult(CheckCardResult.NO_RESPONSE,
							decodeData);
					return;
				} else {
					onReturnCheckCardResult(CheckCardResult.BAD_SWIPE, null);
					return;
				}
			}
			OpenCardReaderEvent openCardResultEvent = openCardBlockingEventListener.event;
			// The event is checked in this order: a missing event gives BAD_SWIPE, a timeout gives
			// NO_RESPONSE, a user cancel or no opened reader gives NONE, and an unsuccessful open
			// gives BAD_SWIPE.
			if (openCardResultEvent == null) {
				onReturnCheckCardResult(CheckCardResult.BAD_SWIPE, decodeData);
				return;
			}
			if (openCardResultEvent.getException() != null
					&& openCardResultEvent.getException() instanceof ProcessTimeoutException) {
				onReturnCheckCardResult(CheckCardResult.NO_RESPONSE, decodeData);
				return;
			}
			ModuleType[] openedCardReaders = openCardResultEvent
					.getOpenedCardReaders();

			if (openCardResultEvent.isUserCanceled() || openedCardReaders == null
					|| openedCardReaders.length <= 0) {
				onReturnCheckCardResult(CheckCardResult.NONE, decodeData);
				return;
			}
			if (!openCardResultEvent.isSuccess()) {
				onReturnCheckCardResult(CheckCardResult.BAD_SWIPE, decodeData);
				return;
			}

			// Packs two digits per byte. The 12-digit order tail gives 6 bytes and an 8-digit
			// trackRandom gives 4 more, so flowBcd is 10 bytes with the order part first. All
			// three card paths pass it to the terminal.
			byte[] CaptainNumByte = ISOUtils.str2bcd(captainStr, true);
			byte[] TerminalrandomByte = ISOUtils
					.str2bcd(trackRandom, true);
			byte[] flowBcd = ISOUtils.concat(CaptainNumByte,
					TerminalrandomByte);

			logger.debug("orderid:" + captainStr + " trackRandom: "
					+ trackRandom + " anthrandom:" + authRandom);
			logger.debug("打开读卡器类型:" + openedCardReaders[0]);
			AuthorizeDeviceResponse deviceAuthenticationInfo = null;
			byte[] expireDate = null;
			// Only the first opened reader decides the path, even if several are reported.
			switch (openedCardReaders[0]) {
			case COMMON_SWIPER:// 刷卡交易
				Swiper swiper = (Swiper) device
						.getStandardModule(ModuleType.COMMON_SWIPER);
				try {
					// All three tracks are requested. authRandom goes in twice: once hex-decoded
					// and once as its raw character bytes.
					readSwiperResult = swiper
							.readSwiperTrack(new SwiperReadModel[] {
									SwiperReadModel.READ_FIRST_TRACK,
									SwiperReadModel.READ_SECOND_TRACK,
									SwiperReadModel.READ_THIRD_TRACK },
									TrackSecurityPaddingType.NONE, 1,
									ISOUtils.hex2byte(authRandom), flowBcd,
									"BY_YIHEBAO_MODEL", authRandom.getBytes());

					logger.debug("刷卡结果为:"+ readSwiperResult.toString());
				} catch (Exception e) {
					e.printStackTrace();
					// A read timeout and any other read failure both report BAD_SWIPE.
					if (e instanceof ProcessTimeoutException) {
						onReturnCheckCardResult(CheckCardResult.BAD_SWIPE,
								decodeData);
						return;
					} else {
						onReturnCheckCardResult(CheckCardResult.BAD_SWIPE,
								decodeData);
						return;
					}
				}
				// Any result code but SUCCESS ends with BAD_SWIPE and a null table.
				if (readSwiperResult.getResultCode() == SwipRespCode.SUCCESS) {
					checkCardResultEnum = CheckCardResult.MCR;
				} else {
					onReturnCheckCardResult(CheckCardResult.BAD_SWIPE, null);
					return;
				}
				decodeData = new Hashtable<String, String>();
				// Extraction failures are only printed. Fields stored before the failure stay in
				// the table, and the result is still sent after authorisation.
				try {
					initDeviceInfo();
					// 二磁道有效期(4字节)和服务代码(3字节)
					byte[] trackInfo = readSwiperResult
							.getSecondTrackValidAndSeriveCode();
					// Seven bytes split into 4 of expiry date and 3 of service code, both turned
					// into text with the platform charset. Any other length, or null, leaves out
					// both keys.
					if (trackInfo != null && trackInfo.length == 7) {
						expireDate = new byte[4];
						byte[] service_indicator = new byte[3];
						System.arraycopy(trackInfo, 0, expireDate, 0, 4);
						System.arraycopy(trackInfo, 4, service_indicator, 0, 3);
						String serviceCode = new String(service_indicator);
						serviceCode.substring(0, 1);
						decodeData.put("serviceCode", serviceCode);
						decodeData.put(
								CheckCardResultKey.expiryDate.getValue(),
								new String(expireDate));
					}
					// deviceId is the CSN refreshed just above. trackKsn, the masked PAN and the
					// hex of the encrypted second track come from the read result.
					decodeData.put(CheckCardResultKey.deviceId.getValue(), deviceInfo.getCsn());
					decodeData.put(CheckCardResultKey.trackKsn.getValue(),readSwiperResult.getKsn());
					decodeData.put(CheckCardResultKey.maskedPAN.getValue(), readSwiperResult.getAccount().getAcctNo());
					decodeData.put(CheckCardResultKey.encTrack2Ex.getValue(),bytes2HexString(readSwiperResult.getSecondTrackData()));
					// 持卡人姓名
					byte[] extraData_container = readSwiperResult.getAdditionData();
					int length_cardHdldr;
					byte[] cardHolderName_length_container = new byte[2];
					System.arraycopy(extraData_container, 0,cardHolderName_length_container, 0,cardHolderName_length_container.length);
					length_cardHdldr = ISOUtils.bytesToInt(cardHolderName_length_container, 0, cardHolderName_length_container.length, true);
					byte[] cardHolderName_container = new byte[length_cardHdldr];
					System.arraycopy(extraData_container,2,cardHolderName_container, 0, cardHolderName_container.length);
					byte[] identifier_container = new byte[16];
					System.arraycopy(extraData_container, 2 + length_cardHdldr, identifier_container, 0,identifier_container.length);
					decodeData.put(CheckCardResultKey.cardholderName.getValue(), new String(cardHolderName_container));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				// Authorisation runs outside the try above. An exception here leaves checkCard0
				// before any check-card result is sent, and its caller reports it as an error.
				deviceAuthenticationInfo = ((SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY)).authorizeDevice(ISOUtils.str2bcd(authRandom, true));
				// authData is the hex of the security module's output for authRandom packed as
				// BCD.
				decodeData.put(CheckCardResultKey.authData.getValue(), bytes2HexString(deviceAuthenticationInfo.getAuthOutputData()));
				onReturnCheckCardResult(checkCardResultEnum, decodeData);
				return;

			case COMMON_ICCARD:// 接触式IC卡
				checkCardResultEnum = CheckCardResult.ICC;
				// A fresh controller is made for each inserted card. Its progress comes back
				// through emvControllerListener, not through this method.
				controller = ((EmvModule) device
						.getStandardModule(ModuleType.COMMON_EMV))
						.getEmvTransController(emvControllerListener);
				decodeData = new Hashtable<String, String>();
				initDeviceInfo();
				decodeData.put(CheckCardResultKey.deviceId.getValue(),deviceInfo.getCsn());
				byte[] authInfo = ISOUtils.str2bcd(authRandom, true);
				deviceAuthenticationInfo = ((SecurityModule) device
						.getStandardModule(ModuleType.COMMON_SECURITY))
						.authorizeDevice(authInfo);
				decodeData.put(CheckCardResultKey.authData.getValue(),
						bytes2HexString(deviceAuthenticationInfo.getAuthOutputData()));
				//刷卡器信息 包含deviceId等
				onReturnCheckCardResult(checkCardResultEnum, decodeData);
				onStartPboc();
				// Options not listed keep the defaults 0, 1 and not forced online. GET_TRACK2
				// changes only the online flag. For example, ONLINE_CANCEL gives 49, 13 and forced
				// online.
				int innerProcessingCode = 0;
				int innerCode = 1;
				boolean isOnline = false;
				switch (pbocOption) {
				case ONLINE_PAY:
					innerProcessingCode = 0;
					innerCode = 1;
					isOnline = true;
					break;

				case ONLINE_CANCEL:
					innerProcessingCode = 49;
					innerCode = 13;
					isOnline = true;
					break;

				case ONLINE_INQUIRY:
					innerProcessingCode = 49;
					innerCode = 13;
					isOnline = true;
					break;

				case OFFLINE_PAY:
					innerProcessingCode = 0;
					innerCode = 11;
					isOnline = false;
					break;

				case OFFLINE_INQUIRY_BALANCE:
					innerProcessingCode = 49;
					innerCode = 37;
					isOnline = false;
					break;

				case OFFLINE_INQUIRY_TRANSACTIONS:
					innerProcessingCode = 10;
					innerCode = 10;
					isOnline = false;
					break;

				case ONLINE_OFFLINE_PAY:
					innerProcessingCode = 0;
					innerCode = 1;
					isOnline = false;
					break;

				case ONLINE_CREDIT_FOR_LOAD:
					innerProcessingCode = 96;
					innerCode = 33;
					isOnline = true;
					break;

				case GET_TRACK2:
					isOnline = true;
					break;

				default:
					break;
				}
				try {
					this.isCancel = true;
					this.isICcardTrade = true;
					// A TRANSFER replaces the option's codes with 40 and 6 (06 is an octal literal
					// equal to 6) and keeps the online flag.
					if (transactionType.equals(TransactionType.TRANSFER)) {
						// 转账
						innerProcessingCode = 40;
						innerCode = 06;
					}
					logger.debug("ic卡交易参数:");
					logger.debug("processedCode:" + innerProcessingCode
							+ "\ninnercode:" + innerCode+ "\ntradeAmount:" + tradeAmount
							+ "\norderIdNow:" + orderIdNow
							+ "\nidentifier:" + identifier
							+ "\nforceOnline:" + isOnline
							+ "\nflowbcd:" + Arrays.toString(flowBcd));
					// Passes the full orderIdNow and the caller's identifier along with flowBcd.
					// If the start throws, onError is posted first and then the controller is
					// cancelled.
					controller.startEmvUMS(innerProcessingCode, innerCode,
							tradeAmount, orderIdNow, identifier,
							isOnline, flowBcd);
				} catch (Exception e) {
					e.printStackTrace();
					onError(ErrorCode.UNKNOWN, "IC卡交易发生错误");
					controller.cancelEmv();
				}

				return;

			case COMMON_NCCARD:// 非接触式IC卡
				checkCardResultEnum = CheckCardResult.QPASS;
				decodeData = new Hashtable<String, String>();
				try {
					initDeviceInfo();
					decodeData.put(CheckCardResultKey.deviceId.getValue(),deviceInfo.getCsn());
					// Unlike the inserted-card path, authorisation here is inside a try. A failure
					// is only printed, and the QPASS result goes out without authData.
					authInfo = ISOUtils.str2bcd(authRandom, true);
					deviceAuthenticationInfo = ((SecurityModule) device
							.getStandardModule(ModuleType.COMMON_SECURITY))
							.authorizeDevice(authInfo);
					decodeData.put(CheckCardResultKey.authData.getValue(), bytes2HexString(deviceAuthenticationInfo.getAuthOutputData()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				onReturnCheckCardResult(checkCardResultEnum, decodeData);
				// Set before startQpboc, which keeps this worker thread busy until the contactless
				// read returns.
				isICcardTrade = true;
				logger.debug("非接交易参数:");
				logger.debug("pbocOption:" + pbocOption
						+ "\ntradeAmount:" + tradeAmount
						+ "\norderId:" + captainStr
						+ "\nidentifier:" + identifier
						+ "\nflowbcd:" + Arrays.toString(flowBcd));
				startQpboc(pbocOption, tradeAmount, flowBcd, captainStr,identifier);
				return;
			// A reader type other than the three handled reports onError with UNKNOWN.
			default:
				onError(ErrorCode.UNKNOWN, "不支持的刷卡类型");
			}

		}
	}

	// PIN输入
	@Override
	public void requestPIN() {
		// PIN entry runs on a new thread, with the literal "requestPIN" as the account input. The
		// result arrives through onReturnPINResult.
		new Thread(new Runnable() {

			@Override
			public void run() {
				startPininputInPboc(AccountInputType.USE_ACCOUNT, "requestPIN");
			}
		}).start();
	}

	/**
	 * A one-shot latch. checkCard0 opens the card reader with it, then waits in await until the
	 * reader delivers one event.
	 */
	private class BlockingEventListener<T extends DeviceEvent> implements
			DeviceEventListener<T> {
		private final Object lock = new Object();
		private boolean isOnEvented = false;
		private T event;

		void await() throws InterruptedException {
			// The flag is checked under the same lock that onEvent takes, so an event delivered
			// before await is not missed and await returns at once.
			synchronized (lock) {
				if (!isOnEvented) {
					lock.wait();
				}
			}
		}

		@Override
		public Handler getUIHandler() {
			return null;
		}

		@Override
		public void onEvent(T event, Handler handler) {
			// Written before the synchronized block. The waiting thread reads the field only after
			// acquiring the lock that onEvent releases, so it sees this value.
			this.event = event;
			synchronized (lock) {
				isOnEvented = true;
				lock.notify();
			}
		}

	}

	/**
	 * Concatenates each tag's bytes from ISOUtils.intToBytes in the set's iteration order. An
	 * IOException from the stream is rethrown as DeviceRTException with code -100.
	 */
	byte[] tagsToBytes(Set<Integer> tags) {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		for (int i : tags) {
			byte[] b = ISOUtils.intToBytes(i, true);
			try {
				arrayOutputStream.write(b);
			} catch (IOException e) {
				throw new DeviceRTException(-100,
						"init trans context required tag failed!");
			}
		}
		return arrayOutputStream.toByteArray();
	}

	/**
	 * Starts a standard PIN entry with working key 1 and the FIXED manage type. The listener
	 * reports through onReturnPINResult: null data is TIMEOUT, unsuccessful input is CANCEL, and
	 * anything else is ENTERED. Any exception while starting posts onError with COMM_ERROR.
	 */
	final void startPininput(final AccountInputType accountInputType,
			String accountInput) {
		logger.debug("startPininput893");
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
				return;
			} else {
				PinInput pinInput = (PinInput) device
						.getStandardModule(ModuleType.COMMON_PININPUT);
				pinInput.startStandardPinInput(
						new WorkingKey(1),
						PinManageType.FIXED,
						accountInputType,
						accountInput,
						new byte[] { 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46,
								0x46, 0x46, 0x46 },//FFFFFFFFFF
						true,
						"请输入密码：      \n无密码请按确认键",
						TIMEOUT,
						TimeUnit.SECONDS,
						new IAcitvePinInputListener() {
							@Override
							public void onInputResult(PinEntryInfo data,
									byte[] arg1, String arg2, KeySystem arg3) {
								if (data == null) {
									onReturnPINResult(PINResult.TIMEOUT,
											null, null);
									return;
								}
								if (!data.isKeyboardinputsuccess()) {
									onReturnPINResult(PINResult.CANCEL, null,
											null);
									return;
								}
								String pinBlock = ISOUtils.hexString(data
										.getPinblockdata());
								String pinLen = String.valueOf(data
										.getPinLength());
								// The second argument is always empty, and the hex PIN block
								// travels in the third, which onReturnPINResult names pinLength.
								onReturnPINResult(PINResult.ENTERED, "", pinBlock);
							}
						});
			}
		} catch (Exception e) {
			onError(ErrorCode.COMM_ERROR, "输入密码失败");
		}

	}

	// Pboc过程中的PIN输入
	final void startPininputInPboc(final AccountInputType accountInputType,
			String accountInput) {
		// Follows the same flow and result mapping as startPininput, but first posts a display
		// text, uses its own on-device prompt, and prints the stack trace on failure.
		logger.debug("----------------->startPininputInPboc");
		onDisplayText("输入密码：");
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
				return;
			} else {
				PinInput pinInput = (PinInput) device
						.getStandardModule(ModuleType.COMMON_PININPUT);
				pinInput.startStandardPinInput(
						new WorkingKey(1),
						PinManageType.FIXED,
						accountInputType,
						accountInput,
						new byte[] { 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46,
								0x46, 0x46, 0x46 },
						true,
						"请输入密码：   勿拔卡\n无密码请按确认键",
						TIMEOUT,
						TimeUnit.SECONDS,
						new IAcitvePinInputListener() {

							@Override
							public void onInputResult(PinEntryInfo data,
									byte[] arg1, String arg2, KeySystem arg3) {
								if (data == null) {
									onReturnPINResult(PINResult.TIMEOUT,
											null, null);
									return;
								}
								if (!data.isKeyboardinputsuccess()) {
									onReturnPINResult(PINResult.CANCEL, null,
											null);
									return;
								}
								String pinBlock = ISOUtils.hexString(data
										.getPinblockdata());
								String pinLen = String.valueOf(data
										.getPinLength());
								onReturnPINResult(PINResult.ENTERED, "", pinBlock);
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(ErrorCode.COMM_ERROR, "输入密码失败");
		}

	}

	// 获取KSN
	@Override
	public void getKsn() {
		// The device ID is rendered as two uppercase hex digits per byte. The track KSN goes out
		// whole. The first 16 hex digits (8 bytes) of the PBOC KSN serve as both pbocKsn and
		// pinKsn.
		logger.debug("getksn()");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!checkBTState()) {
						onNoDeviceDetected();
						return;
					} else {
						byte[] deviceID = device.getDeviceParams(
								DeviceParamsConstant.DEVICE_ID.getTag()).getValue(
								DeviceParamsConstant.DEVICE_ID.getTag());
						StringBuilder deviceIDBuilder = new StringBuilder(deviceID.length * 2);
						for (byte b : deviceID) {
							deviceIDBuilder.append(String.format("%02X", 0x00FF & b));
						}

						byte[] ksn;
						ksn = device.getDeviceParams(
								DeviceParamsConstant.TDK_KSN.getTag()).getValue(
								DeviceParamsConstant.TDK_KSN.getTag());
						Hashtable<String, String> ksnData = new Hashtable<String, String>();
						ksnData.put(KSN_KEY.device_id.getValue(),
								deviceIDBuilder.toString());
						//刷卡器ksn--TDK_KSN
						ksnData.put(KSN_KEY.trackKsn.getValue(), bytes2HexString(ksn));
						byte[] pbocksn;
						pbocksn = device.getDeviceParams(
								DeviceParamsConstant.PBOC_KSN.getTag()).getValue(
								DeviceParamsConstant.PBOC_KSN.getTag());
						// A PBOC KSN shorter than 8 bytes makes substring throw, and the catch
						// reports COMM_ERROR instead of any KSN.
						ksnData.put(KSN_KEY.pbocKsn.getValue(),bytes2HexString(pbocksn).substring(0, 16));
						ksnData.put(KSN_KEY.pinKsn.getValue(),bytes2HexString(pbocksn).substring(0, 16));
						logger.debug("ksnData:" + LogUtil.printHashTable(ksnData));
						onReturnKsn(ksnData);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onError(ErrorCode.COMM_ERROR, "获取KSN失败");
				}
			}
		}).start();
	}

	/**
	 * Reads one TLV tag from the device and decodes it as GBK. A missing value gives an empty
	 * string.
	 */
	private String getStringParams(int tag) {
		TLVPackage params = device.getDeviceParams(tag);
		byte[] mybyte = params.getValue(tag);
		String ret = "";
		if (mybyte == null) {
			ret = "";

		} else {
			try {
				ret = new String(mybyte, "GBK");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Writes one tag as a single-element TLV package encoded in GBK. A negative tag or a null
	 * value is ignored, with no write and no error.
	 */
	final void setStringParams(int tag, String value) {
		TLVPackage param = ISOUtils.newTlvPackage();
		if (tag < 0 || value == null) {

		} else {
			try {
				byte[] bytes = value.getBytes("GBK");
				param.append(tag, bytes);
				device.setDeviceParams(param);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	// PBOC操作
	private void startQpboc(PbocOption option, BigDecimal amount, byte[] flowbcd,
			String orderId, String identifier) {
		// Runs a contactless transaction on the caller's thread and reports how it ends. A
		// completed exchange goes to offlineEnd, result 15 to PIN entry and an online request, and
		// every other result to a decline, cancel or timeout. The processing code defaults to 1,
		// not forced online. ONLINE_PAY forces online with 1; the two offline inquiries use 37 and
		// 10 and stay offline.
		logger.debug("startQpboc");
		int innerProcessingCode = 1;
		boolean isOnline = false;
		try {
			QPBOCModule qpbocModule = (QPBOCModule) device
					.getStandardModule(ModuleType.COMMON_QPBOC);
			switch (pbocOptionNow) {
			case ONLINE_PAY:
				innerProcessingCode = 1;
				isOnline = true;
				break;
			case OFFLINE_INQUIRY_BALANCE:
				innerProcessingCode = 37;
				isOnline = false;
				break;
			case OFFLINE_INQUIRY_TRANSACTIONS:
				innerProcessingCode = 10;
				isOnline = false;
				break;
			default:
				break;
			}
			EmvTransInfo info = null;
			Hashtable<String, String> returnVlude = new Hashtable<String, String>();
			logger.debug("开启QPBOC交易,参数:");
			logger.debug("innerProcessingCode:" + innerProcessingCode
					+ "\ntradeAmount:" + amount
					+ "\nflowbcd:" + Arrays.toString(flowbcd)
					+ "\norderIdNow:" + orderIdNow
					+ "\nidentifier:" + identifier
					+ "\nisOnline:" + isOnline);
			 // Blocks until the contactless exchange ends or TIMEOUT passes, then returns the
			 // card's data along with an execute result.
			 info = qpbocModule.startQPBOCByUMS1(innerProcessingCode, amount, flowbcd,
							TIMEOUT, TimeUnit.SECONDS, orderIdNow, identifier,isOnline);

			// Results 0, 1, 13 and 17 count as a completed card exchange. The branch below then
			// depends on the option (offlineEnd): balance inquiry, log inquiry, or an offline result.
			int retCode = info.getExecuteRslt();
			logger.debug("QPBOC交易结果:" + info.toString());
			// 芯片交易结果
			if (retCode == 1
					|| retCode == 0
					|| retCode == 13
					|| retCode == 17) {
				offlineEnd(info, identifier);
				return;
			} else if (retCode == 2) {
				// "交易拒绝";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "交易拒绝");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
			} else if (retCode == 252) {
				// "取消";
				onReturnTransactionResult(TransactionResult.CANCEL, returnVlude);
				return;
			} else if (retCode == 255) {
				// "卡片交互异常等";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "卡片交互异常等");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 254) {
				// "终端AID参数丢失";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "终端AID参数丢失");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 250) {
				// "不支持电子现金";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "不支持电子现金");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 251) {
				// "交易金额大于终端限额";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "交易金额大于终端限额");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 252) {
				// "取消";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "取消");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 248) {
				// "交易只支持电子现金，现金余额不足";
				returnVlude.put("errCode", "248");
				returnVlude.put("errInfo", "交易只支持电子现金，现金余额不足");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 249) {
				// "纯电子现金卡片，余额不足";
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "纯电子现金卡片，余额不足");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 253) {
				// "脱机数据认证失败";
				returnVlude.put("errCode", "253");
				returnVlude.put("errInfo", "脱机数据认证失败");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			} else if (retCode == 15) {
				if (pbocOptionNow.equals(PbocOption.OFFLINE_PAY)) {
					returnVlude.put("errCode", "248");
					returnVlude.put("errInfo", "交易只支持电子现金，现金余额不足");
					onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
					return;
				}
				// 转联机：输入密码后请求联机处理
				data = new Hashtable<>();
				try {
					String cardSeq = info.getCardSequenceNumber();
					String cardSeqNo = "";
					// Left-pads the card sequence number to three digits: "1" becomes "001". Null
					// stays "", and values of three or more digits are kept as they are.
					if (cardSeq == null || cardSeq == "") {
					} else {
						for (int i = cardSeq.length(); i < 3; i++) {
							cardSeqNo += "0";
						}
						cardSeqNo += cardSeq;
					}
					// The mark is one pipe-separated string of label and hex pairs, such as
					// AID:<hex>|TC:<hex>, ending with CSN and APPLAB.
					StringBuffer markContent = new StringBuffer();
					markContent.append("AID:")
							.append(bytes2HexString(info.getAid_terminal()))
							.append("|TC:")
							.append(bytes2HexString(info.getAppCryptogram()))
							.append("|TVR:")
							.append(bytes2HexString(info
									.getTerminalVerificationResults()))
							.append("|TSI:")
							.append(bytes2HexString(info.getTSI()))
							.append("|UNPR:")
							.append(bytes2HexString(info
									.getUnpredictableNumber()))
							.append("|ATC:")
							.append(bytes2HexString(info
									.getAppTransactionCounter()))
							.append("|AIP:")
							.append(bytes2HexString(info
									.getApplicationInterchangeProfile()))
							.append("|CVR:")
							.append(bytes2HexString(info.getCvmRslt()))
							.append("|Term Capa:")
							.append(bytes2HexString(info
									.getTerminal_capabilities()))
							.append("|IAD:")
							.append(bytes2HexString(info
									.getIssuerApplicationData()))
							.append("|CSN:").append(cardSeqNo)
							.append("|APPLAB:")
							.append(bytes2HexString(info.getApp_lab()));
					data.put("mark", markContent.toString());
					data.put(OnlineProcessKey.cardSeqNum.toString(),
							getString(info.getCardSequenceNumber()));
					data.put(OnlineProcessKey.PAN.toString(),
							 cardNoFormat(info.getCardNo()));
					data.put(OnlineProcessKey.icData.toString(),
							bytes2HexString(info.getEncript_ic55_data()));
					// The KSN's hex is cut into characters 0 to 15 for pbocKsn and 20 to 35 for
					// trackKsn, so it needs at least 18 bytes. A shorter KSN throws, the catch
					// prints it, and PIN entry still starts with a partly filled table.
					data.put(OnlineProcessKey.pbocKsn.toString(),
							bytes2HexString(info.getKsn()).substring(0, 16));
					data.put(OnlineProcessKey.encTrack2Ex.toString(),
							bytes2HexString(info.getTrack_2_eqv_data()));
					data.put(OnlineProcessKey.trackKsn.toString(),
							bytes2HexString(info.getKsn()).substring(20, 36));
				} catch (Exception e) {
					e.printStackTrace();
				}
				((PinInput) device
						.getStandardModule(ModuleType.COMMON_PININPUT))
						.startStandardPinInput(
								new WorkingKey(1),
								PinManageType.FIXED,
								AccountInputType.USE_ACCOUNT,
								info.getCardNo(),
								new byte[] { 0x46, 0x46, 0x46, 0x46, 0x46,
										0x46, 0x46, 0x46, 0x46, 0x46 },
								true,
								"请输入密码：   请移卡\n无密码请按确认键",
								TIMEOUT, TimeUnit.SECONDS,
								new IAcitvePinInputListener() {
									// The PIN entry started here takes the unmasked card number
									// from the chip as its account. This listener, not startQpboc,
									// finishes the transaction.
									public void onInputResult(PinEntryInfo pinEntryInfo,
															  byte[] arg1, String arg2, KeySystem arg3) {
										// Null means no input in time (TIMEOUT), and unsuccessful
										// input means CANCEL. A successful entry adds the amount,
										// the hex PIN block and orderIdNow to data, then posts the
										// online request.
										if (pinEntryInfo == null) {
											onReturnTransactionResult(TransactionResult.TIMEOUT,
											new Hashtable<String, String>());
											return;
										}
										if (!pinEntryInfo.isKeyboardinputsuccess()) {
											onReturnTransactionResult(TransactionResult.CANCEL,
											new Hashtable<String, String>());
										} else {
											String pinBlock = ISOUtils
													.hexString(pinEntryInfo
															.getPinblockdata());
											data.put("transactionAmount",
													getString(amountString));
											data.put(OnlineProcessKey.encPIN.toString(), pinBlock);
											data.put(OnlineProcessKey.orderId.toString(),orderIdNow);
											onRequestOnlineProcess(data);
										}
									}
								});
				return;
			} else {
				// Codes not listed above are declined with the code and a generic unknown-error
				// text.
				returnVlude.put("errCode", String.valueOf(retCode));
				returnVlude.put("errInfo", "未知异常");
				onReturnTransactionResult(TransactionResult.DECLINED, returnVlude);
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A timeout is reported as CANCEL. Any other exception is logged and reported as
			// DECLINED.
			if (e instanceof ProcessTimeoutException) {
				logger.debug("ProcessTimeoutException");
				onReturnTransactionResult(TransactionResult.CANCEL, new Hashtable<String, String>());
				return;
			}
			onReturnTransactionResult(TransactionResult.DECLINED, new Hashtable<String, String>());
		}

	}

	// The end of an offline option, contactless or inserted: the balance inquiry, the log inquiry, or an
	// offline result.
	private void offlineEnd(EmvTransInfo info, String identifier) {
		// For a balance inquiry, the balance is added only when present. Both limits are always
		// added as hex, an absent one as an empty string, and the PAN is masked through
		// cardNoFormat.
		if (pbocOptionNow
				.equals(PbocOption.OFFLINE_INQUIRY_BALANCE)) {
			String balance = info.getPbocCardFunds();
			Hashtable<String, Object> decodeData = new Hashtable<String, Object>();
			if (balance != null) {
				decodeData.put(
						OfflineInquiryKey.Balance.toString(),
						balance);
			}
			// 单笔上限
			byte[] singleLimit = info.getSinglelimit();
			String singlelimit = bytes2HexString(singleLimit);
			// 单日累计上限
			byte[] cloadLimit = info.getCloadlimit();
			String cloadlimit = bytes2HexString(cloadLimit);
			decodeData.put("CLoadLimit", cloadlimit);
			decodeData.put("SingleLimit", singlelimit);
			decodeData.put(
					OfflineInquiryKey.PAN.toString(),
					cardNoFormat(info.getCardNo()));
			onReturnOfflineInquiry(decodeData);
			return;
		} else if (pbocOptionNow
				.equals(PbocOption.OFFLINE_INQUIRY_TRANSACTIONS)) {
			Hashtable<String, Object> decodeData = new Hashtable<String, Object>();
			// When the log parses to null, the Transactions key is left out, but the table is
			// still posted.
			if (TransInfoUtil.getTransInfo(info
					.getPbocLog()) != null) {
				ArrayList<TransInfo> transinfo = TransInfoUtil
						.getTransInfo(info
								.getPbocLog());
				logger.debug("交易明细查询结果:");
				List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
				// Each log record becomes a map of Merchant, Amount, Type and Time strings, with
				// nulls turned into empty strings.
				for (TransInfo tInfo : transinfo) {
					HashMap<String, String> entry = new HashMap<String, String>();
					entry.put("Merchant", getString(tInfo.getTrmn()));
					entry.put("Amount", getString(String.valueOf(tInfo
							.getAnmout())));
					entry.put("Type", getString(tInfo.getType()));
					entry.put("Time", getString(tInfo.getTime()));
					logger.debug(tInfo.toString());
					data.add(entry);
				}
				decodeData.put(
						OfflineInquiryKey.Transactions.toString(),
						data);
			}
			onReturnOfflineInquiry(decodeData);
			return;
		} else {
			// Any other option, including an inserted card's finish without going online, ends as
			// an offline-accepted result.
			startOfflineQpboc(info,  identifier);
			return;
		}
	}

	// POBC脱机流程
	final void startOfflineQpboc(EmvTransInfo info, String identifier) {
		// Builds the offline-accepted result from the card's data in the same mark format as the
		// online paths, plus amount, timestamp, balance, order number and expiry.
		logger.debug("startOfflineQpboc");
		try {
			OffLineStorageManager.getInstance(device);
			try {
				String cardSeq = info.getCardSequenceNumber();
				String cardSeqNo = "";
				if (cardSeq == null || cardSeq=="") {
				}else
				{
					for(int i=cardSeq.length();i<3;i++)
					{
						cardSeqNo+="0";
					}
					cardSeqNo += cardSeq;
				}
				data = new Hashtable<String, String>();
				StringBuffer markContent = new StringBuffer();
				markContent.append("AID:")
				.append(bytes2HexString(info.getAid_terminal()))
				.append("|TC:")
				.append(bytes2HexString(info
						.getAppCryptogram()))
				.append("|TVR:")
				.append(bytes2HexString(info
						.getTerminalVerificationResults()))
				.append("|TSI:")
				.append(bytes2HexString(info.getTSI()))
				.append("|UNPR:")
				.append(bytes2HexString(info
						.getUnpredictableNumber()))
				.append("|ATC:")
				.append(bytes2HexString(info
						.getAppTransactionCounter()))
				.append("|AIP:")
				.append(bytes2HexString(info
						.getApplicationInterchangeProfile()))
				.append("|CVR:")
				.append(bytes2HexString(info.getCvmRslt()))
				.append("|Term Capa:")
				.append(bytes2HexString(info
						.getTerminal_capabilities()))
				.append("|IAD:")
				.append(bytes2HexString(info
						.getIssuerApplicationData()))
				.append("|CSN:").append(cardSeqNo)
				.append("|APPLAB:")
				.append(bytes2HexString(info.getApp_lab()));
				data.put("mark", markContent.toString());
				data.put(OnlineProcessKey.cardSeqNum.toString(),
						getString(info.getCardSequenceNumber()));
				// Here the PAN goes out unmasked, while the online paths pass it through
				// cardNoFormat.
				data.put(OnlineProcessKey.PAN.toString(), getString(info.getCardNo()));
				data.put(OnlineProcessKey.icData.toString(), bytes2HexString(info.getEncript_ic55_data()));
				data.put("identifier",identifier);
				// Without a KSN, pbocKsn is left out rather than failing on substring.
				if(info.getKsn()!=null)
					data.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(info.getKsn()).substring(0, 16));
				data.put("transactionAmount", getString(info.getAmountAuthorisedNumeric()));
				//获取当前年份
			    String tYear=String.valueOf( Calendar.getInstance().get(Calendar.YEAR));
			    String transactionDate = "";
			    String transactionTime = "";
				if(checkString(info.getTransaction_time())){
					transactionTime =info.getTransaction_time();
					transactionDate = info.getTransactionDate();
					transactionDate =tYear.substring(0, 2) + String.format("%06d", Integer.parseInt(transactionDate)) + String.format("%06d", Integer.parseInt(transactionTime));
					data.put("transactionTime", transactionDate);
					data.put("transactionId", transactionDate);
				}
				data.put("cardBalance", getString(info.getPbocCardFunds()));
				data.put(OnlineProcessKey.orderId.toString(), orderIdNow);
				// Keeps the first four characters of the expiry date. A null date throws here and
				// is caught, but the result below is still posted.
				data.put("cardExpiredDate", getString(info.getCardExpirationDate().substring(0, 4)));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Posted however far the inner try got, so a failure midway sends a partly filled
			// table.
			onReturnTransactionResult(TransactionResult.OFFLINE_ACCEPTED, data);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 6.断开连接
	// The ME30 is reached over Bluetooth, so there is no audio channel to start or stop.
	@Override
	public void startAudio() {
	}

	@Override
	public void stopAudio() {
	}

	@Override
	public void stopBluetooth() {
		// The connection to close is the one open now, not one that startBluetooth opens meanwhile.
		final Device closing = device;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Without a driver or an open device, nothing happens and no callback is posted. A
				// failed disconnect is printed and btstate is left as it was.
				if (NewlandMe30Pos.this.driver != null
						&& closing != null) {
					try {
						NewlandMe30Pos.this.driver.disconnect(closing);
						NewlandMe30Pos.this.btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
						onDeviceDisconnected();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}).start();
	}

	// 7.获取IC卡复位信息
	@Override
	public void powerOnIcc() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				}
				// A successful power-on posts the ATR as hex with code 0. Any exception posts
				// false, a failure message and -109.
				IccCardModule iccCardModule = (IccCardModule) device
						.getStandardModule(ModuleType.COMMON_ICCARD);
				int success = 0;
				byte[] atr = null;
				try {
					IccCardPowerOnResult iccCardPowerOnResult = iccCardModule
							.powerOn();
					success = 0;
					atr = iccCardPowerOnResult.getATR();
				} catch (Exception e) {
					success = -1;
					e.printStackTrace();
				}
				if (success == 0) {
					onReturnPowerOnIccResult(true, bytes2HexString(atr), null,
							0);
				} else {
					onReturnPowerOnIccResult(false, null, "获取IC卡复位信息失败",
							-109);
				}

			}
		}).start();

	}

	// 8.获取IC卡下电信息
	@Override
	public void powerOffIcc() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				}
				// powerOff isn't in a try, so if it throws, the thread ends without any callback.
				IccCardModule iccCardModule = (IccCardModule) device
						.getStandardModule(ModuleType.COMMON_ICCARD);
				iccCardModule.powerOff();
				onReturnPowerOffIccResult(true);

			}
		}).start();
	}

	// 9.发送APDU指令
	@Override
	public void sendApdu(final String apdu, final int timeout) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				} else {
					IccCardModule iccCardModule = (IccCardModule) device
							.getStandardModule(ModuleType.COMMON_ICCARD);

					byte[] respApdu = null;
					try {
						// The APDU arrives as hex text and is decoded to bytes. The error code
						// sent back is always 0.
						respApdu = iccCardModule
								.sendApdu(ISOUtils.hex2byte(apdu));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// respApdu stays null when sending throws, so the result carries false
					// and bytes2HexString turns the null into an empty string.
					onReturnApduResult(respApdu != null, bytes2HexString(respApdu), 0);
				}

			}
		}).start();

	}

	@Override
	public void authenticateDevice(final String authRandom) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				} else {
					// authRandom is packed as BCD, the same form checkCard0 uses. Nothing here
					// catches a failure, so one ends the thread with no callback.
					byte[] bauthJson = ISOUtils.str2bcd(authRandom, true);
					AuthorizeDeviceResponse deviceAuthenticationInfo = ((SecurityModule) device
							.getStandardModule(ModuleType.COMMON_SECURITY))
							.authorizeDevice(bauthJson);

					onReturnAuthenticateDeviceResult(bytes2HexString(deviceAuthenticationInfo.getAuthOutputData()), "获取设备认证数据成功。");
				}

			}
		}).start();
	}

	// 11.获取脱机交易详情
	@Override
	public void getOfflineTransactionInfo(final String identifier) {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the shared pool. The stored record is copied into a new table; an empty
				// one posts onError with NO_DATA. A null record or any other exception is only
				// printed, with no callback.
				try {
					OffLineStorageManager manager = OffLineStorageManager.getInstance(device);
					Hashtable<String, String> result = manager.getOfflineData(identifier);
					Hashtable<String, String> table = new Hashtable<String, String>(result);
					if (table.size() != 0) {
						logger.debug("respData:" + LogUtil.printHashTable(table));
						onReturnGetOfflineTransactionInfoResult(table);
					} else {
						logger.debug("查询结果:" + "没有数据");
						onError(ErrorCode.NO_DATA, "没有数据");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 12.获取离线交易信息
	@Override
	public void getOfflineTransactions(final boolean uploadAll) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					OffLineStorageManager manager_offline = OffLineStorageManager
							.getInstance(device);
					// Offline records are indexed through device parameters at tag 2250 plus their
					// position. With three records, uploadAll reads tags 2250, 2251 and 2252,
					// while the other branch reads only 2252, the last one.
					if (uploadAll) {
						int all = manager_offline.getOfflineDataCount().size();
						logger.debug("all transaction size: " + all);
						if (all == 0) {
							onReturnGetOfflineTransactionsResult(0, null);
							return;
						}
						ArrayList<Hashtable<String, String>> identifierList = new ArrayList<Hashtable<String, String>>();
						for (int i = 0; i < all; i++) {
							Hashtable<String, String> result = OffLineStorageManager
									.getInstance(device).getOfflineData(
											getStringParams(2250 + i));
							Hashtable<String, String> table = new Hashtable<String, String>(
									result);
							Hashtable<String, String> trans = new Hashtable<String, String>();
							// Each entry takes identifier from the record's preidentifier, plus
							// its transactionId. A record lacking either makes Hashtable.put throw
							// on the null, and the catch reports 0 and null.
							trans.put("identifier", table.get("preidentifier"));
							trans.put("transactionId",
									table.get("transactionId"));
							identifierList.add(trans);
						}
						logger.debug("respData:" + identifierList.size());
						onReturnGetOfflineTransactionsResult(identifierList.size(),identifierList);
					} else {
						int all = manager_offline.getOfflineDataCount().size();
						logger.debug("all offline transac:" + all);
						if (all == 0) {
							onReturnGetOfflineTransactionsResult(0,null);
							return;
						}
						Hashtable<String, String> result = OffLineStorageManager
								.getInstance(device).getOfflineData(
										getStringParams(2250 + all - 1));
						Hashtable<String, String> table = new Hashtable<String, String>(
								result);
						Hashtable<String, String> trans = new Hashtable<String, String>();
						trans.put("identifier", table.get("preidentifier"));
						trans.put("transactionId", table.get("transactionId"));
						ArrayList<Hashtable<String, String>> identifierList = new ArrayList<Hashtable<String, String>>();
						identifierList.add(trans);
						logger.debug("query size:" + identifierList.size());
						onReturnGetOfflineTransactionsResult(identifierList.size(),identifierList);
					}
				} catch (Exception e) {
					onReturnGetOfflineTransactionsResult(0, null);
					return;
				}
			}
		}).start();
	}

	// 13.确认脱机交易
	@Override
	public void confirmOfflineTransaction(String identifier) {
		// Runs on the caller's thread and posts nothing; failures are only printed.
		try {
			OffLineStorageManager.getInstance(device).comfirmOffline(identifier);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//14确认所有脱机交易
	@Override
	public void confirmAllOfflineTransactions() {
		try {
			// Confirms everything by calling initOfflineFile on the storage manager. It runs on
			// the caller's thread, and failures are only printed.
			OffLineStorageManager.getInstance(device).initOfflineFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 确认交易，清除冲正标志
	@Override
	public void confirmTransaction() {
		try {
			// Clears the reversal flag and count to "0", as noNeedReversel does, but only while a
			// connection is up.
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				setStringParams(TagConstent.RESERVEL_FLAG, "0");
				setStringParams(TagConstent.RESERVEL_COUNT, "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 提交联机处理结果
	@Override
	public void sendOnlineProcessResult(final Hashtable<String, String> onlineResult) {
		// The host's answer goes to the card; the card's end comes back in onFinishEmvProcess.
		new Thread(new SecondIssuanceTask(this, onlineResult)).start();
	}

	// 取消选择应用程序
	@Override
	public void cancelSelectApplication() {
	}

	// 获取设备API版本
	@Override
	public String getApiVersion() {
		return API_VERSION;
	}

	// 开启调试日志
	public void logSwitch(boolean enabled) {
		// Sets a static flag, so it switches debug logging for every instance, not just this one.
		LogModel.isDebugEnabled = enabled;
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setUMSSwipeDelegate(UMSSwipeBasicDelegate umsswipeicc) {
		// The cast requires an ICC delegate; any other delegate throws ClassCastException here.
		umsSwipeBasicDelegate = (UMSSwipeICCDelegate) umsswipeicc;
	}

	/**
	 * Callbacks for the inserted-card EMV process started in checkCard0. onEmvInfo supplies the
	 * configuration, onCardInfo collects the PIN, onOnlineProcess prepares the online request and
	 * arms or clears the reversal, and onFinishEmvProcess reports the end.
	 */
	EmvControllerListener emvControllerListener = new EmvControllerListener() {
		@Override
		public Handler getUIHandler() {
			return null;
		}
		
		//选择应用
		@Override
		public byte[] onAppSelect(List<byte[]> aidList) throws Exception {
			return null;
		}
		//持卡人认证
		@Override
		public void onCardholderAuth(AccountInfo arg0) throws Exception {	
		}
		//获取pin
		@Override
		public void onCardInfo(AccountInfo cardInfo)throws Exception {
			logger.debug("onCardInfo"+cardInfo);
			// A null card info is ignored, and no PIN entry starts.
			if (cardInfo == null) {
				return ;
			}
			// PIN entry runs on the shared pool, so this callback returns without waiting for the
			// cardholder.
			executorService.execute(new Runnable() {
				public void run() {
					final int inputType = cardInfo.getInputType();
					final String cardNum = cardInfo.getCardNo();
					final WorkingKey pinKeyIndex = new WorkingKey(1);//设置默认密钥ID
					onDisplayText("输入密码：");
					try {
						if (!checkBTState()) {
							onNoDeviceDetected();
							return;
						} else {
							PinInput pinInput = (PinInput) device
									.getStandardModule(ModuleType.COMMON_PININPUT);
							pinInput.startStandardPinInput(
									pinKeyIndex,
									PinManageType.FIXED,
									new AccountInputType(inputType),
									cardNum,
									new byte[] { 0x07, 0x07, 0x07, 0x07, 0x07, 0x07, 0x07,
											0x07, 0x07, 0x07},
									true,
									"请输入密码：  请移卡\r无密码请按确认键",
									TIMEOUT,
									TimeUnit.SECONDS,
									new IAcitvePinInputListener() {
										@Override
										public void onInputResult(PinEntryInfo data,
												byte[] arg1, String arg2, KeySystem arg3) {
											// Null data cancels the EMV process and reports
											// TIMEOUT. A successful entry is tagged with the card
											// number and handed back to the controller, which
											// continues the process. Anything else cancels and
											// reports CANCEL.
											if (data == null) {
												controller.cancelEmv();
												onReturnTransactionResult(TransactionResult.TIMEOUT,
														new Hashtable<String, String>());
												return;
											}
											boolean isKeyboardinputsuccess = data
													.isKeyboardinputsuccess();
											if (isKeyboardinputsuccess) {
												data.setAccount(cardNum);
												controller.sendOnDeviceEncryPin(data);
												return;
											}
											controller.cancelEmv();
											onReturnTransactionResult(TransactionResult.CANCEL,
													new Hashtable<String, String>());
											return;
										}
									});
						}
					} catch (Exception e) {
						e.printStackTrace();
						onError(ErrorCode.COMM_ERROR, "输入密码失败");
					}
				}

			});
			
		}
		//证书校验
		@Override
		public void onCheckCertificate(List<byte[]> aidList) throws Exception {

		}
		//获取交易配置信息
		@Override
		public EmvTransConfiguration onEmvInfo(Set<Integer> requiredTags)throws Exception {
			// Builds fixed configuration bytes plus the acquirer MID, read from the device and
			// packed as BCD. createEmvConfig then produces the configuration for the tags the
			// controller asked for.
			logger.debug("回调onemvinfo,程序暂停,等待启动emv交易");
					byte[] protocalType = { 0x01 };
					byte[] acquiremobun = ISOUtils.str2bcd(
							getStringParams(EmvParamsConstant.AcquirerMid.getTag()),
							true);
					byte[] uploadTs = { 0x02 };
					byte[] transmsgType = ISOUtils
							.str2bcd(GlobalKey.TRANS_MSG_TYPE, true);
					byte[] termTypen = { 0x32 };
					byte[] tableVer = {  0x00 };

					Hashtable<String, byte[]> configuration = new Hashtable<String, byte[]>();
					configuration.put("PROTOCOL_TYPE", protocalType);
					configuration.put("ACQUIRE_MID", acquiremobun);
					configuration.put("UPLOAD_TS", uploadTs);
					configuration.put("TRANS_MSG_TYPE", transmsgType);
					configuration.put("TERMTYPE", termTypen);
					configuration.put("TABLE_VER", tableVer);
					configuration.put("ON_MOBILE_BUSINESS", new byte[] { 0x00 });
					configuration.put("BATCH_UPLOAD_ONLINE_APPROVE", new byte[] { 0x00 });
					configuration.put("SUPPORT_ICC_PREPROCESS", new byte[] { 0x00 });
					return DefaultExampleEmvConfigManager.createEmvConfig(
							requiredTags, configuration);

		}

		// 联机处理
		@Override
		public void onOnlineProcess(EmvTransInfo transInfo) throws Exception {
			logger.debug("行业卡联机处理:" + LogUtil.printEmvTransInfo(transInfo));
			// The card sequence number is padded to three digits as in startQpboc. The KSN is
			// split the same way, so it needs at least 18 bytes, or this callback throws.
			int retCode = transInfo.getExecuteRslt();
			String hexString = transInfo.getCardSequenceNumber();
			String cardSeqNo = "";
			if (hexString == null || hexString=="") {
			}else
			{
				for(int i=hexString.length();i<3;i++)
				{
					cardSeqNo+="0";
				}
				cardSeqNo += hexString;
			}
			isCancel = false;
			data = new Hashtable<String, String>();
			data.put(OnlineProcessKey.PAN.toString(), cardNoFormat(transInfo.getCardNo()));
			data.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(transInfo.getKsn()).substring(0, 16));
			data.put(OnlineProcessKey.icData.toString(), bytes2HexString(transInfo.getEncript_ic55_data()));
			data.put(OnlineProcessKey.trackKsn.toString(), bytes2HexString(transInfo.getKsn()).substring(20, 36));
			data.put(OnlineProcessKey.encTrack2Ex.toString(), bytes2HexString(transInfo.getTrack_2_eqv_data()));
			data.put(OnlineProcessKey.cardSeqNum.toString(), cardSeqNo);
			// Here identifier is the controller's transaction serial number, not the caller's
			// identifier.
			data.put("identifier", transInfo.getTransSerialNumber()+"");
			data.put(OnlineProcessKey.orderId.toString(), orderIdNow);
			data.put("cardExpiredDate", getString(transInfo.getCardExpirationDate().substring(0, 4)));
			// Execute result 13 arms a reversal (flag 1, count 3) before anything is sent upward;
			// any other result clears it.
			if (retCode == 13) {
				needReversel();
			} else {
				noNeedReversel();
			}
			// The controller gets the execute result and an empty string before the online request
			// is posted upward.
			controller.afterEmvOnlineProcess(retCode, bytes2HexString((byte[])null));
			onRequestOnlineProcess(data);
		}

		@Override
		public void onFinishEmvProcess(EmvTransInfo arg0) throws Exception {
			logger.debug("通知行业卡交易结束:"
					+ LogUtil.printEmvTransInfo(arg0));
			// Result 0 of a process that went online ends the transaction approved, with the card's
			// online data and its balance now (after a load); result 0 of one that did not (isCancel
			// still set) ends as the contactless card's offline end does; any other result (the
			// issuer's refusal, a wrong PIN) declines it.
			if (arg0.getExecuteRslt() == 0 && isCancel) {
				offlineEnd(arg0, mIdentifier);
			} else if (arg0.getExecuteRslt() == 0) {
				noNeedReversel();
				// data is the table onOnlineProcess filled, so the approved result repeats those
				// fields and adds the card's balance.
				data.put("cardBalance", getString(arg0.getPbocCardFunds()));
				onReturnTransactionResult(TransactionResult.APPROVED, data);
			} else {
				Hashtable<String, String> declined = new Hashtable<String, String>();
				declined.put("errCode", String.valueOf(arg0.getExecuteRslt()));
				onReturnTransactionResult(TransactionResult.DECLINED, declined);
			}
		}

	};

	// 16.打印信息
	@Override
	public void printInfo(final int type, final String content) {
		// Printing runs on a new thread. The printer is initialised, each trimmed line is drawn
		// with the same fixed alignment arguments, and one final print sends what remains.
		// doResult maps that print's result.
		Log.d("NewlandMe30Pos", "<<<printInfo");
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				}
				try {
					logger.debug("parepare to print...start");
					Printer printer = (Printer) device
							.getStandardModule(ModuleType.COMMON_PRINTER);
					printer.init();

					String[] printContents = content.split(ENTER);
					for (int i = 0; i < printContents.length; i++) {
						String orderContent = printContents[i].trim();
						// A pause line first prints everything drawn so far, then waits: "!pause
						// 5" waits 5 seconds and is not drawn itself.
						if (orderContent.contains(PAUSE)) {
							// 先打印已有内容，再暂停
							printer.print();
							printPause(orderContent.replace(PAUSE, "")
									.replace(STYLE_FLAG, "").trim());
							continue;
						}
						printer.drawAlignString(orderContent, 4, 0, 1, 1, 0);
					}

					// 开始打印
					PrinterResult printResult = printer.print();
					infoResult = doResult(printResult);
					onReturnPrintInfoResult(infoResult);
				} catch (Exception e) {
					// Any exception, including one from a null content, posts onError with
					// COMM_ERROR and the exception's message.
					logger.debug(e.getMessage());
					onError(ErrorCode.COMM_ERROR, e.getMessage());
				}
			}
		}).start();
	}

	final void printPause(String pausetime) {
		// Defaults to 3 seconds when the text isn't a number. The LCD shows a printing message for
		// that long, and the calling thread sleeps pause * 1000 ms, so 5 gives 5000.
		int pause = 3;
		try {
			pause = Integer.valueOf(pausetime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LCD lcd = (LCD) device.getStandardModule(ModuleType.COMMON_LCD);
		try {
			lcd.clearScreen();
			lcd.drawWithinTime("\n     正在打印...", pause);
			Thread.sleep(pause * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打印结果按返回码分类
	 * 
	 * @param result
	 *            打印结果
	 * @return 上层定义错误码
	 */
	private PrintInfoResult doResult(PrinterResult result) {
		// NORMAL maps to OK, OUTOF_PAPER to NO_PAPER, and any other result, null included, to
		// FAIL.
		PrintInfoResult infoResult = PrintInfoResult.OK;
		if (result != PrinterResult.NORMAL) {
			if (result == PrinterResult.OUTOF_PAPER) {
				infoResult = PrintInfoResult.NO_PAPER;
			} else {
				infoResult = PrintInfoResult.FAIL;
			}
		}
		return infoResult;
	}

	/**
	 * 打印结果
	 */
	private PrintInfoResult infoResult = PrintInfoResult.OK;

	private String amountString;
	// 设备硬件号
	private String btaddr;

	/**
	 * 提示信息
	 */
	private static final String BATTERY_ERROR_INFO = "电量很低，无法保证正常交易，请充电";

	// 判断设备是否可用
	@Override
	public boolean isDevicePresent() {
		// Compares enum constants by identity; only STATE_CONNECTED counts.
		if (TagConstent.BTDeviceInnerState.STATE_CONNECTED == btstate) {
			return true;
		} else {
			return false;
		}
	}

	// 重置刷卡器
	@Override
	public void resetUMSSwipe() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!checkBTState()) {
						onNoDeviceDetected();
					} else {
						CardReader cardReader = (CardReader) device
								.getStandardModule(ModuleType.COMMON_CARDREADER);
						if (cardReader == null) {
							onNoDeviceDetected();
						} else {
							// Closes the card reader on a worker thread. Any failure posts onError
							// with UNKNOWN.
							cardReader.closeCardReader();
						}
					}
				} catch (Exception e1) {
					onError(ErrorCode.UNKNOWN, "重置UMSSwipe异常");
					e1.printStackTrace();
				}

			}
		}).start();
	}

	// 更新AID
	@Override
	public void updateAID(final UMSSwipeBasic.Operation operation, final String aid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				}
				boolean result = false;
				try {
					logger.debug("updateAID operation:" + operation);
					EmvModule emvModule = (EmvModule) device
							.getStandardModule(ModuleType.COMMON_EMV);
					// A null operation throws in the switch and is caught, reporting false like
					// any other failure. A null hex string becomes an empty byte array through
					// hexString2Bytes.
					switch (operation) {
					case REMOVE_ALL:
						result = emvModule.clearAllAID();
						break;
					case REMOVE:
						result = emvModule.deleteAID(hexString2Bytes(aid));
						break;
					case ADD:
						result = emvModule.addAID(hexString2Bytes(aid));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				onReturnUpdateAIDResult(result);
			}
		}).start();
	}

	// 更新RID（CA公钥）
	@Override
	public void updateRID(final UMSSwipeBasic.Operation operation, final String rid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				}
				boolean result = false;
				try {
					logger.debug("updateRID operation:" + operation);
					EmvModule emvModule = (EmvModule) device
							.getStandardModule(ModuleType.COMMON_EMV);
					switch (operation) {
					case REMOVE_ALL:
						// REMOVE_ALL passes null to clearAllCAPublicKey; REMOVE and ADD decode the
						// hex string first.
						result = emvModule.clearAllCAPublicKey(null);
						break;
					case REMOVE:
						result = emvModule.delRid(hexString2Bytes(rid));
						break;
					case ADD:
						result = emvModule.addCAPublicKey(hexString2Bytes(rid));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				onReturnUpdateRIDResult(result);
			}
		}).start();
	}

	@Override
	public void upgradeFirmware(final byte[] firmware) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * Turns null into an empty string, so table values built with it are never null, which
	 * Hashtable would reject.
	 */
	final String getString(String callbackString) {
		if (callbackString == null) {
			return "";
		}
		return callbackString;
	}

	@Override
	public void selectApplication(int i) {
	}

	// 16进制转bytes
	private byte[] hexString2Bytes(String hexString) {

		// Null gives an empty array instead of reaching the decoder.
		if (hexString == null) {
			return new byte[0];
		}
		return ISOUtils.hex2byte(hexString);
	}

	// 返回设备信息，如电池电量等
	final void onReturnDeviceInfo(final Hashtable<String, String> decodeData) {
		// Like each on... helper below, this only posts the delegate call to mHandler. It returns
		// at once, the delegate runs on mHandler's thread in posting order, and a delegate that
		// was never set throws there.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnDeviceInfo(decodeData);
			}
		});

	}

	// 请求联机处理
	final void onRequestOnlineProcess(final Hashtable<String, String> decodeData) {
		logger.debug("onRequestOnlineProcess:");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onRequestOnlineProcess(decodeData);
			}
		});

	}

	// 返回密码结果
	final void onReturnPINResult(final PINResult pinResult, final String pinBlock,
			final String pinLength) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnPINResult(pinResult, pinBlock, pinLength);
			}

		});

	}

	// 显示提示信息
	final void onDisplayText(final String text) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onDisplayText(text);
			}
		});

	}

	// 错误信息，包括上层定义的各类错误
	final void onError(final ErrorCode umsSwipeError, final String errorMessage) {
		// Logs the code and message on the calling thread before posting.
		logger.error("交易发生错误，ErrorCode:" + umsSwipeError + ",message:"
				+ errorMessage);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onError(umsSwipeError, errorMessage);
			}
		});

	}

	// 电量低
	final void onBatteryLow(final BatteryStatus status) {
		logger.debug("---------------------------->onBatteryLow");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onBatteryLow(status);
			}
		});
	}

	// 返回蓝牙连接设备的结果回调，如连接成功，断开链接等
	final void onDeviceConnected() {
		logger.debug("---------------------->onDeviceConnected");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onDeviceConnected();

			}
		});

	}

	final void onDeviceDisconnected() {
		logger.debug("----------------------->onDeviceDisconnected");

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onDeviceDisconnected();
			}
		});
	}

	// 没有可用的设备
	final void onNoDeviceDetected() {
		logger.debug("----------------->onNoDeviceDetected");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onNoDeviceDetected();
			}
		});

	}

	// 返回刷卡结果
	private void onReturnCheckCardResult(final CheckCardResult scheckCardResult,
			final Hashtable<String, String> decodeData) {
		logger.debug("onReturnCheckCardResult");
		logger.debug("CheckCardResult:" + scheckCardResult);
		logger.debug("decodeData" + LogUtil.printHashTable(decodeData));
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnCheckCardResult(
						scheckCardResult, decodeData);
			}
		});

	}

	/**
	 * Takes Object values so that the log inquiry can carry a list of maps under Transactions.
	 */
	final void onReturnOfflineInquiry(final Hashtable<String, Object> decodeData) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnOfflineInquiry(decodeData);
			}
		});

	}

	/**
	 * number is the count of entries: 0 with a null list when nothing is stored or reading fails.
	 */
	final void onReturnGetOfflineTransactionsResult(final int number,
			final ArrayList<Hashtable<String, String>> identifierList) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnGetOfflineTransactionsResult(number, identifierList);
			}
		});
	}

	/**
	 * 返回密钥结果
	 * 
	 * @param ksnData
	 *            密钥数据
	 */
	final void onReturnKsn(final Hashtable<String, String> ksnData) {
		logger.debug("onReturnKsn()");
		logger.debug("ksnData:" + LogUtil.printHashTable(ksnData));
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnKsn(ksnData);
			}
		});

	}

	/**
	 * 返回卡号
	 * 
	 * @param pan
	 *            卡号
	 */
	final void onReturnPAN(final String pan) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnPAN(pan);
			}
		});
	}

	/**
	 * 返回认证设备结果回调
	 * 
	 * @param response
	 *            设备签名结果
	 * @param errMsg
	 *            返回结果说明
	 */
	final void onReturnAuthenticateDeviceResult(final String response,
			final String errMsg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logger.debug("onReturnAuthenticateDeviceResult():");
				logger.debug("response:" + response + "errMsg:" + errMsg);
				umsSwipeBasicDelegate.onReturnAuthenticateDeviceResult(response, errMsg);
			}

		});

	}

	/**
	 * 返回上电IC结果回调
	 * 
	 * @param smartcardStatus
	 *            卡片交互状态
	 * @param powerOnRespData
	 *            上电返回数据(ATR)
	 * @param errMsg
	 *            返回结果说明
	 * @param errCode
	 *            返回错误码
	 */
	final void onReturnPowerOnIccResult(final boolean smartcardStatus,
			final String powerOnRespData, final String errMsg, final int errCode) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnPowerOnIccResult(smartcardStatus,
						powerOnRespData, errMsg, errCode);
			}

		});
	}

	/**
	 * 返回下电结果回调
	 * 
	 * @param smartCardStatus
	 *            卡片状态
	 */
	final void onReturnPowerOffIccResult(final boolean smartCardStatus) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnPowerOffIccResult(smartCardStatus);
			}

		});

	}

	/**
	 * 返回ICC发送APDU指令结果回调
	 * 
	 * @param smartCardStatus
	 *            卡片状态
	 * @param apduRespData
	 *            Apdu返回数据
	 */
	final void onReturnApduResult(final boolean smartCardStatus,
			final String apduRespData, final int errCode) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnApduResult(smartCardStatus, apduRespData, errCode);
			}

		});

	}

	final void onReturnGetOfflineTransactionInfoResult(
			final Hashtable<String, String> respData) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnGetOfflineTransactionInfoResult(respData);
			}

		});

	}

	// 返回交易结果
	final void onReturnTransactionResult(final TransactionResult onlineProcessResult,
			final Hashtable<String, String> decodeData) {
		logger.debug("onReturnTransactionResult");
		logger.debug("TransactionResult:" + onlineProcessResult);
		logger.debug("decodeData:\n" + LogUtil.printHashTable(decodeData));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnTransactionResult(
						onlineProcessResult, decodeData);

			}
		});
	}

	// 返回更新AID结果
	final void onReturnUpdateAIDResult(final boolean result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnUpdateAIDResult(result);
			}
		});
	}

	// 返回更新RID结果
	final void onReturnUpdateRIDResult(final boolean result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnUpdateRIDResult(result);
			}
		});
	}

	/**
	 * 返回升级固件进度回调
	 * 
	 * @param schedule
	 *            升级固件进度
	 * @param errmsg
	 *            返回信息（如成功，错误码描述）
	 */
	final void onReturnUpgradeFirmwareProgress(
			final UpgradeFirmwareInfo schedule, final String errmsg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnUpgradeFirmwareProgress(schedule, errmsg);
			}

		});

	}

	/**
	 * 返回打印结果回调
	 * 
	 * @param infoResult
	 *            打印结果
	 */
	final void onReturnPrintInfoResult(final PrintInfoResult infoResult) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnPrintInfoResult(infoResult);
			}
		});

	}

	/**
	 * 返回终端与刷卡器连接结果
	 * 
	 * @param issuccess
	 *            连接结果（true或者false）
	 */
	private void onReturnCheckDeviceResult(final boolean issuccess) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onReturnCheckDeviceResult(issuccess);
			}
		});

	}

	/**
	 * 开始PBOC交易回调
	 */
	private void onStartPboc() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onStartPboc();
			}
		});
	}

	/**
	 * 等待读卡回调
	 */
	private void onWaitingForCard() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				umsSwipeBasicDelegate.onWaitingForCard();
			}
		});

	}

	private void showMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	private void getDeviceDate(String terminalTime) {
		DeviceManager deviceManager = (DeviceManager) device
				.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		// Expects 14 digits in yyyyMMddHHmmss order. A ParseException is only printed and the
		// terminal's clock stays unchanged.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			deviceManager.setDeviceDate(format.parse(terminalTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private String convertTradeType(TransactionType transType) {
		String result = "";
		switch (transType) {
		default:
			break;
		}
		return result;
	}

	/**
	 * Arms a reversal by storing flag "1" and count "3" as device parameters; failures are only
	 * printed.
	 */
	final void needReversel()
	{
		try {
			setStringParams(TagConstent.RESERVEL_FLAG, "1");
			setStringParams(TagConstent.RESERVEL_COUNT,"3");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears both reversal parameters. Unlike needReversel, a failure here propagates to the
	 * caller.
	 */
	final void noNeedReversel()
	{
		setStringParams(TagConstent.RESERVEL_FLAG, "0");
		setStringParams(TagConstent.RESERVEL_COUNT,"0");
	}
	
	final boolean doReversel1() {
		// Uses up one reversal attempt when the flag is "1" and the count is above zero: count "3"
		// is stored back as "2", and after three such calls it returns false. The TERMINATED
		// result carries the stored order ID, plus the hex reversal data and first 16 KSN digits
		// from the last reversal info. An empty count reads as 0; other non-numeric text throws.
		String reverselRequiredFlag = getStringParams(TagConstent.RESERVEL_FLAG);
		String reverselCountString = getStringParams(TagConstent.RESERVEL_COUNT);
		onDisplayText("冲正标志：" + reverselRequiredFlag + " 冲正次数" + reverselCountString);
		if ("".equals(reverselCountString)) {
			reverselCountString = "0";
		}
		int count = Integer.valueOf(reverselCountString);
		logger.debug("2308 reverselFlag:" + reverselRequiredFlag + "    reverselCountString:" + reverselCountString + "       count:" + count);
		if ("1".equals(reverselRequiredFlag) && count > 0) {
			count--;
			setStringParams(TagConstent.RESERVEL_COUNT,String.valueOf(count));
			Hashtable<String, String> decodeData = new Hashtable<String, String>();
			decodeData.put(OnlineProcessKey.orderId.toString(), getStringParams(TagConstent.ORDER_ID));
			logger.debug("orderId:" + getStringParams(TagConstent.ORDER_ID));
			byte[] LastReverselInfoBytes = getLastTransactionInfo(InfoType.LastReverselInfo);
			TLVPackage tlvPackage  = ISOUtils.newTlvPackage();
			tlvPackage.unpack(LastReverselInfoBytes);
			decodeData.put(OnlineProcessKey.reversalData.toString(), bytes2HexString(tlvPackage.getValue(57208)));
			logger.debug("reversalData:" + tlvPackage.getValue(57208));
			decodeData.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(tlvPackage.getValue(57209)).substring(0, 16));
			logger.debug("pbocKsn:" + bytes2HexString(tlvPackage.getValue(57209)).substring(0, 16));
			onReturnTransactionResult(TransactionResult.TERMINATED, decodeData);
			return true;
		}
		return false;
	}
	
	/**
	 * Counts attempts the same way as doReversel1, but first posts a PENDING_PROCESS check-card
	 * result carrying the device ID, then the TERMINATED result.
	 */
	final boolean doReversel() {
		String reverselRequiredFlag = getStringParams(TagConstent.RESERVEL_FLAG);
		String reverselCountString = getStringParams(TagConstent.RESERVEL_COUNT);
		onDisplayText("冲正标志：" + reverselRequiredFlag + " 冲正次数" + reverselCountString);
		if ("".equals(reverselCountString)) {
			reverselCountString = "0";
		}
		int count = Integer.valueOf(reverselCountString);
		logger.debug("2254 reverselFlag:" + reverselRequiredFlag + "reverselCountString:" + reverselCountString + "count" + count);
		if ("1".equals(reverselRequiredFlag) && count > 0) {
			count--;
			setStringParams(TagConstent.RESERVEL_COUNT, String.valueOf(count));
			Hashtable<String, String> decodeData = new Hashtable<String, String>();
			initDeviceInfo();
			decodeData.put(CheckCardResultKey.deviceId.toString(), deviceInfo.getCsn());
			onReturnCheckCardResult(CheckCardResult.PENDING_PROCESS, decodeData);
			Hashtable<String, String> decodeData_tc_resend = new Hashtable<String, String>();
			decodeData_tc_resend.put(OnlineProcessKey.orderId.toString(), getStringParams(TagConstent.ORDER_ID));
			byte[] LastReverselInfoBytes = getLastTransactionInfo(InfoType.LastReverselInfo);
			TLVPackage tlvPackage = ISOUtils.newTlvPackage();
			tlvPackage.unpack(LastReverselInfoBytes);
			decodeData_tc_resend.put(OnlineProcessKey.reversalData.toString(), bytes2HexString(tlvPackage.getValue(57208)));
			decodeData_tc_resend.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(tlvPackage.getValue(57209)).substring(0, 16));
			onReturnTransactionResult(TransactionResult.TERMINATED, decodeData_tc_resend);
			return true;
		}
		return false;
	}

	/**
	 * Masks all but the first 6 and last 4 characters, so 16 digits become 6 digits, 6 stars and 4
	 * digits. Ten characters or fewer pass unchanged, and null becomes "".
	 */
	final String cardNoFormat(String pan) {
		if(pan==null||"".equals(pan)){
			pan = "";
		}
		else{
			int index = pan.length();
			if (index > 10) {
				String beforePAN = pan.substring(0, 6);
				String afterPAN = pan.substring(index - 4, index);
				String midPAN = "";
				for (int i = 0; i < index - 10; i++) {
					midPAN += "*";
				}
				pan = beforePAN + midPAN + afterPAN;
			}
		}

		return pan;
	}
	
	/**
	 * Refreshes deviceInfo from the security module; callers read getCsn right after it.
	 */
	final void initDeviceInfo(){	
		SecurityModule securityModule = (SecurityModule) device
		.getStandardModule(ModuleType.COMMON_SECURITY);
		deviceInfo = securityModule.getDeviceInfo();
	}
	
	/**
	 * Returns the raw TLV bytes that the reversal methods unpack.
	 */
	public byte[] getLastTransactionInfo(InfoType type){
		EmvModule emvModule = (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
		return emvModule.getLastTransactionInfo(type);
	}
	
	final void cancelPininput(){
		PinInput pinInput = (PinInput) device
				.getStandardModule(ModuleType.COMMON_PININPUT);
		pinInput.cancelPinInput();
	}
	
	final void cancelCardRead(){
		CardReader cardReader = (CardReader) device
				.getStandardModule(ModuleType.COMMON_CARDREADER);
		cardReader.cancelCardRead();
	}
	
	/**
	 * Null becomes an empty string, which the EMV paths rely on for optional fields.
	 */
	final String bytes2HexString(byte[] b){
		if(b==null){
			return "";
		}
		return ISOUtils.hexString(b);
	}
	//将软键盘上传的加密数据分隔成组
	final List<byte[]> dealEncriptData(byte[] encData){
		// Splits length-prefixed groups: each group is one length byte followed by that many
		// bytes, so {2, a, b, 1, c} gives {a, b} and {c}. A length that runs past the end adds
		// null and ends the loop. Any exception returns the groups found so far.
		List<byte[]> strList = new ArrayList<byte[]>();
		try {
			if (encData != null) {
				int lengthNow = 0;
				while (lengthNow < encData.length) {
					int length = 1;
					byte[] lengthByte = new byte[] { encData[lengthNow] };
					length = ISOUtils.bytesToInt(lengthByte, 0,
							lengthByte.length, true);
					strList.add(getSubBytes(encData, ++lengthNow, length));
					lengthNow = lengthNow + length;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strList;
	}
	private byte[] getSubBytes(byte[] src, int startBit, int length) {
		byte[] sub = null;
		// Returns null, not a shorter array, when the range runs past the source.
		if (src != null && src.length >= (startBit + length)) {
			sub = new byte[length];
			System.arraycopy(src, startBit, sub, 0, length);
		}
		return sub;
	}

	public enum OfflineInquiryKey {
		PAN,
		Balance,
		Transactions,
		Merchant,
		Amount,
		Type,
		Time
	}

	/**
	 * The constant names themselves serve as map keys, through toString.
	 */
	public enum OnlineProcessKey {
		cardSeqNum,
		PAN,
		pbocKsn,
		icData,
		trackKsn,
		encTrack2Ex,
		pinKsn,
		encPIN,
		respCode,
		authCode,
		orderId,
		scriptData,
		tcData,
		reversalData
	}

	/**
	 * Each value equals the constant's name, so getValue and toString give the same key.
	 */
	public enum CheckCardResultKey {
		trackKsn("trackKsn"),
		maskedPAN("maskedPAN"),
		cardholderName("cardholderName"),
		expiryDate("expiryDate"),
		serviceCode("serviceCode"),
		encTrack2Ex("encTrack2Ex"),
		deviceId("deviceId"),
		encTrack2RSA("encTrack2RSA"),
		authData("authData");

		private String value;

		CheckCardResultKey(String value) {
			this.value = value;
		}

		public final String getValue() {
			return value;
		}
	}

	/**
	 * Keys of getDeviceInfo's table; each value equals the constant's name.
	 */
	public enum DeviceInfoKey {
		bootLoaderVersion("bootLoaderVersion"),
		firmwareVersion("firmwareVersion"),
		hardwareVersion("hardwareVersion"),
		batteryLevel("batteryLevel"),
		isCharging("isCharging"),
		isUsbConnected("isUsbConnected"),
		isAIDLoaded("isAIDLoaded"),
		isRIDLoaded("isRIDLoaded"),
		manufacturer("manufacturer"),
		model("model"),
		isSupportedTrack1("isSupportedTrack1"),
		isSupportedTrack2("isSupportedTrack2"),
		isSupportedTrack3("isSupportedTrack3"),
		isOldDevice("isOldDevice"),
		isSupportedPINPad("isSupportedPINPad"),
		isSupportedBluetooth("isSupportedBluetooth"),
		isSupportedLCD("isSupportedLCD"),
		isSupportedRFID("isSupportedRFID"),
		isSupportedIC("isSupportedIC"),
		isSupportedPrinter("isSupportedPrinter");

		private String value;

		DeviceInfoKey(String value) {
			this.value = value;
		}

		public final String getValue() {
			return value;
		}
	}

	/**
	 * Keys of getKsn's table; device_id maps to "deviceId".
	 */
	public enum KSN_KEY {
		device_id("deviceId"),
		trackKsn("trackKsn"),
		pbocKsn("pbocKsn"),
		pinKsn("pinKsn");

		private String value;

		KSN_KEY(String value) {
			this.value = value;
		}

		public final String getValue() {
			return value;
		}
	}
}
