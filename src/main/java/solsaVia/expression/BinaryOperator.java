package solsaVia.expression;

/**
 * Operators of binary expressions, with their infix and prefix forms.
 */
public enum BinaryOperator
{
	SUM("+", "+"),
	SUBTRACTION("-", "-"),
	MULTIPLY("*", "*"),
	DIVISION("/", "/"),
	/**
	 * The infix form is "==", but the prefix form is "=", as in "(= mode true)".
	 */
	EQUAL("==", "="),
	LOWER_THAN("<", "<"),
	LOWER_THAN_OR_EQUAL("<=", "<="),
	GREATER_THAN(">", ">"),
	GREATER_THAN_OR_EQUAL(">=", ">="),
	/**
	 * AND and OR are upper case in infix and lower case in prefix.
	 */
	AND("AND", "and"),
	OR("OR", "or");

	private String operator;
	private String prefixNotation;

	/**
	 * Infix symbols must stay distinct, or evaluation cannot tell the operators apart.
	 */
	private BinaryOperator(String operator, String prefixNotation)
	{
		this.operator = operator;
		this.prefixNotation = prefixNotation;
	}

	/**
	 * @return the infix symbol, which ExpressionEvaluation uses to tell operators apart
	 */
	public String getOperator()
	{
		return operator;
	}

	/**
	 * @return the operator as a solver reads it in prefix notation
	 */
	public String toPrefixNotation()
	{
		return prefixNotation;
	}
}
