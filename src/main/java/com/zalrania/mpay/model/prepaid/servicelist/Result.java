/*
 * Carries one entry of the prepaid service list as a Name and Value string pair plus an untyped
 * ParentValue, each stored and returned as given.
 */
package com.zalrania.mpay.model.prepaid.servicelist;

public class Result{

	private String Name;

	private String Value;

	private Object ParentValue;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public Object getParentValue() {
		return ParentValue;
	}

	public void setParentValue(Object parentValue) {
		ParentValue = parentValue;
	}
}
