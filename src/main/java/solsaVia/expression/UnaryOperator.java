package solsaVia.expression;

/**
 * Operators of unary expressions, with their infix and prefix forms.
 */
public enum UnaryOperator
{
	/**
	 * "is not" and "becomes" guards use this operator. It prints as NOT(...) in infix and as not
	 * in prefix.
	 */
	NEGATION("NOT", "not");

	private String operator;
	private String prefixNotation;

	/**
	 * Only the prefix form is meant for the solver. The infix form is what evaluation matches on.
	 */
	private UnaryOperator(String operator, String prefixNotation)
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
