/*
 * Describes one model variable: its name, type, kind, initial value and two lists of expected
 * values, namely the working list and a snapshot kept in originalExpectedValues. Copies made by
 * the copy constructor or by clone get fresh lists and strings, so edits to one copy's lists stay
 * local. Identity for equals and hashCode rests only on name, kind and type.
 */
package solsaVia;

import dordaZo.DFRSUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Variable implements Cloneable {

	private String 				name;
	private VariableType 		type;
	private VariableKind		kind;
	/**
	 * The working list of expected values; setExpectedValues replaces it, and
	 * areExpectedValuesStrings reads it.
	 */
	private List<String>		expectedValues;
	/**
	 * Receives copies of the expected values from defineOriginalExpectedValues and is kept apart
	 * from the working list.
	 */
	private List<String>		originalExpectedValues;
	private String 				initialValue;

	public Variable() {

		this.expectedValues = new ArrayList<String>();
		this.originalExpectedValues = new ArrayList<String>();
	}

	/**
	 * Copies every field into new lists and strings. The name, the initial value and both lists of
	 * variable must be non-null, because new String(null) and the loops would throw
	 * NullPointerException.
	 */
	public Variable(Variable variable) {
		
		this.name = new String(variable.getName());
		this.type = variable.getType();
		this.kind = variable.getKind();
		
		this.expectedValues = new ArrayList<String>();
		for (String value: variable.getExpectedValues()) {
			this.expectedValues.add(new String(value));
		}

		this.originalExpectedValues = new ArrayList<String>();
		for (String value: variable.getOriginalExpectedValues()) {
			this.originalExpectedValues.add(new String(value));
		}
		
		this.initialValue = new String(variable.getInitialValue());
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public VariableType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(VariableType type) {
		this.type = type;
	}

	/**
	 * @return the kind
	 */
	public VariableKind getKind() {
		return kind;
	}
	
	/**
	 * @param kind
	 *            the kind to set
	 */
	public void setKind(VariableKind kind) {
		this.kind = kind;
	}
	
	public List<String> getExpectedValues() {
		return expectedValues;
	}

	/**
	 * Test whether the expectedValue is String or not
	 * 
	 * @return true when the expected values are string
	 */
	public boolean areExpectedValuesStrings() {
		
		// True only if no value reads as a boolean, an integer or a dotted float, so an empty list
		// gives true. ["ON", "OFF"] gives true, but ["ON", "1"] gives false.
		boolean isString = true;
		for (String string: expectedValues) {
			if (DFRSUtil.isBoolean(string) || DFRSUtil.isFloat(string) || DFRSUtil.isInteger(string)) {
				isString = false;
				break;
			}
		}
		return isString;
	}

	/**
	 * 
	 * @param expectedValues
	 */
	public void setExpectedValues(List<String> expectedValues) {
		this.expectedValues = expectedValues;
	}
	
	public List<String> getOriginalExpectedValues() {
		return originalExpectedValues;
	}

	public void setOriginalExpectedValues(List<String> originalExpectedValues) {
		this.originalExpectedValues = originalExpectedValues;
	}
	
	/**
	 * Appends copies of the current expected values to the original list without clearing that
	 * list first.
	 */
	public void defineOriginalExpectedValues() {
		for (String value: getExpectedValues()) {
			originalExpectedValues.add(new String(value));
		}
	}

	/**
	 * @return the initialValue
	 */
	public String getInitialValue() {
		return initialValue;
	}

	/**
	 * @param initialValue the initialValue to set
	 */
	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	@Override
	public String toString() {

		return "Variable {name = " + this.name
				+ ", type = " + this.type
				+ ", kind = " + this.kind 
				+ ", initial value = " + this.initialValue
				+ "}";
	}

	/**
	 * Equality uses only name, kind and type, matching hashCode, so variables that differ only in
	 * expected or initial values are equal. The name, kind and type of obj must be non-null.
	 */
	@Override
	public boolean equals(Object obj) {

		boolean b = false;

		if (obj instanceof Variable) {
			Variable v = (Variable) obj;
			if (v.getName().equals(this.name) && v.getKind().equals(kind) && v.getType().equals(type)) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public int hashCode() {

		return Objects.hash(name, kind, type);
	}

	/**
	 * Builds the copy through setters rather than Object.clone, duplicating the initial value and
	 * both lists. The initial value must be non-null.
	 */
	public Object clone() throws CloneNotSupportedException {
		
		Variable v = new Variable();
		v.setKind(this.kind);
		v.setName(this.name);
		v.setType(this.type);
		v.setInitialValue(new String(this.initialValue));
		
		List<String> expected = new ArrayList<String>();
		for (String s: expectedValues) {
			expected.add(new String(s));
		}
		v.setExpectedValues(expected);
		
		List<String> original = new ArrayList<String>();
		for (String s: originalExpectedValues) {
			original.add(new String(s));
		}
		v.setOriginalExpectedValues(original);
		
		return v;
	}
}
