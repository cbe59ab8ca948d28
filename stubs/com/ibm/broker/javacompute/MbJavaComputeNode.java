// Stand-in for the broker's Java compute node base class, written from the node's calls.
package com.ibm.broker.javacompute;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;

public abstract class MbJavaComputeNode extends MbNode {

	public abstract void evaluate(MbMessageAssembly assembly) throws MbException;
}
