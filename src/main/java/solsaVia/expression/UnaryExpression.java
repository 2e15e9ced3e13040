/*
 * Tree node that applies one unary operator to a single operand expression. There is no
 * constructor taking them, so operator and operand are set through setters and must both be set
 * before toString or toPrefixNotation run. visit hands the node to visitUnaryExpression, which
 * reads them back.
 */
package solsaVia.expression;

import syreRo.SyreRoException;

public final class UnaryExpression implements Expression
{

	private UnaryOperator operator;
	private Expression expression;

	public UnaryOperator getOperator()
	{
		return operator;
	}

	public void setOperator(UnaryOperator operator)
	{
		this.operator = operator;
	}

	public Expression getExpression()
	{
		return expression;
	}

	public void setExpression(Expression expression)
	{
		this.expression = expression;
	}

	public String toString()
	{
		return this.operator.getOperator() + "(" + this.expression.toString() + ")";
	}

	public Object visit(IExpressionVisitor expressionVisitor, Object args)
		throws SyreRoException
	{
		return expressionVisitor.visitUnaryExpression(this, args);
	}

	public String toPrefixNotation()
	{
		return "(" + this.operator.toPrefixNotation() + " " + 
				this.expression.toPrefixNotation() + ")";
	}
}
