/*
 * Base type for operator-kind probes: isThisMachine tests the device and getMachine gives its
 * code.
 */
package com.zenvotra.base.adapter;

abstract class IMachineOpAdapter {
	public abstract Boolean isThisMachine() ;
	public abstract int getMachine() ;
}
