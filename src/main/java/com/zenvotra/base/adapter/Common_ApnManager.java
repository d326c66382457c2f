/*
 * Returns one fixed preferred-APN content URI, whatever the SIM.
 */
package com.zenvotra.base.adapter;

class Common_ApnManager implements IApnManager {
	private final static String APN = "content://telephony/carriers/preferapn";
	
	@Override
	public String getApnURI() {
		return APN;
	}

}
