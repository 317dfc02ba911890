/*
 * Stand-in for libcsiipowerenter.so, the native engine of the secure keyboard
 * (com.melvitix.powerenter.PEJNILib, used by PEEditText and PEKbdActivity). The vendor library is
 * not available; this one keeps the same JNI methods and does their work plainly.
 *
 * Handles: createNativeKbdHandle(name) gives one slot per keyboard name, and the same name gives
 * the same slot again (PEEditText and PEKbdActivity each build a PEJNILib with that name and must
 * share the typed text). onNativeDestroy wipes and frees the slot. Each slot keeps max/min length,
 * encrypt type, encrypt factor, public key type, accept type, keyboard type/mode, random flag,
 * orientation, the surface size and the typed plaintext.
 *
 * Layout (nothing is drawn: setNativeSurfaceCreated and setNativeDrawFrame do nothing, and the
 * keys keep this plain order whatever setNativeKbdRandom says). The keyboard fills the lower half
 * of the surface given by setNativeSurfaceChanged(w, h): rows from y = h/2 down to y = h, each
 * (h - h/2) / 4 high, three columns each w / 3 wide:
 *      1       2       3
 *      4       5       6
 *      7       8       9
 *    delete    0     done
 * So the centre of the key in row r (0..3), column c (0..2) is
 *   x = (c + 0.5) * w / 3,  y = h/2 + (r + 0.5) * (h - h/2) / 4.
 *
 * touchNativeEvent(handle, action, x, y), action as MotionEvent (0 down, 1 up, 2 move), returns
 * the codes KbdTouchListener acts on:
 *   -1  down on a key (pressed)
 *   -2  up on "done": close the keyboard
 *   -3  nothing to do (move, an up that left the pressed key, no surface yet)
 *   -4  down above the keyboard: close it and pass the tap on
 *   -5  a digit refused: the text is at its maximum length or the accept type refuses it
 *   n>=0  up on a digit or on delete: the new plaintext length
 * setNativeAcceptType takes the characters the field takes as a POSIX extended regex, with an
 * optional trailing repeat (+, *, {m,n}) that is ignored here; a top-level "[:class:]" is read as
 * the class (so the default "[:print:]+" takes every printable character). Each typed character
 * must match it.
 *
 * getNativeCiphertext(handle, text) gives the lower-case hex of "factor|plaintext|text" (factor
 * from setNativeEncryptFactor, empty if none), the form the gateway stand-in decodes
 * (stub.gateway.WalletHandlers.pin).
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o target/native/libcsiipowerenter.so stubs/native/csiipowerenter.c
 * The JVM finds it through -Djava.library.path=target/native (PEJNILib loads it with
 * System.loadLibrary).
 */
#include <jni.h>
#include <regex.h>
#include <stdlib.h>
#include <string.h>

#define MAX_KBDS 32
#define MAX_TEXT 64

struct kbd {
	int used;
	char *name;
	int maxLength;
	int minLength;
	int encryptType;
	char *factor;
	char *publicKeyType;
	char *acceptType;
	regex_t accept;
	int acceptCompiled;
	short softKbdType;
	short softKbdMode;
	int randomKeys;
	int hoverType;
	int width;
	int height;
	int pressed;
	char text[MAX_TEXT + 1];
	int length;
};

static struct kbd kbds[MAX_KBDS];

static struct kbd *get(jint handle)
{
	if (handle < 0 || handle >= MAX_KBDS || !kbds[handle].used)
		return NULL;
	return &kbds[handle];
}

