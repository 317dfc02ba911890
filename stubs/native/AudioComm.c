/*
 * Stand-in for libAudioComm.so, the audio-jack modem of the welbera reader (natives of
 * com.welbera.audio.AudioComm and, for the old model, com.welbera.audio.JniComm; both share the
 * code below). The vendor library and the reader on the jack are not available, so this library
 * answers for both: send() waits as long as the modem would need to play the frame and hear the
 * reply, and the reply comes from a simulated reader:
 *   open request b1 01 00 01 02  -> b1 01 00 <len 2> "welbera reader stand-in"
 *   any other frame (type, cmd, len 2, payload; the reader protocol e1 04 / e1 02 of the box SDK)
 *                                -> type cmd 00 <len 2> <reply of the simulated box>
 * where the box reply is what com.chinaums.umsbox.api.SimulatedBoxDriver.answer(frame) gives (the
 * same test card and system properties umsbox.* as the other reader stand-ins). With the property
 * umsbox.present=false no reader answers and send() returns -601 (timeout) after timeout_s.
 * Return codes of send: 0 a reply is ready for receive(); -601 no reply within timeout_s; -602
 * stopped by stop(); -101 setAudio was not called.
 * Timing: a carrier of SetCommFrequency kHz (default 4) with 4 cycles a bit, 10 bits a byte; the
 * request after SetPreRecordTime + SetEmptyLength ms of lead-in and followed by SetEmptyLastLength
 * ms, the reply after SetRubbishLength ms that the recording drops. Amplitude and the save-data
 * flag are kept but change nothing here.
 * The AudioTrack and AudioRecord given to setAudio are held (global references) until freeAudio;
 * no sound is played.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o target/native/libAudioComm.so stubs/native/AudioComm.c
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>

static int frequency = 4;
static short amplitude = 24576;
static int preRecordMs = 0;
static int emptyMs = 400;
static int rubbishMs = 250;
static int emptyLastMs = 0;
static int saveData = 0;

static jobject track;
static jobject record;
static volatile int stopped;
static unsigned char *reply;
static int replyLength;

static const char OPEN_REPLY[] = "welbera reader stand-in";

static void doSetAudio(JNIEnv *env, jobject t, jobject r)
{
	if (track != NULL)
		(*env)->DeleteGlobalRef(env, track);
	if (record != NULL)
		(*env)->DeleteGlobalRef(env, record);
	track = t ? (*env)->NewGlobalRef(env, t) : NULL;
	record = r ? (*env)->NewGlobalRef(env, r) : NULL;
	stopped = 0;
	free(reply);
	reply = NULL;
	replyLength = 0;
}

static void doFreeAudio(JNIEnv *env)
{
	if (track != NULL)
		(*env)->DeleteGlobalRef(env, track);
	if (record != NULL)
		(*env)->DeleteGlobalRef(env, record);
	track = NULL;
	record = NULL;
}

/* Sleeps ms in 10 ms steps; 0 if stop() came meanwhile. */
static int pauseMs(long ms)
{
	struct timespec step = { 0, 10 * 1000000L };
	for (; ms > 0; ms -= 10) {
		if (stopped)
			return 0;
		nanosleep(&step, NULL);
	}
	return !stopped;
}

static long bitsMs(int bytes)
{
	long bitsPerSecond = (frequency > 0 ? frequency : 4) * 1000L / 4;
	return bytes * 10L * 1000L / bitsPerSecond;
}

static int readerPresent(JNIEnv *env)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "umsbox.present"));
	const char *c;
	int present = 1;
	if (v == NULL)
		return 1;
	c = (*env)->GetStringUTFChars(env, v, NULL);
	if (c != NULL && strcasecmp(c, "false") == 0)
		present = 0;
	(*env)->ReleaseStringUTFChars(env, v, c);
	return present;
}

/* The simulated reader's reply payload to a frame, or NULL (*n = 0) when it gives none. */
static unsigned char *answer(JNIEnv *env, const unsigned char *frame, int length, int *n)
{
	jclass box;
	jmethodID method;
	jbyteArray in, out;
	unsigned char *r;
	*n = 0;
	if (length >= 5 && frame[0] == 0xb1 && frame[1] == 0x01) {
		*n = sizeof(OPEN_REPLY) - 1;
		r = malloc(*n);
		memcpy(r, OPEN_REPLY, *n);
		return r;
	}
	box = (*env)->FindClass(env, "com/chinaums/umsbox/api/SimulatedBoxDriver");
	if (box == NULL) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	method = (*env)->GetStaticMethodID(env, box, "answer", "([B)[B");
	if (method == NULL) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	in = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, in, 0, length, (const jbyte *) frame);
	out = (jbyteArray) (*env)->CallStaticObjectMethod(env, box, method, in);
	if ((*env)->ExceptionCheck(env) || out == NULL) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	*n = (*env)->GetArrayLength(env, out);
	r = malloc(*n > 0 ? *n : 1);
	(*env)->GetByteArrayRegion(env, out, 0, *n, (jbyte *) r);
	return r;
}

