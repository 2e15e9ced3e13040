package solsaVia;

import java.util.Objects;

public final class VariableInstance {

	private Variable var;
	private String   value;

	/**
	 * Instance of a variable
	 */
	public VariableInstance() {
	}

	/**
	 * 
	 * @param var
	 * @param value
	 */
	public VariableInstance(Variable var, String value) {
		this.var = var;
		this.value = value;
	}

	/**
	 * The Variable is copied too, so the copy holds a distinct Variable that still equals the
	 * original by name, kind and type.
	 */
	public VariableInstance(VariableInstance varInstance) {
		
		this.var = new Variable(varInstance.getVariable());
		this.value = new String(varInstance.getValue());
	}
	
	/**
	 * @return the var
	 */
	public Variable getVariable() {
		return var;
	}

	/**
	 * @param var
	 *            the var to set
	 */
	public void setVariable(Variable var) {
		this.var = var;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {

		boolean b = false;

		if (obj instanceof VariableInstance) {
			VariableInstance v = (VariableInstance) obj;
			// Equal when the Variables match on name, kind and type and the value texts match
			// exactly; a null value in obj throws.
			if (v.getVariable().equals(this.var) && v.getValue().equals(this.value)) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public int hashCode() {

		return Objects.hash(var, value);
	}
}