static char *copyString(JNIEnv *env, jstring s)
{
	const char *c;
	char *r;
	if (s == NULL)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	if (c == NULL)
		return NULL;
	r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static void wipe(struct kbd *k)
{
	memset(k->text, 0, sizeof(k->text));
	k->length = 0;
}

static void freeAccept(struct kbd *k)
{
	if (k->acceptCompiled)
		regfree(&k->accept);
	k->acceptCompiled = 0;
	free(k->acceptType);
	k->acceptType = NULL;
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_createNativeKbdHandle(JNIEnv *env, jobject self, jstring name)
{
	char *n = copyString(env, name);
	int i, freeSlot = -1;
	if (n == NULL)
		n = strdup("");
	for (i = 0; i < MAX_KBDS; i++) {
		if (kbds[i].used && strcmp(kbds[i].name, n) == 0) {
			free(n);
			return i;
		}
		if (!kbds[i].used && freeSlot < 0)
			freeSlot = i;
	}
	if (freeSlot < 0) {
		free(n);
		return -1;
	}
	memset(&kbds[freeSlot], 0, sizeof(struct kbd));
	kbds[freeSlot].used = 1;
	kbds[freeSlot].name = n;
	kbds[freeSlot].maxLength = MAX_TEXT;
	kbds[freeSlot].pressed = -1;
	return freeSlot;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSurfaceCreated(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSurfaceChanged(JNIEnv *env, jobject self, jint handle, jint w, jint h)
{
	struct kbd *k = get(handle);
	if (k == NULL)
		return;
	k->width = w;
	k->height = h;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeDrawFrame(JNIEnv *env, jobject self, jint handle)
{
}

/* The key under (x, y): 0..11 in reading order, -1 above the keyboard. */
static int keyAt(struct kbd *k, float x, float y)
{
	int top = k->height / 2;
	int row, col;
	if (y < top)
		return -1;
	row = (int) ((y - top) * 4 / (k->height - top));
	col = (int) (x * 3 / k->width);
	if (row > 3)
		row = 3;
	if (col < 0)
		col = 0;
	if (col > 2)
		col = 2;
	return row * 3 + col;
}

static int accepts(struct kbd *k, char c)
{
	char s[2];
	if (!k->acceptCompiled)
		return 1;
	s[0] = c;
	s[1] = 0;
	return regexec(&k->accept, s, 0, NULL, 0) == 0;
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_touchNativeEvent(JNIEnv *env, jobject self, jint handle, jint event, jfloat x, jfloat y)
{
	struct kbd *k = get(handle);
	int key, pressed;
	char c;
	if (k == NULL || k->width <= 0 || k->height <= 1)
		return -3;
	key = keyAt(k, x, y);
	if (event == 0) {
		k->pressed = key;
		return key < 0 ? -4 : -1;
	}
	if (event != 1)
		return -3;
	pressed = k->pressed;
	k->pressed = -1;
	if (key < 0 || key != pressed)
		return -3;
	if (key == 9) {
		if (k->length > 0)
			k->text[--k->length] = 0;
		return k->length;
	}
	if (key == 11)
		return -2;
	c = key == 10 ? '0' : (char) ('1' + key);
	if (k->length >= k->maxLength || !accepts(k, c))
		return -5;
	k->text[k->length++] = c;
	return k->length;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeMaxlength(JNIEnv *env, jobject self, jint handle, jint maxlength)
{
	struct kbd *k = get(handle);
	if (k == NULL)
		return;
	k->maxLength = (maxlength <= 0 || maxlength > MAX_TEXT) ? MAX_TEXT : maxlength;
	if (k->length > k->maxLength) {
		memset(k->text + k->maxLength, 0, MAX_TEXT - k->maxLength);
		k->length = k->maxLength;
	}
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeMinlength(JNIEnv *env, jobject self, jint handle, jint minlength)
{
	struct kbd *k = get(handle);
	if (k != NULL)
		k->minLength = minlength;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeKbdhoveType(JNIEnv *env, jobject self, jint handle, jint hovetype, jfloat w, jfloat h)
{
	struct kbd *k = get(handle);
	if (k == NULL)
		return;
	k->hoverType = hovetype;
	k->width = (int) w;
	k->height = (int) h;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeKbdRandom(JNIEnv *env, jobject self, jint handle, jboolean ranKeys)
{
	struct kbd *k = get(handle);
	if (k != NULL)
		k->randomKeys = ranKeys;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSoftKbdType(JNIEnv *env, jobject self, jint handle, jshort kbdType)
{
	struct kbd *k = get(handle);
	if (k != NULL)
		k->softKbdType = kbdType;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeSoftKbdMode(JNIEnv *env, jobject self, jint handle, jshort kbdMode)
{
	struct kbd *k = get(handle);
	if (k != NULL)
		k->softKbdMode = kbdMode;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeEncryptType(JNIEnv *env, jobject self, jint handle, jint encryptType)
{
	struct kbd *k = get(handle);
	if (k != NULL)
		k->encryptType = encryptType;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeEncryptFactor(JNIEnv *env, jobject self, jint handle, jstring factor)
{
	struct kbd *k = get(handle);
	if (k == NULL)
		return;
	free(k->factor);
	k->factor = copyString(env, factor);
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_onNativeDestroy(JNIEnv *env, jobject self, jint handle)
{
	struct kbd *k = get(handle);
	if (k == NULL)
		return;
	wipe(k);
	freeAccept(k);
	free(k->name);
	free(k->factor);
	free(k->publicKeyType);
	memset(k, 0, sizeof(struct kbd));
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_clearNativePlaintext(JNIEnv *env, jobject self, jint handle)
{
	struct kbd *k = get(handle);
	if (k != NULL)
		wipe(k);
}

JNIEXPORT jint JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativePlaintextLenght(JNIEnv *env, jobject self, jint handle)
{
	struct kbd *k = get(handle);
	return k == NULL ? 0 : k->length;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativeAcceptType(JNIEnv *env, jobject self, jint handle, jstring acceptType)
{
	struct kbd *k = get(handle);
	char *a, *p, *end;
	size_t n;
	if (k == NULL)
		return;
	freeAccept(k);
	a = copyString(env, acceptType);
	if (a == NULL || a[0] == 0) {
		free(a);
		return;
	}
	k->acceptType = a;
	/* "^(" + pattern without its trailing repeat, "[:class:]" at top level as "[[:class:]]" + ")$" */
	n = strlen(a);
	end = a + n;
	if (n > 0 && (end[-1] == '+' || end[-1] == '*'))
		end--;
	else if (n > 0 && end[-1] == '}' && strrchr(a, '{') != NULL)
		end = strrchr(a, '{');
	p = malloc(2 * n + 8);
	if (p == NULL)
		return;
	strcpy(p, "^(");
	if (strncmp(a, "[:", 2) == 0 && end - a >= 4 && end[-1] == ']' && end[-2] == ':') {
		strcat(p, "[");
		strncat(p, a, end - a);
		strcat(p, "]");
	} else {
		strncat(p, a, end - a);
	}
	strcat(p, ")$");
	k->acceptCompiled = regcomp(&k->accept, p, REG_EXTENDED | REG_NOSUB) == 0;
	free(p);
}

JNIEXPORT jstring JNICALL Java_com_melvitix_powerenter_PEJNILib_getNativeCiphertext(JNIEnv *env, jobject self, jint handle, jstring plaintext)
{
	static const char digits[] = "0123456789abcdef";
	struct kbd *k = get(handle);
	char *arg, *clear, *hex;
	size_t n, i;
	jstring result;
	if (k == NULL)
		return NULL;
	arg = copyString(env, plaintext);
	n = (k->factor ? strlen(k->factor) : 0) + k->length + (arg ? strlen(arg) : 0) + 3;
	clear = malloc(n);
	hex = malloc(2 * n + 1);
	if (clear == NULL || hex == NULL) {
		free(clear);
		free(hex);
		free(arg);
		return NULL;
	}
	strcpy(clear, k->factor ? k->factor : "");
	strcat(clear, "|");
	strcat(clear, k->text);
	strcat(clear, "|");
	strcat(clear, arg ? arg : "");
	n = strlen(clear);
	for (i = 0; i < n; i++) {
		hex[2 * i] = digits[(unsigned char) clear[i] >> 4];
		hex[2 * i + 1] = digits[(unsigned char) clear[i] & 15];
	}
	hex[2 * n] = 0;
	memset(clear, 0, n);
	free(clear);
	free(arg);
	result = (*env)->NewStringUTF(env, hex);
	free(hex);
	return result;
}

JNIEXPORT void JNICALL Java_com_melvitix_powerenter_PEJNILib_setNativePublicKeyType(JNIEnv *env, jobject self, jint handle, jstring publicKeyType)
{
	struct kbd *k = get(handle);
	if (k == NULL)
		return;
	free(k->publicKeyType);
	k->publicKeyType = copyString(env, publicKeyType);
}
