/*
 * Holds two permission name strings as constants in a nested permission class.
 */
package com.zenvotra.base;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.jinli.c2u.permission.C2D_MESSAGE";
		public static final String SYSTEM_ACCESS = "com.gionee.aora.market.permission.SYSTEM_ACCESS";
	}
}
