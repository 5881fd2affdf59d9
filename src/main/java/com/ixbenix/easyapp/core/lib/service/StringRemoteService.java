package com.ixbenix.easyapp.core.lib.service;

/**
 * Abstract class that all of the StringRemoteService should extend.
 */
public abstract class StringRemoteService extends RemoteService {

}
