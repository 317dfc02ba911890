/*
 * Records microphone audio at 44100 Hz, mono, 16-bit, and decodes a binary signal from it into
 * byte frames. start launches a RecordThread that queues sample chunks in bufferData and notifies,
 * and a DecodeThread that takes them and turns sample timing into bits, either by zero-crossing
 * gaps or, for the listed device models, by trough and peak positions. decodeBit groups bits into
 * parity-checked bytes and feeds a frame state machine: head 0x02, type, two length bytes, data,
 * XOR checksum, tail. A finished frame goes to DataCallback.onReceive, and long silence fires
 * onUnstable. Much of the state is static, so it is shared by every instance.
 */
package com.torderel.sdk.ums.pack.io;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioSignalDecoder {

	// 帧解析状态：帧头(0x02)、数据类型、数据长度(2字节)、数据、校验和、帧尾
	private static final int WAIT_HEAD = 0xcf;
	private static final int DATA_LENGTH = 0xd0;
	private static final int PAC_DATA = 0xd1;
	private static final int TAIL = 0xd2;
	private static final int DATA_MAC = 0xd3;
	private static final int COMM_TYPE = 0xd4;

	/**
	 * Static, so one frame state is shared by all instances; reset puts it back to WAIT_HEAD.
	 */
	private static int commState = WAIT_HEAD;

	private AudioRecord recorder;
	
	private int bufferSize;

	private static StringBuffer hexLog=new StringBuffer();
	private static ArrayList<Integer> baseData=new ArrayList<Integer>();
	// 当前帧已接收的字节索引
	private  static int index=0;

	/**
	 * Sign of the current and previous sample; a change between them marks a zero crossing in
	 * algorithm one.
	 */
	private static boolean nowValue= true;
	private static boolean lastValue= true;
	// 两次过零之间的采样数
	private static int sum= 0;
	private static int byteCount = 0;

	private static StringBuffer binSb=new StringBuffer();

	public static AtomicBoolean processing=new AtomicBoolean(false);
	/**
	 * Phase of algorithm two: 1 skips preamble chunks, 2 picks a starting point, 3 decodes;
	 * nothing here sets it back to 1.
	 */
	private static int time= 1;
	// 在拼接后的采样数据中的位置
	private static int offset = 0;
	
	// 录音缓冲数据
	private							ArrayList<short[]> bufferData=new ArrayList<short[]>();

	private DataCallback callback;

	/**
	 * Without a callback, decoded frames and onUnstable go nowhere.
	 */
	public AudioSignalDecoder() {
		reset();
		// The smallest buffer AudioRecord accepts for this format also caps how many samples each
		// read returns.
		bufferSize = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	/** 
	   * 对外暴露的构造函数
	   * @param callback receives the decoded frames
	*/
	public AudioSignalDecoder(DataCallback callback) {
		reset();
		this.callback = callback;
		// 配置音频采集参数
		bufferSize = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	// 前同步码个数
	private static int preambleTimes = 20;

	/**
	 * Bit-level state machine fed one symbol at a time: in START a 0 is the start bit, BIT7
	 * gathers eight data bits, and SUM_BIT checks a parity bit and hands the byte to the frame
	 * state machine.
	 */
	private void decodeBit(Integer val) {
		switch (state) {
		case START:
			if (val == 0) {
				logCount = 0;
				state = BIT7;
				pointer++;
				pointer = 0;
			}
			break;
		case BIT7:
			if (val == 1) {
				// A 1 arrives as two short half-waves, so only the second of two consecutive 1
				// symbols adds a bit; the first just sets hasCache.
				if (prevVal == 1) {
					if (hasCache) {
						logCount++;
						pointer++;
						// Each bit enters at the top and shifts down, so the first bit received
						// ends lowest: bits 0,1,0,0,0,0,0,0 give 0x02.
						currentByte = (short) (currentByte >> 1 | 0x80);
						bitSum++;
						hasCache = false;
					} else {
						hasCache = true;
					}
				} else {
					hasCache = true;
				}
			} else {
				logCount++;
				pointer++;
				currentByte = (short) (currentByte >> 1);
			}
			if (pointer == 8) {
				state = SUM_BIT;
			}
			break;
		case SUM_BIT:
			logCount++;
			// bitSum counts the 1 bits, so the parity bit makes the total even: 0x02 has one set
			// bit, so its parity bit must be 1.
			if (val == (bitSum & 0x1)) {
				byteCount++;
				receivedCount++;
				// OR with 0xffffff00 forces eight hex digits, so substring(6) keeps two: 0x02
				// gives "ffffff02", then "02".
				String hex = Integer.toHexString(currentByte & 0xff | 0xffffff00).substring(6).toUpperCase();
				if (first) {
					hex.equals("2");
					first = false;
				}
				int value = currentByte;
				String hexData = Integer.toHexString(value);
				// index counts bytes in the frame: 0 head, 1 type, 2 and 3 length, then data,
				// checksum and tail.
				switch (commState) {
				case WAIT_HEAD:
					if (value == 2) {
						commState = COMM_TYPE;
						hexLog.append(hexData + "  ");
						frameBytes.add((byte) 2);
						index++;
					}
					break;
				case DATA_LENGTH:
					parity_check ^= value;
					if (index == 2) { //MSB
						// Length is MSB*256 + LSB: bytes 0x01, 0x05 give 261.
						data_len += value * 256;
					} else if (index == 3) { //LSB
						data_len += value;
						commState = PAC_DATA;
					}
					hexLog.append(hexData + "  ");
					frameBytes.add((byte) value);
					index++;
					break;
				case PAC_DATA:
					parity_check ^= value;
					baseData.add(value);
					hexLog.append(hexData + "  ");
					frameBytes.add((byte) value);
					//判断是否到达数据最后一位
					if (index == data_len + 3) {
						commState = DATA_MAC;
					}
					index++;
					break;
				// Any byte is taken as the tail. The whole frame from head to tail goes to the
				// callback when the one-argument constructor set one; otherwise it is dropped.
				case TAIL: {
					hexLog.append(hexData + "  ");
					frameBytes.add((byte) value);
					new StringBuilder("sb: ").append((Object) hexLog);
					Byte[] bytes = frameBytes.toArray(new Byte[frameBytes.size()]);
					byte[] frame = new byte[bytes.length];
					for (int i = 0; i < bytes.length; i++) {
						frame[i] = bytes[i];
					}
					frameBytes.clear();
					new ArrayList<Byte>();
					processing.set(false);
					if (callback != null) {
						callback.onReceive(frame);
					}
					baseData.clear();
					hexLog.setLength(0);
					commState = WAIT_HEAD;
					index = 0;
					data_len = 0;
					break;
				}
				case DATA_MAC:
					new StringBuilder("byteParity: ").append(Integer.toHexString(parity_check))
							.append("   hexDataByte: ").append(hexData);
					//校验和正确则接收帧尾，否则重新等待帧头
					if (Integer.toHexString(parity_check).equals(hexData)) {
						commState = TAIL;
					} else {
						commState = WAIT_HEAD;
					}
					byteCount = 0;
					binSb.setLength(0);
					hexLog.append(hexData + "  ");
					frameBytes.add((byte) value);
					parity_check = 0;
					index++;
					break;
				case COMM_TYPE:
					commState = DATA_LENGTH;
					hexLog.append(hexData + "  ");
					frameBytes.add((byte) value);
					index++;
					break;
				default:
					break;
				}
				hex.equals("40");
				currentByte = 0;
			} else {
				cnt++;
				if (cnt == 19) {
					cnt = 0;
					state = START;
				}
			}
			// Whether or not parity matched, the next symbol is awaited as a start bit and the
			// count of ones restarts.
			state = START;
			pointer++;
			bitSum = 0;
			break;
		case END:
			state = START;
			break;
		default:
			break;
		}
		prevVal = val;
	}

	// 状态
	private static final int START     = 2;
	private static final int BIT7      = 3;
	private static final int SUM_BIT   = 5;
	private static final int END       = 7;

	private int state = START;
	private int pointer = 0;
	private int bitSum = 0;
	private short currentByte = 0;
	private int cnt = 0;
	private int prevVal = 0; // 当前bit判定为1前，记录上一个bit的值
	private boolean hasCache = false; // 是否已记录一个1的bit
	private int logCount = 0;
	private int count = 0;
	private int receivedCount = 0;
	private boolean first = true;

	private boolean bt=true;
	int time_index = 0;//前同步码索引
	
	/**
	 * 初始化配置参数
	*/
	public final void reset() {
		count = 0;
		receivedCount = 0;
		pointer = 0;
		state = START;
		commState = WAIT_HEAD;
		currentByte = 0;
		bitSum = 0;
		parity_check = 0;
		data_len = 0;
		hexLog.setLength(0);

		/*数据长度使用参数*/
		baseData.clear();
		 index=0;
		 bufferData.clear();
		 byteCount = 0;
	}

	/**
	 * decoding thread 
	 */
	private final class DecodeThread extends Thread {
		private ArrayList<short[]> tmpDataList;

		@Override
		public final void run() {
			while (running) {
				// wait for data
				synchronized (bufferData) {
					if (bufferData.size() == 0) {
						try {
							bufferData.wait();
						} catch (InterruptedException e) {
						}
						continue;
					}
					//data in bufferData will cloned to tmpDataList for decoders.
					tmpDataList = (ArrayList<short[]>) bufferData.clone();
					//clear the data source for saving new data
					bufferData.clear();
				}

				processing.set(true);
				if (processing.get()) {
				
				// These model names, and the two in gt, select algorithm two; every other device
				// uses algorithm one.
				boolean bool =	Build.MODEL.equals("GT-I9300") ||
					            Build.MODEL.equals("SCH-I939") ||
					            Build.MODEL.equals("GT-I9308") ||
					            Build.MODEL.equals("SHV-E210S")||
					            Build.MODEL.equals("SHV-E210L")||
					            Build.MODEL.equals("SHV-E210K")||
                                Build.MODEL.equals("SHV-E170K")||
                                Build.MODEL.equals("SHV-E170S")||
                                Build.MODEL.equals("SHV-E170L")||
					            Build.MODEL.equals("SCH-I535") ||
					            Build.MODEL.equals("SCH-R530") ||
					            Build.MODEL.equals("SPH-L710") ||
					            Build.MODEL.equals("SGH-I747") ||
					            Build.MODEL.equals("SCH-T999") ||
					            Build.MODEL.equals("SGH_T999") ||
					            Build.MODEL.equals("GT-T999")  ||
					            Build.MODEL.equals("SC-06D");
				boolean gt=Build.MODEL.equals("GT-I9268") || Build.MODEL.equals("GT-I9260");
				
				if (!bool && !gt) {//算法一：按过零间隔判定bit

					for (int j = 0; j < tmpDataList.size(); j++) {
						short[] item = tmpDataList.get(j);

						// iterate each sample in each data
						for (int i = 0; i < item.length; i++) {
							nowValue = item[i] > 0 ? true : false;
							if (lastValue != nowValue) {

								// Samples between sign changes: 16-25 is a 0, up to 15 is half of
								// a 1, and 26 or more is silence. After 2000 silent gaps
								// onUnstable fires.
								if (sum > 15 && sum < 26 /* 0 */) {
									decodeBit(0);
								} else if (sum <= 15) {// 1
									decodeBit(1);
								} else if (sum >= 26) {// 2

									// Counts gaps of 26 samples or more across batches; at 2000
									// the count resets and onUnstable fires.
									count++;

									if (count >= 2000) {
										count = 0;
										processing.set(false);
										// callback
										if (callback != null) {
											callback.onUnstable();
										}
									}
								}
								// reset the counter of this bit
								sum = 0;
							}
							
							// add one sample for this bit
							sum++;
							lastValue = nowValue;
						}
					}

				} else {//算法二：按波峰波谷位置判定bit
					for (int j = 0; j < tmpDataList.size(); j++) {
						short[] item = tmpDataList.get(j);

						// Each chunk goes through one phase; the first 20 chunks, per
						// preambleTimes, are dropped whole.
						switch (time) {

				          case 1://skip pre-bits,find the end of preamble code
				        	  time_index++;
				        	  if (time_index==preambleTimes) {
				        		  time=2;
				        	  }
				        	  break;
						  case 2://find the max value
				        	  short [] autoTracSorA=new short[200];
				        	  // The chunk needs at least 200 samples, or arraycopy throws.
				        	  System.arraycopy(item, 0, autoTracSorA, 0, autoTracSorA.length);
	      				      
	      				      Arrays.sort(autoTracSorA);
	      				    
	      				      short thresValue=autoTracSorA[autoTracSorA.length-1];
	      				      // k is the first position of the maximum in the sorted copy, so
	      				      // dataLongthA gets the 200 - k samples of item starting at k.
	      				      for (int k = 0; k < autoTracSorA.length; k++) {
	      				    	  if (autoTracSorA[k]==thresValue) {
	      				    		dataLongthA=new short[autoTracSorA.length-k];
	      				    		System.arraycopy(item, k, dataLongthA, 0, dataLongthA.length);
	      				    		break;
								}
							}

	      				      time=3;
					  break;
				          case 3:// filter time domain
				        	   // Leftover samples go in front of the new chunk, so a symbol split
				        	   // across two chunks is seen whole.
				        	   short[] dataLongthB=new short[(item.length)+dataLongthA.length];
				        	   short[] bitA=new short[26];
				        	   //处理跨过两个包的点
				        	   System.arraycopy(dataLongthA, 0, dataLongthB, 0, dataLongthA.length);
				        	   System.arraycopy(item, 0, dataLongthB, dataLongthA.length, item.length);
				        	   
						while (dataLongthB.length-offset >  26) {
				        	System.arraycopy(dataLongthB, offset, bitA, 0, bitA.length);
							
							short[] filterSor = bitA.clone(); 

							Arrays.sort(filterSor);
							
							short max = filterSor[filterSor.length - 1];
							short min=filterSor[0];
							// A flat window has no extreme, so the window moves on by one sample.
							if (min == max) {
								offset++;
								continue;
							}

							// 交替查找波谷与波峰，按其位置判定bit
							if (bt) {
								for (int i = 0; i < 26; i++) {
									if (bitA[i] == min) {
										offset+=i;
										if (i>=7 && i<=13) {
											decodeBit(1);
										} else if(i>=17 && i<=23){
											decodeBit(0);
										}
										break;
									}
								}
								bt=false;
							}else{
								for (int i = 0; i < 26; i++) {
									if (bitA[i] == max) {
										offset+=i;
										if (i>=7 && i<=13) {
											decodeBit(1);
										} else if(i>=17 && i<=23){
											decodeBit(0);
										}
										break;
									}
								}
								bt=true;
							}
						}
						
						// Samples from offset on are kept for the next chunk, and offset restarts
						// at zero for the next joined array.
						dataLongthA=new short[dataLongthB.length-offset];
						System.arraycopy(dataLongthB, offset, dataLongthA, 0,dataLongthA.length);
						
						offset=0;
							break;
						  default:
							break;
						}
					}
				}
				} else {
					// drop some data
					tmpDataList.clear();
				}
			}// while end
		}
	}// Thread end

	/**
	 * Bytes of the frame being built, head first; copied into the array passed to onReceive at the
	 * tail.
	 */
	private ArrayList<Byte> frameBytes=new ArrayList<Byte>();
	
	private int parity_check= 0;
	private int data_len= 0;

	/**
   * 录音RecordThread线程。
   * 此线程用于将接收到的数据保存到内存中。为下步解码作数据准备
   * @see RecordThread#RecordThread(AudioRecord, int)
	*/
	private final class RecordThread extends Thread {
		private AudioRecord recorder;
		private int bufferLength;

		public RecordThread(AudioRecord recorder, int bufferLength) {
			this.recorder = recorder;
			this.bufferLength = bufferLength;
		}

		// record data from the mic of the phone
		@Override
		public final void run() {
			try {
				// buffer for samples read from the audio recorder.
				short[] brokenS = new short[this.bufferLength];
				// start recording
				this.recorder.startRecording();
				// record while flag "running" is true
				while (running) {
					// read data from mic
					int len = recorder.read(brokenS, 0, bufferLength);
					// compact short array and push it to buffer for future use.
					short[] tshorts = new short[len];
					System.arraycopy(brokenS, 0, tshorts, 0, len);
					// notify the data
					synchronized (bufferData) {
						bufferData.add(tshorts);
						// Wakes the decode thread blocked in bufferData.wait.
						bufferData.notify();
					}
				}// while end
			} catch (Throwable throwable) {
				Log.e("Audio Record error.", String.valueOf(throwable));
			}
		}
	}// Thread end

	public boolean running = false;

	/**
	 * 音频波形采集入口
	*/
	public final void start() {
		// start flag.
		running = true;
		// create 2 sub threads for recording and decoding threads
		RecordThread recordThread = new RecordThread(recorder, bufferSize);
		DecodeThread decodeThread = new DecodeThread();
		// start threads
		recordThread.start();
		decodeThread.start();
	}

	/**
	 * 音频波形采集停止
	 * */
	public final void stop() {
		// end the flag.
		running = false;
		if (recorder != null) {
			bufferData.clear();
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
				recorder.stop();
			}
		}
	}

	/**
	 * 关闭AudioRecord释放资源
	 */
	public final void release() {
		running = false;
		if (null != this.recorder) {
			this.recorder.release();
			this.recorder = null;
		}
	}

	// 上一包未处理完的采样数据
	private short[] dataLongthA = new short[0];
}
