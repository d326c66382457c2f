/*
 * Contract for supplying the content URI of the preferred APN; implementations may return null.
 */
package com.zenvotra.base.adapter;

public interface IApnManager {
	 String getApnURI();
}
