/*
 * Stand-in for the AV room control of Tencent's AV SDK (not served by any registry here; there
 * is no audio/video engine on this host, so no room holds a stream to stop).
 */
package com.tencent.avsdk.control;

public class QavsdkControl {

	/** Leaves the room: 0, as there is no engine that could refuse. */
	public int exitRoom() {
		return 0;
	}
}