static jint doSend(JNIEnv *env, jbyteArray data, jint timeout_s)
{
	int length, n;
	unsigned char *frame, *payload;
	long ms;
	if (track == NULL || record == NULL)
		return -101;
	free(reply);
	reply = NULL;
	replyLength = 0;
	length = data ? (*env)->GetArrayLength(env, data) : 0;
	frame = malloc(length > 0 ? length : 1);
	if (length > 0)
		(*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) frame);
	payload = readerPresent(env) ? answer(env, frame, length, &n) : NULL;
	ms = preRecordMs + emptyMs + bitsMs(length) + emptyLastMs + (payload ? rubbishMs + bitsMs(n + 5) : 0);
	if (payload == NULL || ms > timeout_s * 1000L) {
		free(frame);
		free(payload);
		return pauseMs(timeout_s * 1000L) ? -601 : -602;
	}
	if (!pauseMs(ms)) {
		free(frame);
		free(payload);
		return -602;
	}
	replyLength = n + 5;
	reply = malloc(replyLength);
	reply[0] = frame[0];
	reply[1] = frame[1];
	reply[2] = 0;
	reply[3] = (unsigned char) (n >> 8);
	reply[4] = (unsigned char) n;
	memcpy(reply + 5, payload, n);
	free(frame);
	free(payload);
	return 0;
}

static jbyteArray doReceive(JNIEnv *env)
{
	jbyteArray out;
	if (reply == NULL)
		return NULL;
	out = (*env)->NewByteArray(env, replyLength);
	(*env)->SetByteArrayRegion(env, out, 0, replyLength, (const jbyte *) reply);
	return out;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_setAudio(JNIEnv *env, jobject self, jobject t, jobject r)
{
	doSetAudio(env, t, r);
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_freeAudio(JNIEnv *env, jobject self)
{
	doFreeAudio(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_welbera_audio_AudioComm_receive(JNIEnv *env, jobject self)
{
	return doReceive(env);
}

JNIEXPORT jint JNICALL Java_com_welbera_audio_AudioComm_send(JNIEnv *env, jobject self, jbyteArray data, jint timeout_s)
{
	return doSend(env, data, timeout_s);
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_stop(JNIEnv *env, jobject self)
{
	stopped = 1;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_JniComm_setAudio(JNIEnv *env, jclass cls, jobject t, jobject r)
{
	doSetAudio(env, t, r);
}

JNIEXPORT void JNICALL Java_com_welbera_audio_JniComm_freeAudio(JNIEnv *env, jclass cls)
{
	doFreeAudio(env);
}

JNIEXPORT jbyteArray JNICALL Java_com_welbera_audio_JniComm_receive(JNIEnv *env, jclass cls)
{
	return doReceive(env);
}

JNIEXPORT jint JNICALL Java_com_welbera_audio_JniComm_send(JNIEnv *env, jclass cls, jbyteArray data, jint timeout_s)
{
	return doSend(env, data, timeout_s);
}

JNIEXPORT void JNICALL Java_com_welbera_audio_JniComm_stop(JNIEnv *env, jclass cls)
{
	stopped = 1;
}

JNIEXPORT jstring JNICALL Java_com_welbera_audio_AudioComm_GetVersion(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "AudioComm stand-in 1.0");
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetCommFrequency(JNIEnv *env, jclass cls, jint f)
{
	frequency = f;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetCommAmplitude(JNIEnv *env, jclass cls, jshort a)
{
	amplitude = a;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetPreRecordTime(JNIEnv *env, jclass cls, jint ms)
{
	preRecordMs = ms;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetEmptyLength(JNIEnv *env, jclass cls, jint ms)
{
	emptyMs = ms;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetRubbishLength(JNIEnv *env, jclass cls, jint ms)
{
	rubbishMs = ms;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetEmptyLastLength(JNIEnv *env, jclass cls, jint ms)
{
	emptyLastMs = ms;
}

JNIEXPORT void JNICALL Java_com_welbera_audio_AudioComm_SetSaveDataFlag(JNIEnv *env, jclass cls, jboolean save)
{
	saveData = save;
}
