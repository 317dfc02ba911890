/*
 * Turns blocks of signed 16-bit samples carrying a pulse signal into checked byte frames by
 * measuring how many samples each half-wave lasts. findStart spots a run of steady half-waves and
 * classifies their width as clock type 0 to 3, and decode routes on that type. decodeBits
 * repeatedly finds a preamble with findPreambleCycle, derives cycle limits through
 * createClockInfo, turns full-cycle widths into bits and lets checkFrame rebuild and validate the
 * bytes, keeping the best frame. findTrailingPulses tells a caller whether a block still ends
 * inside a signal. All methods share the amplitude thresholds set once in the static initializer
 * and the verbose flag.
 */
package com.newland.sym.mobjack.inner;

import android.os.Build;

final class WaveDecoder {
    /**
     * A sample above highThreshold or below lowThreshold starts a pulse, and a half-wave's peak
     * must pass the same limit to count; the static block may replace both defaults.
     */
    private static short highThreshold = 2000;
    private static short lowThreshold = -2000;
    /**
     * Allowed half-wave widths in samples, indexed by clock type 0 to 3; the bounds match the
     * width classes findStart assigns.
     */
    private final static int[][] waveWidthRanges = new int[][] { { 3, 8 },
            { 9, 13 }, { 14, 21 }, { 22, 28 } };
    /**
     * When set, the methods print their measurements to standard output.
     */
    static boolean verbose = false;

    static {
        // Build.MODEL is read once at class load: one model prefix raises the thresholds to plus
        // and minus 10000, another sets plus and minus 2000, and any other model keeps the
        // defaults.
        String model = Build.MODEL;
        if (model != null) {
            if (model.startsWith("GT-S5830")) {
                highThreshold = 10000;
                lowThreshold = -10000;
            } else if (model.startsWith("MI-ONE")) {
                highThreshold = 2000;
                lowThreshold = -2000;
            }
        }
    }

    /**
     * cycleSum is the total width of preCycles counted half-waves, so twice their mean is a full
     * cycle. With cycleSum 250 and preCycles 24: cycle = round(500 / 24) = 21, min = ceil(375 /
     * 24) = 16, max = ceil(650 / 24) = 28, minHalf = floor(175 / 24) = 7, maxHalf = floor(350 /
     * 24) = 14. preCycles must be non-zero; findPreambleCycle calls this only after counting at
     * least 20.
     */
    private static ClockInfo createClockInfo(int dataStartAt, int cycleSum,
            int preCycles, int clockType) {
        ClockInfo clockInfo = new ClockInfo();
        clockInfo.clockType = clockType;
        clockInfo.startIndex = dataStartAt;

        clockInfo.cycle = (int) Math.round((double) (2 * cycleSum)
                / (double) preCycles);

        // cycleSum / preCycles is integer division, so this is the truncated mean half-wave width:
        // 250 / 24 gives 10.
        clockInfo.roundedCycle = Math.round(cycleSum / preCycles);

        clockInfo.min = (int) Math.ceil(2 * cycleSum * 0.75 / preCycles);

        clockInfo.max = (int) Math.ceil(2 * cycleSum * 1.3 / preCycles);

        clockInfo.minHalf = (int) Math.floor(cycleSum * 0.7
                / preCycles);

        clockInfo.maxHalf = (int) Math.floor(cycleSum * 1.4
                / preCycles);

        if (verbose) {
            System.out.printf(
                    "cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n",
                    clockInfo.cycle, clockInfo.min, clockInfo.max,
                    clockInfo.minHalf, clockInfo.maxHalf);
        }
        return clockInfo;
    }

