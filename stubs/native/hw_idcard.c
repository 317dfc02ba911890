/*
 * Stand-in for libhw_idcard.so, the ID-card OCR engine behind
 * com.chinaums.idCardRecognition.IDCardRecognize (called by GetRecognitionInfo.runRecognition).
 * The vendor engine is not available. This one "recognises" a picture by reading the card's text
 * that the picture file carries: after a line "IDCARD" anywhere in the file (a JPEG COM segment, a
 * PNG tEXt chunk, or a plain text file), lines key=value (UTF-8) up to an empty line, a NUL or the
 * end:
 *   name, gender, people, birth (YYYYMMDD), address, idnumber, authority, validdate
 * Birth date and gender missing from the text are taken from the 18-digit ID number (digits 7-14,
 * and the 17th: odd 男, even 女).
 * nativeIDCardRcgInitialize(dir): 0 if dir is an existing folder (the engine data), else -1.
 * nativeIDCardRecognize(path): 0 recognised; -1 not initialised; -2 file unreadable; -3 no card
 * text; -4 the ID number is not 18 characters with a valid GB 11643 check digit. On failure every
 * field is empty. The getters return the fields of the last recognition ("" if none);
 * nativeIDCardExit clears them and ends the initialisation.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o target/native/libhw_idcard.so stubs/native/hw_idcard.c
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define FIELD 256

enum { NAME, GENDER, PEOPLE, BIRTH, ADDRESS, IDNUMBER, AUTHORITY, VALIDDATE, FIELDS };

static const char *KEYS[FIELDS] = { "name", "gender", "people", "birth", "address", "idnumber", "authority",
		"validdate" };

static int initialised;
static char fields[FIELDS][FIELD];

static void clearFields(void)
{
	memset(fields, 0, sizeof(fields));
}

static int checkDigitOk(const char *id)
{
	static const int W[17] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	static const char C[] = "10X98765432";
	int i, sum = 0;
	if (strlen(id) != 18)
		return 0;
	for (i = 0; i < 17; i++) {
		if (id[i] < '0' || id[i] > '9')
			return 0;
		sum += (id[i] - '0') * W[i];
	}
	return C[sum % 11] == (id[17] == 'x' ? 'X' : id[17]);
}

/* Reads key=value lines from text (n bytes) into fields. */
static void readLines(const char *text, long n)
{
	const char *end = text + n, *line = text;
	while (line < end && *line != 0 && *line != '\n' && *line != '\r') {
		const char *eol = line, *eq;
		int i;
		while (eol < end && *eol != '\n' && *eol != '\r' && *eol != 0)
			eol++;
		eq = memchr(line, '=', eol - line);
		if (eq != NULL) {
			for (i = 0; i < FIELDS; i++) {
				size_t k = strlen(KEYS[i]);
				if ((size_t) (eq - line) == k && strncmp(line, KEYS[i], k) == 0) {
					size_t v = eol - eq - 1;
					if (v >= FIELD)
						v = FIELD - 1;
					memcpy(fields[i], eq + 1, v);
					fields[i][v] = 0;
				}
			}
		}
		line = eol;
		if (line < end && *line == '\r')
			line++;
		if (line < end && *line == '\n')
			line++;
	}
}

JNIEXPORT jint JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeIDCardRcgInitialize(JNIEnv *env, jclass cls, jstring path)
{
	struct stat st;
	const char *p;
	int ok;
	if (path == NULL)
		return -1;
	p = (*env)->GetStringUTFChars(env, path, NULL);
	ok = p != NULL && stat(p, &st) == 0 && S_ISDIR(st.st_mode);
	(*env)->ReleaseStringUTFChars(env, path, p);
	initialised = ok;
	return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeIDCardRecognize(JNIEnv *env, jclass cls, jstring path)
{
	const char *p;
	FILE *f;
	char *buf, *start = NULL;
	long n, i;
	clearFields();
	if (!initialised)
		return -1;
	if (path == NULL)
		return -2;
	p = (*env)->GetStringUTFChars(env, path, NULL);
	f = p ? fopen(p, "rb") : NULL;
	(*env)->ReleaseStringUTFChars(env, path, p);
	if (f == NULL)
		return -2;
	fseek(f, 0, SEEK_END);
	n = ftell(f);
	fseek(f, 0, SEEK_SET);
	buf = malloc(n > 0 ? n : 1);
	if (buf == NULL || n < 0 || (long) fread(buf, 1, n, f) != n) {
		fclose(f);
		free(buf);
		return -2;
	}
	fclose(f);
	for (i = 0; i + 7 <= n; i++) {
		if (memcmp(buf + i, "IDCARD", 6) == 0 && (i == 0 || buf[i - 1] == '\n' || buf[i - 1] == 0)
				&& (buf[i + 6] == '\n' || buf[i + 6] == '\r')) {
			start = buf + i + 6;
			break;
		}
	}
	if (start == NULL) {
		free(buf);
		return -3;
	}
	if (*start == '\r')
		start++;
	if (start < buf + n && *start == '\n')
		start++;
	readLines(start, buf + n - start);
	free(buf);
	if (!checkDigitOk(fields[IDNUMBER])) {
		clearFields();
		return -4;
	}
	if (fields[BIRTH][0] == 0) {
		memcpy(fields[BIRTH], fields[IDNUMBER] + 6, 8);
		fields[BIRTH][8] = 0;
	}
	if (fields[GENDER][0] == 0)
		strcpy(fields[GENDER], (fields[IDNUMBER][16] - '0') % 2 ? "男" : "女");
	return 0;
}

static jstring field(JNIEnv *env, int i, int from, int count)
{
	char part[FIELD];
	size_t n = strlen(fields[i]);
	if (from >= 0) {
		if (n < (size_t) (from + count))
			return (*env)->NewStringUTF(env, "");
		memcpy(part, fields[i] + from, count);
		part[count] = 0;
		return (*env)->NewStringUTF(env, part);
	}
	return (*env)->NewStringUTF(env, fields[i]);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardAddress(JNIEnv *env, jclass cls)
{
	return field(env, ADDRESS, -1, 0);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardAuthority(JNIEnv *env, jclass cls)
{
	return field(env, AUTHORITY, -1, 0);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardBirthYear(JNIEnv *env, jclass cls)
{
	return field(env, BIRTH, 0, 4);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardBirthMonth(JNIEnv *env, jclass cls)
{
	return field(env, BIRTH, 4, 2);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardBirthDay(JNIEnv *env, jclass cls)
{
	return field(env, BIRTH, 6, 2);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardName(JNIEnv *env, jclass cls)
{
	return field(env, NAME, -1, 0);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardPeople(JNIEnv *env, jclass cls)
{
	return field(env, PEOPLE, -1, 0);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardValidDate(JNIEnv *env, jclass cls)
{
	return field(env, VALIDDATE, -1, 0);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardIDNumber(JNIEnv *env, jclass cls)
{
	return field(env, IDNUMBER, -1, 0);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeGetCardGender(JNIEnv *env, jclass cls)
{
	return field(env, GENDER, -1, 0);
}

JNIEXPORT void JNICALL Java_com_chinaums_idCardRecognition_IDCardRecognize_nativeIDCardExit(JNIEnv *env, jclass cls)
{
	clearFields();
	initialised = 0;
}
