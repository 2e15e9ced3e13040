package solsaVia;

import solsaVia.expression.Expression;

/**
 * Assignment of an expression to a state variable, printed as "name := expression".
 */
public final class Statement {

	/**
	 * This holds the stored name, with spaces as underscores, for example alarm_timer.
	 */
	private String 		variable;
	private Expression 	expression;

	/**
	 * @return the name of the assigned variable
	 */
	public String getVariable() {
		return variable;
	}

	/**
	 * @param variable the name of the assigned variable
	 */
	public void setVariable(String variable) {
		this.variable = variable;
	}

	/**
	 * @return the assigned expression
	 */
	public Expression getExpression() {
		return expression;
	}

	/**
	 * @param expression the assigned expression
	 */
	public void setExpression(Expression expression) {
		this.expression = expression;
	}

	public String toString() {

		// The expression is rendered with its toString, so a reset prints "alarm_timer := gc" and
		// a null expression prints "null".
		return variable + " := " + expression;
	}
}