    /**
     * Returns the measured cycle of a preamble of steady half-waves and the index where data
     * begins, or null. A negative clockType is first replaced by the clock from findStart, and
     * null is returned if findStart finds none. Each attempt starts at a sample past a threshold
     * and counts half-waves whose width fits waveWidthRanges for the type; a shorter half-wave
     * after at least 20 counted ones marks the data start.
     */
    private static ClockInfo findPreambleCycle(short[] bufferData,
            int startAt, int end, int clockType, int offset) {
        if (clockType < 0) {
            SyncResult sync = WaveDecoder.findStart(bufferData, startAt, end);
            if (sync.startIndex < 0) {
                return null;
            }
            clockType = sync.clock;
        }
        int index2;
        // a failed attempt resumes after the position where it stopped
        for (int index = startAt; index < end; index = index2 + 1) {
            if (bufferData[index] > highThreshold
                    || bufferData[index] < lowThreshold) {

                // equal to new a pulse's beginning
                short peak = bufferData[index];
                int waveWidth = 0;
                int cycleSum = 0;
                int waveCount = 0;
                // Half of the last accepted peak of each polarity; each new peak must exceed it,
                // so a half-wave weaker than half the previous one of the same sign ends the
                // attempt.
                int posColdHalf = 0;
                int negColdHalf = 0;

                for (index2 = index; index2 < end; index2++) {
                    // peak is 0 only after a half-wave ended on a zero sample; the next non-zero
                    // sample then opens the new half-wave.
                    if (peak == 0) {
                        // cold start
                        if (bufferData[index2] != 0) {
                            peak = bufferData[index2];
                            waveWidth++;
                        }
                        continue;
                    }

                    // for positive pulse
                    if (peak > 0) {
                        if (bufferData[index2] > 0) {
                            waveWidth++;
                            if (peak < bufferData[index2]) {
                                peak = bufferData[index2];
                            }
                        } else {
                            if (verbose) {
                                System.out.printf(
                                        "waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
                                        waveWidth, waveCount, index2, peak);
                            }
                            // The positive half-wave ended at index2; it counts when its width
                            // fits the type's range and its peak passes both the threshold and
                            // half the previous positive peak.
                            if (waveWidth >= waveWidthRanges[clockType][0]
                                    && waveWidth <= waveWidthRanges[clockType][1]
                                    && peak > highThreshold
                                    && peak > posColdHalf) {
                                waveCount++;
                                cycleSum += waveWidth;
                                posColdHalf = (peak / 2);
                            } else if (waveWidth < waveWidthRanges[clockType][0]
                                    && waveCount >= 20 && peak > highThreshold) {
                                // dataStartAt is the first sample of the short half-wave, where
                                // data follows the preamble: index2 520 with waveWidth 5 gives
                                // 515.
                                int dataStartAt = index2 - waveWidth;
                                if (verbose) {
                                    System.out.printf(
                                            "startAt=%d, dataStartAt=%d, waveCount=%d\n",
                                            startAt, dataStartAt, waveCount);
                                }
                                return createClockInfo(dataStartAt, cycleSum,
                                        waveCount, clockType);
                            } else {
                                if (verbose) {
                                    System.out
                                            .printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n",
                                                    index2, waveWidth, peak);
                                }
                                // Reached for a width above the range, a weak peak, or a short
                                // half-wave before 20 counted ones.
                                break;
                            }

                            // Too Long Pre cycles
                            if (waveCount > 240) {
                                if (verbose) {
                                    System.out.println("Too Long Pre cycles!");
                                }
                                break;
                            }

                            // Reset Wave
                            peak = bufferData[index2];
                            // The sample that ended the half-wave is the first of the next one, so
                            // the width restarts at 1.
                            waveWidth = 1;
                        }
                    } else {
                        // Mirror of the positive case; negColdHalf is negative, so peak <
                        // negColdHalf demands a deeper trough than half the previous one.
                        if (bufferData[index2] < 0) {
                            waveWidth++;
                            if (peak > bufferData[index2]) {
                                peak = bufferData[index2];
                            }
                        } else {
                            if (verbose) {
                                System.out.printf(
                                        "waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
                                        waveWidth, waveCount, index2, peak);
                            }
                            if (waveWidth >= waveWidthRanges[clockType][0]
                                    && waveWidth <= waveWidthRanges[clockType][1]
                                    && peak < lowThreshold
                                    && peak < negColdHalf) {
                                waveCount++;
                                cycleSum += waveWidth;
                                negColdHalf = (peak / 2);
                            } else if (waveWidth < waveWidthRanges[clockType][0]
                                    && waveCount >= 20 && peak < lowThreshold) {
                                int dataStartAt = index2 - waveWidth;
                                if (verbose) {
                                    System.out.printf(
                                            "startAt=%d, dataStartAt=%d, waveCount=%d\n",
                                            startAt, dataStartAt, waveCount);
                                }
                                return createClockInfo(dataStartAt, cycleSum,
                                        waveCount, clockType);
                            } else {
                                if (verbose) {
                                    System.out
                                            .printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n",
                                                    index2, waveWidth, peak);
                                }
                                break;
                            }

                            // Too Long Pre cycles
                            if (waveCount > 240) {
                                if (verbose) {
                                    System.out.println("Too Long Pre cycles!");
                                }
                                break;
                            }

                            // Reset Wave
                            peak = bufferData[index2];
                            waveWidth = 1;
                        }
                    }

                }
            } else {
                // Setting index2 to index makes the outer loop step to the very next sample.
                index2 = index;
            }
        }

        // Reached when no attempt yields a preamble before end.
        return null;
    }

    /**
     * Dispatches on the clock type findStart reported: types 0 and 2 go to AltDecoder, type 1 and
     * any other value to decodeBits over the first pulsesLength samples, which detects the type
     * again from the samples itself.
     */
    public static DecodeResult decode(int protocol, short[] pulses,
            int pulsesLength) {
        DecodeResult result = null;

        switch (protocol) {
        case 0:
        case 2:
            result = AltDecoder.decode(pulses, pulsesLength);
            break;

        case 1:
            result = decodeBits(pulses, 0, pulsesLength, 1);
            break;

        default:
            result = decodeBits(pulses, 0, pulsesLength, 3);
            break;
        }

        return result;
    }

    /**
     * Returns the best frame that passed checkFrame. When none passed, the result carries the
     * error from the latest check, or stays as built with -1 if no preamble was found at all.
     */
    private static DecodeResult decodeBits(short[] pulses, int start, int end,
            int clockType) {
        DecodeResult result = new DecodeResult(-1);

        int waveIndex = start;
        byte[] rawData = null;

        // Find Preamble
        ClockInfo clockInfo = null;
        int lastClock = -1;
        int last_checkNum = -1;
        // Each pass searches from where the previous frame's scan stopped, so a buffer holding
        // repeated frames is decoded frame by frame until no further preamble is found or end is
        // reached.
        while (waveIndex < end) {
            // 开始查找前导码
            clockInfo = findPreambleCycle(pulses, waveIndex, end, -1, 0);
            if (clockInfo != null) {
                // Found Preamble
                if (verbose) {
                    System.out.println("cycleWidth = " + clockInfo.cycle);
                }
                // Bits are read from the data start measured after the preamble.
                waveIndex = clockInfo.startIndex;
                int waveWidth = 0;

                // If all pulse wave does not match clock cycle,
                // an error occurse
                int waveCount = 0;
                // Counts full cycles within one sample of the preamble cycle; used below to rank
                // competing valid frames.
                int clock_checkNum = 0;
                short peak = 0;

                // Room for 1600 bits; the scan stops when it is full.
                rawData = new byte[25 * 64];
                int bitIndex = 0;
                DecodeResult tempResult = new DecodeResult(-1);

                peak = pulses[waveIndex];
                // waveWidth is not reset at the end of each half-wave, only after a full cycle is
                // classified, so at every even waveCount it holds the width of a whole cycle.
                scan:
                for (; waveIndex < end; waveIndex++) {
                    if (peak == 0) {
                        // cold start
                        if (pulses[waveIndex] != 0) {
                            peak = pulses[waveIndex];
                            waveWidth++;
                        }
                        continue;
                    }

                    if (peak > 0) {
                        if (pulses[waveIndex] > 0) {
                            // keep waing for the end of pulse
                            waveWidth++;
                            if (peak < pulses[waveIndex]) {
                                // max
                                peak = pulses[waveIndex];
                            }
                            continue;
                        } else {
                            // end of positive pulse
                            if (peak <= highThreshold) {
                                if (verbose) {
                                    System.out.println("pulse err = " + peak);
                                }
                                break;
                            }
                            waveCount++;
                            if (verbose) {
                                System.out.printf(
                                        "waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
                                        waveWidth, waveCount, waveIndex, peak);
                            }
                        }
                    } else {
                        if (pulses[waveIndex] < 0) {
                            // keep waing for the end of pulse
                            waveWidth++;
                            if (peak > pulses[waveIndex]) {
                                // min
                                peak = pulses[waveIndex];
                            }
                            continue;
                        } else {
                            // end of negative pulse
                            if (peak >= lowThreshold) {
                                if (verbose) {
                                    System.out.println("pulse err = " + peak);
                                }
                                break;
                            }
                            waveCount++;
                            if (verbose) {
                                System.out.printf(
                                        "waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
                                        waveWidth, waveCount, waveIndex, peak);
                            }
                        }
                    }

                    // Bits are decided per full cycle. For clock type 1 with cycle 21, widths 18
                    // to 24 give a 0 and 13 to 17 (cycle - 6, plus or minus 2) give a 1; for type
                    // 3 with cycle 50, widths 43 to 57 give a 0 and 30 to 42 a 1. Any other width
                    // ends the scan; types 0 and 2 produce no bits here.
                    if ((waveCount % 2) == 0) {
                        if (verbose) {
                            System.out.println("waveCount = " + waveCount
                                    + " clockRange = " + clockInfo.clockType
                                    + " waveWidth = " + waveWidth);
                        }
                        switch (clockInfo.clockType) {
                        case 0:
                            break;
                        case 1:
                            if (waveWidth >= (clockInfo.cycle - 3)
                                    && waveWidth <= (clockInfo.cycle + 3)) {
                                rawData[bitIndex++] = 0;
                                if (waveWidth >= (clockInfo.cycle - 1)
                                        && waveWidth <= (clockInfo.cycle + 1)) {
                                    clock_checkNum++;
                                }
                                if (verbose) {
                                    System.out.println("0");
                                }
                            } else if (waveWidth >= (clockInfo.cycle - 6 - 2)
                                    && waveWidth <= (clockInfo.cycle - 6 + 2)) {
                                rawData[bitIndex++] = 1;
                                if (waveWidth >= (clockInfo.cycle - 1)
                                        && waveWidth <= (clockInfo.cycle + 1)) {
                                    clock_checkNum++;
                                }
                                if (verbose) {
                                    System.out.println("1");
                                }
                            } else {
                                if (verbose) {
                                    System.out.println("waveWidth err = "
                                            + waveWidth);
                                }
                                break scan;
                            }
                            if (bitIndex >= rawData.length) {
                                if (verbose) {
                                    System.out.printf("Buffer Overflow\n");
                                }
                                break scan;
                            }
                            // The current sample already belongs to the next cycle, so its width
                            // restarts at 1.
                            waveWidth = 1;
                            break;
                        case 2:
                            break;
                        case 3:
                            if (waveWidth >= (clockInfo.cycle - 7)
                                    && waveWidth <= (clockInfo.cycle + 7)) {
                                rawData[bitIndex++] = 0;
                                if (waveWidth >= (clockInfo.cycle - 1)
                                        && waveWidth <= (clockInfo.cycle + 1)) {
                                    clock_checkNum++;
                                }
                                if (verbose) {
                                    System.out.println("0");
                                }
                            } else if (waveWidth >= (clockInfo.cycle - 14 - 6)
                                    && waveWidth <= (clockInfo.cycle - 14 + 6)) {
                                rawData[bitIndex++] = 1;
                                if (waveWidth >= (clockInfo.cycle - 1)
                                        && waveWidth <= (clockInfo.cycle + 1)) {
                                    clock_checkNum++;
                                }
                                if (verbose) {
                                    System.out.println("1");
                                }
                            } else {
                                if (verbose) {
                                    System.out.println("waveWidth err = "
                                            + waveWidth);
                                }
                                break scan;
                            }
                            if (bitIndex >= rawData.length) {
                                if (verbose) {
                                    System.out.printf("Buffer Overflow\n");
                                }
                                break scan;
                            }
                            waveWidth = 1;
                            break;
                        }
                    }
                    // The sample that ended the half-wave becomes the new reference; if it is 0
                    // the cold-start branch waits for the next non-zero sample.
                    peak = pulses[waveIndex];
                }

                // Until one frame passes, each frame is checked straight into result, so a later
                // attempt overwrites an earlier failure.
                if (last_checkNum < 0) {
                    checkFrame(result, rawData, bitIndex, clockInfo.clockType);
                    if (result.getError() == 0) {
                        lastClock = clockInfo.clockType;
                        last_checkNum = clock_checkNum;
                    }
                } else {
                    checkFrame(tempResult, rawData, bitIndex,
                            clockInfo.clockType);
                    // keep the frame with the most on-clock waves; on a tie
                    // prefer the lower clock
                    if (tempResult.getError() == 0) {
                        if (clock_checkNum > last_checkNum) {
                            lastClock = clockInfo.clockType;
                            last_checkNum = clock_checkNum;
                            result = tempResult;
                        }
                        else if (clock_checkNum == last_checkNum
                                && clockInfo.clockType < lastClock) {
                            lastClock = clockInfo.clockType;
                            last_checkNum = clock_checkNum;
                            result = tempResult;
                        }
                    }
                }
            } else {
                if (verbose) {
                    System.out.println("2");
                }
                // No further preamble: return the best frame found so far.
                return result;
            }
        }

        if (verbose) {
            System.out.println("last_checkNum = " + last_checkNum);
        }
        return result;
    }

    /**
     * Looks for more than 20 consecutive valid half-waves of one width class. A valid half-wave is
     * 3 to 28 samples wide, with a peak past the threshold and past half the previous peak of the
     * same sign; widths up to 8, 13, 21 and 28 give classes 0 to 3. On success, clock is that
     * class and startIndex the first sample of the attempt. Otherwise startIndex and clock stay
     * -1; count is always 0.
     */
    public static SyncResult findStart(short[] pulses, int start, int end) {
        SyncResult sync = new SyncResult();
        sync.startIndex = -1;
        sync.clock = -1;
        sync.count = 0;

        int index2;
        // a failed attempt resumes after the position where it stopped
        for (int index = start; index < end; index = index2 + 1) {
            if (pulses[index] > highThreshold || pulses[index] < lowThreshold) {
                // equal to new a pulse's beginning
                int repeatTime = 0;
                short peak = 0;
                int waveWidth = 0;
                int clockType = -1;
                int lastWaveWidth = 0;
                int lastClock = -1;
                int posColdHalf = 0;
                int negColdHalf = 0;

                peak = pulses[index];
                for (index2 = index; index2 < end; index2++) {
                    if (peak == 0) {
                        // cold start
                        if (pulses[index2] != 0) {
                            peak = pulses[index2];
                            waveWidth++;
                        }
                        continue;
                    }

                    // for positive pulse
                    if (peak > 0) {
                        if (pulses[index2] > 0) {
                            if (pulses[index2] > peak) {
                                peak = pulses[index2];
                            }
                            waveWidth++;
                        } else {
                            // end of positive pulse
                            if (waveWidth >= 3 && waveWidth <= 28
                                    && peak > highThreshold
                                    && peak > posColdHalf) {
                                if (waveWidth <= 8) {
                                    clockType = 0;
                                } else if (waveWidth <= 13) {
                                    clockType = 1;
                                } else if (waveWidth <= 21) {
                                    clockType = 2;
                                } else {
                                    clockType = 3;
                                }

                                // Widths 10, 12, 13 give repeatTime 1, 2, 3; a following 14
                                // differs by only 1 but falls in class 2, so the count restarts at
                                // 1.
                                if (lastClock >= 0 && clockType == lastClock
                                        && Math.abs(lastWaveWidth - waveWidth) <= 2) {
                                    repeatTime++;
                                } else {
                                    repeatTime = 1;
                                }
                                lastWaveWidth = waveWidth;
                                lastClock = clockType;
                                posColdHalf = peak / 2;
                                peak = pulses[index2];
                            } else {
                                // An invalid half-wave, such as one wider than 28 samples or
                                // weaker than half the previous peak, ends the attempt.
                                break;
                            }

                            waveWidth = 1;
                        }

                    } else {
                        if (pulses[index2] < 0) {
                            if (pulses[index2] < peak) {
                                peak = pulses[index2];
                            }
                            waveWidth++;
                        } else {
                            // end of negative pulse
                            if (waveWidth >= 3 && waveWidth <= 28
                                    && peak < lowThreshold
                                    && peak < negColdHalf) {
                                if (waveWidth <= 8) {
                                    clockType = 0;
                                } else if (waveWidth <= 13) {
                                    clockType = 1;
                                } else if (waveWidth <= 21) {
                                    clockType = 2;
                                } else {
                                    clockType = 3;
                                }

                                if (lastClock >= 0 && clockType == lastClock
                                        && Math.abs(lastWaveWidth - waveWidth) <= 2) {
                                    repeatTime++;
                                } else {
                                    repeatTime = 1;
                                }
                                lastWaveWidth = waveWidth;
                                lastClock = clockType;
                                negColdHalf = peak / 2;
                                peak = pulses[index2];
                            } else {
                                break;
                            }

                            waveWidth = 1;
                        }

                    }
                    // The 21st consistent half-wave succeeds. startIndex is where the attempt
                    // began, which can lie before the run itself when repeatTime was restarted
                    // inside the attempt.
                    if (repeatTime > 20) {
                        sync.startIndex = index;
                        sync.clock = clockType;
                        // 找到position和negative正确峰值脉冲了，马上退出
                        if (verbose) {
                            System.out.println("startIndex = "
                                    + sync.startIndex + " clock = " + sync.clock);
                        }
                        return sync;
                    }
                }
            } else {
                index2 = index;
            }
        }

        return sync;
    }

    /**
     * Rebuilds bytes from the bit stream and validates a frame laid out as 0xa5, a two-byte
     * big-endian length n, n payload bytes, a checksum byte and 0x5a: n + 5 bytes in all. On
     * success the whole byte array is stored in result. Otherwise an error code is set: -4 for too
     * few bits or bytes or a wrong first byte, -5 for a short frame or a wrong end byte, -3 for a
     * parity or checksum error.
     */
    private static void checkFrame(
            DecodeResult result,
            byte[] rawData,
            int rawDataLength,
            int clock) {
        // Each byte takes 9 bits: 194 bits give (194 - 5) / 9 = 21 bytes. For 0 to 4 bits the
        // integer division truncates to 0, so the allocation does not get a negative size.
        int bytesLength = (rawDataLength - 5) / 9;
        byte[] bytes = new byte[bytesLength];

        int bitsCheck = 0;
        int dataLength = 0;
        if (rawDataLength <= 32) {
            result.setError(-4);
        } else {
            int index2 = 0;
            int bitCheck = 0;
            int mask = 0x80;
            boolean block0Reverted = false;
            // each byte is 8 data bits followed by a parity bit
            for (int bitcount = 0; bitcount < rawDataLength && index2 < bytesLength; bitcount++) {
                if (mask != 0) {
                    if (rawData[bitcount] == 1) {
                        bytes[index2] |= mask;
                        bitCheck++;
                    }
                    mask >>= 1;
                } else {
                    // If the first byte reads 0x5a with a wrong parity bit, the stream is taken as
                    // inverted. From then on each byte is XORed with 0xff, turning that 0x5a into
                    // 0xa5, and the expected parity is flipped.
                    if (index2 == 0 && bytes[0] == 0x5a) {
                        if (rawData[bitcount] != bitCheck % 2) {
                            block0Reverted = true;
                        }
                    }
                    // Normally the expected parity bit is the count of ones in the byte mod 2, so
                    // the nine bits hold an even number of ones.
                    int bitsCheck_calc = (bitCheck % 2);
                    if (block0Reverted) {
                        bitsCheck_calc ^= 0x1;
                        bytes[index2] ^= 0xff;
                    }

                    if (rawData[bitcount] != bitsCheck_calc) {
                        bitsCheck++;
                    }

                    // The length is read only if bytes 0 to 2 passed parity, otherwise dataLength
                    // stays 0; bytes 0x00 and 0x10 give 16.
                    if (index2 == 2 && bitsCheck == 0) {
                        dataLength = (bytes[1] & 0xff);
                        dataLength <<= 8;
                        dataLength |= (bytes[2] & 0xff);
                    }

                    index2++;
                    bitCheck = 0;
                    mask = 0x80;
                }
            }
            if (verbose) {
                for (int i = 0; i < bytesLength; i++) {
                    System.out.printf("%02X", bytes[i]);
                }
                System.out.println();
                System.out.printf("\nCheck Error Bytes:%d\n", bitsCheck);
            }

            if (bytesLength < 3) {
                result.setError(-4);
            }
            // First sentinel
            else if (bytes[0] != (byte) 0xa5) {
                result.setError(-4);
            }
            // length of data is not enough
            else if (bytesLength - 5 < dataLength) {
                result.setError(-5);
            }
            // End Sentinel is error
            else if (bytes[dataLength + 4] != (byte) 0x5a) {
                result.setError(-5);
            } else if (bitsCheck > 0) {
                result.setError(-3);
            } else if (Checksum.compute(bytes, 1, dataLength + 3) != bytes[dataLength + 3]) {
                result.setError(-3);
            } else {
                // The clock is filled in only when getClock() returns 0.
                if (result.getClock() == 0) {
                    result.clock = clock;
                }
                result.setData(bytes);
            }
        }
    }

    /**
     * Walks backwards from the last sample through at most 500 samples. It returns -1 once more
     * than 3 consecutive half-waves are 3 to 28 samples wide with a peak past the threshold,
     * meaning the block still ends inside a signal; otherwise it returns end. Unlike findStart it
     * applies no half-peak check. It reads pulses[end - 1] first, so end must be at least 1.
     */
    public static int findTrailingPulses(short[] pulses,
            int start, int end) {
        short peak = pulses[end - 1];
        int waveWidth = 0;
        int count = 0;
        int timeout = 500;

        // scan backwards through at most 500 samples from the end
        for (int lastIndex = end - 1; lastIndex >= start && timeout > 0; lastIndex--, timeout--) {
            if (peak == 0) {
                // cold start
                if (pulses[lastIndex] != 0) {
                    peak = pulses[lastIndex];
                    waveWidth++;
                }
                continue;
            }

            // for positive pulse
            if (peak > 0) {
                if (pulses[lastIndex] > 0) {
                    if (peak < pulses[lastIndex]) {
                        peak = pulses[lastIndex];
                    }
                    waveWidth++;
                } else {
                    // END of positive pulse
                    if (waveWidth >= 3 && waveWidth <= 28
                            && peak > highThreshold) {
                        count++;
                    } else {
                        // An invalid half-wave restarts the count, so success needs four valid
                        // half-waves in a row within the scanned samples.
                        count = 0;
                    }

                    peak = pulses[lastIndex];
                    waveWidth = 1;
                }
            } else {
                if (pulses[lastIndex] < 0) {
                    if (peak > pulses[lastIndex]) {
                        peak = pulses[lastIndex];
                    }
                    waveWidth++;
                } else {
                    // END of negative pulse
                    if (waveWidth >= 3 && waveWidth <= 28
                            && peak < lowThreshold) {
                        count++;
                    } else {
                        count = 0;
                    }

                    peak = pulses[lastIndex];
                    waveWidth = 1;
                }
            }

            if (count > 3) {
                // Found a valid trailing pulse sequence
                return -1;
            }
        }

        // end is at least 1 here, which DecodeWorker takes to mean the signal has finished.
        return end;
    }
}
