/*
 * Stand-in for libNativeMD.so, the magnetic-stripe decoder of com.newland.sym.mobjack.NativeMD.
 * decodeT2(samples, n, out, outLength) decodes track 2 from the audio the reader head gives:
 *   - flux transitions are where the signal crosses +/- 30 % of its peak (with hysteresis);
 *   - F2F (Aiken biphase): an interval about one bit period long is a 0, two half-period
 *     intervals are a 1; the period follows the leading zeros and adapts as it goes;
 *   - track 2 characters are 4 data bits (LSB first) and an odd parity bit, from the start
 *     sentinel ';' to the end sentinel '?', followed by the LRC (XOR of all data bits);
 *   - a swipe in the other direction is tried on the reversed bits.
 * The characters between the sentinels go to out as ASCII ('0'-'9', '=' for the separator,
 * ':' '<' '>' for the other codes). Returns their number, or -1 no signal, -2 no start sentinel,
 * -3 parity error, -4 no end sentinel or bad LRC, -5 out too small.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o target/native/libNativeMD.so stubs/native/NativeMD.c
 */
#include <jni.h>
#include <stdlib.h>

/* Decodes 5-bit characters from bits[0..n); returns the count or a negative error. */
static int track2(const unsigned char *bits, int n, char *out, int outLength)
{
	int i, start = -1, count = 0, lrc = 0;
	for (i = 0; i + 5 <= n; i++) {
		if (bits[i] == 1 && bits[i + 1] == 1 && bits[i + 2] == 0 && bits[i + 3] == 1 && bits[i + 4] == 0) {
			start = i;
			break;
		}
	}
	if (start < 0)
		return -2;
	lrc = 0xb;
	for (i = start + 5; i + 5 <= n; i += 5) {
		int v = bits[i] | bits[i + 1] << 1 | bits[i + 2] << 2 | bits[i + 3] << 3;
		int ones = bits[i] + bits[i + 1] + bits[i + 2] + bits[i + 3] + bits[i + 4];
		if (ones % 2 == 0)
			return -3;
		lrc ^= v;
		if (v == 0xf) {
			int l;
			if (i + 10 > n)
				return -4;
			l = bits[i + 5] | bits[i + 6] << 1 | bits[i + 7] << 2 | bits[i + 8] << 3;
			return l == lrc ? count : -4;
		}
		if (count >= outLength)
			return -5;
		out[count++] = (char) ('0' + v);
	}
	return -4;
}

JNIEXPORT jint JNICALL Java_com_newland_sym_mobjack_NativeMD_decodeT2(JNIEnv *env, jclass cls, jshortArray input, jint inputLength, jbyteArray output, jint length)
{
	jshort *s;
	int *t;
	unsigned char *bits, *rev;
	char *chars;
	int i, n = 0, nb = 0, peak = 0, thr, state = 0, result;
	double period;
	if (input == NULL || output == NULL || inputLength <= 0)
		return -1;
	if (inputLength > (*env)->GetArrayLength(env, input))
		inputLength = (*env)->GetArrayLength(env, input);
	if (length > (*env)->GetArrayLength(env, output))
		length = (*env)->GetArrayLength(env, output);
	s = (*env)->GetShortArrayElements(env, input, NULL);
	for (i = 0; i < inputLength; i++)
		if (abs(s[i]) > peak)
			peak = abs(s[i]);
	thr = peak * 3 / 10;
	t = malloc(sizeof(int) * (inputLength + 1));
	for (i = 0; i < inputLength && peak > 0; i++) {
		if (s[i] > thr && state != 1) {
			state = 1;
			t[n++] = i;
		} else if (s[i] < -thr && state != -1) {
			state = -1;
			t[n++] = i;
		}
	}
	(*env)->ReleaseShortArrayElements(env, input, s, JNI_ABORT);
	if (n < 3) {
		free(t);
		return -1;
	}
	bits = malloc(n);
	period = t[1] - t[0];
	for (i = 0; i + 1 < n; i++) {
		int d = t[i + 1] - t[i];
		if (d < period * 0.75 && i + 2 < n) {
			int d2 = t[i + 2] - t[i + 1];
			bits[nb++] = 1;
			period = (period + d + d2) / 2;
			i++;
		} else {
			bits[nb++] = 0;
			period = (period + d) / 2;
		}
	}
	free(t);
	chars = malloc(length > 0 ? length : 1);
	result = track2(bits, nb, chars, length);
	if (result < 0) {
		rev = malloc(nb > 0 ? nb : 1);
		for (i = 0; i < nb; i++)
			rev[i] = bits[nb - 1 - i];
		i = track2(rev, nb, chars, length);
		if (i >= 0)
			result = i;
		free(rev);
	}
	if (result > 0)
		(*env)->SetByteArrayRegion(env, output, 0, result, (const jbyte *) chars);
	free(chars);
	free(bits);
	return result;
}
