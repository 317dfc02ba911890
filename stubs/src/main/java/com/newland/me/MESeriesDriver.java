/*
 * Stand-in for the Newland ME-series Bluetooth driver (com.newland.me.MESeriesDriver), which is not available.
 * It simulates one ME30 reader named "Example_ME" and the test card held to it. System properties give them:
 *   me30.present      "false": the Bluetooth scan finds nothing; default true
 *   me30.address      Bluetooth address; default 00:11:22:33:44:55
 *   me30.csn          device serial (deviceId), 16 hex digits; default 3000000000000001
 *   me30.card.type    swipe | ic | nfc | none (reader times out) | cancel (user cancels); default swipe
 *   me30.card.pan     default 6222021001115678901
 *   me30.card.expiry  YYMM; default 3012
 *   me30.card.service service code; default 201 for ic/nfc cards, 101 for swipe
 *   me30.card.name    cardholder name; default ZHANG SAN
 *   me30.card.seq     card sequence number; default 001
 *   me30.card.balance e-cash balance in cents; default 10000. The card keeps its balance here: an offline
 *                     purchase lowers it, a load that its issuer approved raises it.
 *   me30.card.key     the card's application key (hex), shared with its issuer; default
 *                     00112233445566778899AABBCCDDEEFF. The application cryptogram (9F26) is the first 8 bytes of
 *                     HmacSHA256 under that key over 9F02 (amount) | 9F37 (unpredictable number) | 9F36 (ATC).
 *                     The issuer's answer (tag 91) holds its ARPC, the same MAC over the cryptogram | the
 *                     response code (8A), then that code; the card takes the answer only when the ARPC checks.
 *   me30.card.pin     the card's own PIN, which it checks against the PIN typed on the reader; default 123456
 *   me30.pin          PIN typed on the reader's keypad; "cancel" presses cancel, "timeout" lets it time out;
 *                     default 123456
 * The PIN block is the clear ISO 9564 format-0 block (PIN xor PAN); track 2 is sent in clear BCD (D as separator,
 * F padding); field 55 is plain TLV. A contact card going online (forced online) asks for the PIN, checks it and,
 * when it is right, goes online with its cryptogram in field 55; a wrong PIN ends its process with result 3; one
 * not forced online ends at once as the contactless card does (its inner code as the QPBOC processing code: the
 * balance, the log, or an offline pay from the e-cash balance). The issuer's answer (secondIssuance) ends it with
 * result 0 (approved) or 2 (declined); an approved load (processing code 96) raises the e-cash balance and enters
 * the card's log. A Bluetooth link takes 300 ms to come up, and a link that is already closed can't be disconnected.
 */
package com.newland.me;

import android.os.Handler;

