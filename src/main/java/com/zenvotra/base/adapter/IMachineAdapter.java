/*
 * Base type for device-kind probes: isThisMachine tests the device and getMachine gives its code.
 */
package com.zenvotra.base.adapter;

abstract class IMachineAdapter {
	public abstract Boolean isThisMachine() ;
	public abstract int getMachine() ;
}
