package com.chinaums.opensdk.load.process;

/**
 * Package-private class with no members.
 */
final class DynamicProcessorHolder {
}
