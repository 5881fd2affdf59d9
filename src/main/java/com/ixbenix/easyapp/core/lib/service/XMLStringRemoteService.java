package com.ixbenix.easyapp.core.lib.service;

/**
 * Abstract class that all of the XMLStringRemoteService should extend.
 */
public abstract class XMLStringRemoteService extends StringRemoteService {
	
}
