/*
 * Empty final subclass of BaseCommand; sendLoginCommand constructs one and discards it.
 */
package com.torderel.sdk.ums.pack.transport;

public final class DefaultCommand extends BaseCommand {

}
