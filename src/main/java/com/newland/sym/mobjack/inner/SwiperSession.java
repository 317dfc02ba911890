/*
 * Drives the protocol side of a card swiper reached through an AudioDriver. It sends commands,
 * decodes reply packets by the tag in byte 3, and stores device info, KSN data, card fields and
 * APDU results in tables and fields. Results go back to the driver by posting its tasks on a
 * Handler, so those tasks run on the thread that built the session. Timeouts and retries are armed
 * through the driver's headset detector with a state number and a delay, and a later reply disarms
 * them with a delay of -1. Retry counts, the last sent bytes and the error fields live on the
 * driver and are shared with it.
 */
package com.newland.sym.mobjack.inner;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.sym.mobjack.AudioDriver;

import java.util.Hashtable;
import java.util.Random;

public final class SwiperSession {
   final AudioDriver driver;
   /**
    * Set true only by a full tag-59 info reply; handleDeviceInfo copies it into driver.enabled.
    */
   private Boolean infoReceived;
   /**
    * When true, a device-info reply makes the session resend the swiper controller's responseData.
    */
   private Boolean swipePending;
   /**
    * Becomes true once handleCardRetry has counted more than three attempts.
    */
   private Boolean retryExceeded;
   private Context context;
   private Handler handler;
   private PendingCommand pendingCommand;
   private byte[] responseData;
   Boolean isEncrypted = Boolean.valueOf(false);
   public boolean deviceReady = false;
   boolean recordingPaused = false;
   public boolean swipeEnabled = false;
   public int state = 0;
   byte[] commandBytes = null;
   public String statusText = "";
   public String ksn = "";
   Hashtable deviceInfo = new Hashtable();
   Hashtable ksnInfo = new Hashtable();
   String deviceId = "";
   AudioDriver.DecodeResult decodeResult;
   Hashtable cardInfo = new Hashtable();
   String responseHex = "";
   String responseHexRaw = "";

   /**
    * Drops the result when the driver is in manual mode and no KSN has been read yet; otherwise it
    * stores the result and posts the driver's task.
    */
   protected final void notifyDecodeResult(AudioDriver.DecodeResult result) {
      if(!AudioDriver.isManualMode(this.driver) || !"".equals(this.ksn)) {
         this.decodeResult = result;
         this.handler.post(AudioDriver.getApduLengthErrorTask(this.driver));
      }

   }

   UMSSwipeBasic.CheckCardResult checkResult;

   public SwiperSession(AudioDriver driver, Context context) {
      this.checkResult = UMSSwipeBasic.CheckCardResult.ICC;
      this.infoReceived = Boolean.valueOf(false);
      this.swipePending = Boolean.valueOf(false);
      this.retryExceeded = Boolean.valueOf(false);
      this.driver = driver;
      this.context = context;
      // A no-argument Handler binds to the Looper of the constructing thread, so that thread must
      // have one, and every posted task runs there.
      this.handler = new Handler();
   }

   /**
    * Ends by arming the 45 s swipe timer through startSwipeTimer.
    */
   public final void startRecording() {
      AudioDriver.setOperationState(this.driver, 1);
      AudioDriver.setState(this.driver, AudioDriver.CSwiperControllerState.STATE_RECORDING);
      this.startSwipeTimer();
   }

   /**
    * Stored config bytes exist only after a tag -15 reply was handled; they are resent with a 2.5
    * s retry check. Otherwise the probe {0xF1, 0x00} goes out and state 0 is armed for 3.5 s,
    * which HeadsetMonitor.pollLoop maps to handleCardRetry.
    */
   public final void sendPendingCommand() {
      if(AudioDriver.getConfigBytes(this.driver) != null) {
         this.driver.sendResponse(AudioDriver.getConfigBytes(this.driver));
         this.scheduleRetry();
      } else {
         this.driver.sendCommand(new byte[]{(byte)-15, (byte)0});
         this.scheduleCheck(0, 3500L);
      }

   }

   // Hex-encodes up to length bytes of data starting at offset, stopping at the end of data.
   private String toHex(byte[] data, int offset, int length) {
      StringBuffer buffer = new StringBuffer();

      // Stops at whichever ends first, the count or the array. For example, toHex({0x0A, 0xFF}, 1,
      // 5) gives "FF", and a negative length gives "".
      for(int count = 0; count < length && offset >= 0 && offset < data.length; ++count) {
         Byte value = Byte.valueOf(data[offset]);
         // Formatter prints a negative Byte as unsigned, so -1 becomes "FF", and each byte always
         // yields two characters.
         buffer.append(String.format("%02X", new Object[]{value}));
         ++offset;
      }

      return buffer.toString();
   }

