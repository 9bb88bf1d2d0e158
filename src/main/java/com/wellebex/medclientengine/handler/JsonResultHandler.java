package com.wellebex.medclientengine.handler;

/**
 * The answer goes to the subclass's @InjectHttpOk method, a failed request to its @InjectHttpErr method.
 */
public class JsonResultHandler {
}
