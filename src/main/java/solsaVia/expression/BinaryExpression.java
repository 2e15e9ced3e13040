package solsaVia.expression;

import syreRo.SyreRoException;

/**
 * Two-operand node; its fields start null and must be set before toString, visiting or
 * printing.
 */
public final class BinaryExpression implements Expression
{
	private Expression firstExpression;
	private BinaryOperator operator;
	private Expression secondExpression;

	public Expression getFirstExpression()
	{
		return firstExpression;
	}

	public void setFirstExpression(Expression firstExpression)
	{
		this.firstExpression = firstExpression;
	}

	public BinaryOperator getOperator()
	{
		return operator;
	}

	public void setOperator(BinaryOperator operator)
	{
		this.operator = operator;
	}

	public Expression getSecondExpression()
	{
		return secondExpression;
	}

	public void setSecondExpression(Expression secondExpression)
	{
		this.secondExpression = secondExpression;
	}

	/**
	 * Infix rendering in parentheses, for example "(x > 5)".
	 */
	public String toString()
	{
		// Each node adds one pair of parentheses, so nesting gives "((mode == true) AND (speed >
		// 100))".
		return "(" + this.firstExpression.toString() + " " + this.operator.getOperator() + " " +
				this.secondExpression.toString() + ")";
	}

	/**
	 * Double dispatch: the visitor decides what is returned, and its SyreRoException passes
	 * straight through.
	 */
	public Object visit(IExpressionVisitor expressionVisitor, Object args)
		throws SyreRoException
	{
		return expressionVisitor.visitBinaryExpression(this, args);
	}

	/**
	 * Prefix form wraps the operator and both operands in parentheses, for example "(> x 5)".
	 */
	public String toPrefixNotation()
	{
		// Nested nodes give, for example, "(and (= mode true) (> speed 100))".
		return "(" + this.operator.toPrefixNotation() + " " +
				this.firstExpression.toPrefixNotation() + " " +
				this.secondExpression.toPrefixNotation() + ")";
	}
}
