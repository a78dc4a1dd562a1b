/*
 * Holds fixed identifiers for the Android storage extension and a static context that stays null
 * until assigned, shared by code needing the extension context.
 */
package com.elsarix.extension.firebase.storage;

public class Storage
{

	public static final String	ID = "com.elsarix.firebase.Storage";
	public static final String	VERSION = "1.0";
	public static final String	IMPLEMENTATION = "Android";


	///////////////////////////////////////////////////////////////////////////
	// 	CONTEXT
	///////////////////////////////////////////////////////////////////////////

	// application context
	public static StorageContext context	= null;


}
