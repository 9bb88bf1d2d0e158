package com.wellebex.medclientengine.handler;

/**
 * Its @InjectHttpOk method takes the answer, its @InjectHttpErr method a failure.
 */
public class JsonResultHandler {
}
