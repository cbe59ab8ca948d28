/*
 * Runs the node through Runner against an in-memory H2 database seeded with one channel, one
 * operation and one parameter row, then compares the printed message; the stub base class uses the
 * JDBC_ADAP_H2S property as the node's connection URL.
 */
package lorvarel.broker;

import static org.junit.Assert.assertEquals;

import com.ibm.broker.plugin.MbUserException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdaptadorHOSTtoSOA_CargarDatosTest {

	private Connection db;

	@Before
	public void loadDatabase() throws Exception {
		System.setProperty("JDBC_ADAP_H2S", "jdbc:h2:mem:h2s;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
		// Holding this connection open keeps the in-memory database alive while the node opens its
		// own, because H2 drops it when its last connection closes.
		db = DriverManager.getConnection(System.getProperty("JDBC_ADAP_H2S"));
		db.createStatement().execute("INSERT INTO ADMON_CANALES.BILL_CANAL VALUES (1, 'WEB');"
				+ "INSERT INTO ADMON_CANALES.BILL_OPERACION VALUES (2, 'SALDO');"
				+ "INSERT INTO ADMON_CANALES.BILL_PARAMETRIAHOSTSOA VALUES (1, 2, 'accion', 'texto', 'HOST1', 'http://ws', 'PET', 'RESP')");
	}

	@After
	public void closeDatabase() throws Exception {
		db.close();
	}

	// Runs the node as the runner does and returns the message printed while propagate runs.
	private String run(String codCanal, String codOperacion) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Restoring System.out in finally keeps the redirect from outliving a run that throws.
		System.setOut(new PrintStream(printed));
		try {
			Runner.main(new String[] { codCanal, codOperacion });
		} finally {
			System.setOut(console);
		}
		// trim drops the line break that println adds.
		return printed.toString().trim();
	}

	@Test
	public void knownCodesAddTheParametersInReversedOrderAndReachOut() throws Exception {
		// The expected children run in reverse of the inserted row's column order, from RESP back
		// to accion.
		assertEquals("<Root><XMLNSC><respuestaWTX>RESP</respuestaWTX><peticionWTX>PET</peticionWTX><urlWS>http://ws</urlWS>"
				+ "<host>HOST1</host><contenido>texto</contenido><soapaction>accion</soapaction></XMLNSC></Root>", run("WEB", "SALDO"));
	}

	@Test
	public void unknownCodeGivesAnEmptyBody() throws Exception {
		assertEquals("<Root><XMLNSC></XMLNSC></Root>", run("WEB", "OTRA"));
	}

	@Test(expected = MbUserException.class)
	public void databaseWithoutTheTablesThrowsToTheFlow() throws Exception {
		// This URL has no INIT script, so the tables do not exist and the node's query must fail.
		System.setProperty("JDBC_ADAP_H2S", "jdbc:h2:mem:vacia");
		run("WEB", "SALDO");
	}
}
