/*
 * Leaf node for a variable reference; visit routes it to visitVariable, and prefix notation prints
 * the name, including any prev( ) wrapper.
 */
package solsaVia.expression;

import syreRo.SyreRoException;

public final class ExpressionVariable extends ExpressionTerminal
{
	public ExpressionVariable(String name)
	{
		super(name);
	}

	public Object visit(IExpressionVisitor expressionVisitor, Object args)
		throws SyreRoException
	{
		return expressionVisitor.visitVariable(this, args);
	}

	public String toPrefixNotation()
	{
		return this.getName();
	}
}
