/*
 * Stand-in for libVoiceModJni.so, the "voice pay" modulator of com.landicorp.voicepaysdk.VoiceModJni
 * (VoicePayPlayer plays what modJni gives through AudioTrack at 44100 Hz, 16-bit mono). The vendor
 * modulation is not available; this one sends the characters as DTMF tones:
 *   each of '0'-'9', '*', '#', 'A'-'D' (also 'a'-'d') becomes 70 ms of its two DTMF frequencies
 *   followed by 50 ms of silence; other bytes are skipped. 50 ms of silence lead in.
 *   modJni returns null when no byte of data[0..len) is a DTMF character.
 * setVolumeJni(0..16) sets the level: each of the two tones peaks at volume * 1000 (default 8).
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o target/native/libVoiceModJni.so stubs/native/VoiceModJni.c -lm
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define RATE 44100
#define TONE (RATE * 70 / 1000)
#define GAP (RATE * 50 / 1000)

static int volume = 8;

static const char KEYS[] = "123A456B789C*0#D";
static const int ROWS[] = { 697, 770, 852, 941 };
static const int COLS[] = { 1209, 1336, 1477, 1633 };

static int keyIndex(int c)
{
	int i;
	if (c >= 'a' && c <= 'd')
		c -= 'a' - 'A';
	for (i = 0; i < 16; i++)
		if (KEYS[i] == c)
			return i;
	return -1;
}

JNIEXPORT jshortArray JNICALL Java_com_landicorp_voicepaysdk_VoiceModJni_modJni(JNIEnv *env, jclass cls, jbyteArray data, jint len)
{
	jbyte *bytes;
	int i, j, count = 0, pos = GAP, total;
	short *pcm;
	jshortArray out;
	if (data == NULL || len <= 0 || len > (*env)->GetArrayLength(env, data))
		return NULL;
	bytes = (*env)->GetByteArrayElements(env, data, NULL);
	for (i = 0; i < len; i++)
		if (keyIndex(bytes[i]) >= 0)
			count++;
	if (count == 0) {
		(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
		return NULL;
	}
	total = GAP + count * (TONE + GAP);
	pcm = calloc(total, sizeof(short));
	for (i = 0; i < len; i++) {
		int k = keyIndex(bytes[i]);
		if (k < 0)
			continue;
		for (j = 0; j < TONE; j++) {
			double t = (double) j / RATE;
			pcm[pos + j] = (short) (volume * 1000 * (sin(2 * M_PI * ROWS[k / 4] * t) + sin(2 * M_PI * COLS[k % 4] * t)));
		}
		pos += TONE + GAP;
	}
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	out = (*env)->NewShortArray(env, total);
	(*env)->SetShortArrayRegion(env, out, 0, total, pcm);
	free(pcm);
	return out;
}

JNIEXPORT void JNICALL Java_com_landicorp_voicepaysdk_VoiceModJni_setVolumeJni(JNIEnv *env, jclass cls, jint v)
{
	if (v >= 0 && v <= 16)
		volume = v;
}