   public static void setInfoReceived(SwiperSession session, Boolean value) {
      session.infoReceived = value;
   }

   public static void setResponseData(SwiperSession session, byte[] data) {
      session.responseData = data;
   }

   // Handles the power-on / device information replies (tags 58 and 59).
   private void handleDeviceInfo(byte[] data) {
      System.out.println("\u4e0a\u7535\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
      // Cleared before the length check, so a short or unknown reply leaves the table empty.
      this.deviceInfo.clear();
      if(data != null && data.length >= 4) {
         String ksnText = "";
         switch(data[3]) {
         case 58:
            // Tag 58 needs bytes 4 to 12, holding the version and then 8 KSN bytes. A shorter
            // reply only notifies readiness and returns without marking the device ready.
            if(data.length < 13) {
               AudioDriver.getSwiperController(this.driver).notifyDeviceReady();
               return;
            }

            byte version = data[4];
            ksnText = String.format("%02X%02X%02X%02X%02X%02X%02X%02X", new Object[]{Byte.valueOf(data[5]), Byte.valueOf(data[6]), Byte.valueOf(data[7]), Byte.valueOf(data[8]), Byte.valueOf(data[9]), Byte.valueOf(data[10]), Byte.valueOf(data[11]), Byte.valueOf(data[12])});
            System.out.println("Ver:" + version + "\nksn:" + ksnText);
            break;
         case 59:
            // Tag 59 must hold at least 23 bytes. The fields sit at offsets 4 to 10 and the
            // 10-byte device id at offsets 11 to 20.
            if(data.length < 23) {
               AudioDriver.getSwiperController(this.driver).notifyDeviceReady();
               return;
            }

            this.infoReceived = Boolean.valueOf(true);
            this.deviceInfo.put("bootLoaderVersion", "1.0");
            this.deviceInfo.put("firmwareVersion", String.format("%02X", new Object[]{Byte.valueOf(data[4])}));
            // String concatenation prints the signed byte, so 0x85 becomes "-123".
            this.deviceInfo.put("hardwareVersion", "" + data[5]);
            this.deviceInfo.put("batteryLevel", "" + data[6]);
            if(data[7] == 0) {
               this.deviceInfo.put("isCharging", "false");
            } else {
               this.deviceInfo.put("isCharging", "true");
            }

            if(data[8] == 0) {
               this.deviceInfo.put("isUsbConnected", "false");
            } else {
               this.deviceInfo.put("isUsbConnected", "true");
            }

            // Byte 9 is read as a track mask: 1, 2 and 4 select tracks 1, 2 and 3, and 6 selects
            // tracks 2 and 3. The values 3, 5 and any other value add no track keys.
            switch(data[9]) {
            case 1:
               this.deviceInfo.put("isSupportedTrack1", "true");
               this.deviceInfo.put("isSupportedTrack2", "false");
               this.deviceInfo.put("isSupportedTrack3", "false");
               break;
            case 2:
               this.deviceInfo.put("isSupportedTrack1", "false");
               this.deviceInfo.put("isSupportedTrack2", "true");
               this.deviceInfo.put("isSupportedTrack3", "false");
               break;
            case 3:
            case 5:
            default:
               break;
            case 4:
               this.deviceInfo.put("isSupportedTrack1", "false");
               this.deviceInfo.put("isSupportedTrack2", "false");
               this.deviceInfo.put("isSupportedTrack3", "true");
               break;
            case 6:
               this.deviceInfo.put("isSupportedTrack1", "false");
               this.deviceInfo.put("isSupportedTrack2", "true");
               this.deviceInfo.put("isSupportedTrack3", "true");
            }

            if(data[10] == 0) {
               this.deviceInfo.put("isOldDevice", "true");
            } else {
               this.deviceInfo.put("isOldDevice", "false");
            }

            this.deviceId = this.toHex(data, 11, 10);
            this.deviceInfo.put("isSupportedPINPad", "false");
            break;
         default:
            return;
         }

         // Shared tail for both tags. For tag 59 ksnText stays empty, which clears ksn, and in
         // manual mode notifyDecodeResult then drops its results.
         this.driver.enabled = this.infoReceived.booleanValue();
         this.retryExceeded = Boolean.valueOf(false);
         this.deviceReady = true;
         this.ksn = ksnText;
         AudioDriver.setPendingMessage(this.driver, ksnText);
         // A swipe requested before the device was ready is sent now, with a 2.5 s retry check.
         if(this.swipePending.booleanValue()) {
            this.driver.sendCommand(AudioDriver.getSwiperController(this.driver).responseData);
            AudioDriver.getSwiperController(this.driver).scheduleRetry();
         }

         if(AudioDriver.getOperationState(this.driver) == 0) {
         }
      }
   }

   public static void setSwipePending(SwiperSession session, Boolean value) {
      session.swipePending = value;
   }

   public static void setRetryExceeded(SwiperSession session, Boolean value) {
      session.retryExceeded = value;
   }

   public static Boolean getInfoReceived(SwiperSession session) {
      return session.infoReceived;
   }

   public static Handler getHandler(SwiperSession session) {
      return session.handler;
   }

   public static byte[] getResponseData(SwiperSession session) {
      return session.responseData;
   }

   public static Boolean getRetryExceeded(SwiperSession session) {
      return session.retryExceeded;
   }

   /**
    * Marks the driver as waiting and, if it has started, posts its ack task.
    */
   public final void waitForDevice() {
      AudioDriver.setState(this.driver, AudioDriver.CSwiperControllerState.STATE_WAITING_FOR_DEVICE);
      this.notifyDeviceReady();
   }

   // Dispatches every packet of a device reply by its tag byte; on a bad reply the last command is resent.
   public final void handleResponse(ResponsePacket packet) {
      // The expected tag is reset before parsing, whatever the reply holds.
      AudioDriver.setExpectedTag(this.driver, -1);
      if(packet.getStatus() == 0) {
         for(int index = 0; index < packet.getCount(); ++index) {
            byte[] data = packet.getPacket(index);
            // A missing packet stops the whole reply, and the packets after it are not handled.
            if(data == null) {
               return;
            }

            // Negative tags are bytes of 0x80 or more read as signed, so -102 is 0x9A and -15 is
            // 0xF1, the tag of the probe sent by sendPendingCommand.
            switch(data[3]) {
               case -102:
                  if(data[4] == 1) {
                     this.startRecording();
                  }
                  break;
               case -101:
                  // Disarms any pending timeout before the result is posted, because a delay of
                  // zero or less clears the deadline.
                  this.scheduleCheck(2, -1L);
                  this.responseHex = this.toHex(data, 4, AudioDriver.parseLength(this.driver, data) - 1);
                  this.handler.post(AudioDriver.getTimeoutTask(this.driver));
                  break;
               case -100:
                  if(data[4] == 0) {
                     this.driver.lastError = UMSSwipeBasic.ErrorCode.COMM_ERROR;
                     this.driver.lastErrorMessage = "获取KSN失败";
                     this.handler.post(AudioDriver.getApduLengthErrorTask(this.driver));
                  } else {
                     this.scheduleCheck(2, -1L);
                     this.ksnInfo.clear();
                     // The device id comes from bytes 5 to 14 and the track KSN from bytes 15 to
                     // 22. The other KSN keys are set to empty strings.
                     this.deviceId = this.toHex(data, 5, 10);
                     this.ksnInfo.put("deviceId", this.deviceId);
                     this.ksnInfo.put("trackKsn", this.toHex(data, 15, 8));
                     this.ksnInfo.put("pbocKsn", "");
                     this.ksnInfo.put("pinKsn", "");
                     this.handler.post(AudioDriver.getSendTask(this.driver));
                  }
                  break;
               case -15:
                  // While recording is paused, the reply is ignored and the stored config bytes
                  // are left as they are.
                  if(!this.recordingPaused) {
                     StringBuffer description = new StringBuffer();
                     SharedPreferences.Editor editor = this.driver.preferences.edit();
                     // Keeps the low nibble of byte 4 and sets bit 0x40. For example, 0x35 gives
                     // 0x45: bits 0 and 1 equal 1, so "a" is 8, and bits 2 and 3 equal 4, so "b"
                     // is 13. Values 2 and 3 in either field write no key.
                     byte mode = (byte)(data[4] & 15 | 64);
                     if((byte)(mode & 3) == 0) {
                        description.append("高幅");
                        editor.putInt("a", 5);
                     } else if((byte)(mode & 3) == 1) {
                        description.append("低幅");
                        editor.putInt("a", 8);
                     }

                     if((byte)(mode & 12) == 0) {
                        description.append("高频");
                        editor.putInt("b", 7);
                     } else if((byte)(mode & 12) == 4) {
                        description.append("低频");
                        editor.putInt("b", 13);
                     }

                     // The stored pair starting with -14 is what sendPendingCommand resends.
                     // Replies that fail after a -14 or -15 command skip the resend path.
                     AudioDriver.setConfigBytes(this.driver, new byte[]{-14, mode});
                     this.driver.sendCommand(AudioDriver.getConfigBytes(this.driver));
                     Random random = new Random();
                     // nextInt(9) gives 0 to 8 and nextInt(15) gives 0 to 14. commit writes all
                     // the edits synchronously.
                     editor.putInt("c", random.nextInt(9));
                     editor.putInt("d", random.nextInt(15));
                     editor.commit();
                  }
                  break;
               case 58:
               case 59:
                  AudioDriver.getSwiperController(this.driver).scheduleCheck(2, -1L);
                  this.handleDeviceInfo(data);
                  break;
               // Tag 63 only logs the outcome coded in byte 4.
               case 63:
                  System.out.println("休眠相关");
                  if(data[4] == -1) {
                     System.out.println("设备已休眠");
                  }

                  if(data[4] == 0) {
                     System.out.println("休眠设置成功");
                  }

                  if(data[4] == 1) {
                     System.out.println("休眠时间设置超出范围");
                  }

                  if(data[4] == 2) {
                     System.out.println("休眠时间太短");
                  }
                  break;
               case 90:
                  this.checkResult = UMSSwipeBasic.CheckCardResult.BAD_SWIPE;
                  this.cardInfo.clear();
                  this.handler.post(AudioDriver.getResetTask(this.driver));
                  break;
               case 93:
                  // Byte 21 holds the track length, so at least 22 bytes are needed. A shorter
                  // reply is treated like a bad swipe.
                  if(data.length < 22) {
                     this.checkResult = UMSSwipeBasic.CheckCardResult.BAD_SWIPE;
                     this.cardInfo.clear();
                     this.handler.post(AudioDriver.getResetTask(this.driver));
                     break;
                  }

                  this.cardInfo.clear();
                  AudioDriver.getSwiperController(this.driver).swipePending = Boolean.valueOf(false);
                  this.scheduleCheck(2, -1L);
                  // Hex digits from three bytes, six asterisks, then two bytes: 16 characters in
                  // total.
                  this.cardInfo.put("maskedPAN", String.format("%02X%02X%02X******%02X%02X", new Object[]{Byte.valueOf(data[4]), Byte.valueOf(data[5]), Byte.valueOf(data[6]), Byte.valueOf(data[7]), Byte.valueOf(data[8])}));
                  this.cardInfo.put("expiryDate", String.format("%02X%02X", new Object[]{Byte.valueOf(data[9]), Byte.valueOf(data[10])}));
                  // Four hex digits trimmed to the first three.
                  this.cardInfo.put("serviceCode", String.format("%02X%02X", new Object[]{Byte.valueOf(data[11]), Byte.valueOf(data[12])}).substring(0, 3));
                  this.cardInfo.put("trackKsn", this.toHex(data, 13, 8));
                  // Formatting and then parsing as hex gives the byte unsigned, so -128 becomes
                  // "80" and then 128.
                  int trackLength = Integer.parseInt(String.format("%02X", new Object[]{Byte.valueOf(data[21])}), 16);
                  String encTrack = this.toHex(data, 22, trackLength);
                  this.cardInfo.put("encTrack2Ex", encTrack);
                  int authOffset = trackLength + 22;
                  // For example, with parseLength 40 and track length 8, authOffset is 30 and 13
                  // bytes are read from offset 30. toHex stops early if the array is shorter.
                  this.cardInfo.put("authData", this.toHex(data, authOffset, AudioDriver.parseLength(this.driver, data) - authOffset + 3));
                  this.cardInfo.put("deviceId", this.deviceId);
                  this.checkResult = UMSSwipeBasic.CheckCardResult.MCR;
                  this.handler.post(AudioDriver.getResetTask(this.driver));
                  break;
               case 94:
                  AudioDriver.setState(this.driver, AudioDriver.CSwiperControllerState.STATE_DECODING);
                  // The failure may be dropped by notifyDecodeResult when manual mode has no KSN.
                  this.notifyDecodeResult(AudioDriver.DecodeResult.DECODE_SWIPE_FAIL);
                  break;
               case 114:
                  // A length byte of 4 marks the reply as unencrypted; any other value marks it as
                  // encrypted.
                  if(data[2] == 4) {
                     this.isEncrypted = Boolean.valueOf(false);
                  } else {
                     this.isEncrypted = Boolean.valueOf(true);
                  }

                  this.responseHexRaw = this.toHex(data, 5, AudioDriver.parseLength(this.driver, data) - 2);
                  this.handler.post(AudioDriver.getConfirmTask(this.driver));
                  break;
               case 115:
                  this.handler.post(AudioDriver.getPinRequestTask(this.driver));
                  break;
               case 116:
                  // setApduLength receives the hex length, twice the byte count. Success means the
                  // text ends with status "9000".
                  String apdu = this.toHex(data, 5, AudioDriver.parseLength(this.driver, data) - 2);
                  this.driver.apduResult.setApdu(apdu);
                  this.driver.apduResult.setApduLength(apdu.length());
                  if(apdu.endsWith("9000")) {
                     this.driver.apduResult.setSuccess(true);
                  } else {
                     this.driver.apduResult.setSuccess(false);
                  }

                  this.handler.post(AudioDriver.getResultTask(this.driver));
                  break;
               default:
                  break;
            }
         }

         // All packets were handled, so the resend logic below runs only for a non-zero status.
         return;
      }

      // Resends the last command while the driver's response index is below 2, with a retry check
      // each time. After that, an error is posted only if device info was received; otherwise
      // nothing is reported.
      if(AudioDriver.getResponseData(this.driver)[0] != -14 && AudioDriver.getResponseData(this.driver)[0] != -15) {
         if(AudioDriver.getResponseIndex(this.driver) < 2) {
            this.driver.sendResponse(AudioDriver.getResponseData(this.driver));
            this.scheduleRetry();
            AudioDriver driver = this.driver;
            AudioDriver.setResponseIndex(driver, AudioDriver.getResponseIndex(driver) + 1);
         } else if(this.infoReceived.booleanValue()) {
            this.driver.lastError = UMSSwipeBasic.ErrorCode.COMM_ERROR;
            this.driver.lastErrorMessage = "解码错误，请重试";
            this.handler.post(AudioDriver.getApduLengthErrorTask(this.driver));
         }
      }

   }

   /**
    * Codes above -4 other than -3 become -2 and post the ack task. Code -8 retries. Lower codes
    * map through DeviceError.fromCode. Every path that does not return posts the driver's error
    * task at the end.
    */
   public final void handleError(DeviceError error) {
      System.out.println("出错。。。。。" + error.code);
      if(error == null) {
         new DeviceError(-1, "unknown error");
      } else if(error.code == -3) {
         this.driver.lastErrorMessage = "初始化错误";
      } else if(error.code > -4) {
         error.code = -2;
         this.handler.post(AudioDriver.getAckTask(this.driver));
      } else if(error.code == -8) {
         if(AudioDriver.getResponseIndex(this.driver) < 2) {
            // On the second failure after a -14 config command, a status request is sent instead
            // of a resend, and state 0 is armed for 3.5 s.
            if(AudioDriver.getResponseData(this.driver)[0] == -14 && AudioDriver.getResponseIndex(this.driver) == 1) {
               this.driver.sendStatusRequest();
               this.scheduleCheck(0, 3500L);
               return;
            }

            this.driver.sendResponse(AudioDriver.getResponseData(this.driver));
            this.scheduleRetry();
            AudioDriver driver = this.driver;
            AudioDriver.setResponseIndex(driver, AudioDriver.getResponseIndex(driver) + 1);
            return;
         }

         // Once the retries run out, the timeout is reported through the final post.
         this.driver.lastError = UMSSwipeBasic.ErrorCode.TIMEOUT;
         this.driver.lastErrorMessage = "响应超时";
      } else {
         // The code is cast to a byte for lookup, so only its low 8 bits count.
         String message = DeviceError.fromCode((byte)error.code).message;
         // Only this one fixed message is remapped to -3 and leaves lastErrorMessage unchanged;
         // every other message is copied.
         if("KSN/密钥尚未设置".equals(message)) {
            error.code = -3;
         } else {
            error.code = -1;
            this.driver.lastErrorMessage = message;
         }
      }

      this.handler.post(AudioDriver.getApduLengthErrorTask(this.driver));
   }

   /**
    * This is what HeadsetMonitor runs for state 4.
    */
   public final void release() {
      this.driver.powerOffIcc();
   }

   public final String getLogDir() {
      return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.context.getPackageName() + "/files";
   }

   public final void enableMicrophone() {
      AudioDriver.setExpectedTag(this.driver, 1);
   }

   public final AudioManager getAudioManager() {
      return (AudioManager)this.context.getSystemService("audio");
   }

   /**
    * A delay of zero or less disarms the detector instead of arming it.
    */
   public final void scheduleCheck(int state, long delay) {
      AudioDriver.getHeadsetDetector(this.driver).schedule(state, delay);
   }

   /**
    * State 2 has no case in HeadsetMonitor.pollLoop, so when it expires it reaches handleError as
    * RESPONSE_TIMEOUT.
    */
   public final void scheduleRetry() {
      AudioDriver.getHeadsetDetector(this.driver).schedule(2, 2500L);
   }

   /**
    * Arms state 1 for 45 s, which HeadsetMonitor.pollLoop maps to handleSwipeTimeout. The single
    * deadline replaces any retry check still pending.
    */
   public final void startSwipeTimer() {
      this.pendingCommand = null;
      this.handler.post(AudioDriver.getStepTask(this.driver));
      AudioDriver.getHeadsetDetector(this.driver).schedule(1, 45000L);
   }

   /**
    * Clears the session flags and the driver's retry state, then stops the driver. The response
    * task is posted and the info table cleared only if the driver still reports started.
    */
   public final void reset() {
      AudioDriver.setPendingMessage(this.driver, "");
      AudioDriver.setCancelRequested(this.driver, false);
      this.infoReceived = Boolean.valueOf(false);
      this.swipePending = Boolean.valueOf(false);
      this.retryExceeded = Boolean.valueOf(false);
      AudioDriver.setRetryCount(this.driver, 0);
      this.driver.stop();
      if(AudioDriver.isStarted(this.driver)) {
         this.handler.post(AudioDriver.getResponseTask(this.driver));
         this.deviceInfo.clear();
      }

   }

   public final boolean isSupported() {
      // Always false.
      return false;
   }

   /**
    * Does nothing unless the driver has started; otherwise it unpauses, retries the driver's
    * operation and posts its command task.
    */
   public final void resumeRecording() {
      if(AudioDriver.isStarted(this.driver)) {
         this.recordingPaused = false;
         AudioDriver.retryOperation(this.driver);
         this.handler.post(AudioDriver.getCommandTask(this.driver));
      }

   }

   public final void notifyDeviceReady() {
      if(AudioDriver.isStarted(this.driver)) {
         this.handler.post(AudioDriver.getAckTask(this.driver));
         // Clearing the flag means a later device-info reply must arrive again before the driver
         // is enabled.
         this.infoReceived = Boolean.valueOf(false);
      }

   }

   /**
    * The count rises on every call, even when the device is ready or recording is paused. For
    * example, calls 1 to 3 each resend the status request and re-arm state 0, and call 4 sets
    * retryExceeded and, with a swipe pending, notifies readiness.
    */
   public final void handleCardRetry() {
      AudioDriver driver = this.driver;
      AudioDriver.setRetryCount(driver, AudioDriver.getRetryCount(driver) + 1);
      if(!this.deviceReady && !this.recordingPaused) {
         if(AudioDriver.getRetryCount(this.driver) > 3) {
            this.retryExceeded = Boolean.valueOf(true);
            if(this.swipePending.booleanValue()) {
               this.notifyDeviceReady();
            }
         } else {
            this.driver.sendStatusRequest();
            this.scheduleCheck(0, 3500L);
         }
      }

   }

   /**
    * Drops the command waiting to be sent and the pending swipe, as a cancel does.
    */
   public final void cancelPending() {
      this.pendingCommand = null;
      this.swipePending = Boolean.valueOf(false);
   }

   /**
    * Reached from HeadsetMonitor state 1 after the 45 s armed by startSwipeTimer.
    */
   public final void handleSwipeTimeout() {
      this.driver.lastError = UMSSwipeBasic.ErrorCode.TIMEOUT;
      this.driver.lastErrorMessage = "刷卡超时";
      this.handler.post(AudioDriver.getApduLengthErrorTask(this.driver));
   }
}
