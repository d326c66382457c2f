/*
 * Reports a match when a feature flag, read by reflection, is false; getMachine returns 0.
 */
package com.zenvotra.base.adapter;

import com.zenvotra.base.util.DLog;

import java.lang.reflect.Field;

class Common_MachineOp_Adapter extends IMachineOpAdapter {
	public static int MACHINE_OP ;
	
	public int getMachine() {
		return 0;
	}
	
	public Boolean isThisMachine() {
		try {
			Class<?> FeatureOption = Class.forName("com.mediatek.featureoption.FeatureOption");
			Field gn_oversea = FeatureOption.getDeclaredField("GN_OVERSEA_PRODUCT");

			// A missing class or field goes to the catch and yields false.
			boolean oversea  = gn_oversea.getBoolean(FeatureOption);
			if(oversea == false ){
				DLog.i(" this 内销机型  (普通机型)");
				return true;
			}
		} catch (Exception e) {
			DLog.e("Common_MachineOp_Adapter", "isThisMachine# Exception=", e);
		}
		return false;
	}
}
