package com.ixbenix.easyapp.core.lib.service;

/**
 * Abstract class that all of the DBService should extend.
 */
public abstract class DBService extends Service {
	
}