import com.newland.mtype.BatteryEntity;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AccountInfo;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.InfoType;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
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
import com.newland.mtype.module.common.store.StoreModule;
import com.newland.mtype.module.common.swiper.ReadUmsSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperAccount;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MESeriesDriver implements DeviceDriver {

    static String prop(String name, String def) {
        return System.getProperty(name, def);
    }

    private Me30 connected;

    @Override
    public Device[] scanBluetoothDevice() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new DeviceRTException(-1, "scan interrupted");
        }
        if ("false".equalsIgnoreCase(prop("me30.present", "true"))) {
            throw new DeviceRTException(-1, "no device found");
        }
        return new Device[] { new Me30() };
    }

    @Override
    public Device connect(String address) {
        if (!prop("me30.address", "00:11:22:33:44:55").equals(address)) {
            throw new DeviceRTException(-1, "cannot connect to " + address);
        }
        try {
            // the Bluetooth link takes its time to come up
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new DeviceRTException(-1, "connect interrupted");
        }
        synchronized (this) {
            connected = new Me30();
            return connected;
        }
    }

    @Override
    public synchronized void disconnect(Device device) {
        if (connected != device) {
            throw new DeviceRTException(-1, "link already closed");
        }
        connected = null;
    }

    @Override
    public boolean getESAMCheck() {
        return true;
    }

    /** The reader and all its modules. */
    static final class Me30 implements Device, CardReader, Swiper, SecurityModule, LCD, DeviceManager, Printer,
            StoreModule, IccCardModule, PinInput, EmvModule, QPBOCModule {

        private static final Map<Integer, byte[]> params = new HashMap<Integer, byte[]>();
        private static final Map<String, List<byte[]>> files = new HashMap<String, List<byte[]>>();
        private static final List<String> log = new ArrayList<String>();
        /** The AIDs and CA public keys held, as hex. */
        private static final java.util.Set<String> aids = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
        private static final java.util.Set<String> caKeys = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
        private static byte[] lastReversal;
        private static int serial;

        Me30() {
            synchronized (params) {
                if (params.isEmpty()) {
                    params.put(com.newland.mtype.DeviceParamsConstant.DEVICE_ID.getTag(), csn().getBytes());
                    params.put(com.newland.mtype.DeviceParamsConstant.TDK_KSN.getTag(), ISOUtils.hex2byte("FFFF0000000001E00001"));
                    params.put(com.newland.mtype.DeviceParamsConstant.PBOC_KSN.getTag(), ISOUtils.hex2byte("FFFF0000000002E00001"));
                    params.put(com.newland.mtype.DeviceParamsConstant.UPDATE_AID_STATE.getTag(), "1".getBytes());
                    params.put(com.newland.mtype.DeviceParamsConstant.UPDATE_RID_STATE.getTag(), "1".getBytes());
                }
            }
        }

        static String csn() {
            return prop("me30.csn", "3000000000000001");
        }

        static String cardType() {
            return prop("me30.card.type", "swipe");
        }

        static String pan() {
            return prop("me30.card.pan", "6222021001115678901");
        }

        static String expiry() {
            return prop("me30.card.expiry", "3012");
        }

        static String service() {
            return prop("me30.card.service", "swipe".equals(cardType()) ? "101" : "201");
        }

        static long balance() {
            return Long.parseLong(prop("me30.card.balance", "10000"));
        }

        static void setBalance(long cents) {
            System.setProperty("me30.card.balance", String.valueOf(cents));
        }

        /** One record of the card's log: time, amount, other amount, country, currency, merchant, type, ATC. */
        static void logEntry(EmvTransInfo info, long cents, int type) {
            String merchant = ISOUtils.hexString(Arrays.copyOf("TEST MERCHANT".getBytes(), 20));
            synchronized (log) {
                log.add(info.getTransactionDate() + info.getTransaction_time() + String.format("%012d", cents)
                        + "000000000000" + "0156" + "0156" + merchant + String.format("%02X", type)
                        + ISOUtils.hexString(info.getAppTransactionCounter()));
            }
        }

        static String track2() {
            return pan() + "D" + expiry() + service() + "0000000000";
        }

        static byte[] bcdF(String s) {
            return ISOUtils.hex2byte(s.length() % 2 == 0 ? s : s + "F");
        }

        static byte[] amountBcd(long cents) {
            return ISOUtils.str2bcd(String.format("%012d", cents), true);
        }

        // Device

        @Override
        public Module getStandardModule(ModuleType type) {
            return this;
        }

        @Override
        public TLVPackage getDeviceParams(int tag) {
            TLVPackage p = new TLVPackage();
            synchronized (params) {
                if (params.containsKey(tag)) {
                    p.append(tag, params.get(tag));
                }
            }
            return p;
        }

        @Override
        public void setDeviceParams(TLVPackage tlv) {
            TLVPackage all = new TLVPackage();
            all.unpack(tlv.pack());
            synchronized (params) {
                for (int t : tagsOf(tlv.pack())) {
                    params.put(t, all.getValue(t));
                }
            }
        }

        private static List<Integer> tagsOf(byte[] packed) {
            List<Integer> tags = new ArrayList<Integer>();
            int i = 0;
            while (i < packed.length) {
                int tag = packed[i++] & 0xff;
                if ((tag & 0x1f) == 0x1f) {
                    int b;
                    do {
                        b = packed[i++] & 0xff;
                        tag = (tag << 8) | b;
                    } while ((b & 0x80) != 0);
                }
                int len = packed[i++] & 0xff;
                if (len == 0x81) {
                    len = packed[i++] & 0xff;
                } else if (len == 0x82) {
                    len = ((packed[i] & 0xff) << 8) | (packed[i + 1] & 0xff);
                    i += 2;
                }
                i += len;
                tags.add(tag);
            }
            return tags;
        }

        @Override
        public BatteryEntity getBatteryEntity() {
            return new BatteryEntity(0);
        }

        @Override
        public String getBatteryLevel() {
            return "80";
        }

        @Override
        public String getName() {
            return "Example_ME";
        }

        @Override
        public String getAddress() {
            return prop("me30.address", "00:11:22:33:44:55");
        }

        // CardReader

        @Override
        public void openCardReader(ModuleType[] readers, long timeout, TimeUnit unit, String prompt,
                DeviceEventListener<OpenCardReaderEvent> listener) {
            String type = cardType();
            ModuleType card = "swipe".equals(type) ? ModuleType.COMMON_SWIPER
                    : "ic".equals(type) ? ModuleType.COMMON_ICCARD : "nfc".equals(type) ? ModuleType.COMMON_NCCARD : null;
            OpenCardReaderEvent event;
            if ("cancel".equals(type)) {
                event = new OpenCardReaderEvent(null, null, true);
            } else if (card == null || !Arrays.asList(readers).contains(card)) {
                event = new OpenCardReaderEvent(null, new ProcessTimeoutException("card read timeout"), false);
            } else {
                event = new OpenCardReaderEvent(new ModuleType[] { card }, null, false);
            }
            listener.onEvent(event, (Handler) null);
        }

        @Override
        public void closeCardReader() {
        }

        @Override
        public void cancelCardRead() {
        }

        // Swiper

        @Override
        public ReadUmsSwiperResult readSwiperTrack(SwiperReadModel[] models, TrackSecurityPaddingType padding,
                int keyIndex, byte[] authRandom, byte[] flow, String mode, byte[] extra) {
            String p = pan();
            String masked = p.substring(0, 6) + "******" + p.substring(p.length() - 4);
            byte[] name = prop("me30.card.name", "ZHANG SAN").getBytes();
            byte[] add = new byte[2 + name.length + 16];
            add[0] = (byte) (name.length >> 8);
            add[1] = (byte) name.length;
            System.arraycopy(name, 0, add, 2, name.length);
            return new ReadUmsSwiperResult(SwipRespCode.SUCCESS, new SwiperAccount(masked), bcdF(track2()),
                    (expiry() + service()).getBytes(), "FFFF0000000001E00001", add);
        }

        // SecurityModule

        @Override
        public Integer inTrackSupported() {
            return 0x800000FF;
        }

        @Override
        public AuthorizeDeviceResponse authorizeDevice(byte[] authRandom) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(csn().getBytes());
                md.update(authRandom);
                return new AuthorizeDeviceResponse(Arrays.copyOf(md.digest(), 16));
            } catch (Exception e) {
                throw new DeviceRTException(-1, e.toString());
            }
        }

        @Override
        public GetDeviceInfo getDeviceInfo() {
            return new GetDeviceInfo(csn(), "ME30");
        }

        // LCD, DeviceManager, Printer

        @Override
        public void clearScreen() {
        }

        @Override
        public void drawWithinTime(String text, int seconds) {
            System.out.println("[ME30 LCD] " + text);
        }

        @Override
        public void setDeviceDate(Date date) {
        }

        @Override
        public void init() {
        }

        @Override
        public PrinterResult print() {
            return PrinterResult.NORMAL;
        }

        @Override
        public void drawAlignString(String text, int font, int align, int xScale, int yScale, int style) {
            System.out.println("[ME30 printer] " + text);
        }

        // StoreModule: records are looked up by the bytes of their first search field.

        @Override
        public void initRecord(String file, int recordLen, int field1Offset, int field1Len, int field2Offset,
                int field2Len) {
            synchronized (files) {
                files.put(file, new ArrayList<byte[]>());
            }
        }

        private static List<byte[]> file(String name) {
            List<byte[]> f = files.get(name);
            if (f == null) {
                throw new DeviceInvokeException("06", "file not found: " + name);
            }
            return f;
        }

        private static int find(List<byte[]> f, byte[] key) {
            for (int i = 0; i < f.size(); i++) {
                byte[] r = f.get(i);
                if (r.length >= key.length && Arrays.equals(Arrays.copyOf(r, key.length), key)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getRecordCount(String name) {
            synchronized (files) {
                return file(name).size();
            }
        }

        @Override
        public byte[] getRecord(String name, int index, byte[] field1, byte[] field2) {
            synchronized (files) {
                List<byte[]> f = file(name);
                int i = index > 0 ? index - 1 : find(f, field1);
                if (i < 0 || i >= f.size()) {
                    throw new DeviceInvokeException("07", "record not found");
                }
                return f.get(i);
            }
        }

        @Override
        public void addRecord(String name, byte[] record) {
            synchronized (files) {
                file(name).add(record);
            }
        }

        @Override
        public void updateRecord(String name, int index, byte[] field1, byte[] field2, byte[] record) {
            synchronized (files) {
                List<byte[]> f = file(name);
                int i = index > 0 ? index - 1 : find(f, field1);
                if (i < 0 || i >= f.size()) {
                    throw new DeviceInvokeException("07", "record not found");
                }
                f.set(i, record);
            }
        }

        // IccCardModule: a PBOC card answering SELECT and GET DATA of its e-cash balance and limits.

        @Override
        public IccCardPowerOnResult powerOn() {
            if (!"ic".equals(cardType())) {
                throw new DeviceRTException(-109, "no card");
            }
            return new IccCardPowerOnResult(ISOUtils.hex2byte("3B6800000073C84013009000"));
        }

        @Override
        public void powerOff() {
        }

        @Override
        public byte[] sendApdu(byte[] apdu) {
            String c = ISOUtils.hexString(apdu);
            if (c.startsWith("00A40400")) {
                return ISOUtils.hex2byte("9000");
            }
            if (c.startsWith("80CA9F79")) {
                return ISOUtils.concat(ISOUtils.concat(ISOUtils.hex2byte("9F7906"), amountBcd(balance())),
                        ISOUtils.hex2byte("9000"));
            }
            if (c.startsWith("80CA9F77") || c.startsWith("80CA9F78")) {
                return ISOUtils.concat(ISOUtils.concat(ISOUtils.hex2byte(c.substring(4, 8) + "06"), amountBcd(100000)),
                        ISOUtils.hex2byte("9000"));
            }
            return ISOUtils.hex2byte("6A82");
        }

        // PinInput: the PIN comes from me30.pin.

        @Override
        public void startStandardPinInput(WorkingKey key, PinManageType manageType, AccountInputType accountInputType,
                String account, byte[] pinLengthRange, boolean needEnter, String prompt, long timeout, TimeUnit unit,
                final IAcitvePinInputListener listener) {
            final String pin = prop("me30.pin", "123456");
            final String acct = account == null || accountInputType == AccountInputType.USE_ACCOUNT ? pan() : account;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if ("timeout".equals(pin)) {
                        listener.onInputResult(null, null, acct, KeySystem.MS_DES);
                    } else if ("cancel".equals(pin)) {
                        listener.onInputResult(new PinEntryInfo(false, null, 0), null, acct, KeySystem.MS_DES);
                    } else {
                        listener.onInputResult(new PinEntryInfo(true, pinBlock(pin, acct), pin.length()), null, acct,
                                KeySystem.MS_DES);
                    }
                }
            }, "ME30-pin").start();
        }

        static byte[] pinBlock(String pin, String account) {
            String digits = account.replaceAll("[^0-9]", "");
            String p = String.format("%02d", pin.length()) + pin;
            while (p.length() < 16) {
                p += "F";
            }
            String a = digits.length() >= 13 ? digits.substring(digits.length() - 13, digits.length() - 1) : "000000000000";
            byte[] pb = ISOUtils.hex2byte(p);
            byte[] ab = ISOUtils.hex2byte("0000" + a);
            for (int i = 0; i < 8; i++) {
                pb[i] ^= ab[i];
            }
            return pb;
        }

        @Override
        public void cancelPinInput() {
        }

        // EmvModule

        @Override
        public boolean addAID(byte[] aid) {
            if (aid == null || aid.length == 0) {
                return false;
            }
            aids.add(ISOUtils.hexString(aid));
            return true;
        }

        @Override
        public boolean deleteAID(byte[] aid) {
            return aids.remove(ISOUtils.hexString(aid));
        }

        @Override
        public boolean clearAllAID() {
            aids.clear();
            return true;
        }

        @Override
        public boolean addCAPublicKey(byte[] rid) {
            if (rid == null || rid.length == 0) {
                return false;
            }
            caKeys.add(ISOUtils.hexString(rid));
            return true;
        }

        @Override
        public boolean delRid(byte[] rid) {
            return caKeys.remove(ISOUtils.hexString(rid));
        }

        @Override
        public boolean clearAllCAPublicKey(byte[] rid) {
            caKeys.clear();
            return true;
        }

        @Override
        public byte[] getLastTransactionInfo(InfoType type) {
            return lastReversal == null ? new byte[0] : lastReversal;
        }

        /**
         * The card's MAC under its key: its application cryptogram over the amount, the unpredictable number and
         * the ATC; the issuer's ARPC over the cryptogram and the response code.
         */
        static byte[] cryptogram(byte[]... parts) {
            try {
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                mac.init(new javax.crypto.spec.SecretKeySpec(
                        ISOUtils.hex2byte(prop("me30.card.key", "00112233445566778899AABBCCDDEEFF")), "HmacSHA256"));
                for (byte[] part : parts) {
                    mac.update(part);
                }
                return java.util.Arrays.copyOf(mac.doFinal(), 8);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        static EmvTransInfo cardInfo(long amount, int result) {
            EmvTransInfo info = new EmvTransInfo();
            info.setExecuteRslt(result);
            info.setCardNo(pan());
            info.setCardSequenceNumber(prop("me30.card.seq", "001"));
            info.setCardExpirationDate(expiry() + "31");
            info.setPbocCardFunds(String.format("%012d", balance()));
            info.setSinglelimit(amountBcd(100000));
            info.setCloadlimit(amountBcd(100000));
            info.setKsn(ISOUtils.hex2byte("FFFF0000000002E00001FFFF0000000001E00001"));
            info.setTrack_2_eqv_data(bcdF(track2()));
            info.setAid_terminal(ISOUtils.hex2byte("A000000333010101"));
            info.setTerminalVerificationResults(ISOUtils.hex2byte("0000000000"));
            info.setTSI(ISOUtils.hex2byte("E800"));
            info.setUnpredictableNumber(ISOUtils.hex2byte("12345678"));
            info.setAppTransactionCounter(ISOUtils.hex2byte(String.format("%04X", ++serial)));
            info.setAppCryptogram(cryptogram(amountBcd(amount), info.getUnpredictableNumber(),
                    info.getAppTransactionCounter()));
            info.setApplicationInterchangeProfile(ISOUtils.hex2byte("7C00"));
            info.setCvmRslt(ISOUtils.hex2byte("420300"));
            info.setTerminal_capabilities(ISOUtils.hex2byte("E0E1C8"));
            info.setIssuerApplicationData(ISOUtils.hex2byte("07010103A00000010A0100000000000000000000"));
            info.setApp_lab("PBOC CREDIT".getBytes());
            info.setAmountAuthorisedNumeric(String.format("%012d", amount));
            Date now = new Date();
            info.setTransactionDate(new SimpleDateFormat("yyMMdd").format(now));
            info.setTransaction_time(new SimpleDateFormat("HHmmss").format(now));
            info.setTransSerialNumber(serial);
            TLVPackage f55 = new TLVPackage();
            f55.append(0x9F26, info.getAppCryptogram());
            f55.append(0x9F27, new byte[] { (byte) 0x80 });
            f55.append(0x9F10, info.getIssuerApplicationData());
            f55.append(0x9F37, info.getUnpredictableNumber());
            f55.append(0x9F36, info.getAppTransactionCounter());
            f55.append(0x95, info.getTerminalVerificationResults());
            f55.append(0x9A, ISOUtils.hex2byte(info.getTransactionDate()));
            f55.append(0x9C, new byte[] { 0x00 });
            f55.append(0x9F02, amountBcd(amount));
            f55.append(0x5F2A, ISOUtils.hex2byte("0156"));
            f55.append(0x82, info.getApplicationInterchangeProfile());
            f55.append(0x9F1A, ISOUtils.hex2byte("0156"));
            f55.append(0x9F03, amountBcd(0));
            f55.append(0x9F33, info.getTerminal_capabilities());
            info.setEncript_ic55_data(f55.pack());
            return info;
        }

        @Override
        public EmvTransController getEmvTransController(final EmvControllerListener listener) {
            return new EmvTransController() {
                private EmvTransInfo info;
                private volatile boolean cancelled;
                private int code;
                private long cents;

                @Override
                public void startEmvUMS(int processingCode, int innerCode, BigDecimal amount, String orderId,
                        String identifier, final boolean forceOnline, byte[] flow) {
                    code = processingCode;
                    cents = amount.movePointRight(2).longValue();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onEmvInfo(new HashSet<Integer>());
                                if (forceOnline) {
                                    info = cardInfo(cents, 13);
                                    listener.onCardInfo(new AccountInfo(1, pan()));
                                } else {
                                    info = startQPBOCByUMS1(innerCode, amount, flow, 0, TimeUnit.SECONDS, orderId,
                                            identifier, false);
                                    listener.onFinishEmvProcess(info);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "ME30-emv").start();
                }

                @Override
                public void sendOnDeviceEncryPin(PinEntryInfo pin) {
                    if (cancelled || info == null) {
                        return;
                    }
                    if (!Arrays.equals(pin.getPinblockdata(), pinBlock(prop("me30.card.pin", "123456"), pan()))) {
                        finish(3);
                        return;
                    }
                    TLVPackage reversal = new TLVPackage();
                    reversal.append(57208, info.getEncript_ic55_data());
                    reversal.append(57209, info.getKsn());
                    lastReversal = reversal.pack();
                    try {
                        listener.onOnlineProcess(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /** The reader goes online: the card waits for the issuer's answer (secondIssuance). */
                @Override
                public void afterEmvOnlineProcess(int result, String issuerData) {
                }

                @Override
                public void secondIssuance(SecondIssuanceRequest request) {
                    TLVPackage answer = new TLVPackage();
                    answer.unpack(request.getEnIC55());
                    byte[] auth = answer.getValue(0x91);
                    boolean approved = "00".equals(request.getAuthorisationResponseCode()) && auth != null
                            && auth.length == 10 && "3030".equals(ISOUtils.hexString(Arrays.copyOfRange(auth, 8, 10)))
                            && Arrays.equals(Arrays.copyOf(auth, 8),
                                    cryptogram(info.getAppCryptogram(), Arrays.copyOfRange(auth, 8, 10)));
                    if (approved && code == 96) {
                        setBalance(balance() + cents);
                        logEntry(info, cents, code);
                    }
                    finish(approved ? 0 : 2);
                }

                @Override
                public void finishEmv() {
                    finish(0);
                }

                /** Ends the card's process with its result and its balance now. */
                private void finish(int result) {
                    info.setExecuteRslt(result);
                    info.setPbocCardFunds(String.format("%012d", balance()));
                    try {
                        listener.onFinishEmvProcess(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancelEmv() {
                    cancelled = true;
                }
            };
        }

        // QPBOCModule: 37 reads the balance, 10 the log, 1 forced online asks for PIN and online (15), others pay
        // offline from the e-cash balance.

        @Override
        public EmvTransInfo startQPBOCByUMS1(int processingCode, BigDecimal amount, byte[] flow, long timeout,
                TimeUnit unit, String orderId, String identifier, boolean forceOnline) {
            long cents = amount.movePointRight(2).longValue();
            if (processingCode == 37) {
                return cardInfo(0, 0);
            }
            if (processingCode == 10) {
                EmvTransInfo info = cardInfo(0, 0);
                StringBuilder sb = new StringBuilder();
                synchronized (log) {
                    for (String r : log) {
                        sb.append(sb.length() == 0 ? "" : "3B").append(r);
                    }
                }
                info.setPbocLog(sb.length() == 0 ? null : ISOUtils.hex2byte(sb.toString()));
                return info;
            }
            if (forceOnline) {
                return cardInfo(cents, 15);
            }
            if (cents > balance()) {
                return cardInfo(cents, 249);
            }
            setBalance(balance() - cents);
            EmvTransInfo info = cardInfo(cents, 0);
            logEntry(info, cents, 0);
            return info;
        }
    }
}
