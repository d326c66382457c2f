/*
 * Adapter whose getMachine returns 0 and whose isThisMachine returns null, not false.
 */
package com.zenvotra.base.adapter;

class Common_Machine_Adapter extends IMachineAdapter {
	public static int MACHINE ;
	
	public int getMachine() {
		return 0;
	}
	
	public Boolean isThisMachine() {
		return null;
	}
}
