/*
 * Lazily created singleton that pushes per-device tuning values into AudioComm's static setters,
 * once per process. Each setter gets the value listed for the current Build.MODEL in its table, or
 * a fixed default when no entry matches. The configured flag makes later applyConfig calls, such
 * as from further AudioSdk constructions, do nothing.
 */
package com.welbera.audio;

import android.os.Build;

class DeviceConfig {

    private static DeviceConfig instance;
    // Each table holds pairs of device model and the value to use on that model.
    private static String[] frequencyTable = {
            "MI 2", "5",
            "V889", "9"
    };
    private static String[] amplitudeTable = {
            "TY6699", "32767"
    };
    private static String[] preRecordTable = {
            "YK810", "1000"
    };
    private static String[] emptyTable = {
            "ME811", "0",
            "GT-I9508", "0",
            "SM-N9005", "0"
    };
    private static String[] rubbishTable = {
            "GT-I9508", "0",
            "SM-N9005", "0"
    };
    private static String[] emptyLastTable = {
            "GT-I9508", "200",
            "SM-N9005", "200",
    };

    private boolean configured = false;

    private DeviceConfig() {
    }

    /**
     * Upper-cases the model and tests each even-index entry as a substring, so the first match
     * wins; a model "MI 2S" contains "MI 2" and gets 5, and an unmatched model gets defaultVal.
     */
    private int lookupByModel(String[] table, int defaultVal) {
        String model = Build.MODEL.toUpperCase();
        for (int i = 0; i < table.length; i += 2)
            if (model.contains(table[i].toUpperCase()))
                return Integer.parseInt(table[++i]);
        return defaultVal;
    }


    static DeviceConfig getInstance() {
        if (instance == null) instance = new DeviceConfig();
        return instance;
    }

    void applyConfig() {
        if (!configured) {
            AudioComm.loadLibrary();
            AudioComm.SetCommFrequency(lookupByModel(frequencyTable, 4));
            // The table value is narrowed to short; 32767 and the default 24576 both fit in range.
            AudioComm.SetCommAmplitude((short) lookupByModel(amplitudeTable, 24576));
            AudioComm.SetPreRecordTime(lookupByModel(preRecordTable, 0));
            AudioComm.SetEmptyLength(lookupByModel(emptyTable, 400));
            AudioComm.SetRubbishLength(lookupByModel(rubbishTable, 250));
            AudioComm.SetEmptyLastLength(lookupByModel(emptyLastTable, 0));
            configured = true;
            System.out.println("isConfigured = true;");
        }
    }
}
