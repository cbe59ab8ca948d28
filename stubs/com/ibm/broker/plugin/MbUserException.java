// Stand-in for the broker's user exception thrown to the flow.
package com.ibm.broker.plugin;

public class MbUserException extends MbException {

	public MbUserException(Object source, String method, String catalog, String key, String traceText, Object[] inserts) {
		super(traceText);
	}
}
