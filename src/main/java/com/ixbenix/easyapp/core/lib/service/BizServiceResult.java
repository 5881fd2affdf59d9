package com.ixbenix.easyapp.core.lib.service;

/**
 * Base class of the results that a BizService returns.
 */
public class BizServiceResult {
}
