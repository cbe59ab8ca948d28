// Stand-in for the broker's output terminal: propagate hands the assembly to what is attached.
package com.ibm.broker.plugin;

import java.util.function.Consumer;

public class MbOutputTerminal {

	private Consumer<MbMessageAssembly> target;

	public void attach(Consumer<MbMessageAssembly> target) {
		this.target = target;
	}

	public boolean isAttached() {
		return target != null;
	}

	public void propagate(MbMessageAssembly assembly) throws MbException {
		target.accept(assembly);
	}
}
