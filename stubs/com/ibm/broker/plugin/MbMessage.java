// Stand-in for the broker's message: a tree of elements under one root.
package com.ibm.broker.plugin;

public class MbMessage {

	private final MbElement root;

	public MbMessage() {
		root = new MbElement("Root", null);
	}

	public MbMessage(MbMessage message) {
		root = new MbElement(message.root);
	}

	public MbElement getRootElement() {
		return root;
	}

	public void clearMessage() {
		root.children.clear();
	}
}
