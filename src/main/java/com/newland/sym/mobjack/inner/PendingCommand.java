package com.newland.sym.mobjack.inner;

/**
 * A command held back until the reader is ready for it.
 */
final class PendingCommand {
    final byte[] command;

    PendingCommand(byte[] command) {
        this.command = command;
    }
}
