// Stand-in for the broker's message assembly: a message and its global environment.
package com.ibm.broker.plugin;

public class MbMessageAssembly {

	private final MbMessage message;
	private final MbMessage globalEnvironment;

	public MbMessageAssembly(MbMessage message, MbMessage globalEnvironment) {
		this.message = message;
		this.globalEnvironment = globalEnvironment;
	}

	public MbMessageAssembly(MbMessageAssembly assembly, MbMessage message) {
		this(message, assembly.globalEnvironment);
	}

	public MbMessage getMessage() {
		return message;
	}

	public MbMessage getGlobalEnvironment() {
		return globalEnvironment;
	}
}
