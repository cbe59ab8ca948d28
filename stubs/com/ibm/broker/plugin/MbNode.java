// Stand-in for the broker's node base class: named output terminals and JDBC connections whose
// URL is the system property named after the data source.
package com.ibm.broker.plugin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public abstract class MbNode {

	public enum JDBC_TransactionType { MB_TRANSACTION_AUTO }

	private final Map<String, MbOutputTerminal> terminals = new HashMap<>();

	public MbOutputTerminal getOutputTerminal(String name) {
		return terminals.computeIfAbsent(name, n -> new MbOutputTerminal());
	}

	public Connection getJDBCType4Connection(String dataSource, JDBC_TransactionType type) throws SQLException {
		return DriverManager.getConnection(System.getProperty(dataSource));
	}
}
