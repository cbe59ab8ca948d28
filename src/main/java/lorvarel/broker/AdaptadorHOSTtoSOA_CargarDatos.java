/*
 * Reads codCanal and codOperacion from the global environment's Variables and turns each into a
 * numeric id through the ADMON_CANALES lookup tables. It then loads the matching
 * BILL_PARAMETRIAHOSTSOA rows as name/value elements under a new XMLNSC body, and sends a copy of
 * the input message to "out". All queries use one JDBC connection, and the finally block closes it
 * on every path. Non-broker errors are rethrown as MbUserException.
 */
package lorvarel.broker;

import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbOutputTerminal;
import com.ibm.broker.plugin.MbUserException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class AdaptadorHOSTtoSOA_CargarDatos extends MbJavaComputeNode {

	public void evaluate(MbMessageAssembly inAssembly) throws MbException {
		MbOutputTerminal out = getOutputTerminal("out");
		getOutputTerminal("failure");

//		Leemos el mensaje de entrada
		MbMessage inMessage = inAssembly.getMessage();
//		Creamos el objeto del mensaje de salida
		MbMessage outMessage = new MbMessage(inMessage);
		MbMessageAssembly outAssembly = null;
		MbElement environmentRoot = inAssembly.getGlobalEnvironment().getRootElement();
		
		// Almacenar el nodo 'Variables' del entorno global en una variable
        MbElement variables = environmentRoot.getFirstElementByPath("Variables");
        String codCanal = variables.getFirstElementByPath("codCanal").getValueAsString();
        String codOperacion = variables.getFirstElementByPath("codOperacion").getValueAsString();
                
		MbElement rootoutElement = outMessage.getRootElement();		
		// The new body goes last under the root, so it follows the headers copied from the input
		// message.
		MbElement cuerpoXML = rootoutElement.createElementAsLastChild("XMLNSC");
  
		int idCanal=0;
		int idOperacion=0;
		Connection jdbcConnection = null;
	    Statement jdbcStmt = null;
	    ResultSet jdbcRs = null;

		try {
			// Transaction handling for this connection is left to the broker.
			jdbcConnection = getJDBCType4Connection("JDBC_ADAP_H2S", MbNode.JDBC_TransactionType.MB_TRANSACTION_AUTO);
		    jdbcStmt = jdbcConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		    // Los códigos recibidos se pasan como parámetros de la consulta
		    PreparedStatement canalStmt = jdbcConnection.prepareStatement("SELECT BILL_CA_IDCANAL FROM ADMON_CANALES.BILL_CANAL WHERE BILL_CA_CODCANAL = ?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		    canalStmt.setString(1, codCanal);
		    jdbcRs = canalStmt.executeQuery();

		    // If several rows share the code, the last row's id is the one kept.
		    while (jdbcRs.next()) {
		        idCanal = jdbcRs.getInt(1);
		    }
		    canalStmt.close();
		    
		    PreparedStatement operacionStmt = jdbcConnection.prepareStatement("SELECT BILL_OP_IDOPER FROM ADMON_CANALES.BILL_OPERACION WHERE BILL_OP_CODOPER = ?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		    operacionStmt.setString(1, codOperacion);
		    jdbcRs = operacionStmt.executeQuery();

		    while (jdbcRs.next()) {
		        idOperacion = jdbcRs.getInt(1);
		    }
		    operacionStmt.close();
		    
		    // The ids are ints, so they go straight into the SQL. The query runs even when an id
		    // is 0, but its rows are only read when both ids were found.
		    jdbcRs = jdbcStmt.executeQuery("SELECT BILL_PR_SOAPACTION, BILL_PR_CONTENIDO, BILL_PR_HOST, BILL_PR_URL, BILL_PR_WTXPET, BILL_PR_WTXRESP FROM ADMON_CANALES.BILL_PARAMETRIAHOSTSOA WHERE BILL_PR_IDCANAL="+ idCanal + " AND BILL_PR_IDOPER="+ idOperacion);

			if (idCanal != 0 && idOperacion != 0) {
				
				// Each field is inserted as first child, so a row's fields end up in reverse
				// order, with respuestaWTX first and soapaction last. Rows read later are placed
				// before earlier ones.
				while (jdbcRs.next()) {
					cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"soapaction", jdbcRs.getString(1));
					cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"contenido", jdbcRs.getString(2));
					cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"host", jdbcRs.getString(3));
					cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"urlWS", jdbcRs.getString(4));
					cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"peticionWTX", jdbcRs.getString(5));
					cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"respuestaWTX", jdbcRs.getString(6));
				}
			}
	        	        
	        outAssembly = new MbMessageAssembly(inAssembly, outMessage);
			// Propagar el mensaje a través del terminal out
	        if (out.isAttached()) {
	            out.propagate(outAssembly);
	        }
    		
		} catch (MbException e) {
			// Re-throw to allow Broker handling of MbException
			throw e;
		} catch (Exception e) {
			// All other exceptions are re-thrown to be handled in the flow
			cuerpoXML.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"ErrorSQL", "Error SQL: " + e.getMessage());
			// The exception text is carried in the MbUserException so the flow's error handling
			// can see it.
			throw new MbUserException(this, "evaluate()", "", "", e.toString(),
					null);
		} finally {
			// Closed on the error path too; a failed close is ignored.
			try {
				// Only the last result set is still open here, because closing each
				// PreparedStatement also closed its own result set.
				if (jdbcRs != null) jdbcRs.close();
				if (jdbcStmt != null) jdbcStmt.close();
				if (jdbcConnection != null) jdbcConnection.close();
			} catch (Exception e) {
			}
		}
		// This is reached only after propagate returns normally, and it frees the output message.
		outMessage.clearMessage();
	}
}
