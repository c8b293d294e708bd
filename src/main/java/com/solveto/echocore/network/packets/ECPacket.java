/*
 * Declares a public class with no fields, methods or declared constructor.
 */
package com.solveto.echocore.network.packets;

public class ECPacket {
}
