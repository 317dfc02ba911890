/*
 * Empty abstract base class with no members, extended by DefaultCommand.
 */
package com.torderel.sdk.ums.pack.transport;

public abstract class BaseCommand {

}
