package com.chinaums.opensdk.load.process;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

import org.junit.Test;

import java.util.Collections;

public class DynamicProcessorHolderTest {

    public static class NamedProcessor extends AbsStdDynamicProcessor {
        @Override
        protected void execute(DynamicWebModel webModel) {
        }

        @Override
        public void onCallback(DynamicWebModel webModel, int resultCode, Intent data) {
        }

        @Override
        public DynamicRequestType getProcessorType() {
            return DynamicRequestType.SYNCHRONIZED;
        }

        @Override
        public int getType() {
            return 3999;
        }
    }

    @Test
    public void requestTypeSelectsProcessorByCodeOrName() {
        assertTrue(DynamicProcessorHolder.create("2051") instanceof NetConnectProcessor);
        assertTrue(DynamicProcessorHolder.create("6041") instanceof ScanIBeaconProcessor);
        assertTrue(DynamicProcessorHolder.create("7008") instanceof SystemRefreshWebViewProcessor);
        DynamicProcessorHolder.registerAll(Collections.<String, Class<? extends IDynamicProcessor>>singletonMap(
                "openSomething", NamedProcessor.class));
        assertTrue(DynamicProcessorHolder.create("openSomething") instanceof NamedProcessor);
        assertTrue(DynamicProcessorHolder.create("3999") instanceof NamedProcessor);
        assertNull(DynamicProcessorHolder.create("9999"));
        assertNull(DynamicProcessorHolder.create("noSuchName"));
    }
}
