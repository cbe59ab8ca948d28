// Stand-in for the broker's part: puts the two codes under Variables in a global environment,
// runs the node and prints the message that reaches its out terminal.
package lorvarel.broker;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;

public class Runner {

	public static void main(String[] args) throws Exception {
		MbMessage globalEnvironment = new MbMessage();
		MbElement variables = globalEnvironment.getRootElement().createElementAsLastChild("Variables");
		variables.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "codCanal", args[0]);
		variables.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "codOperacion", args[1]);
		AdaptadorHOSTtoSOA_CargarDatos node = new AdaptadorHOSTtoSOA_CargarDatos();
		node.getOutputTerminal("out").attach(assembly -> System.out.println(assembly.getMessage().getRootElement()));
		node.evaluate(new MbMessageAssembly(new MbMessage(), globalEnvironment));
	}
}
