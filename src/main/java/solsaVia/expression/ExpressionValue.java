/*
 * Leaf node for a literal; visit routes it to visitValue, and prefix notation prints its stored
 * text unchanged.
 */
package solsaVia.expression;

import syreRo.SyreRoException;

public class ExpressionValue extends ExpressionTerminal
{
	public ExpressionValue(String value)
	{
		super(value);
	}

	public final Object visit(IExpressionVisitor expressionVisitor, Object args) throws SyreRoException
	{
		return expressionVisitor.visitValue(this, args);
	}

	public String toPrefixNotation()
	{
		return this.getName();
	}
}
