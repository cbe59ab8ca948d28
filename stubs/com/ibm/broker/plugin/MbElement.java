// Stand-in for the broker's message element: a named value with child elements, shown as XML.
package com.ibm.broker.plugin;

import java.util.ArrayList;
import java.util.List;

public class MbElement {

	public static final int TYPE_NAME_VALUE = 0x03000000;

	private final String name;
	private final Object value;
	final List<MbElement> children = new ArrayList<>();

	MbElement(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	MbElement(MbElement element) {
		this(element.name, element.value);
		for (MbElement child : element.children) children.add(new MbElement(child));
	}

	public MbElement getFirstElementByPath(String path) {
		for (MbElement child : children) {
			if (child.name.equals(path)) return child;
		}
		return null;
	}

	public String getValueAsString() {
		return value == null ? null : value.toString();
	}

	public MbElement createElementAsLastChild(String name) {
		MbElement child = new MbElement(name, null);
		children.add(child);
		return child;
	}

	/**
	 * The type argument is ignored in this stub, whereas the broker's element uses it to set the
	 * new element's type.
	 */
	public MbElement createElementAsFirstChild(int type, String name, Object value) {
		MbElement child = new MbElement(name, value);
		children.add(0, child);
		return child;
	}

	public String toString() {
		StringBuilder xml = new StringBuilder("<" + name + ">");
		if (value != null) xml.append(value);
		for (MbElement child : children) xml.append(child);
		return xml.append("</" + name + ">").toString();
	}
}
